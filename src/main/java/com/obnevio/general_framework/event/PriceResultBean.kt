/*
 * Wraps one reassignable Int totalFee in a data class, so instances compare by value.
 */
package com.obnevio.general_framework.event

data class PriceResultBean(var totalFee: Int)
