/*
 * Holds one goal list row and passes each tap on its view to the listener, along with the row's
 * current layout position.
 */
package com.jallevo.app.qqk.user

import android.support.v7.widget.RecyclerView
import android.view.View
import com.jallevo.app.qqk.listener.OnRecyclerViewItemClickListener

class GoalViewHolder(itemView: View, listener: OnRecyclerViewItemClickListener) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener { v -> listener.onItemClick(layoutPosition) }
    }
}
