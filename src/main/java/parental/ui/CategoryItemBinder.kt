/*
 * Binds one category row in a list on ParentControlActivity: it shows the category name, shows or
 * hides the lock icon from isLocked, and attaches a new CategoryLockClickListener to the row
 * container. The class is itself a function (binding, category, position) -> Unit, so an adapter
 * can take it as its bind callback. The adapter and position are passed on so that the listener
 * can refresh exactly this row after a toggle.
 */
package parental.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.databinding.SettingParentItemCategoryBinding
import com.evrevo.xtreamplayeranddownloader.parent.ParentControlActivity

class CategoryItemBinder(
    private val activity: ParentControlActivity,
    private val adapter: RecyclerView.Adapter<*>,
    private val kind: Int
) : (SettingParentItemCategoryBinding, Category, Int) -> Unit {

    override fun invoke(b: SettingParentItemCategoryBinding, category: Category, position: Int) {

        // kind chooses how an unlocked row hides its icon and which listener kind is used: 0 maps
        // to listener kind 0, 1 maps to 2, and any other value, for example 5, maps to 1.
        when (kind) {
            0 -> {
                with(b) {
                    texto.text = category.categoryName
                    // GONE removes the icon's space from the layout, while the other two branches
                    // use INVISIBLE, which keeps that space.
                    logoni.visibility = if (category.isLocked) View.VISIBLE else View.GONE
                    container.setOnClickListener(
                        CategoryLockClickListener(
                            category,
                            activity,
                            adapter,
                            position,
                            0
                        )
                    )
                }
            }

            1 -> {
                with(b) {
                    texto.text = category.categoryName
                    logoni.visibility = if (category.isLocked) View.VISIBLE else View.INVISIBLE
                    container.setOnClickListener(
                        CategoryLockClickListener(
                            category,
                            activity,
                            adapter,
                            position,
                            2
                        )
                    )
                }
            }

            else -> {
                with(b) {
                    texto.text = category.categoryName
                    logoni.visibility = if (category.isLocked) View.VISIBLE else View.INVISIBLE
                    container.setOnClickListener(
                        CategoryLockClickListener(
                            category,
                            activity,
                            adapter,
                            position,
                            1
                        )
                    )
                }
            }
        }
    }
}
