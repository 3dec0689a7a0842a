/*
 * Carries home page data: a CalculateInfo block, work status, host strings, two flags, and paired
 * document texts and titles.
 */
package com.obnevio.general_framework.bean

data class HomePageInfoBean(
        val calculateInfo: CalculateInfo,
        val  workStatus:Int,
        val bzHost:String,
        val flag:Boolean,
        val popupFlag:Boolean,
        val unDownloadDocument:String,
        val unDownloadDocumentTitle:String,
        val downloadDocument:String,
        val downloadDocumentTitle:String,
        val androidPackage:String,
        val androidDownloadHost:String
)
