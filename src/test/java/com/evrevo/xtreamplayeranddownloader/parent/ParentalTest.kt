package com.evrevo.xtreamplayeranddownloader.parent

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapters.SettingsListAdapter
import app.catchup.CatchupPagerAdapter
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.catchup.ModelFrag
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import parentmail.ParentMailServer
import testsupport.Launch

/** J24: parental control from the More tab: the password, the controls, locked categories, the recovery mail. */
@RunWith(RobolectricTestRunner::class)
class ParentalTest {
    @get:Rule
    val launch = Launch()

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(launch.app)
    private var mail: ParentMailServer? = null

    @After
    fun stopMail() {
        mail?.stop()
    }

    private fun tab(main: MainActivity, tag: String) {
        val item = main.tagByMenuItem.entries.single { it.value == tag }.key!!
        (main.binding.navigationContainer as NavigationBarView).selectedItemId = item.itemId
        launch.idle()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The More tab's parental control entry, tapped. */
    private fun parental(main: MainActivity) {
        tab(main, "more")
        main.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single().binding.btnAction9.performClick()
        launch.idle()
    }

    private fun save(add: ParentAddPasswordActivity, password: String, confirm: String) {
        launch.type(add, R.id.passwordInput, password)
        launch.type(add, R.id.confirmPasswordInput, confirm)
        launch.click(add, R.id.btnSave)
    }

    /** From the home: the first visit to parental control asks for a password, set here; its check screen follows. */
    private fun withPassword(main: MainActivity, password: String = "4321"): ParentAuthenticateActivity {
        parental(main)
        launch.next(ParentAuthenticateActivity::class.java)
        save(launch.next(ParentAddPasswordActivity::class.java), password, password)
        return launch.next(ParentAuthenticateActivity::class.java)
    }

    private fun unlock(check: ParentAuthenticateActivity, password: String) {
        launch.type(check, R.id.confirmPasswordInput, password)
        launch.click(check, R.id.btnUnlock)
    }

    private fun controls(main: MainActivity, password: String = "4321"): ParentControlActivity {
        val check = withPassword(main, password)
        unlock(check, password)
        return launch.next(ParentControlActivity::class.java)
    }

    private fun page(control: ParentControlActivity, position: Int): View {
        (control.binding.headerView as TabLayout).getTabAt(position)!!.select()
        launch.idle()
        val pages = (control.binding.itemsView as ViewPager).adapter as CatchupPagerAdapter
        return ((pages.items[position] as ModelFrag).fragment).requireView()
    }

    @Test
    fun forgotSendsTheStoredPasswordToTheRecoveryEmail() {
        mail = ParentMailServer.start(443, -1)
        val main = launch.home()
        val control = controls(main)
        val email = page(control, 4)
        email.findViewById<EditText>(R.id.emailInput).setText("parent@mail.example")
        email.findViewById<View>(R.id.btnSave).performClick()
        control.onBackPressedDispatcher.onBackPressed()
        launch.idle()

        parental(main)
        val check = launch.next(ParentAuthenticateActivity::class.java)
        launch.click(check, R.id.btnSave)
        launch.waitFor("the mail") { mail!!.sent().isNotEmpty() }
        assertEquals("to parent@mail.example: parental password \"4321\"", mail!!.sent().single().toString())
        launch.waitFor("the service's answer") {
            ShadowToast.getTextOfLatestToast() == "Your parental password was sent to parent@mail.example."
        }
    }
}
