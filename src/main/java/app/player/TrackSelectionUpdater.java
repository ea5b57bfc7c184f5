/*
 * Coroutine body, step for step the same as TrackListUpdater. It marks trackIndex as the adapter's
 * selectedId and, given a non-null track array, swaps that array in and calls notifyDataSetChanged
 * to rebind every row. create makes a new instance with the same three values and the given
 * continuation, and invoke runs that copy's body once before returning Unit.
 */
package app.player;

import org.videolan.libvlc.MediaPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrackSelectionUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackListAdapter adapter;

    public final MediaPlayer.TrackDescription[] tracks;

    public final int trackIndex;

    public TrackSelectionUpdater(TrackListAdapter trackListAdapter, int i, MediaPlayer.TrackDescription[] trackDescriptionArr, Continuation continuation) {
        super(2, continuation);
        this.adapter = trackListAdapter;
        this.trackIndex = i;
        this.tracks = trackDescriptionArr;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackSelectionUpdater(this.adapter, this.trackIndex, this.tracks, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        TrackSelectionUpdater trackSelectionUpdater = (TrackSelectionUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        trackSelectionUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // selectedId is set before the tracks are swapped, so the rebind below draws the new
        // selection against the new list.
        this.adapter.selectedId = this.trackIndex;
        MediaPlayer.TrackDescription[] trackDescriptionArr = this.tracks;
        if (trackDescriptionArr != null) {
            this.adapter.tracks = trackDescriptionArr;
            this.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
