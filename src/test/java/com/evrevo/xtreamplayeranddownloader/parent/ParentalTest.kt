/*
 * Walks parental control from the home's More tab. It covers setting the first password, checking
 * it to reach the controls, and locking a live category so it leaves the Live TV tab. It also
 * covers changing the password and recovery address on the controls' tabs, and mailing the
 * password to that address. The password and address are read back from the default shared
 * preferences under parentPass and parentEmail, and the lock state is read from the database. The
 * helpers chain in order: parental opens the entry, withPassword sets a password on the first
 * visit, unlock gives it, controls does both, and page selects a tab of the controls.
 */
package com.evrevo.xtreamplayeranddownloader.parent

import android.view.View
import android.widget.EditText
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapters.SettingsListAdapter
import app.catchup.CatchupPagerAdapter
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.tab
import com.evrevo.xtreamplayeranddownloader.catchup.ModelFrag
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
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
import testsupport.texts

/** Parental control from the More tab: the password, the controls, locked categories, the recovery mail. */
@RunWith(RobolectricTestRunner::class)
class ParentalTest {
    @get:Rule
    val launch = Launch()

    /**
     * The preferences are fetched on each use, so values committed by the screens are seen.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(launch.app)
    private var mail: ParentMailServer? = null

    @After
    fun stopMail() {
        mail?.stop()
    }

    /** The More tab's parental control entry, tapped. */
    private fun parental(main: MainActivity) {
        launch.tab(main, "more")
        // btnAction9 is the parental entry, and the fragment is looked up only after the tab is
        // shown.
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
        // With no password stored, the check screen opens first and then starts the add-password
        // screen. Both are taken in that order, and saving leads to a new check screen.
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
        // The right password on the check screen starts the controls.
        return launch.next(ParentControlActivity::class.java)
    }

    private fun page(control: ParentControlActivity, position: Int): View {
        (control.binding.headerView as TabLayout).getTabAt(position)!!.select()
        launch.idle()
        // Pages are ModelFrag items in tab order: 0 is the live categories, 3 is the password and
        // 4 is the recovery email.
        val pages = (control.binding.itemsView as ViewPager).adapter as CatchupPagerAdapter
        return ((pages.items[position] as ModelFrag).fragment).requireView()
    }

    @Test
    fun aNewPasswordIsRefusedWithAnEmptyFieldOrAMismatch() {
        val main = launch.home()
        parental(main)
        launch.next(ParentAuthenticateActivity::class.java)
        val add = launch.next(ParentAddPasswordActivity::class.java)

        // An empty confirmation is caught first, as an error on that field, and a mismatch shows a
        // toast instead. Neither one stores parentPass or closes the screen.
        save(add, "4321", "")
        assertEquals(add.getString(R.string.must_enter_text), add.findViewById<EditText>(R.id.confirmPasswordInput).error)
        save(add, "4321", "4322")
        assertEquals(add.getString(R.string.passwords_dont_match), ShadowToast.getTextOfLatestToast())
        assertEquals("", prefs.getString("parentPass", ""))
        assertFalse(add.isFinishing)

        // Matching values store the password and open the check screen, which now shows the
        // send-to-recovery button.
        save(add, "4321", "4321")
        assertEquals("4321", prefs.getString("parentPass", ""))
        val check = launch.next(ParentAuthenticateActivity::class.java)
        // With a password set, the check screen offers to send it to the recovery address
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.btnSave).visibility)
    }

    /** The password check of the check screen (ClickDispatcher 22). */
    @Test
    fun theRightPasswordOpensTheControlsAndAWrongOneDoesNot() {
        val check = withPassword(launch.home())
        // A wrong password sets an error on the field, starts nothing and keeps the screen open.
        // The right one starts the controls and finishes the check screen.
        unlock(check, "1234")
        assertEquals(check.getString(R.string.wrong_password), check.findViewById<EditText>(R.id.confirmPasswordInput).error)
        assertNull(shadowOf(launch.app).nextStartedActivity)
        assertFalse(check.isFinishing)

        unlock(check, "4321")
        launch.next(ParentControlActivity::class.java)
        assertTrue(check.isFinishing)
    }

    @Test
    fun aLockedCategoryLeavesTheLiveTvTabAndComesBackWhenUnlocked() {
        val main = launch.home()
        launch.tab(main, "tv")
        // Both categories must be on screen before locking, so News being absent later is due to
        // the lock.
        launch.waitFor("the live categories") { texts(main.window.decorView).containsAll(listOf("News", "Sports")) }

        fun toggleNews(first: Boolean) {
            // The first visit sets the password; later ones only give it on the check screen
            val control = if (first) controls(main) else {
                parental(main)
                unlock(launch.next(ParentAuthenticateActivity::class.java), "4321")
                launch.next(ParentControlActivity::class.java)
            }
            val list = page(control, 0).findViewById<RecyclerView>(R.id.recycler)
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as SettingsListAdapter<Category>
            // The lockable list fills asynchronously, and its rows are Category items whose
            // isLocked flag the click toggles.
            launch.waitFor("the live categories to lock") { adapter.items.any { it.categoryName == "News" } }
            val news = adapter.items.indexOfFirst { it.categoryName == "News" }
            val locked = adapter.items[news].isLocked
            launch.clickItem(list, news)
            // The adapter's flag flips at once, but the database is written off the main thread,
            // hence the waits on isLocked after each toggle.
            assertEquals(!locked, adapter.items[news].isLocked)
            control.onBackPressedDispatcher.onBackPressed()
            launch.idle()
        }

        toggleNews(true)
        // Once the stored flag is set, showing the tv tab again lists the categories without News
        // while Sports stays.
        launch.waitFor("News locked") { isLocked("News") }
        launch.tab(main, "tv")
        launch.waitFor("the unlocked categories") { "Sports" in texts(main.window.decorView) }
        assertFalse("News" in texts(main.window.decorView))

        // The second toggle unlocks News, and News comes back on the tab.
        toggleNews(false)
        launch.waitFor("News unlocked") { !isLocked("News") }
        launch.tab(main, "tv")
        launch.waitFor("News back") { texts(main.window.decorView).containsAll(listOf("News", "Sports")) }
    }

    /** Whether the stored live category is locked (the screen writes it off the main thread). */
    private fun isLocked(name: String): Boolean = runBlocking {
        // single fails unless exactly one stored category has this name.
        LocalDb.dao(launch.app).getCatsParental(3).single { it.categoryName == name }.isLocked
    }

    @Test
    fun thePasswordAndTheRecoveryEmailChangeOnTheirTabs() {
        val control = controls(launch.home())
        // Tab 3 holds the password form, and change fills all three fields and saves.
        val password = page(control, 3)
        fun change(old: String, new: String, confirm: String) {
            password.findViewById<EditText>(R.id.passwordInput).setText(old)
            password.findViewById<EditText>(R.id.newPasswordInput).setText(new)
            password.findViewById<EditText>(R.id.confirmPasswordInput).setText(confirm)
            password.findViewById<View>(R.id.btnSave).performClick()
            launch.idle()
        }
        // The checks run in order: a wrong old password, then new passwords that do not match,
        // then empty new fields. None of them changes parentPass, and only a full, valid change
        // stores the new password.
        change("1111", "5555", "5555")
        assertEquals(control.getString(R.string.old_password_incorrect), ShadowToast.getTextOfLatestToast())
        change("4321", "5555", "5556")
        assertEquals(control.getString(R.string.new_passwords_not_match), ShadowToast.getTextOfLatestToast())
        change("4321", "", "")
        assertEquals(control.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast())
        assertEquals("4321", prefs.getString("parentPass", ""))
        change("4321", "5555", "5555")
        assertEquals(control.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast())
        assertEquals("5555", prefs.getString("parentPass", ""))

        // Tab 4 holds the recovery address. An invalid one sets a field error and stores nothing,
        // while a valid one is stored and confirmed by a toast.
        val email = page(control, 4)
        val field = email.findViewById<EditText>(R.id.emailInput)
        field.setText("not-an-address")
        email.findViewById<View>(R.id.btnSave).performClick()
        launch.idle()
        assertEquals(control.getString(R.string.error_email), field.error)
        assertEquals("", prefs.getString("parentEmail", ""))
        field.setText("parent@mail.example")
        email.findViewById<View>(R.id.btnSave).performClick()
        launch.idle()
        assertEquals(control.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        assertEquals("parent@mail.example", prefs.getString("parentEmail", ""))
    }

    @Test
    fun forgotSendsTheStoredPasswordToTheRecoveryEmail() {
        // The mail service is started before the home, and the test later reads the messages it
        // was asked to send.
        mail = ParentMailServer.start(443, -1)
        val main = launch.home()
        val control = controls(main)
        val email = page(control, 4)
        email.findViewById<EditText>(R.id.emailInput).setText("parent@mail.example")
        email.findViewById<View>(R.id.btnSave).performClick()
        // Saving the address and going back closes the controls, so the next visit opens the check
        // screen again.
        control.onBackPressedDispatcher.onBackPressed()
        launch.idle()

        parental(main)
        val check = launch.next(ParentAuthenticateActivity::class.java)
        // On the check screen, btnSave sends the stored password. The message names the address
        // and the password, and the toast repeats the service's answer.
        launch.click(check, R.id.btnSave)
        launch.waitFor("the mail") { mail!!.sent().isNotEmpty() }
        assertEquals("to parent@mail.example: parental password \"4321\"", mail!!.sent().single().toString())
        launch.waitFor("the service's answer") {
            ShadowToast.getTextOfLatestToast() == "Your parental password was sent to parent@mail.example."
        }
    }
}
