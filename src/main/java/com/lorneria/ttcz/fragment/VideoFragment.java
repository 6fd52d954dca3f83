package com.lorneria.ttcz.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment with no view of its own, whose isCanBack always returns true.
 */
public class VideoFragment extends Fragment {
    public boolean isCanBack() {
        return true;
    }
}
