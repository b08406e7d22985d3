/*
 * Base for the Robolectric tests. Each test gets its own ApiServer on loopback: ApiService is
 * pointed at it before the test, and the server is stopped after. ApiService answers from a
 * background thread through the main looper, so tests use waitFor to run queued main-thread work
 * until an expected state appears. tapLogin opens the sign-in screen and submits a number and
 * password in one step.
 */
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import apiserver.ApiServer
import com.jallevo.app.qqk.R.id as Id
import com.jallevo.app.qqk.network.ApiService
import com.jallevo.app.qqk.user.LoginActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Each test runs against its own API server stand-in on loopback.
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val phone = "13800138000"
    /**
     * JUnit creates a new test class instance per test method, so each test starts with a fresh
     * server and empty codes and events.
     */
    val server = ApiServer()

    @Before
    fun pointAtServer() {
        // ApiService.baseUrl is global, so it must point here before any screen is built; screens
        // can call the server during setup.
        ApiService.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    // Runs the main looper until the server's answer makes the condition hold.
    fun waitFor(condition: () -> Boolean) {
        // Waits at most 5000 ms; a condition that never holds fails the test with "timed out"
        // instead of hanging.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // Runs the callbacks queued on the main looper; ApiService delivers answers there, so
            // without this they would not reach the activity.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun tapLogin(phone: String, password: String): LoginActivity =
            Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
                findViewById<EditText>(Id.login_phone_number).setText(phone)
                findViewById<EditText>(Id.login_password).setText(password)
                // The click runs the sign-in handler at once; any server answer arrives later and
                // needs waitFor.
                findViewById<Button>(Id.login_action).performClick()
            }
}
