/*
 * Handles clicks on a catchup listing row. Each click decodes the listing's Base64 title and asks
 * App.playlist for a time-shift link built from the adapter's current stream and this listing.
 * Mode 0 opens CatchupExoPlayerActivity with title and link extras. Any other mode requests
 * storage permission and passes a LinkActionCallback holding the link.
 */
package app.catchup

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity
import com.evrevo.xtreamplayeranddownloader.catchup.Epg_listings
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import kotlin.jvm.internal.Ref
import app.ui.AppUtils
import unnamed.LinkActionCallback

class CatchupClickListener(private val epg: Epg_listings, private val adapter: CatchupAdapter2, private val mode:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            0->{
                val title = String(Base64.decode(epg.title, Base64.DEFAULT), Charsets.UTF_8)
                var link:String?=null
                (adapter.stream as LiveTvStream?)?.let{
                    // The link stays null when the adapter has no stream, and App.playlist must be
                    // set or this throws.
                    link = App.playlist!!.getTimeShiftStream(it,epg)
                }
                val context = v.context
                context.startActivity(Intent(context, CatchupExoPlayerActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putString("title", title)
                        putString("link", link)
                    })
                })
            }else->{
                // The title is wrapped in a Ref.ObjectRef because LinkActionCallback takes it in
                // that form.
                val title = Ref.ObjectRef<String>()
                title.element = String(Base64.decode(epg.title, Base64.DEFAULT), Charsets.UTF_8)
                var link:String?=null
                (adapter.stream as LiveTvStream?)?.let{
                    link = App.playlist!!.getTimeShiftStream(it,epg)
                }
                    AppUtils.requestStoragePermission(v.context, LinkActionCallback(link, title,v))
            }
        }
    }

}
