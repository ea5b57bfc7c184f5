package com.evrevo.xtreamplayeranddownloader.database;

/* Used only by the class left out below:
import callbacks.AdLoadCallback;
*/

/**
 * Passes a URL string to one of two Playlist handlers chosen by kind.
 */
/* Left out (README): copy of the compiled lambda of Playlist.getTVPlayUrlChromeCast; the Kotlin lambda there is the one built
public final class PlaylistStringInvoker implements AdLoadCallback {
    public final int kind;
    public final AdLoadCallback delegate;

    public PlaylistStringInvoker(int kind, AdLoadCallback delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object url) {
        switch (kind) {
            case 0:
                // url must be a String or the cast throws; any kind other than 0 takes the direct
                // branch.
                return Playlist.onChromeCastRedirectUrl(delegate, (String) url);
            default:
                return Playlist.onChromeCastDirectUrl(delegate, (String) url);
        }
    }
}
*/
