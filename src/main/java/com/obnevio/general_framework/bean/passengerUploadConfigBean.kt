/*
 * Holds two read-only Boolean flags, passengerHealthCode and passengerTemperature, as one value.
 */
package com.obnevio.general_framework.bean

data class passengerUploadConfigBean(val passengerHealthCode:Boolean,val passengerTemperature:Boolean)
