/*
 * Base for screens that pair a ViewModel with a data-binding layout. onCreate binds the layout id
 * from setContent, then creates the view model from the first type argument. A spinner dialog is
 * built on first use and reused after that.
 */
package com.lorneria.ttcz.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

public abstract class SimplyBaseActivity<VM extends ViewModel, SV extends ViewDataBinding> extends FragmentActivity {
    protected VM viewModel;
    protected SV bindingView;
    private Dialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingView = DataBindingUtil.setContentView(this, setContent());
        // This works only when the concrete class extends this one directly with real type
        // arguments: extends SimplyBaseActivity<SettingViewModel, ...> yields SettingViewModel,
        // while a generic class in between breaks the cast.
        viewModel = new ViewModelProvider(this).get((Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public abstract int setContent();

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Call only after showLoadingDialog, since the dialog stays null until then.
     */
    public void cancelLoadingDialog() {
        loadingDialog.dismiss();
    }
}
