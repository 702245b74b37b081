/*
 * Handles the signed-in user's profile, avatar image uploads, logout, account deletion and app
 * version check, exposing each result through LiveData. The profile, version, upload URL and most
 * status flags are static. Every instance, and the static helpers getUserInfo and setEmptyValue,
 * therefore read and write the same values. Server calls use the shared HTTP helper with the Rx
 * transforms and are registered through addSubscribe. The two uploadImage methods instead run a
 * blocking OkHttp multipart POST on a new thread and post the returned URL. setUserNick and
 * setUserAvatar change only the cached profile and re-publish it, without contacting the server.
 */
package com.gartara.jhome.data;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadManager;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.ResQiniuToken;
import com.lormerel.rxcommhttp.bean.ResUser;
import com.lormerel.rxcommhttp.bean.ResUserUpdate;
import com.lormerel.rxcommhttp.bean.ResVersion;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserViewModel extends BaseViewModel {
    /**
     * Static, so every instance shares the profile. It stays null until userInfo succeeds or
     * setUserInfo is called; getUserInfo hides that null behind a fresh ResUser.
     */
    public static MutableLiveData<ResUser> sUserLiveData = new MutableLiveData<>();
    public static MutableLiveData<ResVersion> sVersionLiveData = new MutableLiveData<>();
    /**
     * All three upload methods return this same object. An observer cannot tell which upload
     * produced a value, and an upload that fails posts nothing.
     */
    public static MutableLiveData<String> uploadPhoneUrl = new MutableLiveData<>();
    public static MutableLiveData<Boolean> mVersionStatusLiveData = new MutableLiveData<>();
    public static MutableLiveData<Boolean> mInfoStatusLiveData = new MutableLiveData<>();
    /**
     * These flags are static too, so their getters return the same object for every instance.
     */
    public static MutableLiveData<Boolean> mUpdateInfoStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getUpdateInfoStatusLiveData() {
        return mUpdateInfoStatusLiveData;
    }

    public MutableLiveData<Boolean> getInfoStatusLiveData() {
        return mInfoStatusLiveData;
    }

    public MutableLiveData<Boolean> getVersionStatusLiveData() {
        return mVersionStatusLiveData;
    }

    /**
     * 退出刷新UI
     */
    private final MutableLiveData<Boolean> mLogoutStatusLiveData = new MutableLiveData<>();

    /**
     * 删除账户
     */
    private final MutableLiveData<Boolean> mDeleteAccountStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLogoutStatusLiveData() {
        return mLogoutStatusLiveData;
    }

    public MutableLiveData<Boolean> getDeleteAccountStatusLiveData() {
        return mDeleteAccountStatusLiveData;
    }

    /**
     * Uses postValue, so it can be called from any thread. The empty profile is applied later on
     * the main thread, so a getUserInfo call made right afterwards may still return the old one.
     */
    public static void setEmptyValue() {
        sUserLiveData.postValue(new ResUser());
    }

    /**
     * Works in two steps. It first fetches an upload token, then passes the file and that token to
     * a new upload manager with a null key. The stored key is then read back from the response.
     * The method returns uploadPhoneUrl at once; the URL arrives later, and a failed token request
     * leaves it unchanged.
     */
    public LiveData<String> uploadQiNiu(File file) {
        UploadManager uploadManager = new UploadManager();
        addSubscribe(XJRetrofitComHelp.getInstance("https://203.0.113.10:7800").service().qiniuToken()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResQiniuToken>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {

                    }

                    @Override
                    public void onNext(ResQiniuToken resQiniuToken) {
                        uploadManager.put(file, null, resQiniuToken.getObj(),
                                (key, info, response) -> {
                                    //response包括hash、key等信息，具体字段取决于上传策略的设置
                                    if (info.isOK()) {
                                        try {
                                            // The key from the upload response is appended to the
                                            // fixed image base URL. Example: a key of abc.png is
                                            // published as that base followed by abc.png.
                                            String newKey = response.getString("key");
                                            uploadPhoneUrl.setValue("https://pic.vendor-cloud.example/" + newKey);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A failed upload is only logged; no status LiveData
                                        // changes.
                                        Logger.i("Upload qiniu Fail");
                                    }
                                    Logger.i(key + ",\r\n " + info + ",\r\n " + response);
                                }, null
                        );
                    }
                }));
        return uploadPhoneUrl;
    }


    /**
     * execute() blocks, so the request runs on its own thread. The form sends a fixed key field
     * plus the file, using its full path as the filename and image/png as its type, whatever the
     * file really is. The reply must be JSON whose result field is itself a JSON string that
     * contains url.
     */
    public LiveData<String> uploadImage(String imagePath) {
        new Thread(() -> {
        String imageUrl = null;
        try {

            OkHttpClient client = new OkHttpClient();
            Log.d("imagePath", imagePath);
            File file = new File(imagePath);
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
            RequestBody requestBody1 = RequestBody.create(MEDIA_TYPE_PNG, file);

            MultipartBody imageBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("key", "avatar/")
                    .addFormDataPart("file", imagePath, requestBody1)
                    .build();
            Request request = new Request.Builder()
                    .url("https://admin.vendor-cloud.example/fileserv/api/upload")
                    .post(imageBody)
                    .build();
            Response response = client.newCall(request).execute();
            // Example: a body of {"result":"{\"url\":\"u\"}"} yields imageUrl u. If result is
            // absent, parsing it throws JSONException and nothing is posted.
            JSONObject response_obj = new JSONObject(response.body().string());
            String result = response_obj.optString("result");
            JSONObject re = new JSONObject(result);
            imageUrl = re.optString("url");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // imageUrl is non-null only when both parses succeeded. postValue is needed because this
        // runs off the main thread.
        if (imageUrl != null) {
            uploadPhoneUrl.postValue(imageUrl);
        }
        }).start();

        return uploadPhoneUrl;
    }

    /**
     * Same request and reply parsing as uploadImage, but the text field, whose value is profile,
     * is added after the file part as a hand-built part.
     */
    public LiveData<String> uploadImage1(String imagePath) {
        new Thread(() -> {
        String imageUrl = null;
        try {
            String url = "https://admin.vendor-cloud.example/fileserv/api/upload";
            OkHttpClient client = new OkHttpClient();
            Log.d("imagePath", imagePath);
            File file = new File(imagePath);
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
            RequestBody requestBody1 = RequestBody.create(MEDIA_TYPE_PNG, file);
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("file", imagePath, requestBody1);
            multipartBuilder.setType(MultipartBody.FORM);
            HashMap<String, String> androidFormData = new HashMap<>();
            androidFormData.put("key", "profile");
            if (!androidFormData.isEmpty()) {
                for (String key : androidFormData.keySet()) {

                    // Each map entry becomes a part with its own Content-Disposition header and no
                    // content type, which is the shape of a plain form field.
                    multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                            RequestBody.create(null,
                                    androidFormData.get(key)));
                }
            }
            MultipartBody multipartBody = multipartBuilder.build();
            Response response = new OkHttpClient().newCall(
                    new Request.Builder().url(url).post(multipartBody).build()
            ).execute();
            JSONObject response_obj = new JSONObject(response.body().string());
            String result = response_obj.optString("result");
            JSONObject re = new JSONObject(result);
            imageUrl = re.optString("url");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        if (imageUrl != null) {
            uploadPhoneUrl.postValue(imageUrl);
        }
        }).start();

        return uploadPhoneUrl;
    }

    /**
     * A non-null profile is stored before mInfoStatusLiveData becomes true, so a status observer
     * already sees the new profile through getUserInfo. A null result changes neither value.
     * Returns the static sUserLiveData at once.
     */
    public LiveData<ResUser> userInfo() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/authserver/").service().getUserInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResUser>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mInfoStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(ResUser resUser) {
                        if (resUser != null) {
                            sUserLiveData.setValue(resUser);
                            mInfoStatusLiveData.setValue(true);
                        }
                    }
                }));
        return sUserLiveData;
    }


    /**
     * Publishes the Boolean the server returns, so a completed call can still report false; an
     * error also reports false. The cached profile is not touched here.
     */
    public void upDateUserInfo(ResUserUpdate resUserUpdate) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/authserver/").service().updateUserInfo(resUserUpdate)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean integer) {
                        mUpdateInfoStatusLiveData.setValue(integer);
                    }

                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mUpdateInfoStatusLiveData.setValue(false);
                    }
                }));
    }


    /**
     * Only reports the server outcome through mLogoutStatusLiveData. The stored token and the
     * cached profile are left as they are.
     */
    public void loginout() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/authserver/").service().loginOut()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mLogoutStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mLogoutStatusLiveData.setValue(true);
                    }
                }));
    }

    /**
     * Same pattern as loginout, reporting through mDeleteAccountStatusLiveData.
     */
    public void deleteAccount() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/authserver/").service().deleteAccount()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mDeleteAccountStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mDeleteAccountStatusLiveData.setValue(true);
                    }
                }));
    }

    /**
     * Treats any non-empty stored token as signed in. The token is not checked with the server.
     */
    public boolean isLogin() {
        return !AppPreferencesHelper.getInstance().getToken().equals("");
    }

    /**
     * Never returns null. When no profile is loaded, the fresh ResUser it returns is not stored,
     * so edits to it are lost unless they are passed to setUserInfo.
     */
    public static ResUser getUserInfo() {
        if (sUserLiveData.getValue() == null) {
            return new ResUser();
        } else {
            return sUserLiveData.getValue();
        }
    }

    public void setUserInfo(ResUser resUser) {
        // setValue must run on the main thread, unlike setEmptyValue, which posts.
        sUserLiveData.setValue(resUser);
    }

    public void setUserAvatar(String avatar) {
        ResUser resUser = getUserInfo();
        // Changes the cached object in place, then sets it again so that observers are notified of
        // the change.
        resUser.getContent().setAvatar(avatar);
        setUserInfo(resUser);
    }

    public void setUserNick(String nick) {
        ResUser resUser = getUserInfo();
        // Same in-place edit and re-publish as setUserAvatar, this time for the nickname.
        resUser.getContent().setNick(nick);
        setUserInfo(resUser);
    }

    /**
     * Sends the fixed values "1" and "XJ" along with appVersion. A non-null result is stored in
     * the static sVersionLiveData before the status flag becomes true; a null result leaves both
     * unchanged.
     */
    public LiveData<ResVersion> AppForceVersion(String appVersion) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/authserver/").service().getAppForceVersion("1", "XJ", appVersion)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResVersion>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mVersionStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(ResVersion resVersion) {
                        if (resVersion != null) {
                            sVersionLiveData.setValue(resVersion);
                            mVersionStatusLiveData.setValue(true);
                        }
                    }
                }));
        return sVersionLiveData;
    }
}
