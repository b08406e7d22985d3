/*
 * Renders exam categories as selectable text rows and reports taps through the given
 * OnRecyclerViewItemClickListener, which each GoalViewHolder receives. Rows arrive either in one
 * batch through setGoalList or one at a time through setExamGoal. The owner reads a row back with
 * examGoal and marks it with selectPosition. Highlighting depends on selectedPosition and, before
 * any tap, on the exam goal name held by SessionStore.
 */
package com.jallevo.app.qqk.user

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.jallevo.app.qqk.listener.OnRecyclerViewItemClickListener
import com.jallevo.app.qqk.network.ExamCategoryResponse
import com.solmevan.nurse.R

class GoalAdapter(val activity: Activity,
                  private val listener: OnRecyclerViewItemClickListener) : RecyclerView.Adapter<GoalViewHolder>() {
    private val goalList = arrayListOf<ExamCategoryResponse>()
    /**
     * -1 means nothing has been tapped yet. Any other value is a row index set by selectPosition.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        return GoalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_learning_goal, parent, false), listener)
    }

    override fun getItemCount(): Int {
        return goalList.size
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        if (holder.itemView is TextView) {
            val goalView = holder.itemView
            goalView.text = goalList[position].name
            // Until a row is tapped, the row whose name equals the stored goal name is drawn selected.
            if (selectedPosition == position || selectedPosition == -1 && SessionStore.examGoalName() == goalList[position].name) {
                goalView.setTextColor(activity.resources.getColor(R.color.color_white))
                goalView.setBackgroundResource(R.drawable.bg_button_enable)
            } else {
                goalView.setTextColor(activity.resources.getColor(R.color.color_FF00B956))
                goalView.setBackgroundResource(R.drawable.bg_button_border)
            }
        }
    }

    fun setGoalList(list: ArrayList<ExamCategoryResponse>) {
        goalList.clear()
        goalList.addAll(list)
        notifyDataSetChanged()
    }

    fun setExamGoal(item: ExamCategoryResponse) {
        // Appends without checking for an existing equal item.
        goalList.add(item)
        notifyDataSetChanged()
    }

    fun examGoal(position: Int): ExamCategoryResponse {
        // A position outside 0 until goalList.size throws IndexOutOfBoundsException.
        return goalList[position]
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged()
    }

}
