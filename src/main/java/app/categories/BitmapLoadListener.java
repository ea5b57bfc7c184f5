package app.categories;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.background.BackgroundCache;
import app.ui.BaseActivity2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;

/**
 * Image load listener that hands the loaded bitmap, the host activity, the cache and the target
 * view to BlurBackgroundTask.
 */
public final class BitmapLoadListener implements B2.f_2 {
    public final BaseActivity2 host;
    public final BackgroundCache backgroundCache;
    public final ImageView imageView;

    public BitmapLoadListener(BaseActivity2 activity, BackgroundCache backgroundCache, ImageView imageView) {
        this.host = activity;
        this.backgroundCache = backgroundCache;
        this.imageView = imageView;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, C2.d_2 target, j2.a_2 dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        BuildersKt.launch$default(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, (scope, c) -> new BlurBackgroundTask(this.host, bitmap, this.backgroundCache, this.imageView).run((Continuation) c), 3, null);
        return true;
    }

    @Override
    public final boolean onLoadFailed(l2.s_2 exception, Object model, C2.d_2 target, boolean isFirstResource) {
        // A failed load triggers nothing else here. The method only returns true.
        return true;
    }
}
