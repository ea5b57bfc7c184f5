/*
 * Coroutine body that applies a track choice to a TrackListAdapter. It sets selectedId to
 * trackIndex and, when a track array is given, swaps it into the adapter and calls
 * notifyDataSetChanged. invoke builds a copy through create, runs the body once and returns Unit.
 * Because it refreshes a RecyclerView adapter, it has to run on the main thread.
 */
package app.player;

import org.videolan.libvlc.MediaPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrackListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackListAdapter adapter;

    public final MediaPlayer.TrackDescription[] tracks;

    public final int trackIndex;

    public TrackListUpdater(TrackListAdapter trackListAdapter, int i, MediaPlayer.TrackDescription[] trackDescriptionArr, Continuation continuation) {
        super(2, continuation);
        this.adapter = trackListAdapter;
        this.trackIndex = i;
        this.tracks = trackDescriptionArr;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackListUpdater(this.adapter, this.trackIndex, this.tracks, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        TrackListUpdater trackListUpdater = (TrackListUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        trackListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.adapter.selectedId = this.trackIndex;
        MediaPlayer.TrackDescription[] trackDescriptionArr = this.tracks;
        // A null array updates only selectedId and triggers no refresh. The new selection then
        // shows only when something else rebinds the list.
        if (trackDescriptionArr != null) {
            this.adapter.tracks = trackDescriptionArr;
            this.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
