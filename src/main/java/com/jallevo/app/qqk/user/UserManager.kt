package com.jallevo.app.qqk.user

import com.jallevo.app.qqk.network.RegisterResponse

object UserManager {
    private var user: RegisterResponse? = null
    private var examId = ""
    var examName = ""
        private set
    /**
     * Only onLoginSuccess sets it; nothing here clears it.
     */
    var isLogin = false
        private set

    fun saveUser(response: RegisterResponse) {
        user = response
    }

    /**
     * Empty, never null, before saveUser.
     */
    fun getUserId(): String = user?.id ?: ""

    fun setExamId(id: String) {
        examId = id
    }

    fun setExamName(name: String) {
        examName = name
    }

    /**
     * Any non-empty id counts as a goal set.
     */
    fun hasExamGoal(): Boolean = examId.isNotEmpty()

    /**
     * The Huawei open id the user signed in with; no Huawei sign-in runs here, so it is empty.
     */
    fun getHwOpenId(): String = ""

    fun onLoginSuccess() {
        isLogin = true
    }
}
