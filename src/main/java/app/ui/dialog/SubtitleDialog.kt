/*
 * Dialog on the player activity for choosing a subtitle search language, with a recycler view
 * backed by an initially empty CatchupAdapter. onCreate drops the title bar, inflates the layout,
 * checks each required child view and builds the binding. It wires two SubtitleClickListener
 * kinds, fills a spinner with every language, preselects the language saved under "subLangSearch"
 * and installs a SpinnerSelectListener holding the same language list.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catchup.CatchupAdapter
import app.databinding.ScreenBinding
import app.settings.ui.SpinnerSelectListener
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.settings.SubtitleLanguage
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import languages.SubtitleLanguages
import android.view.View
import androidx.viewbinding.ViewBindings

class SubtitleDialog(val activity: VionPlayerActivity) :
    Dialog(activity) {
    lateinit var binding: ScreenBinding
    val adapter = CatchupAdapter(5, false).apply {
        items = arrayListOf()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
        // the platform throws.
        requestWindowFeature(1)
        val inflater = layoutInflater
        // With a null parent, the root's layout params from the XML are not applied.
        val root = inflater.inflate(R.layout.screen, null, false)
        // The local names do not match the ids they look up; ScreenBinding takes them by position,
        // so the argument order below decides which view becomes which field.
        val imageView = ViewBindings.findChildViewById<View>(root, R.id.closeButton) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.closeButton)}")
        val background = ViewBindings.findChildViewById<View>(root, R.id.errorText) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.errorText)}")
        val linearLayout = ViewBindings.findChildViewById<View>(root, R.id.searchInput) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.searchInput)}")
        val recyclerView = ViewBindings.findChildViewById<View>(root, R.id.loadingIndicator) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.loadingIndicator)}")
        val recyclerView2 = ViewBindings.findChildViewById<View>(root, R.id.recyclerView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recyclerView)}")
        val navigationView = ViewBindings.findChildViewById<View>(root, R.id.playerView) as Spinner?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.playerView)}")
        binding = ScreenBinding(
            root as LinearLayout,
            imageView, background, linearLayout, recyclerView, recyclerView2, navigationView
        )
        setContentView(binding.listView as LinearLayout)
        (binding.firstItem as ImageView).setOnClickListener(SubtitleClickListener(this, 0))
        (binding.thirdView as RecyclerView).adapter = adapter
        binding.textView.setOnClickListener(SubtitleClickListener(this, 1))
        // Spinner labels come from each language's toString in list order, so a spinner position
        // is also an index into languages, which the select listener relies on.
        val languages: ArrayList<SubtitleLanguage> = SubtitleLanguages.all()
        val arrayList = ArrayList<String>(languages.size)
        val it = languages.iterator()
        while (it.hasNext()) {
            arrayList.add(it.next().toString())
        }
        val arrayAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, arrayList)
        (binding.fourthView as Spinner).adapter = arrayAdapter
        // Preselect the language last used for subtitle search
        var selectedIndex: Int? = null
        // The loop takes the first language whose code equals the saved preference, falling back
        // to "en" when it is unset or null. For example, with codes [de, en, fr] and nothing
        // saved, index 1 is selected.
        for (index in arrayList.indices) {
            val code = languages[index].code
            // This read sits inside the loop, so the preference is fetched once per language
            // checked.
            val searchLanguage = activity.prefs.sharedPreferences.getString(
                "subLangSearch",
                "en"
            ) ?: "en"
            if (code == searchLanguage) {
                selectedIndex = index
                break
            }
        }
        // If no code matches, setSelection is skipped and the spinner stays at its first entry.
        if (selectedIndex != null) {
            (binding.fourthView as Spinner).setSelection(selectedIndex)
        }
        (binding.fourthView as Spinner).setOnItemSelectedListener(
            SpinnerSelectListener(
                3,
                this,
                languages
            )
        )
    }
}
