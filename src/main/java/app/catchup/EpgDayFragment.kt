/*
 * Shows one day's catchup listings in a RecyclerView. The adapter must be assigned by
 * DayTabsBuilder before the view is created, because onCreateView attaches whatever adapter is set
 * at that moment. If none is set, the list stays empty. A divider is drawn between rows along the
 * list's own orientation.
 */
package app.catchup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.MultiRootBinding

class EpgDayFragment : BaseFragment() {
    lateinit var binding:MultiRootBinding
    var adapter: CatchupAdapter2? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(2131558548, container, false)
        val list: RecyclerView = v.findViewById(2131362749)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(2131362749))
        binding = MultiRootBinding(0, list, v as FrameLayout)
        list.adapter = adapter
        (binding.headerView as RecyclerView).addItemDecoration(DividerItemDecoration(context, ((binding.headerView as RecyclerView).layoutManager as LinearLayoutManager).orientation))
        return binding.container as FrameLayout
    }
}
