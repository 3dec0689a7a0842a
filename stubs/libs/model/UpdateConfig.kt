// Stand-in for the UpdateAppUtils library's UpdateConfig: how the update dialog behaves.
package model

data class UpdateConfig(
    /** A forced update: the dialog cannot be cancelled and stays up after the download starts. */
    var force: Boolean = false,
    /** Keeps the dialog up after the download starts. */
    var alwaysShowDownLoadDialog: Boolean = false,
    /** Shows a toast when the download starts. */
    var showDownloadingToast: Boolean = true
)
