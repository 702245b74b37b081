/*
 * Two ways to get one exist: getInstance keeps a process-wide instance, while ViewModelProvider
 * makes screen-scoped ones; each owns a separate UserRepository, yet the user, update-status and
 * delete-status events are static on UserRepository and so reach observers of any instance.
 */
package com.gartara.jhome.data.develop;

import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.http.model.UpdateInfoBean;

import com.gartara.jhome.data.BaseNewViewModel;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.model.Http.develop.UserEntity;
import com.gartara.jhome.respository.UserRepository;

/**
 * The signed-in user's profile: the user LiveData is UserRepository's static one, shared by the
 * "my" page and the profile screen, so a change made on one shows on the other.
 */
public class UserViewModel extends BaseNewViewModel {

    private static UserViewModel instance;

    private final UserRepository mUserRepository;

    public UserViewModel() {
        mUserRepository = new UserRepository(getErrorMsgLiveData());
    }

    /**
     * Created lazily on the first call and kept in a static field from then on.
     */
    public static UserViewModel getInstance() {
        if (instance == null) {
            instance = new UserViewModel();
        }
        return instance;
    }

    public static MutableLiveData<UserEntity> getUserLiveData() {
        return UserRepository.mUserLiveData;
    }

    /**
     * Called on logout: observers get a user without content and show the logged-out state.
     */
    public static void setEmptyValue() {
        // postValue may run off the main thread; observers get the empty user on the main thread
        // shortly after.
        UserRepository.mUserLiveData.postValue(new UserEntity());
    }

    public UserEntity getUserInfo() {
        return UserRepository.mUserLiveData.getValue();
    }

    public void queryUserInfo() {
        mUserRepository.queryUserInfo();
    }

    public void setUserNick(String nick) {
        // The current user must already hold content; the object is changed in place and set again
        // so observers are notified, which requires the main thread.
        UserEntity user = getUserInfo();
        user.getContent().setNick(nick);
        UserRepository.mUserLiveData.setValue(user);
    }

    public void setUserAvatar(String avatar) {
        UserEntity user = getUserInfo();
        user.getContent().setAvatar(avatar);
        UserRepository.mUserLiveData.setValue(user);
    }

    public SingleLiveEvent<Boolean> getUpdateInfoStatusLiveData() {
        return UserRepository.mUpdateInfoStatusLiveData;
    }

    public void updateInfo(UpdateInfoBean updateInfoBean) {
        mUserRepository.updateInfo(updateInfoBean);
    }

    public SingleLiveEvent<String> uploadImage(String imagePath) {
        return mUserRepository.uploadImage(imagePath);
    }

    public SingleLiveEvent<Boolean> loginOut() {
        return mUserRepository.loginOut();
    }

    public SingleLiveEvent<Boolean> getDeleteAccountStatusLiveData() {
        return UserRepository.mDeleteAccountStatusLiveData;
    }

    public void deleteAccount() {
        mUserRepository.deleteAccount();
    }
}
