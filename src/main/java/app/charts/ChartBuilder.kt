package app.charts

import android.content.Context
import app.chartstyle.ChartTheme
import app.chartview.ChartView

/** Builds chart views. */
object ChartBuilder {
    @JvmStatic
    fun lineChartView(context: Context, options: ChartOptions, theme: ChartTheme): ChartView =
        ChartView(context, options, theme)
}
