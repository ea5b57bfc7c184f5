package app.dispatch2;




import android.widget.LinearLayout;
import android.widget.TextView;
/* Used only by the branches left out below:
import app.callbacks.Dispatcher;
import app.callbacks.Request;
import app.callbacks.ResultCallback;
import app.catchup.PlaybackHolder;
import app.ui.listeners.PlaybackEntry;
import sync.Releasable;
import controllers.ControllerRegistry;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import common.Assertions;
import common.ListenerRunner;
import session.ChildrenListener;
import session.ConnectionParams;
import session.ConnectionResult;
import session.ControllerCallback;
import session.ControllerInfo;
import session.ControllerKey;
import session.ControllerStubHandle;
import session.DeferredPlayer;
import session.Listener;
import session.LegacyCallback;
import session.LegacyParams;
import session.PendingConnection;
import session.PlayerController;
import session.SessionCommands;
import session.SessionHost;
import session.SessionServiceImpl;
import session.SessionState;
import session.SessionStub;
import session.SessionStubState;
import session.SessionToken;
*/





/** Runs one of several small tasks, chosen by {@code kind}, on the captured values. */
public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchTask2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Each kind expects its own types in first to fourth; a mismatch fails with
        // ClassCastException when run, not when the task is built.
        switch (kind) {
            // Sets the latency, download and upload labels back to zero and clears the layout
            // paired with each.
            case 0:
                final ViewHolder viewHolder = (ViewHolder) this.first;
                TextView textView = viewHolder.latencyText;
                textView.setText("0 ms");
                ((LinearLayout) this.second).removeAllViews();

                viewHolder.downloadText.setText("0 Mbps");
                ((LinearLayout) this.third).removeAllViews();

                viewHolder.uploadText.setText("0 Mbps");
                ((LinearLayout) this.fourth).removeAllViews();
                return;
            /* Left out (README): kinds 1 to 9 copy media3 internals (MediaSourceEventListener dispatch, MediaSessionStub connect, MediaControllerImplLegacy, ConnectedControllersManager) and datatransport's DefaultScheduler; none has a public API
            case 1:
                int entryId = ((PlaybackEntry) this.first).id;
                Dispatcher dispatcher = (Dispatcher) this.second;
                Request request = (Request) this.third;
                ResultCallback resultCallback = (ResultCallback) this.fourth;
                dispatcher.dispatch(entryId, request, resultCallback);
                return;
            // Only forwards the four captured values in their stored order.
            case 2:
                DefaultScheduler.b((DefaultScheduler) this.first, (TransportContext) this.second, (TransportScheduleCallback) this.third, (EventInternal) this.fourth);
                return;
            case 3:
                // Under the registry lock, the discard flag and process() cannot interleave with
                // other code holding that lock. A discarded registry only has the fourth flag set.
                final ControllerRegistry client = (ControllerRegistry) this.first;
                AtomicBoolean mClientBeingDiscarded = (AtomicBoolean) this.second;
                PendingConnection pendingConnection = (PendingConnection) this.third;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.fourth;
                synchronized (client.lock) {
                    if (!mClientBeingDiscarded.get()) {
                        client.process(pendingConnection);
                    } else {
                        atomicBoolean.set(true);
                    }
                }
                return;
            case 4:
                SessionServiceImpl controllerLegacyCb = (SessionServiceImpl) this.first;
                PlayerController controller = (PlayerController) this.fourth;
                String action = (String) this.second;
                Bundle args = (Bundle) this.third;
                ActionRunnable action2 = new ActionRunnable(controllerLegacyCb, controller, action, args);
                controllerLegacyCb.executor.execute(action2);
                return;
            // A zero timeout means get() succeeds only if the player is already done. Otherwise,
            // or on failure or cancellation, the token's connection is dropped and no listener is
            // added.
            case 5:
                final DeferredPlayer deferredPlayer = (DeferredPlayer) this.second;
                PlaybackHolder listener = (PlaybackHolder) this.third;
                SessionToken controller2 = (SessionToken) this.fourth;
                SessionServiceImpl mainExecutor = (SessionServiceImpl) this.first;
                try {
                    PlayerController player = (PlayerController) deferredPlayer.get(0L, TimeUnit.MILLISECONDS);
                    PlayerController mediaControllerImplLegacy2 = mainExecutor.getController(controller2);
                    boolean isActive = mediaControllerImplLegacy2 != null && !mediaControllerImplLegacy2.getTimeline().isEmpty() && mediaControllerImplLegacy2.getState() != 1;
                    // A controller with a non-empty timeline and a state other than 1 is marked
                    // not connected before the listener is attached.
                    if (isActive) {
                        Listener listener2 = (Listener) listener.listener;
                        SessionToken token = (SessionToken) listener.token;
                        listener2.setConnected(token, false);
                    }
                    player.addListener(listener);
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e) {
                    mainExecutor.connections.remove(controller2);
                }
                return;
            case 6:
                ((AtomicReference) this.second).set(((SessionHost) this.first).sessionCallback.onConnect((ControllerKey) this.third));
                ((Releasable) this.fourth).release();
                return;
            case 7:
                ControllerKey cb = (ControllerKey) this.second;
                SessionStubState stubState = (SessionStubState) this.third;
                ControllerCallback sessionStubCb = (ControllerCallback) this.fourth;
                SessionStub sessionImplLegacy = (SessionStub) this.first;
                ControllerRegistry client2 = sessionImplLegacy.controllers;
                // Stays false on every early return and on RemoteException, so the finally block
                // sends onDisconnected in those cases.
                boolean connected = false;
                try {
                    // The key leaves the pending set first, even if the connection is later
                    // refused.
                    sessionImplLegacy.pendingControllers.remove(cb);
                    if (stubState.isReleased()) {
                        return;
                    }

                    ControllerStubHandle stubHandle = (ControllerStubHandle) cb.stubHandle;
                    Assertions.checkNotNull(stubHandle);
                    IBinder binder = stubHandle.stub.asBinder();
                    ConnectionResult acceptResult = stubState.onConnect(cb);
                    boolean alreadyConnected = client2.isConnected(cb);
                    // A repeated request is only logged. The controller is still added again
                    // below.
                    if (alreadyConnected) {
                        Assertions.logWarning("MediaSessionStub", "Controller " + cb + " has sent connection request multiple times");
                    }
                    client2.add(binder, cb, acceptResult.sessionCommands, acceptResult.playerCommands);
                    ControllerInfo controllerInfo = client2.getInfo(cb);
                    if (controllerInfo == null) {
                        Assertions.logWarning("MediaSessionStub", "Ignoring connection request from unknown controller info");
                        return;
                    }
                    SessionState mediaSession = stubState.session;
                    SessionCommands availableSessionCommands = sessionImplLegacy.resolveCommands(mediaSession.getCommands());
                    ImmutableList customLayoutList = acceptResult.customLayout;
                    // The accept result's own layout wins; the session's layout is the fallback.
                    if (customLayoutList == null) {
                        customLayoutList = stubState.customLayout;
                    }
                    ConnectionParams connectionParams = new ConnectionParams(1003000300, 2, sessionImplLegacy, stubState.activity, customLayoutList, acceptResult.sessionCommands, acceptResult.playerCommands, mediaSession.snapshot(), stubState.compat.controller.getExtras(), stubState.sessionExtras, availableSessionCommands);
                    // Checked again because the session may have been released while the
                    // parameters were being built.
                    if (stubState.isReleased()) {
                        return;
                    }
                    try {
                        int controllerSeq = controllerInfo.nextSequenceNumber();
                        // A legacy callback receives an empty bundle carrying the parameters as a
                        // binder. Others get the parameters encoded for the controller's version.
                        Bundle playerCommands2 = sessionStubCb instanceof LegacyCallback ? new Bundle() : connectionParams.toBundle(cb.version);
                        if (sessionStubCb instanceof LegacyCallback) {
                            LegacyParams commands = new LegacyParams(connectionParams);
                            Assertions.putBinder(playerCommands2, ConnectionParams.BUNDLE_KEY, commands);
                        }
                        sessionStubCb.onConnected(controllerSeq, playerCommands2);
                        connected = true;
                    } catch (RemoteException e) {
                    }
                    // Post-connect runs only after onConnected returned without error.
                    if (connected && stubState.callPostConnect) {
                        SessionStubState.onPostConnect(cb);
                    }
                } finally {
                    // A controller that did not get connected is told so.
                    if (!connected) {
                        // A RemoteException here is dropped, because the controller cannot be
                        // reached anyway.
                        try {
                            sessionStubCb.onDisconnected();
                        } catch (RemoteException e) {
                        }
                    }
                }
                return;
            // The returned future is always completed: with null when released (the listener is
            // skipped), with null after the listener runs, or with whatever it throws.
            case 8:
                SessionStubState sessionStubState = (SessionStubState) this.first;
                SettableFuture<Void> settableFuture = (SettableFuture<Void>) this.second;
                ListenerRunner listenerRunner = (ListenerRunner) this.third;
                ListenableFuture listenableFuture = (ListenableFuture) this.fourth;
                boolean released = sessionStubState.isReleased();
                if (released) {
                    settableFuture.set(null);
                    return;
                }
                try {
                    listenerRunner.accept(listenableFuture);
                    settableFuture.set(null);
                    return;
                } catch (Throwable e) {
                    settableFuture.setException(e);
                    return;
                }
            // Children changes are delivered only while the session is not released.
            default:
                SessionStubState session = (SessionStubState) this.first;
                boolean seq = session.isReleased();
                if (!seq) {
                    SessionState state = session.session;
                    ((ChildrenListener) this.second).onChanged(state, (ControllerKey) this.third, (List) this.fourth);
                    return;
                }
                return;
            */
        }
    }

    /**
     * Builds a kind 4 task. Note the order: action in second, args in third, controller in fourth,
     * which is what case 4 reads.
     */
    /* Left out (README): builds kind 4, a media3 MediaControllerImplLegacy task (see above)
    public DispatchTask2(SessionServiceImpl service, SessionToken token, String action, Bundle args, PlayerController controller) {
        this.kind = 4;
        this.first = service;
        this.second = action;
        this.third = args;
        this.fourth = controller;
    }
    */
}
