/*
 * Collects a phone number for password recovery and hands it to SmsVerifyActivity. The text
 * watcher keeps inputPhoneNumber in step with the field and enables Next only while the field is
 * non-empty. Next then checks the number with AppUtils.isPhoneNumber and either starts
 * verification for a result or shows an error toast. When verification returns RESULT_OK, this
 * screen passes RESULT_OK back to its own caller and finishes.
 */
package com.jallevo.app.qqk.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.app.AppUtils
import com.jallevo.app.qqk.base.BaseActivity
import com.solmevan.nurse.R

class ForgetPasswordActivity : BaseActivity() {
    private var inputPhoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)

        findViewById<ImageView>(Id.toolbar_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(Id.toolbar_title).text = getString(R.string.label_retrieve_password)

        findViewById<Button>(Id.forget_next).setOnClickListener {
            if (AppUtils.isPhoneNumber(inputPhoneNumber)) {
                val intent = Intent(this, SmsVerifyActivity::class.java)
                intent.putExtra("KEY_PHONE_NUMBER", inputPhoneNumber)
                // Request code 0 must match the check in onActivityResult, or a successful
                // verification would not close this screen.
                startActivityForResult(intent, 0)
            } else {
                AppUtils.showToast(getString(R.string.label_error_phone_number_tip), this)
            }
        }

        findViewById<EditText>(Id.forget_phone_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputPhoneNumber = s.toString()
                val nextButton = findViewById<Button>(Id.forget_next)
                // An empty field disables Next. A non-empty but malformed number still enables it
                // and is rejected on click.
                nextButton.isEnabled = !TextUtils.isEmpty(inputPhoneNumber)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out of verification, leaves this screen open
        // with the typed number kept.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
