/*
 * Continuation state for SubtitleUtils.downloadSubtitles: its fields hold that method's locals
 * between suspensions. On resumption, invokeSuspend stores the result and sets the top bit of
 * label. It then calls downloadSubtitles again with null arguments and this object, so the method
 * continues from its saved state.
 */
package app.ui;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.videolan.libvlc.MediaPlayer;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaPlaybackContinuation extends ContinuationImpl {
    // Locals kept across suspension points of the subtitle download.
    public Activity activity;
    public String text;
    public File file;
    public MediaPlayer mediaPlayer;
    public ArrayList list;
    public Iterator iterator;
    public File currentFile;
    public int index;
    public long time;
    public Object result;
    public int label;
    public final SubtitleUtils this$0;

    public MediaPlaybackContinuation(SubtitleUtils subtitleUtils, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = subtitleUtils;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadSubtitles(null, null, null, null, null, this);
    }
}
