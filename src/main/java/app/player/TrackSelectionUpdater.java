package app.player;

import org.videolan.libvlc.MediaPlayer;

/**
 * Does the same as TrackListUpdater: it stores the selected index and, when tracks is given,
 * replaces the adapter's source and redraws it.
 */
public final class TrackSelectionUpdater extends r5.h_2 implements x5.p_2 {
    public final TrackListAdapter adapter;

    public final MediaPlayer.TrackDescription[] tracks;

    public final int trackIndex;

    public TrackSelectionUpdater(TrackListAdapter trackListAdapter, int i, MediaPlayer.TrackDescription[] trackDescriptionArr, p5.d_2 continuation) {
        super(2, continuation);
        this.adapter = trackListAdapter;
        this.trackIndex = i;
        this.tracks = trackDescriptionArr;
    }

    @Override // r5.h_2
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new TrackSelectionUpdater(this.adapter, this.trackIndex, this.tracks, continuation);
    }

    @Override // x5.p_2
    public final Object invoke(Object obj, Object obj2) {
        TrackSelectionUpdater trackSelectionUpdater = (TrackSelectionUpdater) create((G5.v_2) obj, (p5.d_2) obj2);
        m5.j_2 unit = m5.j_2.a;
        trackSelectionUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override // r5.h_2
    public final Object invokeSuspend(Object obj) {
        f2.a_2.y(obj);
        // The selection is always stored. With null tracks the source is kept and
        // notifyDataSetChanged is not called.
        this.adapter.selectedId = this.trackIndex;
        MediaPlayer.TrackDescription[] trackDescriptionArr = this.tracks;
        if (trackDescriptionArr != null) {
            this.adapter.source = trackDescriptionArr;
            this.adapter.notifyDataSetChanged();
        }
        return m5.j_2.a;
    }
}
