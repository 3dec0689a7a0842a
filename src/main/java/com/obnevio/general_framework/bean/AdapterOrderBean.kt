package com.obnevio.general_framework.bean

//更新适配器参数
data class AdapterOrderBean(val order: String,val position:Int)
