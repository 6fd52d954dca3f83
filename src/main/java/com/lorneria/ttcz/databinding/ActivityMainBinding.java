/*
 * Binds the main layout's tabs and permission prompt to MainViewModel. The prompt hides while
 * isHavePermission is true, and tapping it sets isClickPermission to true.
 */
package com.lorneria.ttcz.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.view.CheckableFrameLayout;
import com.lorneria.ttcz.viewmodel.MainViewModel;

public class ActivityMainBinding extends ViewDataBinding {
    public final CheckableFrameLayout radHome, radMy;
    public final View permission;
    private MainViewModel viewModel;

    public ActivityMainBinding(View root) {
        radHome = root.findViewById(R.id.rad_home);
        radMy = root.findViewById(R.id.rad_my);
        permission = root.findViewById(R.id.permission);
    }

    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Both are needed, so setting the view model before a lifecycle owner exists binds nothing
        // until executeBindings runs again.
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        // Null and false both show the prompt, so it stays visible until a true value arrives.
        viewModel.isHavePermission.observe(lifecycleOwner,
                granted -> permission.setVisibility(Boolean.TRUE.equals(granted) ? View.GONE : View.VISIBLE));
        permission.setOnClickListener(v -> viewModel.isClickPermission.setValue(true));
    }
}
