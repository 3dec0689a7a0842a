/*
 * Holds a suspend invoke with an empty body, so calling it does nothing.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 获取订单列表empty
 */
class GetOrderListEmptyBlock {

    suspend operator fun invoke() {

    }
}
