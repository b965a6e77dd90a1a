/*
 * Starts the accelerometer, light and proximity sensors as soon as the view model is built, and
 * keeps the latest values and per-reading changes in shared fields. report stops the sensors, then
 * packs those values with channel, device model, OS release and active network into one request.
 * getMatchTabList is independent and only forwards a successful result. onCleared also stops the
 * sensors, so the listener never outlives the view model.
 */
package com.meltetor.sports1.app.ui.vm;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.entity.SensorAccInfo;
import com.meltetor.sports.baselib.entity.SensorLightInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.bean.MatchTabBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty.util.ScoreTabUtil;
import com.meltetor.sports1.app.entity.AbnormalDevice;
import com.meltetor.sports1.app.httpapi.MainHttpApi;

/**
 * 主页VM: the match tab list of the score page and the abnormal-device report (sensor readings
 * gathered while the main screen lives, sent when the timer posts KEY_STOP_SENSOR).
 */
public class MainVM extends BaseViewModel implements SensorEventListener {

    private final MainHttpApi api = new MainHttpApi();

    private final SensorAccInfo accInfo = new SensorAccInfo();
    private final SensorLightInfo lightInfo = new SensorLightInfo();
    /**
     * Stays -1 when no proximity reading arrived before report.
     */
    private float distance = -1;
    private SensorManager sensorManager;

    public MainVM(@NonNull Application application) {
        super(application);
        // Readings accumulate from here until report or onCleared unregisters the listener.
        startSensors(application);
    }

    /**
     * 获取比分二级导航: the result goes to ScoreTabUtil.
     */
    public void getMatchTabList() {
        api.getMatchTabList(new ApiCallback<MatchTabBean>() {
            @Override
            public void onSuccess(MatchTabBean data) {
                ScoreTabUtil.INSTANCE.updateMatchTab(data);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * 异常设备上报: stops the sensors and sends what they read.
     *
     * @param emulator 1 when the device is known to be an emulator, else 0
     */
    public void report(int emulator) {
        // Unregistering first means no further readings are gathered after the values below are
        // taken.
        stopSensors();
        AbnormalDevice device = new AbnormalDevice();
        device.setAgent(AppUtils.getChannel());
        device.setModel(Build.MODEL);
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setNetwork(getNetworkName());
        device.setEmulator(emulator);
        device.setDistanceSensor(distance);
        device.setLightSensor(lightInfo.brightness);
        // sensorTypes dereferences sensorManager, so the null case is answered here with an empty
        // string.
        device.setSensorType(sensorManager == null ? "" : sensorTypes());
        // Still means the accelerometer never moved between readings.
        device.setStillness(accInfo.diffList.isEmpty() || maxDiff() == 0 ? 1 : 0);
        api.abnormalDeviceReport(device, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Largest absolute change in acceleration magnitude; for diffs 0.0, -0.3 and 0.1 it returns
     * 0.3, so stillness becomes 0.
     */
    private double maxDiff() {
        double max = 0;
        for (Double d : accInfo.diffList) {
            max = Math.max(max, Math.abs(d));
        }
        return max;
    }

    /**
     * Lists the platform type numbers of the three sensors the device has, comma-separated; a
     * device with all three gives "1,5,8", one without a proximity sensor gives "1,5".
     */
    private String sensorTypes() {
        StringBuilder sb = new StringBuilder();
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY}) {
            if (sensorManager.getDefaultSensor(type) != null) {
                if (sb.length() > 0) sb.append(',');
                sb.append(type);
            }
        }
        return sb.toString();
    }

    private String getNetworkName() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The active network's type name, or "" when there is no connectivity service or no active
        // network.
        return info == null ? "" : info.getTypeName();
    }

    private void startSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service nothing is registered and every reading keeps its starting
        // value.
        if (sensorManager == null) {
            return;
        }
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void stopSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // Magnitude of the acceleration vector; a device lying flat reads about (0, 0, 9.8),
            // giving 9.8.
            double speed = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
            // The first reading finds speed 0 and records a change of 0, so the jump from nothing
            // to gravity does not count as movement; readings 9.8 then 10.1 record 0 and about
            // 0.3.
            accInfo.speedDiff = accInfo.speed == 0 ? 0 : speed - accInfo.speed;
            accInfo.speed = speed;
            accInfo.x = event.values[0];
            accInfo.y = event.values[1];
            accInfo.z = event.values[2];
            accInfo.accuracyLen = event.accuracy;
            accInfo.diffList.add(accInfo.speedDiff);
        } else if (type == Sensor.TYPE_LIGHT) {
            // Change from the previously stored brightness, kept before brightness is overwritten.
            lightInfo.brightnessDiff = event.values[0] - lightInfo.brightness;
            lightInfo.brightness = event.values[0];
            lightInfo.diffList.add(lightInfo.brightnessDiff);
        } else if (type == Sensor.TYPE_PROXIMITY) {
            // Only the latest proximity value is kept; no history is stored.
            distance = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onCleared() {
        // Stops the sensors in case report was never called.
        stopSensors();
        super.onCleared();
    }
}
