/*
 * Holds the profile screen's views, found by id in the inflated root, and copies a UserInfoBean's
 * nickname and mobile into its two text fields.
 */
package com.lorneria.ttcz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.bean.UserInfoBean;

public class ActivityMyInfoBinding extends ViewDataBinding {
    public final View topView, back, zhuxiao, tuichu;
    private final TextView nickname, mobile;

    public ActivityMyInfoBinding(View root) {
        topView = root.findViewById(R.id.top_view);
        back = root.findViewById(R.id.back);
        zhuxiao = root.findViewById(R.id.zhuxiao);
        tuichu = root.findViewById(R.id.tuichu);
        nickname = root.findViewById(R.id.nickname);
        mobile = root.findViewById(R.id.mobile);
    }

    /**
     * The bean must not be null; a null field just shows empty text.
     */
    public void setBean(UserInfoBean bean) {
        nickname.setText(bean.nickname);
        mobile.setText(bean.mobile);
    }
}
