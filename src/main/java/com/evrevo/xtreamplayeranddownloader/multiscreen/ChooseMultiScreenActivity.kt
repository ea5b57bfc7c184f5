/*
 * Lets the user pick one of five multi-screen choices. onCreate inflates the layout, finds the
 * five choice images and one card that must all exist, builds the binding, and gives each image a
 * click listener carrying its index. openMultiScreen starts MultiScreenActivity with the picked
 * value as an extra.
 */
package com.evrevo.xtreamplayeranddownloader.multiscreen

import views.ActivityAboutPackCustomTrialBinding

import app.ui2.ChoiceClickListener
import androidx.appcompat.app.AppCompatActivity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

import android.view.View
import androidx.viewbinding.ViewBindings

class ChooseMultiScreenActivity : AppCompatActivity() {
    lateinit var binding: ActivityAboutPackCustomTrialBinding

    /**
     * The value travels as the "choice" extra. finish() after startActivity removes this picker
     * from the back stack.
     */
    fun openMultiScreen(choice: Int) {
        with(Intent(this@ChooseMultiScreenActivity, MultiScreenActivity::class.java)) {
            putExtra("choice", choice)

            startActivity(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent. Every view the binding needs is then checked
        // one by one before use.
        val view = layoutInflater.inflate(2131558438, null, false)

        // Names the first required view that the layout lacks
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val choice1 = ViewBindings.findChildViewById<View>(view, 2131361989) as ImageView?
            ?: throw missingView(2131361989)
        val choice2 = ViewBindings.findChildViewById<View>(view, 2131361990) as ImageView?
            ?: throw missingView(2131361990)
        val choice3 = ViewBindings.findChildViewById<View>(view, 2131361991) as ImageView?
            ?: throw missingView(2131361991)
        val choice4 = ViewBindings.findChildViewById<View>(view, 2131361992) as ImageView?
            ?: throw missingView(2131361992)
        val choice5 = ViewBindings.findChildViewById<View>(view, 2131361993) as ImageView?
            ?: throw missingView(2131361993)
        // The card must be present but is not passed to the binding.
        ViewBindings.findChildViewById<View>(view, 2131362114) as CardView? ?: throw missingView(2131362114)

        binding = ActivityAboutPackCustomTrialBinding(
            view as FrameLayout, choice1, choice2, choice3, choice4, choice5, 3
        )
        setContentView(binding.root)

        // Indices run 0 to 4 in the same order as choice1 to choice5, so each image is told apart
        // only by its index.
        binding.choice1.setOnClickListener(
            ChoiceClickListener(
                this@ChooseMultiScreenActivity, 0
            )
        )
        binding.choice2.setOnClickListener(
            ChoiceClickListener(
                this@ChooseMultiScreenActivity, 1
            )
        )
        binding.choice3.setOnClickListener(
            ChoiceClickListener(
                this@ChooseMultiScreenActivity, 2
            )
        )
        binding.choice4.setOnClickListener(
            ChoiceClickListener(
                this@ChooseMultiScreenActivity, 3
            )
        )
        binding.choice5.setOnClickListener(
            ChoiceClickListener(
                this@ChooseMultiScreenActivity, 4
            )
        )
    }

    companion object {
        const val NO_CHOICE = 0
    }
}
