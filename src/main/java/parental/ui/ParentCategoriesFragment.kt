/*
 * Hosts a RecyclerView for a list whose adapter comes from outside, through the public adapter
 * field.
 */
package parental.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.evrevo.xtreamplayeranddownloader.R

class ParentCategoriesFragment : BaseFragment() {

    var adapter: RecyclerView.Adapter<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is read only here, so it must be set before the view is created; a value
        // assigned afterwards does not reach the list, and null leaves the list empty.
        view.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }
}
