/*
 * Holds a catchup title and playback link, either of which may be null.
 */
package app.catchup

data class CatchupStream(val title:String?,val link:String?)
