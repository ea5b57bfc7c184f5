/*
 * Glide request listener that hands a loaded bitmap to BlurBackgroundTask instead of letting the
 * target show it. On success it launches that task in a new scope on the IO dispatcher, passing
 * the host activity, the bitmap, the background cache and the image view; on failure it does
 * nothing.
 */
package app.categories;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.background.BackgroundCache;
import app.ui.BaseActivity2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapLoadListener implements RequestListener {
    public final BaseActivity2 host;
    public final BackgroundCache backgroundCache;
    public final ImageView imageView;

    public BitmapLoadListener(BaseActivity2 activity, BackgroundCache backgroundCache, ImageView imageView) {
        this.host = activity;
        this.backgroundCache = backgroundCache;
        this.imageView = imageView;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Assumes the request decodes to a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new BlurBackgroundTask(this.host, bitmap, this.backgroundCache, this.imageView).run((Continuation) c));
        // True tells Glide the event is handled, so the target's own onResourceReady is not called
        // and only the launched task uses the bitmap.
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // True here likewise keeps Glide from calling the target's onLoadFailed.
        return true;
    }
}
