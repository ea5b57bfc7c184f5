package app.model;

/* Left out (README): copy of a Glide model-loading class (ModelLoaderRegistry, ResourceLoader.FileDescriptorFactory, StringLoader/UrlLoader); Glide's own public classes do this, and the copy needs Glide's ModelLoader types under made-up names
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;
import com.bumptech.glide.load.Options;

*/
/**
 * A {@link ModelLoader} that turns {@link String} models into Uris, or {@link URL} models into
 * {@link UrlModel}s, and hands them to a delegate loader.
 */
/* (continued)
public final class StringAndUrlLoader implements ModelLoader
{

    public final ModelLoader delegate;

    public final int type;


    public StringAndUrlLoader(ModelLoader delegate, int type)
    {
        this.type = type;
        this.delegate = delegate;
    }


    @Override
    public final boolean handles(Object obj)
    {
        // Both types accept every model.
        switch (type) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options)
    {
        ModelLoader delegate;
        boolean supported;
        LoadData loadData;

        switch (this.type) {
            case 0:
                String urlString = (String) model;

                Uri uri;
                // TextUtils.isEmpty also covers null. A null uri makes this return null load data.
                if (TextUtils.isEmpty(urlString)) {
                    uri = null;
                } else if (urlString.charAt(0) == '/') {
                    uri = Uri.fromFile(new File(urlString));
                } else {
                    uri = Uri.parse(urlString);
                    String scheme = uri.getScheme();
                    // A string with no scheme, such as "images/a.png", is also treated as a file
                    // path.
                    if (scheme == null) {
                        uri = Uri.fromFile(new File(urlString));
                    }
                }

                delegate = this.delegate;
                supported = uri != null && delegate.handles(uri);
                loadData = !supported ? null : delegate.buildLoadData(uri, width, height, options);
                break;
            default:
                // The URL branch wraps the model and skips the delegate's handles check.
                URL urlModel = (URL) model;

                UrlModel wrappedUrlModel = new UrlModel(urlModel);

                loadData = this.delegate.buildLoadData(wrappedUrlModel, width, height, options);
        }

        return loadData;
    }
}
*/
