/*
 * Publishes the driver activity list from a response to mQueryDriverActivitySuccess.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.HttpResult

/**
 * 获取司机活动列表成功
 */
fun MainViewModel.queryDriverActivitySuccess(response: HttpResult<List<DriverActivityBean>>) {
    // Null or empty data is posted unchanged.
    val list = response.data as Collection<DriverActivityBean>?
    if (!list.isNullOrEmpty()) {
        // Non-empty data is copied into a new ArrayList before posting.
        val datas = ArrayList<DriverActivityBean>()
        (response.data as List<DriverActivityBean>).forEach {
            datas.add(it)
        }
        mQueryDriverActivitySuccess.value = datas
    }else
        mQueryDriverActivitySuccess.value = response.data
}
