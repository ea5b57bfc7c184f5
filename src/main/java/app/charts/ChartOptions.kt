package app.charts

import app.chartmodel.ChartData

/** The lines one chart shows, drawn [lineWidthDp] wide. */
class ChartOptions(val lineWidthDp: Int) {
    val series = ArrayList<ChartData>()

    fun addSeries(data: ChartData) {
        series.add(data)
    }
}
