package app.adapter

/** What a download or file sheet tells of a tapped action: (the action's view, the download or file). */
typealias ActionCallback2 = (Any?, Any?) -> Any?
