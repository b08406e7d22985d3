// Stand-in for the support library's RecyclerView and LinearLayoutManager, which no registry
// here serves: one row per item, created and bound when the adapter is set and at each
// notifyDataSetChanged, laid out top to bottom.
package android.support.v7.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class LinearLayoutManager(context: Context)

class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var layoutManager: LinearLayoutManager? = null

    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recyclerView = this
            value?.notifyDataSetChanged()
        }

    init {
        orientation = VERTICAL
    }

    open class ViewHolder(val itemView: View) {
        var layoutPosition = -1
            internal set
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var recyclerView: RecyclerView? = null

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        abstract fun getItemCount(): Int

        fun notifyDataSetChanged() {
            val parent = recyclerView ?: return
            // Each notify drops and rebuilds every row, unlike RecyclerView, which reuses holders.
            parent.removeAllViews()
            for (position in 0 until getItemCount()) {
                val holder = onCreateViewHolder(parent, 0)
                holder.layoutPosition = position
                onBindViewHolder(holder, position)
                parent.addView(holder.itemView)
            }
        }
    }
}
