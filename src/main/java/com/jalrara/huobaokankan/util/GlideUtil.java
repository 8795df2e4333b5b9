/*
 * Static helpers that load an image into an ImageView through Glide, either cropped to a circle,
 * with rounded corners of a given radius, or unchanged. Each call starts a new request tied to the
 * given context's lifecycle. Glide loads and decodes asynchronously, so the view is filled after
 * the method has returned.
 */
package com.jalrara.huobaokankan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /**
     * The int is a drawable resource id; asBitmap decodes a static bitmap, so an animated source
     * shows as a single frame.
     */
    public static void circleCorp(Context context, int drawableID,ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = RequestOptions.circleCropTransform();

        Glide.with(context)
                .asBitmap()
                .load(drawableID)
                .apply(requestOptions)
                .into(imageView);
    }
    public static void circleCorp(Context context, String path,ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = RequestOptions.circleCropTransform();

        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * The radius is in pixels, as RoundedCorners takes it. Because a transformation is set, Glide
     * skips the crop it would otherwise choose from the view's scale type.
     */
    public static void loadRoundImage(Context context, String path, ImageView view, int radius) {

        Glide.with(context)
                .load(path)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(view);

    }
    /**
     * Same rounding as the String version, applied to a Drawable that is already in memory.
     */
    public static void loadRoundImage(Context context, Drawable drawable, ImageView view, int radius) {

        Glide.with(context)
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(view);

    }

    /**
     * @param context
     * @param path
     * @param view
     * @Description 加载原图
     */
    public static void loadNormalImage(Context context, String path, ImageView view) {

        // No transformation is set, so Glide picks one from the view's scale type.
        Glide.with(context)
                .load(path)
                .into(view);

    }

}
