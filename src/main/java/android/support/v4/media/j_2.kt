package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.view.state.SavedState
/* Used only by the creators left out below:
import android.os.Bundle
import androidx.appcompat.widget.Z_2
import androidx.fragment.app.O_2
import androidx.fragment.app.V_2
import androidx.fragment.app.Y_2
import androidx.recyclerview.widget.H0_2
import androidx.recyclerview.widget.I0_2
import androidx.recyclerview.widget.L_2
import binder.BinderHolder
import binder.BinderInterface
import binder.BinderProxy
import service.ServiceConfig
import service.ServiceState
import mediastate.MediaItemState
import mediastate.MediaQueueState
import mediastate.MediaSessionState
import session.SessionConfig
import session.SessionEntry
import session.SessionInfo
import session.SessionRecord
import state.ParcelableState
import java.util.ArrayList
*/

// One creator shared by many Parcelable types; a selects the type that is created
class j_2<T : Any>(@JvmField val a: Int) : Parcelable.Creator<T> {

    /**
     * Each branch must read fields in exactly the order and types its type wrote them. Any a
     * whose creator is left out throws IllegalArgumentException; newArray below keeps the same numbering.
     */
    @Suppress("RedundantCast", "UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (a) {
        0 -> MediaMetadataCompat(parcel)
        1 -> RatingCompat(parcel.readInt(), parcel.readFloat())
        2 -> androidx.activity.result.ActivityResult.CREATOR.createFromParcel(parcel)
        // The IntentSender must be present, and a null one throws here. The Intent may be null.
        // Two ints follow it.
        3 -> androidx.activity.result.IntentSenderRequest.CREATOR.createFromParcel(parcel)
        /* Left out (README): 4 to 9 copy the creators of appcompat and fragment state classes that are not public (ActionMenuPresenter/AppCompatSpinner SavedState, BackStackState, LaunchedFragmentInfo, FragmentManagerState, FragmentState)
        4 -> androidx.appcompat.widget.l_2().apply { c = parcel.readInt() }
        // Z_2 reads its own part first, then one byte where any non-zero value is true.
        5 -> Z_2(parcel).apply { c = parcel.readByte() != 0.toByte() }
        6 -> androidx.fragment.app.b_2(parcel)
        7 -> O_2().apply { c = parcel.readString(); d = parcel.readInt() }
        8 -> V_2().apply {
            i = null
            j = ArrayList()
            o = ArrayList()
            c = parcel.createTypedArrayList(Y_2.CREATOR)
            d = parcel.createStringArrayList()
            f = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR)
            g = parcel.readInt()
            i = parcel.readString()
            j = parcel.createStringArrayList()
            o = parcel.createTypedArrayList(Bundle.CREATOR)
            p = parcel.createTypedArrayList(O_2.CREATOR)
        }
        9 -> Y_2(parcel)
        */
        // Booleans are stored as ints here, and only 1 reads as true.
        /* Left out (README): 10 and 12 copy the layout managers' SavedState creators, now their public CREATORs
        10 -> L_2().apply { c = parcel.readInt(); d = parcel.readInt(); f = parcel.readInt() == 1 }
        */
        10 -> androidx.recyclerview.widget.LinearLayoutManager.SavedState.CREATOR.createFromParcel(parcel)
        /* Left out (README): 11 copies StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem, which is not public; 12 as 10
        11 -> H0_2().apply {
            c = parcel.readInt(); d = parcel.readInt(); g = parcel.readInt() == 1
            // A count comes before the array. A count of zero or below reads no array and leaves f
            // as it was.
            val i = parcel.readInt()
            if (i > 0) { f = IntArray(i); parcel.readIntArray(f) }
        }
        12 -> I0_2().apply {
            c = parcel.readInt(); d = parcel.readInt()
            // f keeps the count even when it is zero or negative, and g then stays unset. The same
            // holds for this.i and j.
            var i = parcel.readInt(); f = i
            if (i > 0) { g = IntArray(i); parcel.readIntArray(g) }
            i = parcel.readInt(); this.i = i
            if (i > 0) { j = IntArray(i); parcel.readIntArray(j) }
            p = parcel.readInt() == 1; w = parcel.readInt() == 1; x = parcel.readInt() == 1
            o = parcel.readArrayList(H0_2::class.java.classLoader)
        }
        */
        12 -> androidx.recyclerview.widget.StaggeredGridLayoutManager.SavedState.CREATOR.createFromParcel(parcel)
        /* Left out (README): 13 is a library state class not in the tree; 14 copies ResultReceiver's creator, now its public CREATOR
        13 -> ParcelableState(parcel)
        14 -> BinderHolder().apply {
            // A binder from this process answers queryLocalInterface with its own BinderInterface,
            // which is used directly. Any other binder is wrapped in a BinderProxy. A null binder
            // leaves binderInterface null.
            val token = parcel.readStrongBinder()
            binderInterface = if (token != null) {
                val local = token.queryLocalInterface(BinderInterface.DESCRIPTOR)
                if (local is BinderInterface) local else BinderProxy().apply { remote = token }
            } else null
        }
        */
        14 -> android.support.v4.os.ResultReceiver.CREATOR.createFromParcel(parcel)
        15 -> SavedState(parcel).apply {
            position = parcel.readInt(); count = parcel.readInt(); mode = parcel.readInt()
        }
        /* Left out (README): 16 and up are media-session parcelables of a library (session, queue and service state); their own CREATORs serve them
        16 -> SessionEntry(parcel)
        17 -> SessionInfo(parcel)
        18 -> SessionConfig(parcel)
        19 -> SessionRecord(parcel)
        20 -> MediaItemState(parcel)
        21 -> MediaQueueState(parcel)
        22 -> MediaSessionState(parcel)
        23 -> ServiceConfig(parcel)
        else -> ServiceState(parcel)
        */
        else -> throw IllegalArgumentException("no creator $a")
    } as T

    @Suppress("RedundantCast", "UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (a) {
        0 -> arrayOfNulls<MediaMetadataCompat>(size)
        1 -> arrayOfNulls<RatingCompat>(size)
        2 -> arrayOfNulls<androidx.activity.result.ActivityResult>(size)
        3 -> arrayOfNulls<androidx.activity.result.IntentSenderRequest>(size)
        /* Left out (README): as in createFromParcel
        4 -> arrayOfNulls<androidx.appcompat.widget.l_2>(size)
        5 -> arrayOfNulls<Z_2>(size)
        6 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
        7 -> arrayOfNulls<O_2>(size)
        8 -> arrayOfNulls<V_2>(size)
        9 -> arrayOfNulls<Y_2>(size)
        10 -> arrayOfNulls<L_2>(size)
        */
        10 -> arrayOfNulls<androidx.recyclerview.widget.LinearLayoutManager.SavedState>(size)
        /* Left out (README): as in createFromParcel
        11 -> arrayOfNulls<H0_2>(size)
        12 -> arrayOfNulls<I0_2>(size)
        */
        12 -> arrayOfNulls<androidx.recyclerview.widget.StaggeredGridLayoutManager.SavedState>(size)
        /* Left out (README): as in createFromParcel
        13 -> arrayOfNulls<ParcelableState>(size)
        14 -> arrayOfNulls<BinderHolder>(size)
        */
        14 -> arrayOfNulls<android.support.v4.os.ResultReceiver>(size)
        15 -> arrayOfNulls<SavedState>(size)
        /* Left out (README): as in createFromParcel
        16 -> arrayOfNulls<SessionEntry>(size)
        17 -> arrayOfNulls<SessionInfo>(size)
        18 -> arrayOfNulls<SessionConfig>(size)
        19 -> arrayOfNulls<SessionRecord>(size)
        20 -> arrayOfNulls<MediaItemState>(size)
        21 -> arrayOfNulls<MediaQueueState>(size)
        22 -> arrayOfNulls<MediaSessionState>(size)
        23 -> arrayOfNulls<ServiceConfig>(size)
        else -> arrayOfNulls<ServiceState>(size)
        */
        else -> throw IllegalArgumentException("no creator $a")
    } as Array<T?>
}
