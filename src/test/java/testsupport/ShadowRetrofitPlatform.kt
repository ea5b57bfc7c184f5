package testsupport

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * On a device Retrofit finds Android by the VM's name (Dalvik) and hands its callbacks to the main thread; under
 * Robolectric the VM is a JVM, so they would run on OkHttp's threads, where the screens' views may not be touched.
 * This gives Retrofit the executor that it has on a device (robolectric.properties names this shadow).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class ShadowRetrofitPlatform {
    @Implementation
    protected fun defaultCallbackExecutor(): Executor {
        val main = Handler(Looper.getMainLooper())
        return Executor { main.post(it) }
    }
}
