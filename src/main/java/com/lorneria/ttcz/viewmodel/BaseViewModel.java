/*
 * Runs each API call on a new thread. call appends path to BASE_URL, sends a POST with a token
 * header when a token is given and a GET otherwise, keeps the body only on HTTP 200, and posts the
 * parsed value to the LiveData it returns at once.
 */
package com.lorneria.ttcz.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lorneria.ttcz.Constants;
import com.lorneria.ttcz.bean.UpdateBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Function;

public class BaseViewModel extends ViewModel {
    public LiveData<UpdateBean> checkUpdate() {
        return call("app/update", null, body -> body == null ? null : new Gson().fromJson(body, UpdateBean.class));
    }

    protected <T> LiveData<T> call(String path, String token, Function<String, T> parse) {
        MutableLiveData<T> result = new MutableLiveData<>();
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
                if (token != null) {
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("token", token);
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The \\A delimiter makes next() return the whole body; an empty body throws,
                    // which the catch turns into a null body.
                    body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                }
            } catch (Exception e) {
                LogUtils.e(path, e);
            }
            // Parse also runs after failures, with a null body, so every parser must accept null;
            // postValue delivers the result on the main thread.
            result.postValue(parse.apply(body));
        }).start();
        return result;
    }
}
