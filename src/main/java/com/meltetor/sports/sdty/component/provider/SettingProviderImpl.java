/*
 * Routed setting service that, for one sport id, either fetches push settings from the server or
 * saves the locally held ones again, depending on a stored push flag. Sport ids 1, 2, 5 and 3 each
 * select their own preference key and their own ScoreSettingHelper get/save pair, and any other id
 * matches no branch. The network path runs on the io scheduler and hands the list to
 * applySettingsToHelper on the main thread. Failures go through SettingErrorHandler back into
 * handleSettingError.
 */
package com.meltetor.sports.sdty.component.provider;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.data.SettingData;
import com.meltetor.sports.baselib.provider.ISettingProvider;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.utils.ScoreSettingHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

@Route(path = "/MATCH/setting")
public class SettingProviderImpl implements ISettingProvider {
    MatchHttpApi matchApi = new MatchHttpApi();
    @Override
    public void init(Context context) {

    }

    @Override
    public void applySetting(int sportId) {
        // Nested ternaries: for example, sportId 2 selects "b_attMatchPush_basket", 5 selects the
        // tennis key, and an id outside 1, 2, 5 and 3 falls through to the last branch.
        String attKey = sportId == 1 ? "f_attMatchPush"
                : (sportId == 2 ? "b_attMatchPush_basket" : (
                sportId == 5 ? "t_attMatchPush_tenis" : (sportId == 3 ? "base_t_attMatchPush_Base" : "")));
        // The flag read passes true as its default, so a sport whose key was never written takes
        // the network path.
        boolean isPushOpen = SpUtil.getBoolean(attKey, true);
        if (isPushOpen) {
            // The userId sent is the login user id when logged in and the device Android ID
            // otherwise. sportId goes along unchanged, so the response is saved under the same id.
            matchApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_PUSH_SETTING))

                    .add("sportId", sportId)
                    .add("userId", LoginManager.isLogin() ? LoginManager.getUserId() : AppUtils.getAndroidId())
                    .asResponseList(SettingData.class)
                    .subscribeOn(SchedulersUtils.io())

                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(list -> applySettingsToHelper(sportId, list), new SettingErrorHandler());
        } else {
            // push disabled: save the locally stored settings again
            List<SettingData> settingDatas = new ArrayList<>();
            // Each branch flattens the helper's SimpleArrayMap into a list by index (keyAt, then
            // get) and passes it to the matching save method. For an id with no branch, the list
            // stays empty and nothing is saved.
            if (sportId == 1) {
                SimpleArrayMap<String, SettingData> settingDataMap = ScoreSettingHelper.getFootballSettings();
                for (int i = 0, size = settingDataMap.size(); i < size; i++) {
                    String key = settingDataMap.keyAt(i);
                    SettingData data = settingDataMap.get(key);
                    settingDatas.add(data);
                }
                ScoreSettingHelper.saveFootballSettings(settingDatas);
            } else if (sportId == 2) {
                SimpleArrayMap<String, SettingData> settingDataMap = ScoreSettingHelper.getBasketballSettings();
                for (int i = 0, size = settingDataMap.size(); i < size; i++) {
                    String key = settingDataMap.keyAt(i);
                    SettingData data = settingDataMap.get(key);
                    settingDatas.add(data);
                }
                ScoreSettingHelper.saveBasketballSettings(settingDatas);
            } else if (sportId == 5) {
                SimpleArrayMap<String, SettingData> settingDataMap = ScoreSettingHelper.getTennisSettings();
                for (int i = 0, size = settingDataMap.size(); i < size; i++) {
                    String key = settingDataMap.keyAt(i);
                    SettingData data = settingDataMap.get(key);
                    settingDatas.add(data);
                }
                ScoreSettingHelper.saveTennisSettings(settingDatas);
            } else if (sportId == 3) {
                SimpleArrayMap<String, SettingData> settingDataMap = ScoreSettingHelper.getBaseSettings();
                for (int i = 0, size = settingDataMap.size(); i < size; i++) {
                    String key = settingDataMap.keyAt(i);
                    SettingData data = settingDataMap.get(key);
                    settingDatas.add(data);
                }
                ScoreSettingHelper.saveBaseSettings(settingDatas);
            }
        }
    }

    /**
     * Uses the same id-to-helper mapping as the local branch of applySetting. The raw List from
     * the response is passed straight through, and for an unmatched id it is dropped.
     */
    private static void applySettingsToHelper(int sportId, List settingDatas) throws Exception {
        if (sportId == 1) {
            ScoreSettingHelper.saveFootballSettings(settingDatas);
        } else if (sportId == 2) {
            ScoreSettingHelper.saveBasketballSettings(settingDatas);
        } else if (sportId == 5) {
            ScoreSettingHelper.saveTennisSettings(settingDatas);
        } else if (sportId == 3) {
            ScoreSettingHelper.saveBaseSettings(settingDatas);
        }
    }

    private static void logSettingError(ErrorInfo e)
            throws Exception {
        // errors are ignored
    }

    /**
     * Called from SettingErrorHandler.onFailed. sneakyThrow lets a checked exception from
     * logSettingError propagate without a throws clause here.
     */
    public static void handleSettingError(ErrorInfo info) {
        try {
            logSettingError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // An unchecked, erased cast, so the throwable is rethrown as it is, and the return type
        // only serves the throw expression at the call site.
        throw (T) thrown;
    }

}
