/*
 * Shared main-screen state: permission status, a prompt-tap flag and the step count, each null
 * until set.
 */
package com.lorneria.ttcz.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class MainViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> isHavePermission = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isClickPermission = new MutableLiveData<>();
    public final MutableLiveData<Integer> stepCount = new MutableLiveData<>();
}
