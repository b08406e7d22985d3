import android.view.ViewGroup
import android.widget.TextView
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.user.ExamGoalActivity
import com.jallevo.app.qqk.user.UserManager
import com.solmevan.nurse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class ExamGoalActivityTest : AppTest() {
    @Test
    fun listsTheStoredGoalSelectedAndTakesATap() {
        UserManager.setExamName("护士执业资格")
        val activity = Robolectric.buildActivity(ExamGoalActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(Id.goal_list)
        waitFor { list.childCount > 0 }
        val row = list.getChildAt(0) as TextView
        assertEquals(1, list.childCount)
        assertEquals("护士执业资格", row.text)
        assertEquals(activity.getColor(R.color.color_white), row.currentTextColor)

        row.performClick()
        waitFor { list.getChildAt(0) !== row }
        assertEquals(1, list.childCount)
    }
}
