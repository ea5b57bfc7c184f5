package app.categories;

import android.graphics.Bitmap;
import android.widget.ImageView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine step that puts an already decoded bitmap into an ImageView.
 */
public final class ImageBitmapSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ImageBitmapSetter(ImageView imageView, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImageBitmapSetter(this.imageView, this.bitmap, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ImageBitmapSetter imageBitmapSetter = (ImageBitmapSetter) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        imageBitmapSetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any throwable from setImageBitmap is swallowed, so the step always completes normally,
        // even when the bitmap cannot be shown.
        try {
            this.imageView.setImageBitmap(this.bitmap);
        } catch (Throwable ignored) {
        }
        return Unit.INSTANCE;
    }
}
