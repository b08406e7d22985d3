/*
 * Signs a user in with a phone number and password, then stores the session, sets the exam type,
 * registers analytics and push tags, and opens the next screen. Text watchers copy both fields
 * into inputPhoneNumber and inputPassword. The login button checks them and posts MSG_LOGIN to
 * handler, whose callback calls SessionStore.LoginApi.login. On success, saveUserInfo takes over
 * and finishes the activity. On either failure callback, the loading dialog is hidden and a toast
 * is shown.
 */
package com.jallevo.app.qqk.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.a.a.c.g
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.app.AppUtils
import com.jallevo.app.qqk.app.DialogUtils
import com.jallevo.app.qqk.app.MainActivity
import com.jallevo.app.qqk.network.RegisterResponse
import com.jallevo.app.qqk.network.SessionStore
import com.jallevo.app.qqk.base.BaseActivity
import com.solmevan.nurse.R
import com.umeng.analytics.MobclickAgent
import java.util.HashSet
import java.util.concurrent.TimeUnit

class LoginActivity : BaseActivity() {
    companion object {
        const val TAG = "LoginActivity"

        private const val MSG_LOGIN: Int = 0x00
    }

    /**
     * Kept in step with the edit fields by the text watchers in onCreate, and read when MSG_LOGIN
     * is handled.
     */
    private var inputPhoneNumber: String = ""
    private var inputPassword: String = ""

    /**
     * Built during construction on the activity's thread, so its callback runs on that thread's
     * looper; returning true marks MSG_LOGIN as handled, and false leaves any other message
     * unhandled.
     */
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            MSG_LOGIN -> {
                // The first callback gets the parsed response, the second a code and server
                // message, and the third a connection failure; both failure paths must hide the
                // loading dialog that the login button showed.
                SessionStore.LoginApi.login(inputPhoneNumber, inputPassword, UserManager.getHwOpenId(), { res -> saveUserInfo(res) },
                        { code, msg ->
                            DialogUtils.LoadingDialog.showLoading(this@LoginActivity, false)
                            AppUtils.showToast(msg, this@LoginActivity)
                        },
                        {
                            DialogUtils.LoadingDialog.showLoading(this@LoginActivity, false)
                            AppUtils.showToast("网络异常", this@LoginActivity)
                        })
                true
            }
            else -> false
        }
    })

    /**
     * The user is saved first because the exam settings, the exam goal check and the getUserId
     * calls below all work through UserManager afterwards.
     */
    private fun saveUserInfo(response: RegisterResponse) {
        UserManager.saveUser(response) // 保存用户信息
        // 按应用版本设置考试类型
        when ("QQKNurse") {
            "QQKDoctor" -> {
                if (response.examId != "6" || response.examId != "7") {
                    UserManager.setExamId("6")
                    UserManager.setExamName("执业中药师")
                }
            }
            "QQKVillage" -> {
                UserManager.setExamId("3")
                UserManager.setExamName("乡村全科助理医师")
            }

            "QQKClinical" -> {
                UserManager.setExamId("4")
                UserManager.setExamName("临床执业/助理医师")
            }

            "QQKChDoctor" -> {
                UserManager.setExamId("8")
                UserManager.setExamName("中医执业/助理医师")
            }
            "QQKChWeDoctor" -> {
                UserManager.setExamId("9")
                UserManager.setExamName("中西医执业/助理医师")
            }
            "QQKNurse" -> {
                // The when subject is the literal "QQKNurse", so this branch runs on every login
                // and sets exam id 12 after saveUser.
                UserManager.setExamId("12")
                UserManager.setExamName("护士执业资格")
            }
        }

        // 首先判断用户是否已经关注了考试目标
        val intent = if (UserManager.hasExamGoal()) Intent(this@LoginActivity, MainActivity::class.java) else
            Intent(this@LoginActivity, ExamGoalActivity::class.java)
                    .putExtra(ExamGoalActivity.KEY_TARGET, ExamGoalActivity.TARGET_MAIN)
        /* 友盟统计登录 */
        MobclickAgent.onProfileSignIn(UserManager.getUserId())
        /* 极光推送设置 Tag + Alias */
        val set = HashSet<String>()
        // Exactly one tag, release or debug, is added, chosen by AppUtils.isDebug.
        if (!AppUtils.isDebug(this)) {
            set.add("release")
        } else {
            set.add("debug")
        }
        // The user id, converted to Int, is passed as the sequence number for both the tags and
        // the alias calls; the alias is "qqk_" plus the id, for example qqk_1024 for id 1024.
        JPushInterface.setTags(this@LoginActivity, UserManager.getUserId().toInt(), set)
        JPushInterface.setAlias(this@LoginActivity, UserManager.getUserId().toInt(), "qqk_" + UserManager.getUserId())
        UserManager.onLoginSuccess()
        DialogUtils.LoadingDialog.showLoading(this@LoginActivity, false)
        SessionStore.EventTracker.track("login") { }
        // The next screen starts before finish, and RESULT_OK tells an activity that started this
        // one for a result that login succeeded.
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<ImageView>(Id.toolbar_back).setOnClickListener { finish() }
        findViewById<TextView>(Id.toolbar_title).setText(R.string.label_login)
        findViewById<Button>(Id.login_forget).setOnClickListener { startActivity(Intent(this@LoginActivity, ForgetPasswordActivity::class.java)) }
        // The click block checks the network and both fields again, because the button's enabled
        // state reflects only whichever field changed last; if every check passes, it shows the
        // loading dialog and posts MSG_LOGIN.
        g.d(findViewById<Button>(Id.login_action)).n(2L, TimeUnit.SECONDS).g {
            if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showToast("请检查网络状况", this)
            } else if (inputPhoneNumber.isBlank()) {
                AppUtils.showToast(getString(R.string.label_input_phone_number), this)
            } else if (inputPassword.isBlank()) {
                AppUtils.showToast(getString(R.string.label_input_password), this)
            } else {
                DialogUtils.LoadingDialog.showLoading(this@LoginActivity, true, "正在登录中...")
                handler.sendEmptyMessage(MSG_LOGIN)
            }
        }
        findViewById<EditText>(Id.login_phone_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputPhoneNumber = s.toString()
                // Enables the button whenever this field is non-empty, whatever the password field
                // holds.
                findViewById<Button>(Id.login_action).isEnabled = !TextUtils.isEmpty(inputPhoneNumber)
            }

        })
        findViewById<EditText>(Id.login_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputPassword = s.toString()
                findViewById<Button>(Id.login_action).isEnabled = !TextUtils.isEmpty(inputPassword)
            }

        })
    }
}
