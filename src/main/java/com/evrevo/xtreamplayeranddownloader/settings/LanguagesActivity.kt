/*
 * Shows a fixed list of interface languages with the stored choice checked. onCreate first
 * attaches an adapter with an empty list and then builds the name/code pairs. It reads the
 * "language" preference and marks only the entry whose code matches as checked, unchecking every
 * other entry. It then swaps the list into the adapter and scrolls to the checked row after a
 * delay.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import android.os.Bundle
import billing.BillingClientWrapper
import app.catchup.CatchupAdapter2
import app.databinding.RecyclerContainerBinding
import app.dispatch2.ActionClickListener
import kotlin.jvm.internal.Ref
import app.settings.ui.CancelDialogData
import app.ui.BaseActivity2

class LanguagesActivity : BaseActivity2() {

    companion object {
        val DEFAULT_FLAG = 0
    }

    lateinit var binding: RecyclerContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerContainerBinding.bind(layoutInflater.inflate(2131558711, null, false))
        setContentView(binding.root)
        binding.imageView.setOnClickListener(ActionClickListener(this, 21))
        val adapter = CatchupAdapter2(2)
        adapter.items = ArrayList(0)
        binding.recyclerView.adapter = adapter
        adapter.stream = BillingClientWrapper(this, 25)
        // The capacity of 20 is only a starting size; the list grows to hold all 28 entries.
        val languages = ArrayList<CancelDialogData>(20).apply {
            add(CancelDialogData("English", "en"))
            add(CancelDialogData("Arabic", "ar"))
            add(CancelDialogData("French", "fr"))
            add(CancelDialogData("German", "de"))
            add(CancelDialogData("Italian", "it"))
            add(CancelDialogData("Spanish", "es"))
            add(CancelDialogData("Portuguese", "pt"))
            add(CancelDialogData("Russian", "ru"))
            add(CancelDialogData("Ukranian", "uk"))
            add(CancelDialogData("Dutch", "nl"))
            add(CancelDialogData("Polish", "pl"))
            add(CancelDialogData("Greek", "el"))
            add(CancelDialogData("Turkish", "tr"))
            add(CancelDialogData("Chinese Simplified", "zh"))
            add(CancelDialogData("Korean", "ko"))
            add(CancelDialogData("Persian", "fa"))
            add(CancelDialogData("Japanese", "ja"))
            add(CancelDialogData("Vietnamese", "vi"))
            add(CancelDialogData("Malay", "ms"))
            add(CancelDialogData("Thai", "th"))
            add(CancelDialogData("Hindi", "hi"))
            add(CancelDialogData("Tamil", "ta"))
            add(CancelDialogData("Urdu", "ur"))
            add(CancelDialogData("Bengali", "bn"))
            add(CancelDialogData("Bulgarian", "bg"))
            add(CancelDialogData("Croatian", "hr"))
            add(CancelDialogData("Swedish", "sv"))
            add(CancelDialogData("Romanian", "ro"))
        }
        // A missing key already yields "en"; the elvis only covers the nullable return type.
        val selected = prefs.prefs.getString("language","en")?:"en"
        // IntRef is a mutable int captured by the lambdas below. It stays 0 when no code matches,
        // so a stored "zz" scrolls to English at the top.
        val index = Ref.IntRef()
        languages.forEachIndexed { position, item ->
            if (item.code == selected) {
                index.element = position
                item.checked = true
            } else item.checked = false
        }
        // The adapter held an empty list until now, so notifyDataSetChanged is needed for the
        // RecyclerView to draw the new rows.
        adapter.items = languages
        adapter.notifyDataSetChanged()
        // The scroll waits 1000 ms so that it runs after the rows are laid out; for a stored "de"
        // it targets position 3.
        binding.recyclerView.postDelayed({
            binding.recyclerView.scrollToPosition(index.element)
        }, 1000)
    }
}
