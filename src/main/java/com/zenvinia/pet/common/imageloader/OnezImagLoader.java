/*
 * Singleton wrapper over Glide that loads URLs, local files, and rounded or circular images into
 * ImageViews. Most URL loads start from one shared request builder with memory and disk caching on
 * and animation off. Each then adds placeholders, error images or transforms as needed. The
 * rounded-corner variant builds a RoundedCornersTransform from the radius and four corner flags.
 */
package com.zenvinia.pet.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.imageloader.transforms.RoundedCornersTransform;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 加载图片封装
 *
 */
public class OnezImagLoader {

    /**
     * The parsed URL's host is compared with this name to decide whether to request a resized
     * image.
     */
    private static final String QN_HOST = "images.example";

    /**
     * The holder class creates the instance once, when getInstance is first called.
     */
    private static class OnezImagLoaderHolder {
        private static final OnezImagLoader INSTANCE = new OnezImagLoader();
    }

    public static OnezImagLoader getInstance() {
        return OnezImagLoaderHolder.INSTANCE;
    }

    public void load(ImageView imageView, String url) {
        Log.d("OnezImagLoader", "load url " + url);
        justLoad(imageView, url);
    }

    private void justLoad(ImageView imageView, String url) {
        getDefualtGlide(imageView.getContext(), url).into(imageView);
    }

    /**
     * The default portrait image shows while loading and when loading fails.
     */
    public void loadUserAvatar(ImageView imageView, String url) {
        getDefualtGlide(imageView.getContext(), url)
                .error(R.drawable.img_default_portrait)
                .placeholder(R.drawable.img_default_portrait)
                .into(imageView);
    }

    public void loadCircle(ImageView imageView, String url) {
        getDefualtGlide(imageView.getContext(), url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Loads from the file system with Glide's own defaults, not the shared builder settings.
     */
    public void loadLocalImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext())
                .load(new File(path))
                .into(imageView);
    }

    /**
     * Rounds all four corners with the same radius.
     */
    public void load(ImageView imageView, String url, int radius) {
        load(imageView, url, radius, true, true, true, true);
    }

    /**
     * For images on the image host, loads a copy resized to the view's size once it is laid out.
     */
    private boolean displayImageUrl(final ImageView imageView, final String url) {
        try {
            final URI uri = new URI(url);
            if (QN_HOST.equals(uri.getHost())) {
                // Posting waits to read the size until the view has been laid out; before layout,
                // width and height may be 0.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        int w = imageView.getWidth();
                        int h = imageView.getHeight();
                        // For width 200 and height 100 this appends ?imageView2/1/w/200/h/100 to
                        // the original url.
                        String newUrl = String.format("%s?imageView2/1/w/%s/h/%s", url, w, h);
                        justLoad(imageView, newUrl);
                    }
                });
                // True means the load was scheduled here; false, including for an unparsable URL,
                // leaves loading to the caller.
                return true;
            }
            return false;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }


    public void load(ImageView imageView, String url, int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBottom) {
        RoundedCornersTransform transform = new RoundedCornersTransform(imageView.getContext(), radius);
        transform.setNeedCorner(isLeftTop, isRightTop, isLeftBottom, isRightBottom);
        getDefualtGlide(imageView.getContext(), url)
                .error(R.drawable.img_default_portrait)
                .placeholder(R.drawable.img_default_portrait)
                .transform(transform)
                .into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the fetched data and the transformed results on disk.
     */
    private RequestBuilder<Drawable> getDefualtGlide(Context context, String url) {
        return Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    private void test() {
    }
}
