package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

// Does nothing; finishes at once.
internal suspend fun CoroutineScope.submitOrderStarEmpty() {
}
