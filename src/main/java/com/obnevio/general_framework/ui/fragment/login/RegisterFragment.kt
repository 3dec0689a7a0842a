/*
 * Lets the user scan a QR code from the register screen and shows the decoded text in a label.
 * Tapping the scan label starts a permission chain: camera first, then read-external-storage, each
 * requested separately with codes 11003 and 11004. CaptureActivity is launched with code 11002
 * only once both permissions are held. onRequestPermissionsResult calls startQrCode again after
 * each grant, so the chain resumes at the next missing permission. onActivityResult writes the
 * "qr_scan_result" extra into the result label.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding

import com.google.zxing.activity.CaptureActivity
import com.gyf.immersionbar.ImmersionBar
import com.obnevio.driver.R
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment

class RegisterFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout).barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The lookup goes through the fragment's root view; if view is null at this point, no
        // listener is attached and scanning can never start.
        view?.findViewById<TextView>(R.id.tv_rf_scan)?.setOnClickListener {
            startQrCode()
        }
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.fragment_register

    /**
     * Checks camera and then storage, and requests at most one permission per call before
     * returning. From a state with neither granted, reaching the scanner therefore takes three
     * calls, the later ones made from onRequestPermissionsResult.
     */
    private fun startQrCode() {
        // 先判断是否有权限
        if (ActivityCompat.checkSelfPermission(_mActivity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check is true only after an earlier denial, so the toast appears on
            // repeat attempts; the permission is requested whether or not the toast is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(_mActivity, android.Manifest.permission.CAMERA)) {
                Toast.makeText(_mActivity, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_SHORT).show()
            }
            requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 11003)
        } else {
            // 判断读写权限
            if (ActivityCompat.checkSelfPermission(_mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(_mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(_mActivity, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_SHORT).show()
                }
                requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 11004)
            } else {
                val intent = Intent(_mActivity, CaptureActivity::class.java)
                // Code 11002 ties the scanner's reply to onActivityResult, which ignores other
                // codes and any result other than RESULT_OK.
                startActivityForResult(intent, 11002)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            // A successful result with no extras throws here rather than leaving the label
            // unchanged.
            val bundle = data?.extras ?: throw NullPointerException()
            val scanResult = bundle.getString("qr_scan_result")
            // getString returns null when the key is absent, which clears the label.
            view?.findViewById<TextView>(R.id.tv_rf_scan_text)?.text = scanResult
        }
    }

    /**
     * Restarts the scan once the camera or storage permission is granted,
     * otherwise asks the user to enable it in the permission settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            11003 -> {
                // Each request asks for a single permission, so only index 0 is read; an empty
                // array is treated the same as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode()
                } else {
                    Toast.makeText(_mActivity, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show()
                }
            }
            11004 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode()
                } else
                    Toast.makeText(_mActivity, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }
}
