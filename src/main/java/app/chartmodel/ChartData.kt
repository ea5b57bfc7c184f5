package app.chartmodel

/** One line of a chart: its title and its points, in the order they were added. */
class ChartData {
    var title: String = ""
    val xs = ArrayList<Double>()
    val ys = ArrayList<Double>()

    fun add(x: Double, y: Double) {
        xs.add(x)
        ys.add(y)
    }
}
