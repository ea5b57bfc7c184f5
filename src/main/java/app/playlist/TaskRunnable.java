package app.playlist;

import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;

import app.player.AudioSyncFragment;
import app.ui.AppUtils;

import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity;
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity;
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity;
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity;

/**
 * One Runnable serves many jobs chosen by type. The target must be of the class its case casts to,
 * or run throws ClassCastException. Every type above 16 takes the default case.
 */
public final class TaskRunnable implements Runnable
{

    public final int type;

    public final Object target;


    public TaskRunnable(Object mode, int type) {
        this.type = type;
        this.target = mode;
    }


    @Override
    public final void run()
    {
        switch (type) {
            case 0:
                AddApiActivity activity = (AddApiActivity) target;

                // Below 1, the playlist screen is opened before finishing. Otherwise the activity
                // only finishes.
                if (activity.selectedIndex < 1) {
                    AppUtils.startActivityWithExtras(activity,(MyPlaylistsActivity.class));
                }

                activity.finish();
                return;

            case 1:
                AddUrlActivity urlActivity = (AddUrlActivity) target;

                if (urlActivity.selectedIndex < 1) {
                    AppUtils.startActivityWithExtras(urlActivity,(MyPlaylistsActivity.class));
                }

                urlActivity.finish();
                return;

            case 2:
                AudioSyncFragment fragment = (AudioSyncFragment) target;

                ((ImageView) fragment.getBinding().loadingView).setAlpha(1f);
                return;

            case 3:
                int stateFlags = YoutubePlayerActivity.INIT_MARKER;
                YoutubePlayerActivity youtubeActivity = (YoutubePlayerActivity) target;

                youtubeActivity.hideCustomController();
                return;

            /* Left out (README): kinds 4 to 16 and the default copy media3 internals (DefaultAnalyticsCollector release, audio sink and session stubs, PlayerControlView and track-selection runnables); none has a public API
            case 4:
                s0.f_2 collector = (s0.f_2) target;

                collector.a0(
                        collector.d(),
                        1028,
                        new s0.b_2(26));
                collector.j.d();
                return;

            case 5:
                t0.J_2 monitor = (t0.J_2) target;

                // Once j0 reaches 300000 the flag is set and the counter restarts at 0. Below
                // that, nothing changes.
                if (monitor.j0 >= 300000L)
                {
                    ((t0.M_2) monitor.s.d).e1 = true;

                    monitor.j0 = 0L;
                }
                return;

            case 6:
                ((t1.w_2) target).f0();
                return;

            case 7:
                t1.Q_2 serviceHolder = (t1.Q_2) target;

                t1.M_2 binding = serviceHolder.l;
                // Unbinding only when a binding is held, then dropping it, keeps a second run from
                // calling unbindService on a connection that is no longer bound, which throws
                // IllegalArgumentException.
                if (binding != null)
                {
                    serviceHolder.d.unbindService(binding);
                    serviceHolder.l = null;
                }

                serviceHolder.c.c.clear();
                return;

            case 8:
                t1.K0_2 manager = (t1.K0_2) target;

                synchronized (manager.c) {
                    return;
                }

            case 9:
                ((t1.r1_2) target).b();
                return;

            case 10:
                ((u1.d_2) target).d(false);
                return;

            case 11:
                float[] values = PlayerControlView.M0;
                PlayerControlView controlView = (PlayerControlView) target;

                controlView.p();
                return;

            case 12:
                w0.d_2 manager2 = (w0.d_2) target;

                // f makes this run once: the observer is notified, this is removed from g.A, then
                // f is set. If the observer throws, f stays false and a later run repeats the
                // work.
                if (!manager2.f)
                {
                    w0.g_2 observer = manager2.d;
                    if (observer != null)
                    {
                        observer.b(manager2.c);
                    }

                    manager2.g.A.remove(manager2);
                    manager2.f = true;
                }
                return;

            case 13:
                ((w0.b_2) target).b(null);
                return;

            case 14:
                ((w1.f_2) target).k();
                return;

            case 15:
                ((w1.i) target).n = -1;
                return;

            case 16:
                ((w1.A_2) target).b();
                return;

            default:
                ((x0.c_2) target).d();
                return;
            */
        }
    }
}
