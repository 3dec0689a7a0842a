/*
 * Carries one mutable message string, and equality compares only msg.
 */
package com.obnevio.general_framework.event

data class WXPayEvent(var msg: String)
