/*
 * Sign-out and account deletion, each POSTing the stored token; the result is true only when an
 * HTTP 200 reply has a non-empty body.
 */
package com.lorneria.ttcz.viewmodel;

import androidx.lifecycle.LiveData;

import com.lorneria.ttcz.utils.SPUtils;

public class SettingViewModel extends BaseViewModel {
    public LiveData<Boolean> logout() {
        return call("user/logout", SPUtils.getString("access_token", ""), body -> body != null);
    }

    public LiveData<Boolean> authDestroy() {
        return call("user/destroy", SPUtils.getString("access_token", ""), body -> body != null);
    }
}
