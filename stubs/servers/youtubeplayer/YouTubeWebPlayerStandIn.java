/*
 * Stand-in for YouTube's web player, for the tests. android-youtube-player (the library the app calls) waits until the
 * system says a network is up, then loads its page (res/raw/ayp_youtube_player.html) into a WebView. That page loads
 * YouTube's IFrame API from the web, and the library asks it to play through loadUrl("javascript:loadVideo('id',0.0)")
 * and the like. The page sends the player's events back through the JavaScript interface "YouTubePlayerBridge". Under
 * Robolectric, the system never says a network is up and a WebView runs no page, so this stands in for those two only:
 * - ShadowDefaultNetwork: on a device, the system tells a new default-network callback at once of the network that is
 *   up. Robolectric's shadow only records the callback; this one also tells it (the active network).
 * - ShadowYouTubeWebView: the page with YouTube's player. Once the library's page is loaded, it calls the bridge as the
 *   page does: the IFrame API is ready, then the player is ready. It answers the page's functions the library calls:
 *   loadVideo and cueVideo (the page sends the video's id back), playVideo, pauseVideo and seekTo. It sends back the
 *   events the page sends: the state, the duration and the quality once playing starts, and the current time every
 *   100 ms of the main looper's clock while playing. ENDED is sent at the end. Every video is LENGTH seconds long.
 *   Other WebViews keep Robolectric's own shadow.
 * A test takes it with @Config(shadows = {ShadowDefaultNetwork, ShadowYouTubeWebView}) and reads
 * YouTubeWebPlayerStandIn.calls.
 */
package youtubeplayer;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;

public final class YouTubeWebPlayerStandIn {
    /** The length of every video, in seconds. */
    public static final float LENGTH = 120f;
    /** The same length in tenths of a second, the steps the page's time moves in. */
    private static final int LENGTH_TENTHS = Math.round(LENGTH * 10);
    /** The page functions the library called on the last player page loaded, in order: "loadVideo('id',0.0)". */
    public static final List<String> calls = new ArrayList<>();

    private YouTubeWebPlayerStandIn() {
    }

    @Implements(ConnectivityManager.class)
    public static class ShadowDefaultNetwork extends ShadowConnectivityManager {
        @Implementation
        @Override
        protected void registerDefaultNetworkCallback(ConnectivityManager.NetworkCallback callback, Handler handler) {
            super.registerDefaultNetworkCallback(callback, handler);
            Network network = getActiveNetwork();
            if (network != null) {
                (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.onAvailable(network));
            }
        }
    }

    @Implements(WebView.class)
    public static class ShadowYouTubeWebView extends ShadowWebView {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::tick;
        private YouTubePlayerBridge bridge;
        private String videoId;
        private int tenths;
        private boolean playing;
        private boolean started;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            Object bridge = getJavascriptInterface("YouTubePlayerBridge");
            if (!(bridge instanceof YouTubePlayerBridge) || data == null || !data.contains("youtube.com/iframe_api")) return;
            this.bridge = (YouTubePlayerBridge) bridge;
            synchronized (calls) {
                calls.clear();
            }
            // The page's onYouTubeIframeAPIReady, then the new player's onReady
            main.post(() -> {
                if (this.bridge == null) return;
                this.bridge.sendYouTubeIFrameAPIReady();
                this.bridge.sendReady();
            });
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (bridge != null && url != null && url.startsWith("javascript:")) call(url.substring("javascript:".length()));
        }

        @Implementation
        @Override
        protected void destroy() {
            stop();
            bridge = null;
            super.destroy();
        }

        /** One page function, as the library writes it: name(arg,...), strings in single quotes. */
        private void call(String function) {
            synchronized (calls) {
                calls.add(function);
            }
            int open = function.indexOf('(');
            String name = function.substring(0, open);
            String[] args = function.substring(open + 1, function.lastIndexOf(')')).split(",");
            switch (name) {
                case "loadVideo":
                case "cueVideo":
                    stop();
                    videoId = args[0].replace("'", "");
                    tenths = Math.round(Float.parseFloat(args[1]) * 10);
                    started = false;
                    bridge.sendVideoId(videoId);
                    bridge.sendStateChange("UNSTARTED");
                    if (name.equals("loadVideo")) play();
                    else bridge.sendStateChange("CUED");
                    break;
                case "playVideo":
                    play();
                    break;
                case "pauseVideo":
                    if (playing) {
                        stop();
                        bridge.sendStateChange("PAUSED");
                    }
                    break;
                case "seekTo":
                    tenths = Math.max(0, Math.min(Math.round(Float.parseFloat(args[0]) * 10), LENGTH_TENTHS));
                    break;
                default:
                    // mute, volume, rate, loop, ...: nothing the page sends back
                    break;
            }
        }

        private void play() {
            if (videoId == null || playing) return;
            if (tenths >= LENGTH_TENTHS) tenths = 0;
            playing = true;
            bridge.sendStateChange("BUFFERING");
            bridge.sendStateChange("PLAYING");
            bridge.sendVideoDuration(String.valueOf(LENGTH));
            if (!started) bridge.sendPlaybackQualityChange("hd720");
            started = true;
            main.postDelayed(tick, 100);
        }

        private void stop() {
            playing = false;
            main.removeCallbacks(tick);
        }

        /** The page's interval while playing: the current time and the loaded fraction. */
        private void tick() {
            if (!playing || bridge == null) return;
            tenths = Math.min(tenths + 1, LENGTH_TENTHS);
            bridge.sendVideoCurrentTime(String.valueOf(tenths / 10f));
            bridge.sendVideoLoadedFraction("1");
            if (tenths >= LENGTH_TENTHS) {
                stop();
                bridge.sendStateChange("ENDED");
            } else {
                main.postDelayed(tick, 100);
            }
        }
    }
}
