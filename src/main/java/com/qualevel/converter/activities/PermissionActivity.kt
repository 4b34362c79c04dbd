/*
 * Obtains storage access and finishes once it is held, first opening AllPdfListActivity when
 * started with from="view". On Android 11 and later access means all-files management granted in
 * system settings, and earlier it means the READ_EXTERNAL_STORAGE runtime permission.
 * onPermissionResult(true) checks and requests access; results come back through
 * permissionLauncher or onRequestPermissionsResult. Both call onPermissionResult(false), so a
 * refusal is re-checked without prompting again. When the system asks for a rationale, a
 * DialogHelper confirm dialog with PermissionRequestCallback appears before the request.
 */
package com.qualevel.converter.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.PermissionBaseBinding
import app.callbacks.BaseActivity
import app.callbacks.PermissionRequestCallback
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.DialogHelper

class PermissionActivity : BaseActivity() {
    /**
     * Taken from the "from" extra, defaulting to an empty string; only "view" changes what happens
     * after access is granted.
     */
    private var source: String = ""
    lateinit var mActivityBinding: PermissionBaseBinding

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires; the result code is ignored and access is simply re-checked.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult(false)
        }

    override fun createContentView(): View {
        mActivityBinding = PermissionBaseBinding.inflate(layoutInflater)
        return mActivityBinding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mActivityBinding.setPermission(ActionHandler())
        val extras = intent.extras
        if (extras != null) {
            source = extras.getString("from", "")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    inner class ActionHandler {
        /**
         * Exposes the activity to the layout bound through setPermission.
         */
        val activity get() = this@PermissionActivity

    }

    /**
     * When requestIfMissing is true, a missing permission is requested. When false, it is only re-checked.
     * The activity finishes only once access is held, and "view" then opens the PDF list.
     */
    fun onPermissionResult(requestIfMissing: Boolean) {
        // On Android 11 and later this string is not consulted, because checkPermission asks
        // isExternalStorageManager instead.
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.MANAGE_EXTERNAL_STORAGE else Manifest.permission.READ_EXTERNAL_STORAGE
        if (checkPermission(storagePermission, requestIfMissing)) {
            if (source == "view") openActivity(AllPdfListActivity::class.java, null)
            finish()
        }
    }

    /**
     * Returns only the state at call time; a request it starts never changes this result, which
     * arrives later through the callbacks.
     */
    private fun checkPermission(permission: String, isRequested: Boolean): Boolean {
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            result = Environment.isExternalStorageManager()
        } else {
            if (ContextCompat.checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED) {
                result = true
            }
        }
        if (!result && isRequested) {
            // The package URI opens this app's own all-files access page; if no activity handles
            // that intent, the code falls back to a runtime permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //If SDK version is Android R or higher than R then ask permission to all files access
                try {
                    val intent = Intent()
                    intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setData(Uri.parse(String.format("package:%s", activity!!.packageName)))
                    permissionLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    requestStoragePermission(permission)
                }
            } else {
                requestStoragePermission(permission)
            }
        }
        return result
    }

    /**
     * Below Android 6 nothing happens here, as runtime permission requests do not apply.
     */
    private fun requestStoragePermission(permission: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True when the user refused before without blocking further prompts, so an
            // explanatory dialog is shown instead of the system prompt.
            if (shouldShowRequestPermissionRationale(permission)) {
                val title = getString(R.string.title_storage_permission)
                val message = getString(R.string.message_storage_permission)
                val grant = getString(R.string.grant)
                val cancel = getString(R.string.cancel)
                if (DialogHelper.instance == null) {
                    DialogHelper.instance = DialogHelper()
                }
                val params = DialogHelper.instance!!.buildDialogParams(grant, cancel, title, message)
                if (DialogHelper.instance == null) {
                    DialogHelper.instance = DialogHelper()
                }
                DialogHelper.instance!!.showConfirmDialog(this@PermissionActivity, true, params, PermissionRequestCallback(this, permission))
            } else {
                // onRequestPermissionsResult acts only on results for this request code.
                ActivityCompat.requestPermissions(this@PermissionActivity, arrayOf(permission), STORAGE_PERMISSION_REQUEST_CODE)
            }
        }
    }

    /**
     * Only results for STORAGE_PERMISSION_REQUEST_CODE are handled, and the re-check passes false
     * so a denial ends quietly.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            onPermissionResult(false)
        }
    }

    companion object {
        const val STORAGE_PERMISSION_REQUEST_CODE = 12
    }
}
