/*
 * Turns per-day groups of catchup listings into ViewPager tabs on the activity. Each non-empty
 * group gets a CatchupAdapter2 of viewType 0 holding a copy of the group, with the activity's item
 * as its stream. The adapter is wrapped in an EpgDayFragment and added as a ModelFrag titled with
 * that day's date. After all groups are handled, the pager gets its adapter, a DispatchTask is
 * posted one second later, and any open dialog is dismissed. Since it touches views, build is
 * called on the main thread.
 */
package app.catchup

import androidx.viewpager.widget.ViewPager
import com.evrevo.xtreamplayeranddownloader.catchup.Epg_listings
import com.evrevo.xtreamplayeranddownloader.catchup.ModelFrag
import com.evrevo.xtreamplayeranddownloader.catchup.ProgramsCatchupActivity
import app.dispatch2.DispatchTask

class DayTabsBuilder(
    private val activity: ProgramsCatchupActivity,
    private val groups: ArrayList<List<Epg_listings>>
) {

    fun build() {
        activity.apply {
            val frags = ArrayList<ModelFrag>()
            groups.forEach{
                if (it.isNotEmpty()){
                    // tab title: yyyy-MM-dd turned into dd-Mon-yyyy
                    var title:String
                    // Every group's first listing must have a start of at least 10 characters; a
                    // null or shorter one throws out of build.
                    title=it[0].start!!.substring(0,10)
                        // The first 10 characters are yyyy-MM-dd, so a month of 03 becomes Mar and
                        // the title reads dd-Mar-yyyy.
                        if (title.length==10){
                            var yr=title.substring(0,4)
                            var month=title.substring(5,7)
                            try {
                                // A month that is not a number is kept as its two digits; a number
                                // outside 1 to 12 is kept as well.
                                when(month.toInt()){
                                    1->month="Jan"
                                    2->month="Feb"
                                    3->month="Mar"
                                    4->month="Apr"
                                    5->month="May"
                                    6->month="Jun"
                                    7->month="Jul"
                                    8->month="Aug"
                                    9->month="Sep"
                                    10->month="Oct"
                                    11->month="Nov"
                                    12->month="Dec"
                                }
                            }catch (e:Throwable){}
                            var day=title.substring(8)
                            title="$day-$month-$yr"
                        }

                    val adapter = CatchupAdapter2(viewType = 0)
                    adapter.apply {
                        items = ArrayList<Any?>()
                        // Items get their own list, so later changes to the group list are not
                        // seen by the adapter.
                        val copy = ArrayList<Any?>()
                        copy.addAll(it)
                        items = copy
                        stream = item
                        notifyDataSetChanged()
                    }
                    val frag = EpgDayFragment().also { frag ->
                        frag.adapter = adapter
                    }
                    frags.add(ModelFrag(title,2131231381,frag))
                }


            }
            val pagerAdapter = CatchupPagerAdapter(supportFragmentManager, 0).apply {
                items = frags
            }
            (binding.actionLayout as ViewPager).adapter = pagerAdapter
            (binding.actionLayout as ViewPager).postDelayed(DispatchTask(11,activity,pagerAdapter), 1000)
            dialog?.apply {
                dismiss()
            }
        }
    }
}
