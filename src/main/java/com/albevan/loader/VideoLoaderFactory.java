/*
 * Creates the loader that lists device video folders, using the given context both as the loader's
 * context and for its MediaStore query.
 */
package com.albevan.loader;

import android.content.Context;
import android.content.Loader;

public class VideoLoaderFactory {

    public static Loader createVideoLoader(Context context) {
        return new VideoFolderLoader(context, context);
    }
}
