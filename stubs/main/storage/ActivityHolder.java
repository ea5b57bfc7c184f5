/*
 * Part of the PRDownloader replacement (see com.downloader.PRDownloader): the library's store of unfinished
 * downloads, kept so that they can resume after a restart. This replacement does not resume downloads, so the store
 * only keeps the context it was made with.
 */
package storage;

import android.content.Context;

public class ActivityHolder {
    public final Context context;

    public ActivityHolder(Context context) {
        this.context = context;
    }
}
