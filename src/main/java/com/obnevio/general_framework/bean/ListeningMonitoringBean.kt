/*
 * Pairs an integer status with a list of DetectionDtoList entries and is marked Serializable.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable
import java.util.ArrayList

data class ListeningMonitoringBean(
    val status: Int,
    val detectionDtoList: ArrayList<DetectionDtoList>
):Serializable
