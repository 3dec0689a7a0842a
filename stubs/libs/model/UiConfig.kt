// Stand-in for the UpdateAppUtils library's UiConfig: which view the update dialog shows.
package model

data class UiConfig(
    /** "CUSTOM" inflates customLayoutId; any other type shows a plain dialog. */
    var uiType: String = "SIMPLE",
    var customLayoutId: Int? = null
)
