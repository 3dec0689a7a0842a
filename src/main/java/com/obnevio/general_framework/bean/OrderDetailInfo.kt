/*
 * Holds one order's details: route addresses, on and off times, status codes, amounts, passenger
 * phone suffix, price, operation history and assessment.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

/**
 * Java serialization walks every field, so OrderAssess, OrderOptDto and BillPriceDto must stay
 * Serializable.
 */
data class OrderDetailInfo(
    val driverIncomeAmount: Int,
    val cancelWrongWay: Int,
    val advancePayment: Int,
    val cancelOpt: Int,
    val orderStatus: Int,
    val fromAddress: String,
    val offTime: String,
    val onTime: String,
    val orderAssess: OrderAssess,
    val orderId: String,
    val orderOptDtos: List<OrderOptDto>,
    val passengerPhoneSuffix: String,
    val toAddress: String,
    val travelMetre: Int,
    val billPriceDto: BillPriceDto,
    val travelSecond: Long
):Serializable
