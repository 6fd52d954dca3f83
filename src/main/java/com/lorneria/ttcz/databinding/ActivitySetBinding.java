/*
 * Holds the settings screen's views, found by id in the inflated root. Only versionName is typed
 * as TextView, so callers can set its text without a cast.
 */
package com.lorneria.ttcz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorneria.ttcz.R;

public class ActivitySetBinding extends ViewDataBinding {
    public final View topView, back, xy, zc, ffCheckUpdate;
    public final TextView versionName;

    public ActivitySetBinding(View root) {
        topView = root.findViewById(R.id.top_view);
        back = root.findViewById(R.id.back);
        xy = root.findViewById(R.id.xy);
        zc = root.findViewById(R.id.zc);
        versionName = root.findViewById(R.id.version_name);
        ffCheckUpdate = root.findViewById(R.id.ff_check_update);
    }
}
