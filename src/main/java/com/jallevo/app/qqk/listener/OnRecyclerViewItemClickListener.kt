/*
 * Callback for a tapped list row, given by its position.
 */
package com.jallevo.app.qqk.listener

interface OnRecyclerViewItemClickListener {
    fun onItemClick(position: Int)
}
