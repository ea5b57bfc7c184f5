package app.dispatch2;















import speedtest.PingResult;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
/* Used only by the branches left out below:
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import androidx.room.QueryInterceptorDatabase;
import adapters.ErrorCallbackAdapter;
import analytics.AnalyticsCollector;
import analytics.QueueTracker;
import app.callbacks.Dispatcher;
import app.callbacks.Request;
import app.callbacks.ResultCallback;
import app.catchup.PlaybackHolder;
import app.ui.listeners.PlaybackEntry;
import billing.PurchaseQueryParams;
import compat.ContextHelper;
import events.ErrorListener;
import events.EventTarget;
import holders.TaggedValue;
import loading.LoadCallback;
import media.UserInfo;
import player.PlayerHandle;
import playback.PlaybackImpl;
import playback.PlaybackListener;
import query.QueryArgs;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.internal.common.Utils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import util.Util;
import session.Command;
import session.CommandResult;
import session.CommandSet;
import session.ControllerImpl;
import session.ControllerKey;
import session.DeferredPlayer;
import session.LegacyStub;
import session.Listener;
import session.PlayerController;
import session.PlayerTask;
import session.SessionServiceImpl;
import session.SessionState;
import session.SessionStateUtils;
import session.SessionStubState;
import session.SessionTask;
import session.SessionToken;
import session.SessionTokenInfo;
import session.StateUpdate;
import session.StateUpdater;
import session.StubTask;
*/



/**
 * Packs many unrelated actions into one Runnable. The types of target, secondArg and payload
 * depend on kind, and a mismatch throws ClassCastException inside run().
 */
public final class ActionRunnable implements Runnable
{
    // Selects which of the actions below run() performs.
    public final int kind;
    public final Object target;
    public final Object secondArg;
    public final Object payload;

    public ActionRunnable(final Object target, final int kind, final Object secondArg, final Object payload)
    {
        this.kind = kind;
        this.target = target;
        this.secondArg = secondArg;
        this.payload = payload;
    }

    /**
     * The SessionServiceImpl argument is not stored. This constructor always builds kind 10.
     */
    /* Left out (README): builds kind 10, a media3 MediaController.sendCustomCommand task (see below)
    public ActionRunnable(final SessionServiceImpl sessionServiceImpl, final PlayerController playerController, final String s, final Bundle bundle)
    {
        this.kind = 10;
        this.target = playerController;
        this.secondArg = s;
        this.payload = bundle;
    }
    */

    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                final ViewHolder viewHolder = (ViewHolder)target;
                final double mbit_s = ((PingResult)payload).speed;
                double doubleValue;
                try
                {
                    // Rounds to two decimals with HALF_UP, for example 9.876 to 9.88. NaN or
                    // infinity make BigDecimal throw, and then 0 is shown.
                    doubleValue = new BigDecimal(mbit_s).setScale(2, RoundingMode.HALF_UP).doubleValue();
                }
                catch (Exception ex)
                {
                    doubleValue = 0.0;
                }
                viewHolder.speedText.setText((CharSequence)(((DecimalFormat)secondArg).format(doubleValue) + " Mbps"));
                return;
            }
            /* Left out (README): kinds 1 to 5 copy media3 MediaSourceEventListener dispatch, emoji2's BackgroundDefaultLoader, Room's QueryInterceptorDatabase and crashlytics Utils internals; none has a public API
            case 1:
            {
                final PlaybackEntry playbackEntry = (PlaybackEntry)target;
                final int d = playbackEntry.index;
                ((Dispatcher)secondArg).dispatch(d, (Request)playbackEntry.request, (ResultCallback)payload);
                return;
            }
            case 2:
            {
                final androidx.emoji2.text.k_2 initializer = (androidx.emoji2.text.k_2)target;
                final LoadCallback loadCallback = (LoadCallback)secondArg;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)payload;
                initializer.getClass();
                try
                {
                    // A null config is thrown here so that the catch below reports it like any
                    // other failure.
                    final androidx.emoji2.text.o_2 config = com.bumptech.glide.f_2.a(initializer.a);
                    if (config == null)
                    {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final androidx.emoji2.text.n_2 metadataLoader = (androidx.emoji2.text.n_2)config.a;
                    synchronized (metadataLoader.d)
                    {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    config.a.a(new androidx.emoji2.text.j_2(loadCallback, threadPoolExecutor));
                }
                catch (Throwable ex)
                {
                    loadCallback.onFailed(ex);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 3:
            {
                QueryInterceptorDatabase.E((QueryInterceptorDatabase)target, (String)secondArg, (Object[])payload);
                return;
            }
            case 4:
            {
                QueryInterceptorDatabase.k((QueryInterceptorDatabase)target, (String)secondArg, (QueryArgs)payload);
                return;
            }
            case 5:
            {
                Utils.e((Callable)target, (Executor)secondArg, (TaskCompletionSource)payload);
                return;
            }
            */
            case 6:
            {
                final ListenableFuture listenableFuture = (ListenableFuture)target;
                final SettableFuture settableFuture = (SettableFuture)secondArg;
                final AsyncFunction asyncFunction = (AsyncFunction)payload;
                Object done;
                try
                {
                    // getDone requires the source future to be complete already. If it isn't, the
                    // IllegalStateException lands in the RuntimeException branch.
                    done = Futures.getDone(listenableFuture);
                }
                catch (CancellationException ex2)
                {
                    // Cancellation carries over as a cancel without interrupting.
                    settableFuture.cancel(false);
                    return;
                }
                catch (ExecutionException ex3)
                {
                    // The wrapped cause is unwrapped so that consumers see the original failure.
                    final Throwable cause = ex3.getCause();
                    final SettableFuture settableFuture2 = settableFuture;
                    Throwable exception = ex3;
                    if (cause != null)
                    {
                        exception = cause;
                    }
                    settableFuture2.setException(exception);
                    return;
                }
                catch (RuntimeException ex4)
                {
                    settableFuture.setException(ex4);
                    return;
                }
                catch (Error ex5)
                {
                    settableFuture.setException(ex5);
                    return;
                }
                try
                {
                    // The result future mirrors the future returned by the async function. An
                    // exception thrown by apply fails it directly.
                    settableFuture.setFuture(asyncFunction.apply(done));
                }
                catch (Throwable ex6)
                {
                    settableFuture.setException(ex6);
                }
                return;
            }
            /* Left out (README): kinds 7 to 14 and the default copy media3 internals (MediaSession/MediaController stubs, DefaultAnalyticsCollector queue tracker, MediaControllerImplBase, MediaNotificationManager); none has a public API
            case 7:
            {
                final SettableFuture settableFuture = (SettableFuture)target;
                final SessionTask sessionTask = (SessionTask)secondArg;
                final CommandResult commandResult = (CommandResult)payload;
                try
                {
                    // A cancelled future skips the task. The result is set only after the task ran
                    // without throwing.
                    if (!settableFuture.isCancelled())
                    {
                        sessionTask.run();
                        settableFuture.set(commandResult);
                    }
                }
                catch (Throwable ex)
                {
                    settableFuture.setException(ex);
                }
                return;
            }
            case 8:
            {
                final PlaybackListener playbackListener = (PlaybackListener)target;
                playbackListener.getClass();
                final ImmutableList build = ((ImmutableList.Builder)secondArg).build();
                final AnalyticsCollector collector = playbackListener.analytics;
                final PlayerHandle playerHandle = collector.player;
                playerHandle.getClass();
                final QueueTracker tracker = collector.queueTracker;
                tracker.getClass();
                // The queue is stored as a copy. With an empty list, playing and reading keep
                // their previous values.
                tracker.queue = ImmutableList.copyOf(build);
                if (!build.isEmpty())
                {
                    tracker.playing = (Request)build.get(0);
                    tracker.reading = (Request)payload;
                }
                // The current entry is resolved only when none is set yet.
                if (tracker.current == null)
                {
                    tracker.current = QueueTracker.resolveCurrent(playerHandle, tracker.queue, tracker.playing, tracker.period);
                }
                tracker.update(playerHandle.getTimeline());
                return;
            }
            case 9:
            {
                final AnalyticsCollector h = ((PlaybackImpl)((TaggedValue)target).value).analytics;
                final Pair pair = (Pair)secondArg;
                h.onError((int)pair.first, (Request)pair.second, (Exception)payload);
                return;
            }
            case 10:
            {
                final PlayerController controller = (PlayerController)target;
                controller.checkThread();
                final ControllerImpl f = controller.impl;
                // Looks for a custom command (code 0) with this action among the commands
                // available while connected. When disconnected the set is empty, so nothing is
                // sent.
                final Iterator iterator = ((f.isConnected() ? f.getCommands() : CommandSet.EMPTY)).commands.iterator();
                Command command = null;
                String s;
                while (true)
                {
                    final boolean hasNext = iterator.hasNext();
                    s = (String)secondArg;
                    if (!hasNext)
                    {
                        command = null;
                        break;
                    }
                    command = (Command)iterator.next();
                    if (command.code == 0 && command.action.equals(s))
                    {
                        break;
                    }
                }
                if (command == null)
                {
                    return;
                }
                controller.checkThread();
                CommandSet x;
                if (!f.isConnected())
                {
                    x = CommandSet.EMPTY;
                }
                else
                {
                    x = f.getCommands();
                }
                // Availability is checked again right before sending.
                if (x.commands.contains(command))
                {
                    final Command s2 = new Command(s, (Bundle)payload);
                    final Bundle empty = Bundle.EMPTY;
                    controller.checkThread();
                    // When disconnected the result is an immediate code -100. The callback runs on
                    // the completing thread.
                    Futures.addCallback((f.isConnected() ? f.sendCommand(s2, empty) : Futures.immediateFuture(new CommandResult(-100))), new PurchaseQueryParams(s, 3), MoreExecutors.directExecutor());
                }
                return;
            }
            case 11:
            {
                final SessionStubState sessionStubState = (SessionStubState)target;
                sessionStubState.getClass();
                ((Runnable)secondArg).run();
                // The controller's queue is flushed only after the given runnable has run.
                sessionStubState.session.controllers.flushQueue((ControllerKey)payload);
                return;
            }
            case 12:
            {
                final android.support.v4.media.a_2 pending = (android.support.v4.media.a_2)target;
                final SessionStubState sessionStubState2 = (SessionStubState)pending.c;
                final ControllerKey controllerKey = (ControllerKey)secondArg;
                // The key event goes through only for an accepted controller. Otherwise the legacy
                // stub handles it. In both cases the pending entry is cleared afterwards.
                if (sessionStubState2.accepts(controllerKey))
                {
                    sessionStubState2.dispatchKeyEvent((KeyEvent)payload, false);
                }
                else
                {
                    final UserInfo userInfo = controllerKey.userInfo;
                    userInfo.getClass();
                    final LegacyStub legacyStub = sessionStubState2.legacyStub;
                    legacyStub.getClass();
                    legacyStub.dispatch(1, new StubTask(legacyStub, 3), userInfo);
                }
                pending.b = null;
                return;
            }
            case 13:
            {
                final Listener listener = (Listener)target;
                listener.getClass();
                final SessionServiceImpl sessionServiceImpl = (SessionServiceImpl)secondArg;
                final HashMap g3 = sessionServiceImpl.controllers;
                final SessionToken sessionToken = (SessionToken)payload;
                // A controller is created only once per token. Later runs only replace the error
                // callback below.
                if (!g3.containsKey(sessionToken))
                {
                    final Listener a3 = sessionServiceImpl.listener;
                    final PlaybackHolder playbackHolder = new PlaybackHolder(a3, sessionToken, 3);
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("androidx.media3.session.MediaNotificationManager", true);
                    final SessionTokenInfo s3 = sessionToken.session.tokenInfo;
                    a3.getClass();
                    s3.getClass();
                    final Bundle empty2 = Bundle.EMPTY;
                    Util.verifyState();
                    final Bundle bundle2 = new Bundle(bundle);
                    final Looper mainLooper = Looper.getMainLooper();
                    mainLooper.getClass();
                    final DeferredPlayer deferredPlayer = new DeferredPlayer(mainLooper);
                    TaggedValue b;
                    if (s3.binding.isLegacy())
                    {
                        b = new TaggedValue(new ContextHelper(a3), 8);
                    }
                    else
                    {
                        b = null;
                    }
                    final PlayerController playerController = new PlayerController(a3, s3, bundle2, playbackHolder, mainLooper, deferredPlayer, b);
                    // The controller is built on the main looper, posted or run directly depending
                    // on the current thread.
                    Util.postOrRun(new Handler(mainLooper), new PlayerTask(deferredPlayer, playerController, 0));
                    // The map entry is stored before the listener is attached, so a second run for
                    // this token skips creation.
                    g3.put(sessionToken, deferredPlayer);
                    deferredPlayer.addListener(new SessionRunnable(sessionServiceImpl, deferredPlayer, playbackHolder, sessionToken, 5), sessionServiceImpl.executor);
                }
                // The error callback is replaced on every run, even when a controller already
                // exists.
                final ErrorCallbackAdapter errorCallbackAdapter = new ErrorCallbackAdapter(listener, 27);
                sessionToken.session.errorCallback = errorCallbackAdapter;
                return;
            }
            case 14:
            {
                final SessionStubState sessionStubState3 = (SessionStubState)target;
                // The update is dropped once the stub has been released.
                if (!sessionStubState3.isReleased())
                {
                    final SessionState o2 = sessionStubState3.state;
                    final StateUpdater stateUpdater = (StateUpdater)secondArg;
                    final StateUpdate stateUpdate = (StateUpdate)payload;
                    stateUpdater.getClass();
                    SessionStateUtils.apply(o2, stateUpdate);
                }
                return;
            }
            default:
            {
                // Every kind above 14 forwards the error with the target's index and request.
                final EventTarget eventTarget = (EventTarget)target;
                ((ErrorListener)secondArg).onError(eventTarget.index, eventTarget.request, (Exception)payload);
                return;
            }
            */
        }
    }
}
