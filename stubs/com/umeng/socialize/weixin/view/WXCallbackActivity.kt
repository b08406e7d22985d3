// Stand-in for Umeng's WeChat callback handler, a sign-in and share service not rebuilt here:
// the activity ends itself as soon as it opens.
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle

open class WXCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
