/*
 * The main screen; it declares nothing beyond BaseActivity.
 */
package com.jallevo.app.qqk.app

import com.jallevo.app.qqk.base.BaseActivity

class MainActivity : BaseActivity()
