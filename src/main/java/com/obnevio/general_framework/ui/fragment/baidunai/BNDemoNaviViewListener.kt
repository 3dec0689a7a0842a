package com.obnevio.general_framework.ui.fragment.baidunai

import com.baidu.navisdk.adapter.IBNaviViewListener

/**
 * Listener for the navigation screen's own views. The driver app handles none of them, so the
 * SDK's default behaviour stays.
 */
open class BNDemoNaviViewListener : IBNaviViewListener
