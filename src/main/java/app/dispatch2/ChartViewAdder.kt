/*
 * Builds a one-series line chart from a list of nullable doubles and inserts it as the first child
 * of the given LinearLayout, using the activity's base context and the theme. The x values are the
 * list indices 0, 1, 2 and so on. Kinds 0 and 1 plot the values as given, while every other kind
 * turns nulls into 0 and pins the first point to 0. Since it calls addView, the Runnable has to
 * run on the main thread.
 */
package app.dispatch2

import android.widget.LinearLayout
import app.chartmodel.ChartData
import app.charts.ChartBuilder
import app.charts.ChartOptions
import app.chartstyle.ChartTheme
import app.chartview.ChartView
import egcodes.com.speedtest.MainActivity
import java.util.ArrayList

class ChartViewAdder(
    val values : ArrayList<Double?>,
    val activity : MainActivity,
    val theme : ChartTheme,
    val layout : LinearLayout,
    val kind: Int
    ) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val dataSeries = ChartData()
                dataSeries.title = ""
                var x = 0
                // Copying first means the loop reads a snapshot that later changes to the caller's
                // list cannot disturb.
                val values = ArrayList(values)
                for (value in values) {
                    // A null value throws at the non-null assertion, so no chart is added.
                    dataSeries.add(x.toDouble(), value!!)
                    x++
                }
                val chartOptions = ChartOptions(1)
                chartOptions.addSeries(dataSeries)
                val view: ChartView = ChartBuilder.lineChartView(activity.baseContext, chartOptions, theme)
                layout.addView(view, 0)
            }

            1 -> {
                val dataSeries = ChartData()
                dataSeries.title = ""
                var x = 0
                // iterate over a copy of the list
                val values = ArrayList(values)
                for (value in values) {
                    dataSeries.add(x.toDouble(), value!!)
                    x++
                }
                val chartOptions = ChartOptions(1)
                chartOptions.addSeries(dataSeries)
                val view: ChartView = ChartBuilder.lineChartView(activity.baseContext, chartOptions, theme)
                layout.addView(view, 0)
            }

            else -> {
                val dataSeries = ChartData()
                dataSeries.title = ""
                var x = 0
                // iterate over a copy of the list
                val values = ArrayList(values)
                for (value in values) {
                    var v = 0.0
                    //check if the value is not null
                    if (value != null) {
                        //the first point of the chart is always 0
                        v = if (x != 0) value.toDouble() else 0.0
                    }
                    // Example: [null, 5.0, null, 7.5] gives points (0,0), (1,5), (2,0), (3,7.5);
                    // [3.0, 4.0] gives (0,0), (1,4).
                    dataSeries.add((x++).toDouble(), v)
                }
                val chartOptions = ChartOptions(1)
                chartOptions.addSeries(dataSeries)
                val view: ChartView = ChartBuilder.lineChartView(activity.baseContext, chartOptions, theme)
                layout.addView(view, 0)
            }
        }
    }
}
