/*
 * Both entry points build a PictureSelector request for images and hand it to one shared step.
 * That step adds square 1:1 cropping with a circular mask, compression and the Glide image engine,
 * then launches the picker with CHOOSE_REQUEST. The camera path goes straight to capture. The
 * gallery path limits the pick to a single item and leaves the camera tile out of the grid.
 */
package com.gartara.jhome.utils.picture;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens PictureSelector for one square, compressed avatar image, from the camera or the album.
 * The result comes back to the activity's onActivityResult with PictureConfig.CHOOSE_REQUEST.
 */
public class PictureSelectorUtil {

    public static void openCamera(Activity activity) {
        avatar(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()));
    }

    public static void openGallery(Activity activity) {
        avatar(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false));
    }

    /**
     * This is the common tail of both builders. forResult starts the picker and returns nothing,
     * so every option has to be set earlier in the chain.
     */
    private static void avatar(PictureSelectionModel model) {
        model.imageEngine(GLIDE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The picker draws its thumbnails and previews with Glide.
     */
    private static final ImageEngine GLIDE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        // The long-image variant loads the same way as the short form, into imageView only. It
        // does nothing with longImageView or callback.
        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        // Folder covers and grid cells are centre-cropped so the image fills its ImageView without
        // empty bands. The preview loaders above keep Glide's default scaling.
        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    };
}
