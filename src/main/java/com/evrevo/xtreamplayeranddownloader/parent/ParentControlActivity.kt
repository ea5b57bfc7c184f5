/*
 * Parental control screen: a tab strip tied to a view pager that holds five pages. Three pages are
 * ParentCategoriesFragment instances, and each gets its own SettingsListAdapter of Category with a
 * different row inflater and a CategoryItemBinder tagged 0, 1 or 2. The other two pages are a
 * ParentPasswordFragment and a ParentPinFragment. After the pager is set up, loadParentCategories
 * runs in an IO coroutine and receives all three adapters, so the lists fill in after the screen
 * is already shown.
 */
package com.evrevo.xtreamplayeranddownloader.parent

import com.evrevo.xtreamplayeranddownloader.catchup.ModelFrag
import app.adapters.SettingsListAdapter
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.catchup.CatchupPagerAdapter
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.DrawerPanelBinding
import parental.ui.CategoryItemBinder
import parental.ui.InflateCategoryBinding
import parental.ui.InflateCategoryBindingB
import parental.ui.InflateCategoryBindingC
import parental.ui.loadParentCategories
import parental.ui.ParentCategoriesFragment
import parental.ParentPageListener
import parental.ui.ParentPasswordFragment
import parental.ui.ParentPinFragment
import app.ui.BaseActivity2
import android.view.View
import androidx.viewbinding.ViewBindings

class ParentControlActivity : BaseActivity2() {
    lateinit var binding: DrawerPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558713, null, false)
        // The id of the last child looked up names the missing view
        var missingId = 2131362938
        // Only the TabLayout and the ViewPager are required; if either is absent, the throw at the
        // end names it through missingId.
        val tabLayout = ViewBindings.findChildViewById<View>(view, 2131362938) as TabLayout?
        if (tabLayout != null) {
            missingId = 2131363114
            val viewPager = ViewBindings.findChildViewById<View>(view, 2131363114) as ViewPager?
            if (viewPager != null) {
                binding = DrawerPanelBinding(view as ConstraintLayout, tabLayout, viewPager, 5)
                setContentView(binding.root as ConstraintLayout)
                setTranslucentStatus()

                (binding.headerView as TabLayout).setupWithViewPager(binding.itemsView as ViewPager)
                (binding.itemsView as ViewPager).addOnPageChangeListener(ParentPageListener(this))

                // Each binder is built with the adapter it is assigned to and an index, 0, 1 or 2,
                // that matches that adapter.
                val adapter = SettingsListAdapter(Category::class.java, InflateCategoryBinding)
                adapter.bindAction = CategoryItemBinder(this, adapter, 0)
                val adapter2 = SettingsListAdapter(Category::class.java, InflateCategoryBindingB)
                adapter2.bindAction = CategoryItemBinder(this, adapter2, 1)
                val adapter3 = SettingsListAdapter(Category::class.java, InflateCategoryBindingC)
                adapter3.bindAction = CategoryItemBinder(this, adapter3, 2)

                // The fragments are given their adapters through a property before they are added
                // to the pager.
                val lockedFragment = ParentCategoriesFragment()
                lockedFragment.adapter = adapter3
                val live = ParentCategoriesFragment()
                live.adapter = adapter
                val movies = ParentCategoriesFragment()
                movies.adapter = adapter2
                val passwordFragment = ParentPasswordFragment()
                val pinFragment = ParentPinFragment()

                // Tab order follows this list: live TV (adapter3), series (adapter2), movies (adapter),
                // password, e-mail.
                val listOfPages = ArrayList<ModelFrag>()
                // Page position is list position: index 0 is lockedFragment with adapter3, index 1
                // is movies with adapter2, index 2 is live with adapter, index 3 is the password
                // fragment and index 4 is the pin fragment.
                listOfPages.add(ModelFrag(getString(2131951995), 2131231381, lockedFragment))
                listOfPages.add(ModelFrag(getString(2131952306), 2131231370, movies))
                listOfPages.add(ModelFrag(getString(2131952056), 2131231199, live))
                listOfPages.add(ModelFrag(getString(2131952307), 2131231372, passwordFragment))
                listOfPages.add(ModelFrag(getString(2131951952), 2131231175, pinFragment))

                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the
                // resumed state; the other pages the adapter has created stay at most started.
                val adapter1 = CatchupPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
                adapter1.items = listOfPages
                (binding.itemsView as ViewPager).setAdapter(adapter1)

                // The scope is not cancelled with the activity; the loader receives this activity
                // and all three adapters directly.
                CoroutineScope(Dispatchers.IO).launch {
                    loadParentCategories(this@ParentControlActivity, adapter, adapter2, adapter3)
                }
                return
            }
        }
        // Reached only when the tab strip or the pager is absent, and missingId is then 2131362938
        // or 2131363114 respectively.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val UNSET: Int = 0
    }
}
