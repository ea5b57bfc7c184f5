package testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.newsChannel
import java.io.File
import libvlc.LibVlcStandIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -o -B test -Dtest=StartRun`): the program from its launcher with the IPTV
 * replacement running, a playlist added through the screens, on to the home screen, its Live TV tab and a channel
 * playing. Each screen reached is written
 * to target/start/NN-Screen.txt (its view tree) and NN-Screen.png (drawn by Robolectric's native graphics).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @get:Rule
    val launch = Launch()

    private val out = File("target/start")

    @Test
    fun fromTheLauncherToTheHomeScreen() {
        out.deleteRecursively()
        out.mkdirs()
        var count = 0
        launch.onScreen = { write(++count, it) }
        val home = launch.home()
        launch.idle()
        write(++count, home)
        val titles = tree(home.window.decorView, "")
        for (title in listOf("Night Run", "City Lights")) assertTrue("$title on the home screen", title in titles)

        // The Live TV tab: the replacement's live categories
        val tabs = home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(0) as ViewGroup
        tabs.getChildAt(1).performClick()
        launch.waitFor("the live categories") { "News" in texts(home.window.decorView) }
        write(++count, home, "-tv")
        val shown = texts(home.window.decorView)
        for (category in listOf("News", "Sports")) assertTrue("$category in $shown", category in shown)

        // The News category's first channel, playing in the live player (LibVLC's native part stood in)
        val player = launch.newsChannel(home)
        assertTrue("the channel plays", LibVlcStandIn.of(player.mediaPlayer!!).playing())
        write(++count, player, "-playing")
    }

    private fun write(n: Int, activity: Activity, suffix: String = "") {
        launch.idle()
        val root = activity.window.decorView
        val name = "%02d-%s%s".format(n, activity.javaClass.simpleName, suffix)
        File(out, "$name.txt").writeText(tree(root, ""))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun tree(view: View, indent: String): String {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        val line = indent + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
            (text?.let { " \"$it\"" } ?: "") + (if (view.visibility != View.VISIBLE) " (hidden)" else "") + "\n"
        if (view !is ViewGroup) return line
        return line + (0 until view.childCount).joinToString("") { tree(view.getChildAt(it), "$indent  ") }
    }

}
