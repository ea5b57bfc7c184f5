package com.evrevo.xtreamplayeranddownloader.database;

import callbacks.AdLoadCallback;

/**
 * Passes a URL string to one of two Playlist handlers chosen by kind.
 */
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
