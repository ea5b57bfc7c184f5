package app.rx

/** Receives the files picked in a file dialog (the subtitle picker hands over one). */
fun interface FileCallback {
    fun onFiles(list: ArrayList<*>?)
}
