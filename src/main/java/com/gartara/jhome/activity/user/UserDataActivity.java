/*
 * Shows the signed-in user's avatar and nickname and lets the user change either, open account
 * security or log out. When a token is stored, onCreate subscribes to the shared user LiveData,
 * where setView fills the views and caches the user id, and to this screen's update-status and
 * error results. Nickname edits and avatar uploads both send a full UpdateInfoBean through
 * updateInfo, and isImg records which kind is pending so the status observer rewrites the nickname
 * only after a rename. New avatars come from the camera or gallery after runtime permission
 * checks, return through onActivityResult, are uploaded, and finish in requestEditUserPhoto.
 */
package com.gartara.jhome.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.model.UpdateInfoBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.UserViewModel;
import com.gartara.jhome.databinding.ActivityUserDataBinding;
import com.gartara.jhome.model.Http.develop.UserEntity;
import com.gartara.jhome.utils.ImageLoader;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.app.AppUtils;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.gartara.jhome.utils.picture.PictureSelectorUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.lormerel.dialog.MessageDialog;

import java.io.File;
import java.util.List;

/**
 * @Description 个人资料
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener {
    private ActivityUserDataBinding mBinding;
    /**
     * Per-activity view model for updates, uploads and logout; the displayed profile instead comes
     * from the static UserViewModel.getUserLiveData.
     */
    UserViewModel mViewModel;
    /**
     * True while the latest updateInfo was an avatar change, false after a rename; the
     * update-status observer reads it.
     */
    private boolean isImg = false;
    /**
     * Name typed in the rename dialog, held until the update reports success so it can be shown
     * then.
     */
    private String nickName;
    /**
     * User id from the latest UserEntity, sent in every UpdateInfoBean; it stays 0 until setView
     * receives content.
     */
    private int id;
    /**
     * Kept as a field so the permission callbacks can dismiss the sheet after the asynchronous
     * result arrives.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUserDataBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        initView();
        // With an empty token no observers are registered, so the views keep their layout
        // defaults.
        if (!SharedPrefUtils.getToken().equals("")) {
            initData();
            // Called before getUserLiveData is observed; its return value is not used.
            UserViewModel.getInstance();
            UserViewModel.getUserLiveData().observe(this, this::setView);
        }
    }

    private void initView() {
        setTitle(getString(R.string.personal_data));
        enableBackNav(true);
        mBinding.rlUserSetAvatar.setOnClickListener(this);
        mBinding.rlUserSetNickName.setOnClickListener(this);
        mBinding.llAccountSafe.setOnClickListener(this);
        mBinding.btnLoginOut.setOnClickListener(this);
    }

    private void initData() {
        // Acts only on success after a rename: it shows the new name and pushes it into the view
        // model; an avatar change needs nothing here because requestEditUserPhoto already updates
        // the avatar.
        mViewModel.getUpdateInfoStatusLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                if (!isImg) {
                    mBinding.tvUserSetNickName.setText(nickName);
                    mViewModel.setUserNick(nickName);
                }
            }
        });
        // Code -1 carries a message shown as is; other codes are mapped to text by
        // ErrorMessageUtil.
        mViewModel.getErrorMsgLiveData().observe(this, errorBean -> {
            if (errorBean.getCode() == -1) {
                ToastUtils.showShort(errorBean.getMessage());
            } else {
                ErrorMessageUtil.showError(this, errorBean.getCode());
            }
        });
        mBinding.btnLoginOut.setText(getString(R.string.logout));
    }

    /**
     * Content of null is ignored; an empty avatar shows the default drawable and a non-empty one
     * is loaded from its address; the id is cached for later updates.
     */
    private void setView(UserEntity entity) {
        if (entity.getContent() != null) {
            if (TextUtils.isEmpty(entity.getContent().getAvatar())) {
                mBinding.ivUserSetAvatar.setImageResource(R.drawable.mine_icon_avatar);
            } else {
                ImageLoader.loadImage(this, entity.getContent().getAvatar(), mBinding.ivUserSetAvatar);
            }
            mBinding.tvUserSetNickName.setText(entity.getContent().getNick());
            id = entity.getContent().getId();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account_safe://账户安全
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case R.id.btn_login_out://退出登录
                alertLogout();
                break;
            case R.id.rl_user_set_avatar://修改头像
                showAvatarPicker();
                break;
            case R.id.rl_user_set_nick_name://修改姓名
                showReNameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is prefilled with the current nickname; confirm reads the input field by its ID
     * and sends the new name together with the cached id and the avatar currently held by the view
     * model, so the request keeps the existing avatar.
     */
    private void showReNameDialog() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.change_username)
                .setInput(mBinding.tvUserSetNickName.getText().toString())
                .setConfirm(R.string.confirm)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        nickName = editText.getText().toString();
                        isImg = false;
                        UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setNick(nickName);
                        updateInfoBean.setId(id);
                        updateInfoBean.setAvatar(mViewModel.getUserInfo().getContent().getAvatar());
                        mViewModel.updateInfo(updateInfoBean);
                        // The keyboard is hidden on both confirm and cancel so it does not outlive
                        // the dialog.
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }
                })
                .show();
    }

    /**
     * A new sheet is built on each tap; the camera option asks for camera plus storage permissions
     * and the album option for storage only, and RxPermissions.request emits true only if every
     * requested permission is granted.
     */
    private void showAvatarPicker() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_avatar_picker_bottom_view, null);
        bottomSheetDialog.setContentView(view);
        TextView cameraTv = view.findViewById(R.id.tv_user_set_avatar_picker_camera);
        cameraTv.setOnClickListener(v -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        // On grant the picker opens first and the sheet is then dismissed; on
                        // denial the sheet closes and a dialog offering the settings page explains
                        // why.
                        if (granted) {
                            PictureSelectorUtil.openCamera(this);
                            bottomSheetDialog.dismiss();
                        } else {
                            // At least one permission is denied
                            bottomSheetDialog.dismiss();
                            checkCameraStatus(getString(R.string.permission_camera_tip));
                        }
                    });

        });
        TextView albumTv = view.findViewById(R.id.tv_user_set_avatar_picker_album);
        albumTv.setOnClickListener(v -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            PictureSelectorUtil.openGallery(this);
                            bottomSheetDialog.dismiss();
                        } else {
                            // At least one permission is denied
                            bottomSheetDialog.dismiss();
                            checkCameraStatus(getString(R.string.permission_photo_tip));
                        }
                    });

        });
        TextView cancelTv = view.findViewById(R.id.tv_user_set_avatar_picker_cancel);
        cancelTv.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Only successful results with CHOOSE_REQUEST are handled, and only the first selected item is
     * used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = mediaList.get(0);
                    String filePath = "";
                    // Picks the final file: cut but not compressed uses the cut path, any
                    // compressed image uses the compressed path, otherwise the original; for
                    // example cut=true and compressed=true gives the compressed path.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        filePath = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        filePath = localMedia.getCompressPath();
                    } else {
                        // 原图
                        filePath = localMedia.getPath();
                    }
                    File crop = new File(filePath);
                    // The local file is shown at once as a preview, then uploaded, and the
                    // returned address is passed to requestEditUserPhoto.
                    ImageLoader.loadLocalFile(MyApplication.getInstance(), crop, mBinding.ivUserSetAvatar);
                    mViewModel.uploadImage(crop.getPath()).observe(this, this::requestEditUserPhoto);
                    break;
            }
        }
    }

    /**
     * Marks the pending update as an avatar change, keeps the current nickname in the request, and
     * updates the view model's avatar immediately without waiting for the status result.
     */
    protected void requestEditUserPhoto(String url) {
        isImg = true;
        UpdateInfoBean updateInfoBean = new UpdateInfoBean();
        updateInfoBean.setAvatar(url);
        updateInfoBean.setId(id);
        updateInfoBean.setNick(mViewModel.getUserInfo().getContent().getNick());
        mViewModel.updateInfo(updateInfoBean);
        mViewModel.setUserAvatar(url);
    }

    private void alertLogout() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.logout_setting)
                .setInput(null)
                .setMessage(R.string.logout)
                .setConfirm(R.string.confirm)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The result is handled on the UI thread; only true clears the session
                        // through AppUtils.logout and closes the screen, while false leaves the
                        // user here.
                        mViewModel.loginOut().observe(UserDataActivity.this, aBoolean -> runOnUiThread(() -> {
                            dismissWaitingDialog();
                            if (aBoolean) {
                                AppUtils.logout();
                                finish();
                            }
                        }));
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }


    /**
     * Shared by camera and gallery denials with different messages; confirm opens the system
     * details page for this app's package, with FLAG_ACTIVITY_NEW_TASK set on the intent.
     */
    public void checkCameraStatus(String msg) {
        new MessageDialog.Builder(this)
                .setTitle(getResources().getString(R.string.permission_title))
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setInput(null)
                .setMessage(msg)
                .setMessageSize(14)
                .setConfirm(getString(R.string.go_setting))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        Intent mIntent = new Intent();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        mIntent.setData(uri);
                        startActivity(mIntent);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }
}
