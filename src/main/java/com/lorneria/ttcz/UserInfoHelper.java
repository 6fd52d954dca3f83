/*
 * Keeps the signed-in user's profile in three places: an in-memory field, a JSON string in shared
 * preferences under the user_info key, and a LiveData that screens observe. The singleton loads
 * from preferences when it is built. saveUserInfo writes the field and the stored JSON, then
 * pushes a freshly parsed copy to observers. exit clears the login token before saving an empty
 * profile the same way, and every LiveData update uses setValue on the main thread and postValue
 * elsewhere.
 */
package com.lorneria.ttcz;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.lorneria.ttcz.bean.UserInfoBean;
import com.lorneria.ttcz.utils.SPUtils;

public class UserInfoHelper {
    private final String USER_INFO = "user_info";
    public final Gson gson = new Gson();
    private UserInfoBean userInfoBean;
    private MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    private static UserInfoHelper mInstance = null;

    private UserInfoHelper() {
        userInfoBean = takeUserInfo();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            userInfoLiveData.setValue(userInfoBean);
        } else {
            userInfoLiveData.postValue(userInfoBean);
        }
    }

    public static UserInfoHelper getInstance() {
        // The instance is rebuilt, reloading from preferences, whenever it is missing or either
        // its field or its LiveData is null.
        if (mInstance == null || mInstance.userInfoBean == null || mInstance.userInfoLiveData == null) {
            mInstance = new UserInfoHelper();
        }
        return mInstance;
    }

    public synchronized UserInfoBean getUserInfoBean() {
        // The field is set at once on each save; a posted value may not be delivered yet.
        if (userInfoBean == null) {
            return userInfoLiveData.getValue();
        }
        return userInfoBean;
    }

    public synchronized MutableLiveData<UserInfoBean> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    private UserInfoBean takeUserInfo() {
        String userInfo = SPUtils.getString(USER_INFO, "");
        if (TextUtils.isEmpty(userInfo)) {
            return new UserInfoBean();
        } else {
            return gson.fromJson(userInfo, UserInfoBean.class);
        }
    }

    /**
     * 退出登录 用户信息清空
     */
    public void exit() {
        Constants.islogin = false;
        Constants.access_token = "";
        SPUtils.putString("access_token", "");
        saveUserInfo(new UserInfoBean());
    }

    public void saveUserInfo(UserInfoBean bean) {
        userInfoBean = bean;
        SPUtils.putString(USER_INFO, gson.toJson(bean));
        if (userInfoLiveData == null) {
            return;
        } else
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Observers get the JSON read back from preferences, a separate object from the bean
            // kept in the field.
            userInfoLiveData.setValue(takeUserInfo());
        } else {
            userInfoLiveData.postValue(takeUserInfo());
        }
    }

}
