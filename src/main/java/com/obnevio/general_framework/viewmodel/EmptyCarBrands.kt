/*
 * Declares a top-level suspend function whose empty body does nothing when called.
 */
package com.obnevio.general_framework.viewmodel

 suspend fun emptyCarBrands() {
    }
