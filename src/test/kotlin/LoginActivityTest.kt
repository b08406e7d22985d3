/*
 * Drives the sign-in screen against the local ApiServer. The first test signs in a known account
 * and checks the loading dialog, the switch to MainActivity and the stored user. It also checks
 * the analytics and push calls through their log entries, and the recorded login event. The second
 * test tries a wrong password, a quick second tap, empty fields, a stopped server and a missing
 * network, checking the toast for each.
 */
import android.app.Activity
import android.net.ConnectivityManager
import android.widget.Button
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.app.MainActivity
import com.jallevo.app.qqk.user.SessionStore
import com.jallevo.app.qqk.user.UserManager
import com.solmevan.nurse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTest() {
    @Test
    fun signsInAnAccountOfTheServer() {
        val login = tapLogin(phone, "123456")
        // The dialog opens when the request starts, before any answer has been handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitFor { login.isFinishing }
        // Once the screen is finishing, the loading dialog must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The expected id and goal name are those the server's data holds for this phone.
        assertEquals("10001", UserManager.getUserId())
        assertEquals("护士执业资格", SessionStore.examGoalName())
        assertTrue(UserManager.isLogin)
        // The analytics and push calls are checked through log entries under those tags. Each must
        // carry the same user id, and there must be exactly one analytics entry.
        assertEquals("onProfileSignIn 10001", ShadowLog.getLogsForTag("MobclickAgent").single().msg)
        assertEquals(listOf("setTags 10001 [release]", "setAlias 10001 qqk_10001"),
                ShadowLog.getLogsForTag("JPushInterface").map { it.msg })
        // The login event is posted after sign-in and answered later, so it is waited for on its
        // own.
        waitFor { server.events == listOf("login") }
    }

    @Test
    fun staysWhenTheInputOrTheServerFails() {
        val refused = tapLogin(phone, "654321")
        waitFor { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        refused.findViewById<Button>(Id.login_action).performClick()
        // The button lets through only one tap within 2 s, so this second tap opens no new dialog.
        assertFalse("a second tap within 2 s", ShadowDialog.getLatestDialog().isShowing)
        assertFalse(refused.isFinishing)

        // Empty fields are refused before any request, so the toast is already set without
        // waiting.
        tapLogin("", "123456")
        assertEquals(refused.getString(R.string.label_input_phone_number), ShadowToast.getTextOfLatestToast())
        tapLogin(phone, "")
        assertEquals(refused.getString(R.string.label_input_password), ShadowToast.getTextOfLatestToast())

        // With the server stopped the connection fails, and ApiService reports onFailure.
        server.stop()
        tapLogin(phone, "123456")
        waitFor { ShadowToast.getTextOfLatestToast() == "网络异常" }

        // With no active network, sign-in stops before any request and shows a different toast at
        // once.
        shadowOf(refused.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tapLogin(phone, "123456")
        assertEquals("请检查网络状况", ShadowToast.getTextOfLatestToast())
    }
}
