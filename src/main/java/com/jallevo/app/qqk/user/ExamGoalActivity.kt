/*
 * Shows a list of exam goals fetched from the server, lets the user tap one, and stores it as the
 * user's exam choice. onCreate sets up the toolbar and the list, then asks
 * ApiService.ExamCategoryLoader for categories and passes them to loadDataExamGoal, which fills
 * GoalAdapter. A row tap goes from the adapter's listener into a handler message that carries the
 * position. The handler callback updates the adapter highlight, keeps the chosen item in examGoal
 * and saves its id and name through UserManager. When the screen was launched with KEY_TARGET set
 * to TARGET_MAIN, the callback then moves on to MainActivity.
 */
package com.jallevo.app.qqk.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.app.MainActivity
import com.jallevo.app.qqk.base.BaseActivity
import com.jallevo.app.qqk.listener.OnRecyclerViewItemClickListener
import com.jallevo.app.qqk.network.ApiService
import com.jallevo.app.qqk.network.ExamCategoryResponse
import com.solmevan.nurse.R

class ExamGoalActivity : BaseActivity() {
    /**
     * Last goal picked on this screen. It stays null until a row is tapped, and only then are
     * UserManager's id and name written.
     */
    private var examGoal: ExamCategoryResponse? = null

    // Marks the clicked goal as selected
    private val handler: Handler = Handler(Handler.Callback { msg ->
        if (msg.what == MSG_UPDATE_EXAM_GOAL) {
            // Runs on the main thread via the handler; the adapter's selection index and the
            // stored goal are updated together from the same position, and the goal is saved.
            goalAdapter.selectPosition(msg.arg1)
            examGoal = goalAdapter.examGoal(msg.arg1)
            examGoal?.let { UserManager.setExamId(it.id); UserManager.setExamName(it.name) }
            // Without the TARGET_MAIN extra, the screen stays open and shows the new highlight.
            // With it, MainActivity is started and this screen is finished, so Back does not
            // return here.
            if (intent.getStringExtra(KEY_TARGET) == TARGET_MAIN) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
        // Returning true tells Handler the message was consumed, including messages with any other
        // what value.
        true
    })
    private val goalAdapter = GoalAdapter(this, object : OnRecyclerViewItemClickListener {
        override fun onItemClick(position: Int) {
            // The tapped position travels in arg1. arg2 is unused and set to 0.
            handler.sendMessage(handler.obtainMessage(MSG_UPDATE_EXAM_GOAL, position, 0))
        }
    })

    companion object {
        // Intent extra key read in the handler callback. Callers set it to TARGET_MAIN so the user
        // is sent on to MainActivity after choosing.
        const val KEY_TARGET = "KEY_TARGET"

        const val TARGET_MAIN = "TARGET_MAIN"

        private const val MSG_UPDATE_EXAM_GOAL = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learning_goal)

        findViewById<ImageView>(Id.toolbar_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(Id.toolbar_title).text = getString(R.string.label_exam_goal)

        val goalList = findViewById<RecyclerView>(Id.goal_list)
        goalList.layoutManager = LinearLayoutManager(this)
        goalList.adapter = goalAdapter

        ApiService.ExamCategoryLoader.loadExamCategories { list ->
            loadDataExamGoal(list)
        }
    }

    /**
     * 加载考试目标数据。其他的是根据所属平台来展示考试目标
     * @param list 考试目标列表
     */
    private fun loadDataExamGoal(list: ArrayList<ExamCategoryResponse>) {
        // The branch is picked by matching this literal against each label. The "QQK" branch
        // replaces the whole list and caches it in SessionStore. The other branches append only
        // the categories whose id matches their label.
        when("QQKNurse") {
            "QQK" -> {
                goalAdapter.setGoalList(list)
                SessionStore.saveExamGoalList(list)

                val view = findViewById<TextView>(Id.goal_tip_bottom)
                view.visibility = View.VISIBLE
            }

            "QQKChWeDoctor" -> {
                // map is used only to walk the list. Every item with id "9" is appended, so
                // duplicates in the response give duplicate rows, and each append refreshes the
                // list.
                list.map {
                    if (it.id == "9") {
                        goalAdapter.setExamGoal(it)
                    }
                }
            }

            "QQKDoctor" -> {
                // Ids "6" and "7" are appended in the order they arrive in the response.
                list.filter { it.id == "6" || it.id == "7" }.forEach {
                    goalAdapter.setExamGoal(it)
                }
            }

            "QQKChDoctor" -> {
                list.map {
                    if (it.id == "8") {
                        goalAdapter.setExamGoal(it)
                    }
                }
            }

//            临床
            "QQKClinical" -> {
                list.map {
                    if (it.id == "4") {
                        goalAdapter.setExamGoal(it)
                    }
                }
            }

//            乡村
            "QQKVillage" -> {
                list.map {
                    if (it.id == "3") {
                        goalAdapter.setExamGoal(it)
                    }
                }
            }

//            护师
            "QQKNurse" -> {
                list.map {
                    if (it.id == "12") {
                        goalAdapter.setExamGoal(it)
                    }
                }
            }
        }
    }
}
