// Stand-in for Umeng's analytics service, which is not rebuilt here: it logs the sign-in given.
package com.umeng.analytics

import android.util.Log

object MobclickAgent {
    fun onProfileSignIn(userId: String) {
        // Only logs, where Umeng reports the sign-in.
        Log.i("MobclickAgent", "onProfileSignIn $userId")
    }
}
