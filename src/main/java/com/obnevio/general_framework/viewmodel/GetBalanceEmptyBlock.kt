/*
 * Holds a suspend invoke with an empty body, so calling it does nothing.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 获取用户余额empty
 */
class GetBalanceEmptyBlock {

    suspend operator fun invoke() {

    }
}
