/*
 * Shows either season numbers or purchase packs, the mode fixed by the constructor's viewType
 * rather than by the per-row type RecyclerView passes in. In mode 0 each row reads Season plus the
 * number and has a ClickDispatcher click carrying that season string. In any other mode each row
 * is a pack card whose click goes through a DownloadItemActionHandler. items must be assigned
 * before the adapter is attached, since getItemCount reads it.
 */
package app.adapters

import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DownloadItemActionHandler
import app.databinding.ItemLinearTextBinding
import app.ui.PlainRowViewHolder
import billing.PackViewHolder
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.inAppBilling.Pack
import java.math.BigDecimal
import java.math.RoundingMode
import androidx.viewbinding.ViewBindings
import unnamed.ClickDispatcher

class PackAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal lateinit var listener: (Any?) -> Any?

    internal lateinit var items : ArrayList<Any?>
    override fun getItemCount(): Int {
       return when(viewType){
            0-> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

       when(viewType){
            0 -> {
                val binder = viewHolder as PlainRowViewHolder
                val seasonNumber = items[position] as String
                val binding = binder.binding
                binding.textView.text = "Season $seasonNumber"
                val progress = ClickDispatcher(12,this,seasonNumber)
                binding.rootLayout.setOnClickListener(progress)
            }
            else -> {
                val holder = viewHolder as PackViewHolder
                // fetching and applying styles
                val pack = items[position] as Pack
                val packages = pack.name
                holder.priceView.text = packages
                val priceText = pack.priceStr
                // An empty priceStr shows five dots; otherwise every .00 is removed, so 4.00
                // becomes 4.
                val formattedPrice = if (priceText=="") "....." else priceText.replace(".00", "")
                val duration = holder.durationView
                duration.text = formattedPrice
                // Both branches set animation and size because holders are recycled: a holder that
                // blinked for an unpriced pack must stop and shrink when rebound to a priced one.
                if (pack.priceStr=="") {
                    duration.startAnimation(AnimationUtils.loadAnimation(holder.container.context, R.anim.blink))
                    duration.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50.0f)
                } else {
                    duration.clearAnimation()
                    duration.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28.0f)
                }

                val discount = pack.discount
                val price = pack.price
                // Worked example: price 9.99 with discount 15 gives 9.99*0.15+9.99, about 11.4885,
                // which the next step cuts down to 11.48; price 10 with discount 20 gives 12.0.
                var currentPrice = pack.price*(discount/100.0f)+price
                try {
                    // A NaN or infinite value makes the BigDecimal constructor throw, and the
                    // catch then keeps the unrounded float.
                    currentPrice = BigDecimal(currentPrice.toDouble()).setScale(2, RoundingMode.DOWN).toFloat()
                } catch (e: Throwable) {
                    // keep the unrounded price
                }

                val firstPrice = holder.titleView
                firstPrice.text = "$discount%\nOff"
                val lastPriceText = currentPrice.toString()
                val lastPrice = holder.badgeView
                lastPrice.setText(lastPriceText)
                val description = pack.tag
                val fetch = if(!description.isBlank()) View.VISIBLE else View.GONE
                val prices = holder.descriptionView
                prices.visibility = fetch
                prices.text = description
                // The discount label and the struck-through computed price show only when the
                // discount is positive and the base price nonzero; the strike flag is added on
                // every bind.
                val visibility = if(discount>0&&pack.price!=0.0f) View.VISIBLE else View.GONE
                firstPrice.visibility = visibility
                lastPrice.visibility = visibility
                lastPrice.paintFlags = lastPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // These labels replace the price text after the blink and size were chosen, so an
                // unpriced pack of type 3 or 4 still blinks at the large size.
                if (pack.type==3) duration.text = "packhost.example"
                if (pack.type==4) duration.text ="5 DAYS"
                        
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when(viewType){
            0 -> {
                val view = LayoutInflater.from(group.context).inflate(2131558582, group, false)
                val textView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                if (textView == null) {
                    val message = "Missing required view with ID: " + view.resources.getResourceName(2131363051)
                    throw NullPointerException(message)
                }
                val layout = view as LinearLayout
                val binding = ItemLinearTextBinding(layout, textView, 1)
                PlainRowViewHolder(binding)
            }
            else -> {
                val layoutId = 2131558573
                val fp = LayoutInflater.from(group.context).inflate(layoutId, group, false)
                val imgPrice = PackViewHolder(fp)
                // The pack card's click listener is set once here for each created holder, not on
                // every bind, and is built from this adapter and the holder.
                val dispatcher = DownloadItemActionHandler(this,2)
                val include = ClickDispatcher(19,dispatcher,imgPrice)
                imgPrice.container.setOnClickListener(include)
                return imgPrice
            }
        }
    }

}
