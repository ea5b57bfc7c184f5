package com.evrevo.xtreamplayeranddownloader.settings

import app.adapters.SettingsListAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import app.ui2.ItemBinder
import app.databinding.RecyclerContainerBinding
import app.dispatch2.ActionClickListener
import kotlin.properties.Delegates
import app.settings.ui.ItemAppBindingInflater
import app.ui.BaseActivity2

class AppPickerActivity : BaseActivity2() {
    private lateinit var binding: RecyclerContainerBinding
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    var type by Delegates.notNull<Int>()

    override fun onSetup() {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity would reach.
        val players = packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse("http://media.example/file.mp4"), "video/*")
            },
            PackageManager.MATCH_DEFAULT_ONLY
        ).map { it.activityInfo.packageName } // Extract package names
            .toMutableList() // Convert to a mutable list
            .apply {
                // The query result is not checked for this package, so it can appear twice if this
                // app also handles the intent.
                add(0, "com.evrevo.xtreamplayeranddownloader")
            } // Insert this app's package name at index 0

        binding.recyclerView.adapter = SettingsListAdapter(String::class.java, ItemAppBindingInflater.INSTANCE).also { adapter ->
            adapter.bindAction = ItemBinder(this, 3)
            // The adapter gets its own copy of the list.
            adapter.items = ArrayList(players)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerContainerBinding.bind(layoutInflater.inflate(2131558434, null, false))
        setContentView(binding.root)
        binding.imageView.setOnClickListener(ActionClickListener(this, 20))
        type = intent.getIntExtra("type", -1)
        onSetup()
    }
}
