/*
 * Builds the Cast framework's options. Notification taps and the expanded controller both open
 * MyExpandedController, and the returned CastOptions bundles these media options with launch
 * options and a receiver application ID.
 */
package com.evrevo.xtreamplayeranddownloader.chromecast;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(MyExpandedController.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setExpandedControllerActivityClassName(MyExpandedController.class.getName())
                .setNotificationOptions(notificationOptions)
                .build();

        // Marks the launch as compatible with Android receiver apps as well as web receivers.
        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setAndroidReceiverCompatible(true)
                .build();

        // The receiver application ID picks which receiver app the cast device starts when a
        // session begins.
        return new CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means no session providers are added beyond the built-in Cast one.
        return null;
    }
}
