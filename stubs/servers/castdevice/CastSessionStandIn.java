/*
 * Stand-in for a connected Cast session, for the tests. Play services' Cast framework cannot find a device or start a
 * session under Robolectric (its module is not on the device), so this stands in the session only:
 * CastContext.getSharedInstance() gives a context whose session manager holds one CastSession, whose link to the
 * module says "connected" and whose RemoteMediaClient keeps what the app loads (and the callbacks it registers)
 * instead of sending them to a receiver. The app's code that builds the media (URL, format, redirect) runs as it is.
 * The CastSession is the library's own class, made without its constructor (Robolectric cannot rewrite that one), its
 * module link (the Session's binder interface) a proxy answering isConnected true and isConnecting false.
 * A test takes it with @Config(shadows = {ShadowCastContext, ShadowSessionManager, ShadowRemoteMediaClient}) and
 * reads CastSessionStandIn.loaded.
 */
package castdevice;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

public final class CastSessionStandIn {
    /** What the app loaded on the receiver, in order. */
    public static final List<MediaLoadRequestData> loaded = new ArrayList<>();
    /** The callbacks the app registered on the media client. */
    public static final List<RemoteMediaClient.Callback> callbacks = new ArrayList<>();

    private static CastContext context;
    private static SessionManager sessionManager;
    private static CastSession session;

    private CastSessionStandIn() {
    }

    private static synchronized CastContext context() {
        if (context == null) {
            try {
                context = Shadow.newInstanceOf(CastContext.class);
                sessionManager = Shadow.newInstanceOf(SessionManager.class);
                session = connectedSession(Shadow.newInstanceOf(RemoteMediaClient.class));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }

    /** A CastSession made without its constructor: its module link says connected, its media client is [client]. */
    private static CastSession connectedSession(RemoteMediaClient client) throws ReflectiveOperationException {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        CastSession session = (CastSession) allocate.invoke(unsafe, CastSession.class);
        for (Field field : Session.class.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (type.isInterface() && android.os.IInterface.class.isAssignableFrom(type)) {
                field.setAccessible(true);
                field.set(session, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                        (proxy, method, args) -> moduleAnswer(method)));
            }
        }
        for (Field field : CastSession.class.getDeclaredFields()) {
            if (field.getType() == RemoteMediaClient.class) {
                field.setAccessible(true);
                field.set(session, client);
            }
        }
        return session;
    }

    /** Session.isConnected asks its module link's zzp() (play-services-cast-framework 21.2.0). */
    private static final String CONNECTED = "zzp";

    /** The module link's answers: connected, and no to every other question. */
    private static Object moduleAnswer(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return method.getName().equals(CONNECTED);
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        return null;
    }

    @Implements(CastContext.class)
    public static class ShadowCastContext {
        @Implementation
        protected static CastContext getSharedInstance() {
            return context();
        }

        @Implementation
        protected static CastContext getSharedInstance(android.content.Context ignored) {
            return context();
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }
    }

    @Implements(SessionManager.class)
    public static class ShadowSessionManager {
        @Implementation
        protected CastSession getCurrentCastSession() {
            return session;
        }
    }

    @Implements(RemoteMediaClient.class)
    public static class ShadowRemoteMediaClient {
        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            synchronized (loaded) {
                loaded.add(request);
            }
            return null;
        }

        @Implementation
        protected void registerCallback(RemoteMediaClient.Callback callback) {
            callbacks.add(callback);
        }
    }
}
