package com.obnevio.general_framework.viewmodel

// Nothing to do once the read-state request has finished.
internal suspend fun changeReadMessageDone(){
}
