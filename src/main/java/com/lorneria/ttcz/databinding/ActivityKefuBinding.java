/*
 * View holder built from an inflated root: each field is the view with the matching id, or null
 * when the layout lacks that id.
 */
package com.lorneria.ttcz.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorneria.ttcz.R;

public class ActivityKefuBinding extends ViewDataBinding {
    public final View topView, back, tvEmailCopy, tvQqCopy;

    public ActivityKefuBinding(View root) {
        topView = root.findViewById(R.id.top_view);
        back = root.findViewById(R.id.back);
        tvEmailCopy = root.findViewById(R.id.tv_email_copy);
        tvQqCopy = root.findViewById(R.id.tv_qq_copy);
    }
}
