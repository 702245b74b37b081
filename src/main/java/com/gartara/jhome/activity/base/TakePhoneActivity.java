/*
 * Base activity that lets subclasses capture or pick a photo, crop it to a square, compress it and
 * upload it. A lazily built TakePhoto instance receives the activity's lifecycle, result and
 * permission callbacks. Its calls pass through invoke() for permission checks. On success the
 * chosen file goes to loadTakePhone and is uploaded through UserViewModel, and the string the
 * upload emits reaches requestEditUserPhoto.
 */
package com.gartara.jhome.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.UserViewModel;
import com.gartara.jhome.utils.TakePhotoUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;

import java.io.File;

public abstract class TakePhoneActivity extends BaseActivity
        implements TakePhoto.TakeResultListener, InvokeListener {

    UserViewModel mUserInfoModel;
    private TakePhoto takePhoto;
    /**
     * Held only while a permission request is pending, so that onRequestPermissionsResult can hand
     * the waiting call back to PermissionManager.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Allows all operations on this thread under StrictMode, and applies that policy before
        // the base onCreate runs.
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
        builder.permitAll();
        StrictMode.setThreadPolicy(builder.build());

        super.onCreate(savedInstanceState);
        getTakePhoto().onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built once, on first use; wrapping TakePhotoImpl with TakePhotoInvocationHandler
            // routes its calls through invoke() on this activity before they run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Images are quality-compressed toward at most 300 * 1024 = 307200 bytes, pixel
            // compression is off, and the raw file is kept.
            CompressConfig compressConfig = new CompressConfig.Builder().setMaxPixel(1024).setMaxSize(300 * 1024)
                    .enablePixelCompress(false).enableQualityCompress(true).enableReserveRaw(true).create();
            takePhoto.onEnableCompress(compressConfig, true);
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state first so that getTakePhoto().onCreate can restore it when
        // the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission prompt is still outstanding, so the call is stored for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

        // Crops to a 1:1 square with an output of 352 by 352 pixels.
        builder.setOutputX(352).setOutputY(352).setAspectX(1).setAspectY(1);
        return builder.create();
    }

    /**
     * Both pick methods write to the location given by TakePhotoUtils.uri() and apply the same
     * square crop.
     */
    public void onPickFromCaptureWithCrop() {
        getTakePhoto().onPickFromCaptureWithCrop(TakePhotoUtils.uri(), getCropOptions());
    }

    public void onPickFromGalleryWithCrop() {
        getTakePhoto().onPickFromGalleryWithCrop(TakePhotoUtils.uri(),  getCropOptions());
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();

        File file;
        // Prefers the compressed file and falls back to the original path when there is no
        // compressed path.
        if (image.getCompressPath() != null) {
            file = new File(image.getCompressPath());
        } else {
            file = new File(image.getOriginalPath());
        }

        loadTakePhone(file);
        initQiNiu(file);
    }

    private void initQiNiu(File file) {
        mUserInfoModel = (UserViewModel) BaseViewModel.ObserverCreate(mUserInfoModel, UserViewModel.class);

        // Each result that uploadImage emits is passed as a string to requestEditUserPhoto, with
        // this activity registered as the observer's owner.
        mUserInfoModel.uploadImage(file.getPath()).observe(this, this::requestEditUserPhoto);
    }

    protected abstract void requestEditUserPhoto(String url);

    protected abstract void loadTakePhone(File file);

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancellations are only logged; subclasses get no callback in either case.
        Logger.e("take photo fail");
    }

    @Override
    public void takeCancel() {
        Logger.i("take photo cancel");
    }
}
