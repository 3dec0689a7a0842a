/*
 * Carries upload fields as strings; only fileSize and voiceLength can be reassigned after
 * construction.
 */
package com.obnevio.general_framework.bean

data class soundRecordUploadBean(val endTime:String,var fileSize:String,val fileUrl:String,val orderId:String,val startTime:String,var voiceLength:String)
