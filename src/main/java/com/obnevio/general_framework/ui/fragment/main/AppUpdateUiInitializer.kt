/*
 * Fills an update dialog's title, scrollable body and button label from a HomePageInfoBean when
 * the update UI callback hands over its view; updateConfig and uiConfig go unused.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.lib_base.R
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig

class AppUpdateUiInitializer(private val bean: HomePageInfoBean) : OnInitUiListener {
    override fun onInitUpdateUi(
        view: View?,
        updateConfig: UpdateConfig,
        uiConfig: UiConfig
    ) {
        // The server sends line breaks as literal "\n" sequences
        var resultUpdate: String = bean.unDownloadDocument
        // A backslash followed by n becomes a real line break, so "a\\nb" shows as two lines.
        resultUpdate = resultUpdate.replace("\\n", "\n")

        view?.findViewById<TextView>(R.id.tv_version_code)?.text = bean.unDownloadDocumentTitle
        view?.findViewById<TextView>(R.id.tv_update_content)?.movementMethod = ScrollingMovementMethod.getInstance()
        view?.findViewById<TextView>(R.id.tv_update_content)?.text = resultUpdate

        // Fixed label, not read from bean or config.
        view?.findViewById<TextView>(R.id.btn_update_sure)?.text = "下载900行"
    }
}
