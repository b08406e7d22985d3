/*
 * Common parent of the app's screens; adds nothing to Activity.
 */
package com.jallevo.app.qqk.base

import android.app.Activity

open class BaseActivity : Activity()
