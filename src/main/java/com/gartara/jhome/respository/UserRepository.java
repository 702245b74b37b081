/*
 * Runs the account requests (login, verification codes, registration, password reset, profile,
 * logout, deletion) through XJApiManager and turns each successful response into a LiveData value
 * that screens observe. Each call is asynchronous and passes an AppHttpModelCallback from
 * BaseRepository. The success handlers set a flag or object, and only logout also handles errors
 * itself. Login stores the token and user keys in SharedPrefUtils before it signals, so observers
 * can read them at once. The avatar upload bypasses XJApiManager: it posts a multipart request
 * with OkHttp on its own thread and publishes the returned URL.
 */
package com.gartara.jhome.respository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.core.HttpException;
import cc.lormerel.lib.http.model.LoginEntity;
import cc.lormerel.lib.http.model.UpdateInfoBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.data.develop.LoginViewModel;
import com.gartara.jhome.model.Http.ErrorBean;
import com.gartara.jhome.model.Http.develop.UserEntity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRepository extends BaseRepository {
    /**
     * The static events are shared by every UserRepository instance, so an observer attached
     * through one instance also receives events raised by another.
     */
    public static SingleLiveEvent<Boolean> mUpdateInfoStatusLiveData = new SingleLiveEvent<>();
    public static SingleLiveEvent<Boolean> mLogoutStatusLiveData = new SingleLiveEvent<>();
    public static SingleLiveEvent<Boolean> mDeleteAccountStatusLiveData = new SingleLiveEvent<>();

    /**
     * Static and replaced only when a non-null user arrives, so it keeps the last profile fetched
     * until a newer one loads.
     */
    public static MutableLiveData<UserEntity> mUserLiveData = new MutableLiveData<>();

    /**
     * The login, code and finish events are per instance, so they reach only observers of the
     * repository that made the call.
     */
    public SingleLiveEvent<Boolean> mLoginResultLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mVerifyCodeResultLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mFinishResultLiveData = new SingleLiveEvent<>();
    /**
     * Filled from a background thread by uploadImage, which is why that method uses postValue
     * rather than setValue.
     */
    public static SingleLiveEvent<String> uploadPhoneUrl = new SingleLiveEvent<>();
    /**
     * The error LiveData is handed to BaseRepository. None of the callbacks here use it directly.
     */
    public UserRepository(MutableLiveData<ErrorBean> errorLiveData) {
        super(errorLiveData);
    }


    public void login(String mobile, String password,String lang) {
        XJApiManager.getInstance().login(mobile, password, lang, new AppHttpModelCallback<LoginEntity>() {
            @Override
            public void onSuccess(String msg, LoginEntity loginEntity) {
                // With a null entity nothing is saved and no login result is emitted, so the
                // observer waits with no answer.
                if (loginEntity != null) {
                    // Credentials are persisted before the true result is set, so code that reacts
                    // to the event finds them already stored.
                    SharedPrefUtils.saveToken(loginEntity.getToken());
                    SharedPrefUtils.saveUserUuid(loginEntity.getUser().getUserUuid());
                    SharedPrefUtils.saveUserSecret(loginEntity.getUser().getUserSecret());
                    SharedPrefUtils.saveUserKey(loginEntity.getUser().getUserKey());
                    SharedPrefUtils.putString("avatar", loginEntity.getUser().getAvatar());
                    // Prefer the nickname, fall back to the account name when it is empty
                    SharedPrefUtils.putString("username",!"".equals(loginEntity.getUser().getNick())?loginEntity.getUser().getNick():loginEntity.getUser().getUsername());
                    mLoginResultLiveData.setValue(true);
                }
            }
        });
    }

    public void getPhoneCode(String mobile, String fixed, String locale) {
        XJApiManager.getInstance().getPhoneCode(mobile, fixed, locale, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The phone and email code requests both signal this same event, so an observer
                // cannot tell which one succeeded.
                mVerifyCodeResultLiveData.setValue(true);
            }
        });
    }

    public void getEmailCode(String mail, String locale) {
        XJApiManager.getInstance().getEmailCode(mail, locale, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                mVerifyCodeResultLiveData.setValue(true);
            }
        });
    }


    public void registerByPhone(String mobile, String password, String verifyCode, String fixed) {
        XJApiManager.getInstance().registerByPhone(mobile, password, verifyCode, fixed, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                mFinishResultLiveData.setValue(true);
            }
        });
    }

    public void registerByEmail(String mail, String password, String verifyCode) {
        XJApiManager.getInstance().registerByEmail(mail, password, verifyCode, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Starts the countdown timer that LoginViewModel holds statically before reporting
                // completion. Phone registration does not start it.
                LoginViewModel.mCountDownTimer.start();
                mFinishResultLiveData.setValue(true);
            }

        });
    }

    public void resetPwd(String account, String verifyCode, String password, String fixed) {
        XJApiManager.getInstance().resetPwd(account, verifyCode, password, fixed, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                LoginViewModel.mCountDownTimer.start();
                mFinishResultLiveData.setValue(true);
            }
        });
    }

    /**
     * Returns the shared LiveData at once. The fetched user arrives later, and until then the
     * object may still hold a previous user's value.
     */
    public MutableLiveData<UserEntity> queryUserInfo() {

        XJApiManager.getInstance().getUserInfo(new BaseRepository.AppHttpModelCallback<UserEntity>() {
            @Override
            public void onSuccess(String msg, UserEntity userEntity) {
                if (userEntity != null) {
                    mUserLiveData.setValue(userEntity);
                }
            }
        });

        return mUserLiveData;
    }

    public void updateInfo(UpdateInfoBean updateInfoBean) {
        XJApiManager.getInstance().updateInfo(updateInfoBean, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                mUpdateInfoStatusLiveData.setValue(true);
            }
        });
    }


    /**
     * The only request here that also overrides onError, so logout emits false on failure as well
     * as true on success.
     */
    public SingleLiveEvent<Boolean> loginOut() {
        XJApiManager.getInstance().loginOut(new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                mLogoutStatusLiveData.setValue(true);
            }

            @Override
            public void onError(String msg,HttpException e) {
                mLogoutStatusLiveData.setValue(false);
            }
        });
        return mLogoutStatusLiveData;
    }

    public void deleteAccount() {
        XJApiManager.getInstance().deleteAccount(new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                mDeleteAccountStatusLiveData.setValue(true);
            }
        });
    };
    public  SingleLiveEvent<String> uploadImage(String imagePath) {
        // A new OkHttp client is built on every upload.
        final OkHttpClient client = new OkHttpClient();
        Log.d("imagePath",imagePath);
        File file = new File(imagePath);
        // The file is always labelled image/png, whatever format it really has.
        MediaType IMAGE = MediaType.parse("image/png");
        RequestBody fileBody = RequestBody.create(IMAGE, file);
        // The form carries the fixed key "avatar/" plus the file part, whose filename is the full
        // local path.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "avatar/")
                .addFormDataPart("file", imagePath, fileBody)
                .build();
        // The upload host has its own setting, UPLOAD_HOST, as the cloud has HTTP_HOST; the
        // built-in address is used while it is empty.
        String uploadHost = SharedPrefUtils.getString("UPLOAD_HOST");
        final Request request = new Request.Builder()
                .url(uploadHost.isEmpty() ? "https://upload.example/fileserv/api/upload" : uploadHost + "/fileserv/api/upload")
                .post(requestBody)
                .build();
        // Upload on a background thread and publish the returned image url
        new Thread(() -> {
            String uploadImageUrl = null;
            try {
                Response response = client.newCall(request).execute();
                // The body's "result" field is itself a JSON string, so it is parsed a second
                // time. If that field is missing, optString gives "" and the second parse throws a
                // JSONException, which is caught.
                JSONObject jsonObject = new JSONObject(response.body().string());
                String result = jsonObject.optString("result");
                JSONObject uploadImageObject = new JSONObject(result);
                // optString returns "" when "url" is absent. An empty string is not null, so it is
                // still posted.
                uploadImageUrl = uploadImageObject.optString("url");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // The failure reaches the screen as an error, as a failed cloud call does.
                mErrorLiveData.postValue(new ErrorBean(String.valueOf(e.getMessage())));
            }
            // Any IO or JSON failure leaves the URL null, so no URL is posted.
            if (uploadImageUrl != null) {
                uploadPhoneUrl.postValue(uploadImageUrl);
            }
        }).start();
        // Returned before the thread finishes. The URL reaches observers later.
        return uploadPhoneUrl;
    }
}
