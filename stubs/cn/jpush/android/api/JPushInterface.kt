// Stand-in for JPush's push service, which is not rebuilt here: it logs the tags and alias given.
package cn.jpush.android.api

import android.content.Context
import android.util.Log

object JPushInterface {
    fun setTags(context: Context, sequence: Int, tags: Set<String>) {
        // Only logs, where JPush registers the tags with its service.
        Log.i("JPushInterface", "setTags $sequence $tags")
    }

    fun setAlias(context: Context, sequence: Int, alias: String) {
        Log.i("JPushInterface", "setAlias $sequence $alias")
    }
}
