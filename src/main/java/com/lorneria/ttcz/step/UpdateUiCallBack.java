package com.lorneria.ttcz.step;

/**
 * Listener that StepService calls with its step count on each sensor event.
 */
public interface UpdateUiCallBack {
    void updateUi(int stepCount);

    void updateFloor(int floor);
}
