/*
 * Empty ViewModel, usable as SimplyBaseActivity's first type argument where no state is needed.
 */
package com.lorneria.ttcz.viewmodel;

import androidx.lifecycle.ViewModel;

public class NoViewModel extends ViewModel {
}
