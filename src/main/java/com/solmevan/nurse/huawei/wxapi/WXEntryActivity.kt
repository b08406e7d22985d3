/*
 * Declares no members, so every WeChat callback arriving at this wxapi package goes entirely to
 * Umeng's handling.
 */
package com.solmevan.nurse.huawei.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
