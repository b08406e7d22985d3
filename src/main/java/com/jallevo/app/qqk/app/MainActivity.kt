package com.jallevo.app.qqk.app

import com.jallevo.app.qqk.base.BaseActivity

/**
 * Where a signed-in user with an exam goal lands.
 */
class MainActivity : BaseActivity()
