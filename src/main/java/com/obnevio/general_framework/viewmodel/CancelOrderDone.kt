package com.obnevio.general_framework.viewmodel

// Nothing to do once the cancel request has finished.
internal suspend fun cancelOrderDone(){
}
