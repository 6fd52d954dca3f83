/*
 * Home tab showing the step count from the activity-scoped MainViewModel, the same instance that
 * the hosting activity and its other fragments get.
 */
package com.lorneria.ttcz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.viewmodel.MainViewModel;

public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Casts the root, so fragment_home's root view must itself be a TextView.
        TextView stepCount = (TextView) view;
        new ViewModelProvider(requireActivity()).get(MainViewModel.class).stepCount
                .observe(getViewLifecycleOwner(), count -> stepCount.setText(String.valueOf(count)));
    }
}
