/*
 * Opens the exam goal screen with the main screen as its target and waits for the categories from
 * the local ApiServer. It expects exactly one row, which starts in color_FF00B956 while no goal
 * name is stored. Tapping the row must rebuild the list with the row in color_white, store the
 * category name as the goal, and start MainActivity.
 */
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.app.MainActivity
import com.jallevo.app.qqk.user.ExamGoalActivity
import com.jallevo.app.qqk.user.SessionStore
import com.jallevo.app.qqk.user.UserManager
import com.solmevan.nurse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ExamGoalActivityTest : AppTest() {
    @Test
    fun selectsAndSavesATappedGoalThenGoesOnToMain() {
        // UserManager is a process-wide object, so the goal name is cleared here in case another
        // test in the same process set it.
        UserManager.setExamName("")
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamGoalActivity::class.java)
                .putExtra(ExamGoalActivity.KEY_TARGET, ExamGoalActivity.TARGET_MAIN)
        val activity = Robolectric.buildActivity(ExamGoalActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ViewGroup>(Id.goal_list)
        // Categories arrive through an asynchronous request, so the list is still empty right
        // after setup.
        waitFor { list.childCount > 0 }
        val row = list.getChildAt(0) as TextView
        assertEquals(1, list.childCount)
        assertEquals("护士执业资格", row.text)
        assertEquals(activity.getColor(R.color.color_FF00B956), row.currentTextColor)

        row.performClick()
        // The tap rebuilds the rows, so a new view at position 0 shows that the selection has been
        // applied.
        waitFor { list.getChildAt(0) !== row }
        assertEquals(activity.getColor(R.color.color_white), (list.getChildAt(0) as TextView).currentTextColor)
        // examGoalName reads UserManager.examName, so this checks that the screen stored the
        // tapped name there.
        assertEquals("护士执业资格", SessionStore.examGoalName())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
