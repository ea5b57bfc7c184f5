/*
 * A RecyclerView adapter whose row kind is fixed for the whole list by the constructor's viewType:
 * 0 shows catchup programme listings, 1 shows categories, and any other value shows selectable
 * setting rows. Callers assign items and, for listings, stream before the list is shown. Listing
 * rows hand their clicks to CatchupClickListener, which reads stream back from this adapter to
 * build a link. Category and setting rows hand their clicks to ClickDispatcher with codes 21 and
 * 26.
 */
package app.catchup

import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.catchup.Epg_listings
import com.evrevo.xtreamplayeranddownloader.database.Category
import app.databinding.ContainerBinding
import app.settings.ui.CancelDialogData
import app.settings.ui.SettingViewHolder
import app.ui.LinearViewHolder
import unnamed.ClickDispatcher

class CatchupAdapter2(private val viewType:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements must match viewType: Epg_listings for 0, Category for 1, CancelDialogData
     * otherwise.
     */
    lateinit var items : List<Any?>
    /**
     * Read by CatchupClickListener as a LiveTvStream; while it is null, listing clicks carry no
     * link.
     */
    var stream : Any? = null

    /**
     * Each branch returns the same result, and reading items before it is assigned throws, so an
     * adapter without items reports 0 rows.
     */
    override fun getItemCount(): Int {
         when(viewType){
            0 ->{
                return try{this.items.size}catch(t:Throwable){0}
             }
            1 ->{ return try{this.items.size}catch(t:Throwable){0} }
            else ->  return try{ items.size }catch(t:Throwable){0}
        }
    }

    /**
     * The per-row view type p1 is ignored, so every row of one adapter gets the same holder class.
     */
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        //here we decide which viewHolder to use based on viewType
        when(viewType){
            0->{
                val view = LayoutInflater.from(p0.context).inflate(2131558562, p0, false)
                // missingId is advanced before each lookup, so the exception below names the first
                // required child that is absent.
                var missingId = 2131361964
                val icon: ImageView? = view.findViewById(2131361964)
                if (icon != null) {
                    val root = view as RelativeLayout
                    missingId = 2131363051
                    val time: TextView? = view.findViewById(2131363051)
                    if (time != null) {
                        missingId = 2131363087
                        val title: TextView? = view.findViewById(2131363087)
                        if (title != null) {
                            val binding = ContainerBinding(root, icon, time, title, 9)
                            return CategoryViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1->{
                // Category rows use LinearViewHolder, which builds its own view from the parent.
                val binding = LinearViewHolder.create(p0)
                return binding
            }
            else->{
                // Setting rows inflate their layout here and wrap it in SettingViewHolder.
                val v = LayoutInflater.from(p0.context).inflate(2131558570, p0, false)
                val holder = SettingViewHolder(v)
                return holder
            }
        }

    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
      when(viewType){
          0->{
              with( p0 as CategoryViewHolder){
                          try{
                              // A failed cast or bad listing throws here, and the catch clears
                              // this row's text and click listeners.
                              with(items[p1] as Epg_listings){
                                  (binding.thirdView as TextView).text = String(Base64.decode(title, Base64.DEFAULT), Charsets.UTF_8)
                                  // For a start of the form yyyy-MM-dd HH:mm:ss, characters 11 to
                                  // 16 are HH:mm; a null start shows as "null", and a shorter one
                                  // throws into the catch below.
                                  val startTime = start?.substring(11, 16 )
                                  val endTime = end?.substring(11, 16)
                                  (binding.secondView as TextView).text = "$startTime - $endTime"
                                  (binding.rootGroup as RelativeLayout).setOnClickListener(CatchupClickListener(this, this@CatchupAdapter2, 0))
                                  (binding.firstView as ImageView).setOnClickListener(CatchupClickListener(this, this@CatchupAdapter2, 1))
                              }

                          }catch(t:Throwable){
                              t.message
                              (binding.thirdView as TextView).text = ""
                              (binding.secondView as TextView).text = ""
                              (binding.rootGroup as RelativeLayout).setOnClickListener(null)
                              (binding.firstView as ImageView).setOnClickListener(null)
                          }
              }

          }
          1->{
              with( p0 as LinearViewHolder){
                  try{
                      // Unlike listing rows, a failure here leaves the row's views as they were
                      // bound before.
                      with(items[p1] as Category){
                          (binding.secondView as TextView).text = categoryName
                          (binding.thirdView as TextView).text = try{ if(count <= -1) throw Exception("count was null") else count.toString() } catch(t:Throwable){ "" }
                        (binding.firstView as LinearLayout).setOnClickListener(ClickDispatcher(21, this@CatchupAdapter2, this))
                      }

                  }catch(t:Throwable){}
              }

          }
          else ->{
              with( p0 as SettingViewHolder){
                  with(items[p1] as CancelDialogData){
                      itemTitle.text = title
                      // The selected flag comes straight from the item, so the row's selected
                      // state follows the data on every bind.
                      itemLayout.isSelected = selected
                      itemLayout.setOnClickListener(ClickDispatcher(26, this@CatchupAdapter2, this))
                  }
              }

          }
      }



    }
}
