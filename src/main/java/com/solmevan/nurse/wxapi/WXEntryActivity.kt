/*
 * Reuses Umeng's WeChat callback activity unchanged, giving WeChat a WXEntryActivity to call back
 * in this package.
 */
package com.solmevan.nurse.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
