/*
 * ViewModel that sends a settings map to the server through MatchHttpApi.saveSettings and reports
 * the result in resultLiveData. On success it first copies the settings into local state through
 * the ScoreSettingHelper method for type 1, 2, 3 or 5, then publishes the same map. Other types
 * are only published. On failure it publishes the error code with the server message, or 保存失败 when
 * that message is null or empty.
 */
package com.meltetor.sports.sdty.ui.match.score.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.utils.ScoreSettingHelper;

public class SettingVm extends BaseViewModel {
    private MatchHttpApi httpApi = new MatchHttpApi();
    public LiveDataWrap<SimpleArrayMap<String, SettingData>> resultLiveData = new LiveDataWrap<>();

    public SettingVm(@NonNull Application application) {
        super(application);
    }

    /**
     * The type argument chooses which local update runs on success; the request built by httpApi
     * is handed to onScopeStart.
     */
    public void saveSettings(int type, SimpleArrayMap<String, SettingData> settings, boolean force) {
        onScopeStart(
                httpApi.saveSettings(type, settings, new ScopeCallback<String>(this) {
                    @Override
                    public void onFailed(int code, String msg) {
                        resultLiveData.setError(code, TextUtils.isEmpty(msg) ? "保存失败" : msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Local state is updated before resultLiveData fires, so observers see the
                        // settings already applied, e.g. type 5 goes through updateSettingsType5
                        // first.
                        if (type == 1) {
                            ScoreSettingHelper.updateSettingsType1(settings);
                        } else if (type == 2) {
                            ScoreSettingHelper.updateSettingsType2(settings);
                        } else if (type == 5) {
                            ScoreSettingHelper.updateSettingsType5(settings);
                        } else if (type == 3) {
                            ScoreSettingHelper.updateSettingsType3(settings);
                        }
                        resultLiveData.setData(settings);
                    }
                })
        );
    }
}
