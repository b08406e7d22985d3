/*
 * Covers the forgotten-password path. It goes from the sign-in screen to the number entry screen,
 * then to SmsVerifyActivity, where it types the code the local ApiServer recorded. Afterwards the
 * old password 123456 must be refused and the new one 654321 accepted. The second test checks two
 * refusals: a 10-digit number starts no next screen, and a wrong code leaves SmsVerifyActivity
 * open.
 */
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.user.ForgetPasswordActivity
import com.jallevo.app.qqk.user.LoginActivity
import com.jallevo.app.qqk.user.SmsVerifyActivity
import com.solmevan.nurse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class RetrievePasswordTest : AppTest() {
    /**
     * SmsVerifyActivity requests a code during setup. The helper waits until the server has stored
     * a code for phone, then types code() and the password 654321 and taps confirm. code is a
     * function so that it is read only after the wait.
     */
    private fun confirm(intent: Intent, code: () -> String?): SmsVerifyActivity =
            Robolectric.buildActivity(SmsVerifyActivity::class.java, intent).setup().get().apply {
                // The wait is keyed on phone, so the intent passed in must carry that same number.
                waitFor { server.codes[phone] != null }
                findViewById<EditText>(Id.sms_code).setText(code())
                findViewById<EditText>(Id.sms_password).setText("654321")
                findViewById<Button>(Id.sms_confirm).performClick()
            }

    @Test
    fun setsANewPasswordWithTheSmsCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<Button>(Id.login_forget).performClick()
        // Robolectric only records a started intent, so the next screen is built here from that
        // recorded intent.
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        forget.findViewById<EditText>(Id.forget_phone_number).setText(phone)
        forget.findViewById<Button>(Id.forget_next).performClick()
        // Kept so that SmsVerifyActivity's result can be handed back to this screen later.
        val started = shadowOf(forget).nextStartedActivityForResult
        val sms = confirm(started.intent) { server.codes[phone] }
        waitFor { sms.isFinishing }
        // The result is delivered by hand, and the number entry screen must finish on receiving
        // it.
        shadowOf(forget).receiveResult(started.intent, shadowOf(sms).resultCode, null)
        assertTrue(forget.isFinishing)

        // The password was reset, so the old 123456 must now be refused.
        tapLogin(phone, "123456")
        waitFor { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        val signedIn = tapLogin(phone, "654321")
        waitFor { signedIn.isFinishing }
    }

    @Test
    fun refusesAMalformedNumberAndAWrongCode() {
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        // Ten digits, one short of the 11 a number needs, so the screen must refuse it before
        // opening anything.
        forget.findViewById<EditText>(Id.forget_phone_number).setText("1380013800")
        forget.findViewById<Button>(Id.forget_next).performClick()
        assertEquals(forget.getString(R.string.label_error_phone_number_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(forget).nextStartedActivity)

        // Opened directly with the number as an extra. The server's codes are six digits, so
        // "000000x" never matches and the reset is refused.
        val sms = confirm(Intent().putExtra("KEY_PHONE_NUMBER", phone)) { "000000x" }
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A refused code keeps the screen open so the user can try again.
        assertFalse(sms.isFinishing)
    }
}
