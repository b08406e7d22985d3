// Stand-in for an obfuscated click helper of an outside library: d(view) takes the view's
// clicks, n(window, unit) lets the first click through and drops the others within the window,
// g(action) runs the action for each click let through.
package com.a.a.c

import android.os.SystemClock
import android.view.View
import java.util.concurrent.TimeUnit

class g private constructor(private val view: View) {
    private var window = 0L

    fun n(duration: Long, unit: TimeUnit): g {
        window = unit.toMillis(duration)
        return this
    }

    fun g(action: () -> Unit) {
        var next = 0L
        view.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            if (now >= next) {
                next = now + window
                action()
            }
        }
    }

    companion object {
        fun d(view: View): g = g(view)
    }
}
