/*
 * Runs under Robolectric, so real layouts are inflated on the JVM with the app's resources. The
 * first test walks the cases list and skips those whose source path appears in the exclusion list.
 * For each remaining case it finds the named static method by name and argument count, calls it
 * through reflection, and checks that the result is a ViewBinding with a root. The second test
 * pins numeric resource values and checks one layout inflated by number. Both tests share one
 * themed inflater, built when the class is constructed.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.evrevo.xtreamplayeranddownloader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Inflates every binding's layout through the binding's own inflate or bind method, so a layout
 * that lacks a view the binding needs, or holds it as another type, fails here. Bindings whose
 * source is still listed in build/excluded.txt are not in the build and are left out; they join
 * this test by leaving the list.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Layouts are inflated under the app's dark theme so that theme attributes in them resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App_Dark)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /** One way a binding gets its views: the class, its method and how to call it. */
    private class Case(val className: String, val method: String, val call: (LayoutInflater) -> Array<Any?>)

    /**
     * Each builder returns the argument array for one signature, and its length selects the
     * overload in the lookup below; for example, withParentNoAttach gives three arguments for
     * inflate(inflater, parent, attach).
     */
    private fun inflaterOnly() = { i: LayoutInflater -> arrayOf<Any?>(i) }
    private fun withParent() = { i: LayoutInflater -> arrayOf<Any?>(i, null) }
    private fun withParentNoAttach() = { i: LayoutInflater -> arrayOf<Any?>(i, null, false) }
    /**
     * Inflates the layout when the case runs, then hands the view to bind.
     */
    private fun boundTo(layout: Int) = { i: LayoutInflater -> arrayOf<Any?>(i.inflate(layout, null, false)) }

    /**
     * A class can appear more than once, once per method or per layout it binds, as
     * RecyclerContainerBinding does for two layouts.
     */
    private val cases = listOf(
        Case("app.databinding.CardItemBinding", "inflateCard") { arrayOf(it, FrameLayout(context)) },
        Case("app.databinding.CardItemBinding", "inflateList") { arrayOf(it, LinearLayout(context)) },
        Case("app.databinding.DrawerPanelBinding", "bind", boundTo(R.layout.player_drawer)),
        Case("app.databinding.ItemImageTextBinding", "inflate", withParentNoAttach()),
        Case("app.databinding.ItemTextImageBinding", "inflate", withParentNoAttach()),
        Case("app.databinding.MediaListBinding", "inflate", inflaterOnly()),
        Case("app.databinding.PlaybackOverlayBinding", "bind", boundTo(R.layout.playback_overlay)),
        Case("app.databinding.PlayerControlsBinding", "inflate", withParent()),
        Case("app.databinding.RecyclerContainerBinding", "bind", boundTo(R.layout.activity_app_picker)),
        Case("app.databinding.RecyclerContainerBinding", "bind", boundTo(R.layout.activity_languages)),
        Case("app.databinding.ScreenBinding", "inflate", inflaterOnly()),
        Case("app.databinding.VideoPlayerBinding", "inflateMedia", inflaterOnly()),
        Case("app.databinding.VideoPlayerBinding", "inflatePlayer", inflaterOnly()),
        Case("app.databinding.MovieInfoBinding", "inflate", inflaterOnly()),
        Case("app.databinding.SeriesInfoBinding", "inflate", inflaterOnly()),
        Case("app.databinding.MoreScreenBinding", "inflate", withParentNoAttach()),
        Case("app.databinding.ItemAppBinding", "inflate", withParentNoAttach()),
        Case("app.databinding.CountryItemBinding", "inflate", withParentNoAttach()),
        Case("app.databinding.IncludedBinding", "inflate", inflaterOnly()),
        Case("app.databinding.NestedBinding", "inflate", inflaterOnly()),
        Case("app.databinding.ActivityAboutPackCustomTrialBinding", "inflate", withParent()),
        Case("app.fragmentbinding.ActivityAboutPackCustomTrialBinding", "inflate", withParent()),
        Case("app.bindings.ActivityAboutPackCustomTrialBinding", "inflate", inflaterOnly()),
        Case("app.bindings.ActivityAboutPackCustomTrialBinding", "inflatePlayer", inflaterOnly()),
        Case("databinding.PlayersSelectionBinding", "inflate", inflaterOnly()),
        Case("com.evrevo.xtreamplayeranddownloader.databinding.SettingParentItemCategoryBinding", "inflate",
            withParentNoAttach()),
    )

    /**
     * Read at construction from a path relative to the working directory; readLines throws if the
     * file is absent, and blank lines are dropped.
     */
    private val excluded: Set<String> =
        File("build/excluded.txt").readLines().map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    @Test
    fun everyBindingInTheBuildInflatesItsLayout() {
        var checked = 0
        for (case in cases) {
            // Turns databinding.PlayersSelectionBinding into
            // databinding/PlayersSelectionBinding.java to compare with the list's entries.
            if (case.className.replace('.', '/') + ".java" in excluded) continue
            val clazz = Class.forName(case.className)
            val args = case.call(inflater)
            // single throws unless exactly one public method, inherited ones included, has that
            // name and argument count.
            val method = clazz.methods.single { it.name == case.method && it.parameterCount == args.size }
            val binding = try {
                // The null receiver means only static methods can be called this way.
                method.invoke(null, *args)
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper so the report shows the binding's own error, such
                // as its NullPointerException naming an absent view.
                throw AssertionError("${case.className}.${case.method} failed: ${e.targetException}", e.targetException)
            }
            assertTrue(binding is ViewBinding)
            assertNotNull("${case.className}.${case.method} has no root", (binding as ViewBinding).root)
            checked++
        }
        // Keeps the test from passing when every case was skipped.
        assertTrue("no binding is in the build", checked > 0)
    }

    @Test
    fun theNumericIdsTheCodeUsesKeepTheirValues() {
        // Each assertion pins a resource to the number it has now, so a resource change that
        // renumbers one fails here.
        assertEquals(2131363051, R.id.title)
        assertEquals(2131361949, R.id.btnBack)
        assertEquals(2131558459, R.layout.activity_person_info)
        assertEquals(2131951901, R.string.track_role_alternate)
        assertEquals(2132017911, R.style.Theme_App_Light)
        assertEquals(2131231613, R.drawable.ic_player_play)
        assertEquals(2131100552, R.color.category_text)
        // M3UItemInfoActivity inflates this layout by number and looks the cast button up by number.
        val root: View = inflater.inflate(2131558446, null, false)
        // findViewById returns null for an id that is not in the tree, so this check also fails
        // when the view is absent.
        assertTrue(root.findViewById<View>(2131362480) is androidx.mediarouter.app.MediaRouteButton)
    }
}
