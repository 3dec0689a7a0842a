// Stand-in for the UpdateAppUtils library's OnInitUiListener: fills in the custom update view.
package listener

import android.view.View
import model.UiConfig
import model.UpdateConfig

fun interface OnInitUiListener {
    fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}
