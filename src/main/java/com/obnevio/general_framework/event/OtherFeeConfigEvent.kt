/*
 * Pairs a nullable OtherFeeConfigBean with a non-null ResponseThrowable; both fields can be
 * reassigned.
 */
package com.obnevio.general_framework.event

import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.lib_base.network.ResponseThrowable

data class OtherFeeConfigEvent(
    var otherFeeConfig: OtherFeeConfigBean?,
    var error: ResponseThrowable
)
