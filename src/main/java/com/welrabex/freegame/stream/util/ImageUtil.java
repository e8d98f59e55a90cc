/*
 * Loads images into ImageViews through Glide, from a URL, a Firebase Storage reference or the
 * app's assets.
 */
package com.welrabex.freegame.stream.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public class ImageUtil {

    /**
     * A null URL leaves the view as it is.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (url == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Downloads the Storage file's bytes, then decodes them with Glide. A failed download leaves
     * the view as it is.
     */
    public static void loadImage(final Context context, StorageReference reference, final ImageView imageView) {
        // Long.MAX_VALUE lifts the size limit of getBytes, so the whole file is read into memory
        // before Glide decodes it. The success listener runs on the main thread, where Glide loads
        // are started.
        reference.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                Glide.with(context).load(bytes).into(imageView);
            }
        });
    }

    /**
     * assetPath is relative to the assets folder, e.g. "images/pop.webp".
     */
    public static void loadImageFromAsset(Context context, String assetPath, ImageView imageView) {
        Glide.with(context).load("file:///android_asset/" + assetPath).into(imageView);
    }
}
