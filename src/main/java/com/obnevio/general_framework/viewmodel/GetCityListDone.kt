/*
 * Holds no state, and invoke has an empty body, so calling it changes nothing.
 */
package com.obnevio.general_framework.viewmodel

class GetCityListDone {
    suspend operator fun invoke() {
    }
}
