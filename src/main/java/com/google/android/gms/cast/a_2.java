/*
 * Static helpers that each make one call to a newer Android API: clipping a canvas, building or
 * looking up notification channels by fixed ids, and registering broadcast receivers with an
 * export flag.
 */
package com.google.android.gms.cast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

// Thin wrappers around newer platform APIs.
public abstract class a_2 {
    public static void s(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static NotificationChannel D(String name) {
        // Importance 4 is IMPORTANCE_HIGH, so availability notices can pop up; the id is the same
        // one b() looks up.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static NotificationChannel C(String name) {
        // Importance 2 is IMPORTANCE_LOW, so media notifications appear without sound.
        return new NotificationChannel("cast_media_notification", name, 2);
    }

    public static NotificationChannel d(String name) {
        return new NotificationChannel("cast_remote_display_local_service", name, 2);
    }

    public static NotificationChannel b(NotificationManager mgr) {
        return mgr.getNotificationChannel("com.google.android.gms.availability");
    }

    public static Intent f(Context context, IntentFilter intentFilter) {
        // A null receiver registers nothing and only returns the sticky intent that currently
        // matches the filter, or null.
        return context.registerReceiver((BroadcastReceiver) null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void r(Context mContext, BroadcastReceiver mReceiver, IntentFilter intentFilter) {
        mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static void v(CastRemoteDisplayLocalService castRemoteDisplayLocalService, BroadcastReceiver stopBroadcastReceiver, IntentFilter intentFilter) {
        // Not exported, so only this app can deliver the stop broadcast to the service.
        castRemoteDisplayLocalService.registerReceiver(stopBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}
