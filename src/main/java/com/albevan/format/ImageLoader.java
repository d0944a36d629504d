/*
 * Shows images in ImageViews, either from a URL through Picasso or from a file in the app's
 * private covers directory. When neither applies it falls back to a placeholder bitmap decoded at
 * construction. loadByType picks a source by media type, loadCover derives a file name from an id,
 * and loadLocal checks the in-memory map before looking on disk.
 */
package com.albevan.format;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.squareup.picasso.Picasso;
import com.albevan.model.MediaType;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * Static, so every instance shares it; each constructor call sets the config again before
     * decoding the placeholder.
     */
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private final int imageSize = 200;
    private Context context;
    private Bitmap placeholder;
    private File coverDir;
    private ConcurrentHashMap cache;
    private ComponentName widgetComponent;

    /**
     * Built from the id's hashCode, so one id always maps to one name, while ids with equal hash
     * codes share a file.
     */
    public static String coverFileName(String id) {
        return new StringBuilder("video_").append(id.hashCode()).append(".png").toString();
    }

    public ImageLoader(Context context) {
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDither = false;
        cache = new ConcurrentHashMap();
        this.context = context;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.drop_shadow_image, decodeOptions);
        // getDir creates the directory if it does not exist.
        this.coverDir = context.getDir("covers", Context.MODE_PRIVATE);
        this.widgetComponent = new ComponentName("com.endcodedev.tri_music", "com.endcodedev.tri_music.views.PlayerWidget");
    }

    public ConcurrentHashMap getCache() {
        return cache;
    }

    public void loadUrl(String url, ImageView view) {
        // A null or empty URL is skipped and the view keeps its current image.
        if (!TextUtils.isEmpty(url)) Picasso.with(this.context).load(url).into(view);
    }

    public void loadCover(String id, ImageView view, boolean hashName) {
        String fileName = coverFileName(id);
        // The id is hashed here. If hashName is also true, loadLocal hashes this derived name once
        // more, so the file looked up depends on the flag too.
        this.loadLocal(fileName, view, hashName);
    }

    public void loadByType(String type, String localName, String url, ImageView view, boolean hashName) {
        // Only the exact MEDIA enum name goes to a local file; any other type, null included, is
        // loaded from the URL.
        if (MediaType.MEDIA.name().equals(type)) {
            Log.i("loadImageByType()",type+"\n"+localName);
            loadLocal(localName, view, hashName);
            return;
        }
        Log.i("loadImageByType()", "REMOTE");
        loadUrl(url, view);
    }

    public File getCoverFile(String fileName) {
        return new File(this.coverDir, fileName);
    }

    public void loadLocal(String name, ImageView view, boolean hashName) {

        // A name present as a key in the cache map gets the placeholder at once, before any
        // hashing or disk check.
        if(cache.containsKey(name)) {
            Log.i("loadImageLocal()", "failed");
            view.setImageBitmap(this.placeholder);
            return;
        }

        File file = null;
        if ( hashName ) {
            name = coverFileName(name);
            file = this.getCoverFile(name);
        } else {
            file = this.getCoverFile(name);
        }

        // A missing or unreadable file also gets the placeholder, so a reused view drops its old
        // image.
        if ( file.exists() && file.canRead() ) {
            Log.i("loadImageLocal()", "exist");
            Picasso.with(this.context).load("file:///".concat(file.getAbsolutePath())).into(view);
        }
        else {
            view.setImageBitmap(this.placeholder);
        }
    }



}
