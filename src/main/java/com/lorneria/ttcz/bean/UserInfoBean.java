/*
 * Profile fields that Gson fills from JSON and that the profile views display.
 */
package com.lorneria.ttcz.bean;

public class UserInfoBean {
    public String nickname;
    public String mobile;
}
