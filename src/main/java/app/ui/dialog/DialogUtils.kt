package app.ui.dialog

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.EdgeEffect
import android.widget.SeekBar
import androidx.work.BackoffPolicy
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.Constraints
import com.evrevo.xtreamplayeranddownloader.R
import java.io.Closeable as CloseableHandle
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.StringWriter
/* Used only by the parts left out below:
import android.database.sqlite.SQLiteDatabase
import graph.GraphCell
import graph.GraphEdge
import graph.GraphNode
import sqlite.DatabaseRef
import sqlite.DatabaseWrapper
*/

abstract class DialogUtils {
    fun a() {}

    /* Left out (README): abstract members of merged library classes (a graph-merging driver's callbacks, an animator's cancel hook) whose types are not in the tree; nothing extends this class
    abstract fun canMergeNode(driver: GraphCell, leftNode: GraphNode, rightNode: GraphNode): Boolean

    abstract fun onNodeRemoved(node: GraphNode, other: GraphNode)

    abstract fun onThreadSwitched(node: GraphNode, thread: Thread)

    abstract fun canMergeValue(cell: GraphCell, leftValue: Any?, rightValue: Any?): Boolean

    open fun onReset() {}

    abstract fun canMergeEdge(cell: GraphCell, leftEdge: GraphEdge, rightEdge: GraphEdge): Boolean

    abstract fun onCancel()

    abstract fun onComplete()

    override fun onAnimationCancel() {}
    */

    open val isAnimating: Boolean
        get() = false

    companion object{
        /**
         * Resolves the configured width for the current orientation; returns -2 when the
         * value is neither a dimension nor a fraction.
         */
        @JvmStatic
        fun getDimensionForOrientation(context: Context): Int {
            val metrics: DisplayMetrics = context.resources.displayMetrics
            // A square screen counts as landscape, because equal width and height is not portrait.
            val isPortrait = metrics.widthPixels < metrics.heightPixels
            val value: TypedValue = TypedValue()
            context.resources.getValue(
                if (isPortrait) R.dimen.player_width_portrait else R.dimen.player_width_landscape,
                value,
                true
            )
            // A dimension is converted with the display metrics. A fraction uses the screen width
            // as both base and parent base.
            return if (value.type == TypedValue.TYPE_DIMENSION) {
                value.getDimension(metrics).toInt()
            } else if (value.type == TypedValue.TYPE_FRACTION) {
                // For example, a value of 50% on a 1080 px wide screen gives 540.
                value.getFraction(
                    metrics.widthPixels.toFloat(),
                    metrics.widthPixels.toFloat()
                ).toInt()
            } else {
                -2
            }
        }

        /**
         * Reads a count followed by (uri, flag) records; read errors are printed and
         * whatever was read so far is returned.
         */
        @JvmStatic
        fun deserializeTriggers(bytes: ByteArray?): Set<Constraints.ContentUriTrigger> {
            val triggers = mutableSetOf<Constraints.ContentUriTrigger>()
            // Null input yields an empty trigger set.
            if (bytes == null) return triggers
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // The layout is a count followed by that many (UTF uri, boolean) records, read in
                // that order. A count of zero or less gives an empty set.
                var remaining = objectInputStream.readInt()
                while (remaining > 0) {
                    val uri: Uri = Uri.parse(objectInputStream.readUTF())
                    val readBoolean: Boolean = objectInputStream.readBoolean()
                    triggers.add(Constraints.ContentUriTrigger(uri, readBoolean))
                    remaining--
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close()
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                }
                try {
                    byteArrayInputStream.close()
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }
            }
            return triggers
        }

        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            // Below API 31 the distance is always reported as 0.
            return if (Build.VERSION.SDK_INT >= 31) effect.distance else 0f
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // The valid range is 2 to 36 inclusive. For example, 1 or 37 throws.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        /* Left out (README): copy of sqlite-framework's FrameworkSQLiteOpenHelper.getWrappedDb; internal
        /**
         * Returns the wrapper cached in [refHolder], replacing it when it wraps another database.
         */
        @JvmStatic
        fun obtainDatabaseHolder(refHolder: DatabaseRef, sqLiteDatabase: SQLiteDatabase): DatabaseWrapper {
            var result = refHolder.wrapper
            // A wrapper around a different database is replaced, so the holder always ends up
            // wrapping sqLiteDatabase.
            if (result == null || result.database != sqLiteDatabase) {
                result = DatabaseWrapper(sqLiteDatabase)
                refHolder.wrapper = result
            }
            return result
        }
        */

        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int {
            // These codes must stay the exact inverse of toWorkState. Any other state throws.
            return when (state) {
                WorkInfo.State.ENQUEUED -> 0
                WorkInfo.State.RUNNING -> 1
                WorkInfo.State.SUCCEEDED -> 2
                WorkInfo.State.FAILED -> 3
                WorkInfo.State.BLOCKED -> 4
                WorkInfo.State.CANCELLED -> 5
                else -> throw IllegalArgumentException("Could not convert $state to int")
            }
        }

        @JvmStatic
        fun toBackoffPolicy(value: Int): BackoffPolicy {
            // 0 maps to exponential and 1 to linear. Any other value throws.
            if (value == 0) {
                return BackoffPolicy.EXPONENTIAL
            }
            if (value == 1) {
                return BackoffPolicy.LINEAR
            }
            throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
        }

        /**
         * Maps a stored network type code to its platform value; code 5 needs API 30.
         */
        @JvmStatic
        fun toNetworkType(value: Int): Int {
            // Codes are shifted by one: 0 maps to 1, and so on up to 4 maps to 5. Code 5 maps to 6
            // only on API 30 and above, and throws below that.
            if (value == 0) {
                return 1
            }
            if (value == 1) {
                return 2
            }
            if (value == 2) {
                return 3
            }
            if (value == 3) {
                return 4
            }
            if (value == 4) {
                return 5
            }
            if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                return 6
            }
            throw IllegalArgumentException("Could not convert $value to NetworkType")
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
            // 0 maps to run as non-expedited and 1 maps to drop. Any other value throws.
            if (value == 0) {
                return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            }
            if (value == 1) {
                return OutOfQuotaPolicy.DROP_WORK_REQUEST
            }
            throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
        }

        @JvmStatic
        fun toWorkState(value: Int): WorkInfo.State {
            // This is the inverse of stateToInt. Values outside 0 to 5 throw.
            return when (value) {
                0 -> WorkInfo.State.ENQUEUED
                1 -> WorkInfo.State.RUNNING
                2 -> WorkInfo.State.SUCCEEDED
                3 -> WorkInfo.State.FAILED
                4 -> WorkInfo.State.BLOCKED
                5 -> WorkInfo.State.CANCELLED
                else -> throw IllegalArgumentException("Could not convert " + value + " to State")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllText(bufferedReader: BufferedReader): String {
            val writer = StringWriter()
            // The reader is drained in chunks of 8192 characters until read returns -1. It is not
            // closed here.
            val buffer = CharArray(8192)
            var read = bufferedReader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = bufferedReader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun onEdgePull(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // From API 31 the call returns the distance the effect actually consumed. Older
            // versions always report the whole delta as consumed.
            return if (Build.VERSION.SDK_INT >= 31) effect.onPullDistance(
                deltaDistance,
                displacement
            ) else {
                effect.onPull(deltaDistance, displacement)
                deltaDistance
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: CloseableHandle?) {
            // A null handle is a no-op. Only IOException is swallowed, and any other exception
            // propagates.
            try {
                closeable?.close()
            } catch (e: IOException) {
                // Ignore.
            }
        }

        @JvmStatic
        fun setProgressIfChanged(seekBar: SeekBar?, i: Int) {
            // seekBar must not be null. Progress is written only when it differs from the current
            // value.
            if (i != seekBar!!.progress) {
                seekBar.progress = i
            }
        }

    }

}
