package app.model;

/* Left out (README): copy of a Glide model-loading class (ModelLoaderRegistry, ResourceLoader.FileDescriptorFactory, StringLoader/UrlLoader); Glide's own public classes do this, and the copy needs Glide's ModelLoader types under made-up names
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

public final class ResourceFileDescriptorFactory implements ModelLoaderFactory
{
    public final int type;

    public final Resources resources;


    public ResourceFileDescriptorFactory(Resources resources, int type)
    {
        this.type = type;
        this.resources = resources;
    }


    @Override
    public final ModelLoader build(ModelLoaderRegistry registry)
    {
        // Type 0 wraps the registry's Uri-to-AssetFileDescriptor loader. Any other type wraps the
        // empty loader without consulting the registry.
        switch (type) {
            case 0:
                return new CompositeModelLoader(resources, registry.buildLoader(Uri.class, AssetFileDescriptor.class));

            default:
                return new CompositeModelLoader(resources, EmptyModelLoader.INSTANCE);
        }
    }
}
*/
