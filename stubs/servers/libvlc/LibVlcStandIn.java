/*
 * Stand-in for LibVLC's native part (org.videolan.android:libvlc-all), for the tests and the start command. LibVLC is
 * a renderer whose Java classes call into its native libraries; those do not load under Robolectric (its loader ends
 * the process when they are missing), so these Robolectric shadows stand in the loader and the native members the
 * players reach. LibVLC's own Java code runs as it is: the players build its LibVLC, Media and MediaPlayer, and the
 * events reach their listeners through LibVLC's own dispatch (VLCObject.dispatchEventFromNative), on the main thread.
 * Nothing is decoded or drawn. A player keeps the media set on it and the locations it played; the media opens on the
 * main looper's next turn (its length, LENGTH_MS, is unknown until then) with Opening, Buffering, Playing and
 * LengthChanged, then a TimeChanged comes every TICK_MS of the main looper's clock (a test moves it with
 * ShadowLooper.idleFor) up to the length, where EndReached comes; pause, stop and seeks act on that time. A
 * recording started with record(folder) is written there on record(null), under VLC's name ("vlc-record-..."), with
 * what the media's location serves. Subtitle files added as slaves are kept. robolectric.properties names the shadows;
 * a test reads a player's state with LibVlcStandIn.of(mediaPlayer).
 */
package libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

public final class LibVlcStandIn {
    /** The length of every media, in ms (LibVLC reads it from the stream; here one hour). */
    public static final long LENGTH_MS = 3_600_000L;
    /** How often the playing time moves on, in ms of the main looper's clock. */
    public static final long TICK_MS = 500L;

    private LibVlcStandIn() {
    }

    /** The stand-in of [player]: what was set on it and played. */
    public static ShadowMediaPlayer of(MediaPlayer player) {
        return Shadow.extract(player);
    }

    /** LibVLC's base object, shadowed so that its native members (the handle, the event link) answer nothing. */
    @Implements(className = "org.videolan.libvlc.VLCObject", isInAndroidSdk = false)
    public static class ShadowVLCObject {
    }

    @Implements(value = LibVLC.class, isInAndroidSdk = false)
    public static class ShadowLibVLC extends ShadowVLCObject {
        /** The native libraries are not loaded: there are none here. */
        @Implementation
        protected static void loadLibraries() {
        }
    }

    @Implements(value = Media.class, isInAndroidSdk = false)
    public static class ShadowMedia extends ShadowVLCObject {
        private String location;

        @Implementation
        protected void nativeNewFromLocation(org.videolan.libvlc.interfaces.ILibVLC libVlc, String mrl) {
            location = mrl;
        }

        @Implementation
        protected void nativeNewFromPath(org.videolan.libvlc.interfaces.ILibVLC libVlc, String path) {
            location = "file://" + path;
        }

        @Implementation
        protected String nativeGetMrl() {
            return location;
        }

        @Implementation
        protected long nativeGetDuration() {
            return LENGTH_MS;
        }
    }

    @Implements(value = MediaPlayer.class, isInAndroidSdk = false)
    public static class ShadowMediaPlayer extends ShadowVLCObject {
        @RealObject
        private MediaPlayer real;
        /** The media set on the player, as LibVLC holds it. */
        private IMedia media;
        /** The locations the player played, in order. */
        public final List<Uri> played = new ArrayList<>();
        /** The subtitle files added to the player. */
        public final List<String> slaves = new ArrayList<>();
        /** The recordings written, in order. */
        public final List<File> recordings = new ArrayList<>();
        private String recordingFolder;
        private boolean playing;
        private long time;
        /** Unknown (0) until the media opens. */
        private long length;
        private long audioDelay;
        private final Handler clock = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::tick;

        public boolean playing() {
            return playing;
        }

        /** The folder a recording is being written to, or null. */
        public String recordingFolder() {
            return recordingFolder;
        }

        @Implementation
        protected void nativeSetMedia(IMedia media) {
            this.media = media;
            playing = false;
            clock.removeCallbacks(tick);
            time = 0;
            length = 0;
            event(MediaPlayer.Event.MediaChanged, 0, 0f);
        }

        /**
         * Plays the media set: it opens on the main looper's next turn, as LibVLC's input thread reports it; a paused
         * one goes on from where it was.
         */
        @Implementation
        protected void nativePlay() {
            if (media == null || playing) return;
            playing = true;
            if (length > 0) {
                event(MediaPlayer.Event.Playing, 0, 0f);
                clock.postDelayed(tick, TICK_MS);
                return;
            }
            played.add(media.getUri());
            clock.post(this::open);
        }

        private void open() {
            if (!playing) return;
            length = LENGTH_MS;
            event(MediaPlayer.Event.Opening, 0, 0f);
            event(MediaPlayer.Event.Buffering, 0, 100f);
            event(MediaPlayer.Event.Playing, 0, 0f);
            event(MediaPlayer.Event.LengthChanged, length, 0f);
            clock.postDelayed(tick, TICK_MS);
        }

        private void tick() {
            if (!playing) return;
            time = Math.min(time + TICK_MS, length);
            if (time == length) {
                playing = false;
                event(MediaPlayer.Event.EndReached, 0, 0f);
                return;
            }
            event(MediaPlayer.Event.TimeChanged, time, 0f);
            event(MediaPlayer.Event.PositionChanged, 0, getPosition());
            clock.postDelayed(tick, TICK_MS);
        }

        @Implementation
        protected void pause() {
            if (!playing) return;
            playing = false;
            clock.removeCallbacks(tick);
            event(MediaPlayer.Event.Paused, 0, 0f);
        }

        @Implementation
        protected void nativeStop() {
            playing = false;
            time = 0;
            length = 0;
            clock.removeCallbacks(tick);
            event(MediaPlayer.Event.Stopped, 0, 0f);
        }

        @Implementation
        protected void nativeRelease() {
            playing = false;
            clock.removeCallbacks(tick);
        }

        @Implementation
        protected boolean isPlaying() {
            return playing;
        }

        @Implementation
        protected boolean isSeekable() {
            return media != null;
        }

        @Implementation
        protected long getTime() {
            return time;
        }

        @Implementation
        protected long getLength() {
            return media == null ? -1 : length;
        }

        @Implementation
        protected float getPosition() {
            return length == 0 ? 0f : (float) time / length;
        }

        @Implementation
        protected long nativeSetTime(long time, boolean fast) {
            this.time = Math.max(0, Math.min(time, length));
            event(MediaPlayer.Event.TimeChanged, this.time, 0f);
            return this.time;
        }

        @Implementation
        protected void nativeSetPosition(float position, boolean fast) {
            nativeSetTime((long) (position * length), fast);
        }

        @Implementation
        protected boolean nativeSetAudioDelay(long delay) {
            audioDelay = delay;
            return true;
        }

        @Implementation
        protected long nativeGetAudioDelay() {
            return audioDelay;
        }

        @Implementation
        protected boolean nativeAddSlave(int type, String location, boolean select) {
            slaves.add(location);
            return true;
        }

        /** record(folder) starts a recording into the folder; record(null) ends it and writes it, as VLC names it. */
        @Implementation
        protected boolean nativeRecord(String folder) {
            if (folder != null) {
                recordingFolder = folder;
                return true;
            }
            if (recordingFolder == null || media == null) return false;
            String stamp = new SimpleDateFormat("yyyy-MM-dd-HH'h'mm'm'ss's'", Locale.ROOT).format(new Date());
            File file = new File(recordingFolder, "vlc-record-" + stamp + "-" + media.getUri().getLastPathSegment());
            try (InputStream in = new URL(media.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            recordings.add(file);
            recordingFolder = null;
            return true;
        }

        /** Hands an event to LibVLC's own dispatch, as its native part does. */
        private void event(int type, long arg1, float argf) {
            try {
                Method dispatch = Class.forName("org.videolan.libvlc.VLCObject").getDeclaredMethod(
                        "dispatchEventFromNative", int.class, long.class, long.class, float.class, String.class);
                dispatch.setAccessible(true);
                dispatch.invoke(real, type, arg1, 0L, argf, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
