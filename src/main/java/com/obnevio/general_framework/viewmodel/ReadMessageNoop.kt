/*
 * Has the same suspend invoke shape as ReadMessageCall but does nothing.
 */
package com.obnevio.general_framework.viewmodel

class ReadMessageNoop {
    suspend operator fun invoke() {}
}
