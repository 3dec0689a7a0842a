package com.obnevio.general_framework.viewmodel

/** 空实现，不做任何处理 */
internal suspend fun noOpNetCarLicenseDetail() {
}
