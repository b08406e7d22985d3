// The start (README): opens the manifest's launcher activity with the API server stand-in on
// loopback, prints which screen opened and saves a picture of it.
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import apiserver.ApiServer
import com.jallevo.app.qqk.network.ApiService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Set before building the screen, which may call the server as it opens.
        ApiService.baseUrl = ApiServer().url
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // setup makes the activity visible, so the view is laid out; a zero size would make
        // createBitmap throw.
        val view = Robolectric.buildActivity(screen, launch).setup().get().window.decorView
        println("Opened ${screen.name}")
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // The target folder must already exist.
        FileOutputStream("target/screen.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
