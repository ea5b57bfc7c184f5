package app.chartstyle

/** Colours of a line chart: the line, the area under it and the axes. */
class ChartTheme(val lineColor: Int, val fillColor: Int, val axisColor: Int)
