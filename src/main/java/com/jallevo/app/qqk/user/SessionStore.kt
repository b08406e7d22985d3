package com.jallevo.app.qqk.user

import com.jallevo.app.qqk.network.ExamCategoryResponse

object SessionStore {
    var examGoalList = arrayListOf<ExamCategoryResponse>()
        private set

    fun saveExamGoalList(list: ArrayList<ExamCategoryResponse>) {
        examGoalList = list
    }

    /**
     * The exam name that UserManager.setExamName stored.
     */
    fun examGoalName(): String = UserManager.examName
}
