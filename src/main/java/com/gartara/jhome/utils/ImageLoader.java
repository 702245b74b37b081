/*
 * Static wrappers that load a network URL, drawable resource or local file into an ImageView with
 * Glide. One variant adds a placeholder and one adds a cross-fade.
 */
package com.gartara.jhome.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoader {
    /**
     * 网络图片加载
     * @param url 网络图片地址
     */
    public static void loadImage(Context mContext, String url, ImageView imgView) {
        Glide.with(mContext).load(url).into(imgView);
    }

    /**
     * The int is passed to Glide's load as a resource id. The memory cache is skipped, so each
     * call decodes the image again, and it fades in.
     */
    public static void loadImageCrossFade(Context mContext, int url, ImageView imgView) {
        Glide.with(mContext).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().skipMemoryCache(true)).into(imgView);
    }

    public static void loadImageHolder(Context mContext, String url, int resId, ImageView imgView) {
        // The resource is shown in the view while the URL loads.
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(resId)).into(imgView);
    }

    /**
     * 本地图片加载
     *
     * @param resId    drawable中图片id
     */
    public static void loadLocalImage(Context mContext, int resId, ImageView imgView) {
        Glide.with(mContext).load(resId).into(imgView);
    }

    /**
     * 本地文件加载
     *
     * @param file     本地文件
     */
    public static void loadLocalFile(Context mContext, File file, ImageView imgView) {
        Glide.with(mContext).load(file).into(imgView);
    }
}
