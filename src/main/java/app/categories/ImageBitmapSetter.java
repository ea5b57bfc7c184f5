package app.categories;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Coroutine step that puts an already decoded bitmap into an ImageView.
 */
public final class ImageBitmapSetter extends r5.h_2 implements x5.p_2 {
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ImageBitmapSetter(ImageView imageView, Bitmap bitmap, p5.d_2 completion) {
        super(2, completion);
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new ImageBitmapSetter(this.imageView, this.bitmap, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ImageBitmapSetter imageBitmapSetter = (ImageBitmapSetter) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        imageBitmapSetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        // Any throwable from setImageBitmap is swallowed, so the step always completes normally,
        // even when the bitmap cannot be shown.
        try {
            this.imageView.setImageBitmap(this.bitmap);
        } catch (Throwable ignored) {
        }
        return m5.j_2.a;
    }
}
