/*
 * Foreground step counter. onCreate subscribes to the hardware step-counter sensor, onStartCommand
 * posts the notification a foreground service requires, and each event turns the sensor's running
 * total into steps since the first reading. Clients bind through StepBinder, then read
 * getStepCount or register a callback for each new count.
 */
package com.lorneria.ttcz.step.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.step.UpdateUiCallBack;

public class StepService extends Service implements SensorEventListener {
    private UpdateUiCallBack callBack;
    /**
     * -1 marks that no reading has arrived yet; the first event's total becomes the baseline.
     */
    private int firstTotal = -1;
    private int stepCount;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SensorManager sensorManager = getSystemService(SensorManager.class);
        // Without a step counter, getDefaultSensor gives null, registration fails and no events
        // arrive.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("step", "计步", NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new Notification.Builder(this, "step")
                .setSmallIcon(R.drawable.ic_step).setContentTitle("正在计步").build());
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StepBinder();
    }

    public int getStepCount() {
        return stepCount;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        // Only one callback is kept; a new one replaces the old.
        this.callBack = callBack;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (firstTotal < 0) {
            firstTotal = (int) event.values[0];
        }
        // For example, readings of 1000 then 1012 give 0 then 12; the sensor counts since boot,
        // hence the baseline.
        stepCount = (int) event.values[0] - firstTotal;
        if (callBack != null) {
            callBack.updateUi(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        getSystemService(SensorManager.class).unregisterListener(this);
        super.onDestroy();
    }
}
