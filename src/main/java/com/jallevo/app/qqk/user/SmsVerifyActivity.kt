/*
 * Screen for the second step of resetting a password. It asks the server to send an SMS code as
 * soon as it is created. On confirm it sends the code and a new password for the number it was
 * opened with. A server refusal is shown as a toast of the server's message, and an unreachable
 * server as a fixed text. A successful reset returns RESULT_OK and closes the screen.
 */
package com.jallevo.app.qqk.user

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.app.AppUtils
import com.jallevo.app.qqk.base.BaseActivity
import com.jallevo.app.qqk.network.SessionStore
import com.solmevan.nurse.R

/**
 * Sends an SMS code to KEY_PHONE_NUMBER and sets a new password once the code is confirmed.
 */
class SmsVerifyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_verify)
        // A missing extra becomes an empty string, and the code request is still sent with it.
        val phoneNumber = intent.getStringExtra("KEY_PHONE_NUMBER") ?: ""

        findViewById<ImageView>(Id.toolbar_back).setOnClickListener { finish() }
        findViewById<TextView>(Id.toolbar_title).text = getString(R.string.label_retrieve_password)

        // Both handlers serve the code request and the reset request, so the user sees failures
        // from either call the same way.
        val onError = { _: Int, msg: String -> AppUtils.showToast(msg, this) }
        val onFailure = { AppUtils.showToast("网络异常", this) }
        // The code is requested on each onCreate, so recreating the activity asks the server for a
        // new code. Success needs no action.
        SessionStore.PasswordApi.sendCode(phoneNumber, {}, onError, onFailure)

        findViewById<Button>(Id.sms_confirm).setOnClickListener {
            val code = findViewById<EditText>(Id.sms_code).text.toString()
            val password = findViewById<EditText>(Id.sms_password).text.toString()
            // Blank means empty or only whitespace. The code is checked before the password, so
            // only the first missing field is reported and nothing is sent.
            if (code.isBlank()) {
                AppUtils.showToast(getString(R.string.label_input_sms_code), this)
            } else if (password.isBlank()) {
                AppUtils.showToast(getString(R.string.label_input_new_password), this)
            } else {
                // Neither value is checked for format here; the server decides, and any refusal
                // comes back through onError as a toast.
                SessionStore.PasswordApi.resetPassword(phoneNumber, code, password, {
                    // The result is set before finish so the opening activity receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, onError, onFailure)
            }
        }
    }
}
