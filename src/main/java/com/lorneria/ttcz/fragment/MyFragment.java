/*
 * My tab: shows the nickname from the shared user-info LiveData and opens the profile, settings
 * and KefuActivity screens from its three rows.
 */
package com.lorneria.ttcz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.UserInfoHelper;
import com.lorneria.ttcz.activity.KefuActivity;
import com.lorneria.ttcz.activity.MyInfoActivity;
import com.lorneria.ttcz.activity.SetActivity;

public class MyFragment extends Fragment {
    public MyFragment() {
        super(R.layout.fragment_my);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView nickname = view.findViewById(R.id.nickname);
        // Bound to the view lifecycle, so while the view exists the text follows later profile
        // changes, such as the emptied profile after sign-out.
        UserInfoHelper.getInstance().getUserInfoLiveData()
                .observe(getViewLifecycleOwner(), bean -> nickname.setText(bean.nickname));
        view.findViewById(R.id.my_info).setOnClickListener(v -> MyInfoActivity.go(requireContext()));
        view.findViewById(R.id.set).setOnClickListener(v -> SetActivity.go(requireContext()));
        view.findViewById(R.id.kefu).setOnClickListener(v -> KefuActivity.go(requireContext()));
    }
}
