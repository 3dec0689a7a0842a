// Stand-in for DslTabLayout's DslTabLayoutConfig: the tab layout's selection callback.
package com.angcyo.tablayout

open class DslTabLayoutConfig {
    /** Called when a tab is selected (or reselected by the user). */
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}
