/*
 * Handles clicks for ParentAddPasswordActivity. With action 0 it reads the two password fields and
 * marks the first empty one with an error. If the fields differ, it shows a toast. If they match,
 * it stores the password in preferences, opens ParentAuthenticateActivity and closes the current
 * screen. Any other action closes the screen without saving.
 */
package parental.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.ui.AppUtils
import app.utils.PrefsUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.parent.ParentAddPasswordActivity
import com.evrevo.xtreamplayeranddownloader.parent.ParentAuthenticateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ParentPasswordClickListener(private val activity: ParentAddPasswordActivity, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        with(activity) {
            when (action) {

                0 -> {
                    val pass1 = (binding.subtitleView as EditText).text.toString()
                    val pass2 = (binding.actionLayout as EditText).text.toString()
                    // The checks stop at the first rule that fails: with both fields empty, only
                    // the first field gets the error, and entering abc and abd saves nothing and
                    // shows only the mismatch toast.
                    if (TextUtils.isEmpty(pass1)) {
                        (binding.subtitleView as EditText).error = getString(R.string.must_enter_text)
                    } else if (TextUtils.isEmpty(pass2)) {
                        (binding.actionLayout as EditText).error = getString(R.string.must_enter_text)
                    } else if (pass1 != pass2) {
                        CoroutineScope(Dispatchers.Main).launch {
                            Toast.makeText(activity, R.string.passwords_dont_match, Toast.LENGTH_SHORT).show()
                        }
                    } else if (pass1 == pass2) {
                        // The password is stored exactly as typed, under the key parentPass.
                        PrefsUtils.putString(prefsManager.prefs, "parentPass", pass1)
                        AppUtils.startActivityWithExtras(
                            activity,
                            ParentAuthenticateActivity::class.java
                        )
                        finish()
                    }
                }

                else -> {
                    finish()
                }
            }
        }
    }
}
