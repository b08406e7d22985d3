/*
 * Keeps at most one progress dialog open across the app. Each showLoading call first dismisses any
 * earlier one, then opens a new one only if show is true.
 */
package com.jallevo.app.qqk.app

import android.app.Activity
import android.app.ProgressDialog

object DialogUtils {
    object LoadingDialog {
        private var dialog: ProgressDialog? = null

        fun showLoading(activity: Activity, show: Boolean, message: String = "") {
            dialog?.dismiss()
            dialog = if (show) ProgressDialog.show(activity, null, message) else null
        }
    }
}
