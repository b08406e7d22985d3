/*
 * Holds the exam goal list in memory only. The goal's name is read from UserManager.examName, not
 * looked up in that list.
 */
package com.jallevo.app.qqk.user

import com.jallevo.app.qqk.network.ExamCategoryResponse

object SessionStore {
    var examGoalList = arrayListOf<ExamCategoryResponse>()
        private set

    /**
     * Replaces the reference, so later changes to the caller's list show up here too.
     */
    fun saveExamGoalList(list: ArrayList<ExamCategoryResponse>) {
        examGoalList = list
    }

    fun examGoalName(): String = UserManager.examName
}
