/*
 * Receives the current EPGProgram for one channel row and shows how much of it has elapsed, moving
 * the device clock by the time shift stored in the owning adapter's AppPrefs. Mode 0 writes to a
 * MaterialCardViewHolder's pbProgress and tvProgramName. Any other mode writes to a
 * PriceViewHolder's progressBar and secondTextView, and both modes use the same arithmetic. The
 * adapter's prefs must be initialized before the callback runs, because it is read on every call.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.MaterialCardViewHolder
import app.ui.PriceViewHolder
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import kotlin.math.abs

class EpgProgressCallback(
    val adapter : LiveTvChannelAdapter,
    val viewHolder : RecyclerView.ViewHolder,
    val mode : Int
) : (Any?) -> Unit {

    override fun invoke(s: Any?): Unit {

        when(mode)
        {
            0 ->
            {
                val program = s as EPGProgram

                val startTime = program.start * 1000 // Start time in millis
                val stopTime = program.stop * 1000  // Stop time in millis
                val timeShiftHours = adapter.prefs.timeShiftHours().toInt()
                val timeShiftMinutes = adapter.prefs.timeShiftMinutes().toInt()
                // The shift is added to the current time, e.g. 1 h 0 min gives 3,600,000 ms, so a
                // program is measured against the clock one hour ahead.
                val shiftMillis = (timeShiftHours * 60 + timeShiftMinutes) * 60 * 1000L
                val currentTime = System.currentTimeMillis() + shiftMillis

                val holder = viewHolder as MaterialCardViewHolder
                // Only when the clock is more than 30 s past stop is the program treated as over;
                // the bar drops to 0 and the name view keeps whatever it showed before.
                if (currentTime > stopTime + 30000)
                {
                    holder.binding.pbProgress.setProgress(0)
                }
                else {
                    var progress =
                        (abs(currentTime - startTime).toDouble() / (stopTime - startTime))
                    // The fraction, capped at 1, becomes a percentage, e.g. start 1000 s, stop
                    // 4600 s and now 2800 s give 0.5, so the bar shows 50.
                    progress = progress.coerceAtMost(1.0) * 100
                    holder.binding.pbProgress.setProgress(progress.toInt())
                    holder.binding.tvProgramName.text = program.title
                    holder.binding.pbProgress.visibility = View.VISIBLE
                    holder.binding.tvProgramName.visibility = View.VISIBLE
                }
            }

            else ->
            {
                val program = s as EPGProgram

                val startTime = program.start * 1000 // Start time in millis
                val stopTime = program.stop * 1000  // Stop time in millis
                val timeShiftHours = adapter.prefs.timeShiftHours().toInt()
                val timeShiftMinutes = adapter.prefs.timeShiftMinutes().toInt()
                val shiftMillis = (timeShiftHours * 60 + timeShiftMinutes) * 60 * 1000L
                val currentTime = System.currentTimeMillis() + shiftMillis

                // This cast relies on the adapter choosing a non-zero mode only for
                // PriceViewHolder rows, as its onBindViewHolder does.
                val holder = viewHolder as PriceViewHolder
                if (currentTime > stopTime + 30000) {
                    holder.binding.progressBar.setProgress(0)
                } else {
                    var progress =
                        (abs(currentTime - startTime).toDouble() / (stopTime - startTime))
                    progress = progress.coerceAtMost(1.0) * 100
                    holder.binding.progressBar.setProgress(progress.toInt())
                    holder.binding.secondTextView.setText(program.title)
                    // The views are made visible here because the adapter hides them on
                    // PriceViewHolder rows before it asks for the program.
                    holder.binding.progressBar.visibility = View.VISIBLE
                    holder.binding.secondTextView.visibility = View.VISIBLE
                }
            }

        }

        return Unit
    }

}
