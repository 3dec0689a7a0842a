package com.obnevio.general_framework.viewmodel

fun MainViewModel.submitOrderStarSuccess(){
    // Observers always get the constant "success", carrying nothing from any response.
    mSubmitOrderStarSuccess.value = "success"
}
