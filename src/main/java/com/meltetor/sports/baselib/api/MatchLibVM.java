/*
 * View model that loads followed tournament libraries and grouped tournament lists through
 * MatchHttpApi and posts each outcome into one of four LiveData fields. loadFollowedLibs marks
 * every returned item as followed, stores a Gson deep copy in the private cache and publishes the
 * list. publishCachedLibs and restoreLibs republish a fresh copy of that cache, and hasChangedLibs
 * compares an edited list against it. saveLibOrder stamps the user id and each item's position,
 * serializes the list off the caller's thread and uploads it, with the outcome landing in
 * stringResult. loadGroupsWithFollow copies follow flags from a supplied list into fetched groups
 * before posting them.
 */
package com.meltetor.sports.baselib.api;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.baselib.entity.MatchLibGroup;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MatchLibVM extends BaseViewModel {

    private MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * Receives both the followed list from loadFollowedLibs, success or error, and the cached copy
     * republished by publishCachedLibs.
     */
    public MutableLiveData<LiveDataResult<List<MatchLib>>> libsResult = new MutableLiveData<>();

    /**
     * Fed only by loadLibsByKey; a failure or a null body posts an empty list rather than an
     * error, so observers cannot tell failure from no results.
     */
    public MutableLiveData<List<MatchLib>> followedLibs = new MutableLiveData<>();

    /**
     * Carries the outcome of uploading the sort order started by saveLibOrder.
     */
    public MutableLiveData<LiveDataResult<String>> stringResult = new MutableLiveData<>();

    /**
     * Shared by loadMatchGroups and loadGroupsWithFollow, so observers see whichever response
     * arrives last.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibGroup>>> groupsResult = new MutableLiveData<>();

    /**
     * Cache of the last followed list; it is only replaced with Gson copies, so editing a list
     * that was published or passed in leaves it as it was.
     */
    private List<MatchLib> libs = new ArrayList<>();


    public MatchLibVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Makes a deep copy by serializing to JSON and parsing back, inside RxScheduler.runAsync, and
     * hands the copy to the listener. A parse exception yields an empty list. Gson writes null as
     * "null" and parses that back to null, which orEmptyList turns into an empty list.
     */
    private void copyMatchLibs(List<MatchLib> libs, OnRxMainListener<List<MatchLib>> listener) {
        RxScheduler.runAsync(new OnRxSubListener<List<MatchLib>>() {
            @Override
            public List<MatchLib> onSubThread() {
                List<MatchLib> copy = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(libs);
                    copy = gson.fromJson(json, new TypeToken<List<MatchLib>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return DefaultV.orEmptyList(copy);
            }
        }, listener);
    }

    /**
     * String concatenation turns the uid into text whatever its type. An absent user, absent uid
     * or empty text falls back to the device id, and orEmpty keeps the result from being null.
     */
    private String getUserIdOrDefault() {
        UserInfo userInfo = LoginManager.getUserInfo();
        String runUserId = "";
        if (userInfo != null && userInfo.getUid() != null) {
            runUserId += userInfo.getUid();
        }
        runUserId = TextUtils.isEmpty(runUserId) ? AppUtils.getDeviceId32() : runUserId;
        return DefaultV.orEmpty(runUserId);
    }

    /**
     * 保存赛事库排序结果，并上报服务端
     *
     * @param userId    用户id
     * @param jsonArray json数组
     */
    private void uploadSortOrder(String userId, JSONArray jsonArray) {
        httpApi.saveFollowTournaments(userId, jsonArray, new ScopeCallback<String>(this) {

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                if (TextUtils.isEmpty(message)) {
                    message = "网络异常,请稍后再试";
                }
                result.setError(code, message);
                stringResult.setValue(result);
            }

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setSuccess(data);
                stringResult.setValue(result);
            }
        });
    }

    /**
     * 用传入的赛事库同步分组的关注状态，有改动时返回 true
     */
    public boolean syncFollowState(List<MatchLibGroup> groups, List<MatchLib> libs) {
        // Null or empty groups return false without touching anything.
        if (groups == null || groups.isEmpty()) {
            return false;
        }
        boolean updated = false;
        // A null list is treated as empty, so every entry then finds no source and is set to not
        // followed.
        final List<MatchLib> safeLibs = DefaultV.orEmptyList(libs);
        for (MatchLibGroup group : groups) {
            if (group == null) {
                continue;
            }
            // E-sport groups are matched as a whole: the group id is compared with tournament ids,
            // and the int flag is set to 1 or 0 from the boolean.
            if (group.isESport) {
                MatchLib source = null;
                for (MatchLib lib : safeLibs) {
                    // Ids of zero or below in the source list never match, and the first match
                    // wins.
                    if (lib != null && lib.getTournamentId() > 0 && group.id == lib.getTournamentId()) {
                        source = lib;
                        break;
                    }
                }
                // The result is true when there is no source even if the flag was already off. For
                // example, a group with isFollow 0 and no match still sets updated.
                if (source == null || source.isFollow() != group.isFollow()) {
                    group.isFollow = source != null && source.isFollow() ? 1 : 0;
                    updated = true;
                }
                continue;
            }
            // Other groups are synced item by item through their own tournament list; groups with
            // a null or empty list are skipped.
            List<MatchLib> tournaments = group.getList();
            if (tournaments == null || tournaments.isEmpty()) {
                continue;
            }
            for (MatchLib lib : tournaments) {
                if (lib == null) {
                    continue;
                }
                MatchLib source = null;
                for (MatchLib item : safeLibs) {
                    if (item != null && item.getTournamentId() > 0 && item.getTournamentId() == lib.getTournamentId()) {
                        source = item;
                        break;
                    }
                }
                if (source == null || source.isFollow() != lib.isFollow()) {
                    lib.setFollow(source != null && source.isFollow());
                    updated = true;
                }
            }
        }
        return updated;
    }

    /**
     * Linear search for the first non-null item with the id. An id of 0 returns -1 at once, and
     * libs must not be null.
     */
    public int indexOfTournament(List<MatchLib> libs, long tournamentId) {
        if (tournamentId == 0) {
            return -1;
        }
        for (int i = 0; i < libs.size(); i++) {
            MatchLib lib = libs.get(i);
            if (lib != null && tournamentId == lib.getTournamentId()) {
                return i;
            }
        }
        return -1;
    }

    public void loadMatchGroups(int page, int region) {
        // region indexes regionNames, and an out-of-range value sends an empty name. page is
        // zero-based but is sent one-based, so page 0 becomes "1".
        String regionName = regionNames.length > region && region >= 0 ? regionNames[region] : "";
        String pageName = (page + 1) + "";
        httpApi.getMatchLibGroups(regionName, pageName, new ScopeCallback<List<MatchLibGroup>>(this) {
            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                if (TextUtils.isEmpty(message)) {
                    message = "网络异常,请稍后再试";
                }
                result.setError(code, message);
                groupsResult.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchLibGroup> lList) {
                if (lList != null) {
                    LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                    result.setSuccess(lList);
                    groupsResult.setValue(result);
                } else {
                    // A null body is reported as code -1, and the empty message then picks up the
                    // fallback text.
                    onFailed(-1, "");
                }
            }
        });
    }

    /**
     * 获取已关注的赛事库列表
     */
    public void loadFollowedLibs() {
        String runUserId = getUserIdOrDefault();
        httpApi.getFollowedMatchLibs(runUserId, new ScopeCallback<List<MatchLib>>(this) {
            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<MatchLib>> result = new LiveDataResult<>();
                if (TextUtils.isEmpty(message)) {
                    message = "网络异常,请稍后再试";
                }
                result.setError(code, message);
                libsResult.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchLib> lList) {
                // Every returned item is flagged followed. The cache gets a copy taken after
                // flagging, so it matches the published list but shares no objects with it.
                if (lList != null) {
                    for (int i = 0; i < lList.size(); i++) {
                        MatchLib lib = lList.get(i);
                        if (lib != null) {
                            lib.setFollow(true);
                        }
                    }
                    updateCachedLibs(lList);
                    LiveDataResult<List<MatchLib>> result = new LiveDataResult<>();
                    result.setSuccess(lList);
                    libsResult.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }
        });
    }

    public void loadLibsByKey(String key) {
        httpApi.getRecentTournaments(key, new ScopeCallback<List<MatchLib>>(this) {
            @Override
            public void onFailed(int code, String message) {
                // Failure details are dropped here; only an empty list is posted.
                followedLibs.setValue(new ArrayList<>());
            }

            @Override
            public void onSuccess(List<MatchLib> list) {
                if (list != null) {
                    followedLibs.setValue(list);
                } else {
                    onFailed(-1, "");
                }
            }
        });
    }


    /**
     * Publishes a new copy each time, so observers can reorder or edit it freely; restoreLibs
     * depends on the cache staying unchanged.
     */
    public void publishCachedLibs() {
        copyMatchLibs(libs, new OnRxMainListener<List<MatchLib>>() {

            @Override
            public void onMainThread(@NonNull List<MatchLib> lList) {
                LiveDataResult<List<MatchLib>> result = new LiveDataResult<>();
                result.setSuccess(DefaultV.orEmptyList(lList));
                libsResult.setValue(result);
            }
        });
    }

    /**
     * The empty second argument is passed as is. The follow flags in the fetched groups are
     * overwritten from libs before posting, and the change flag returned by syncFollowState is
     * ignored.
     */
    public void loadGroupsWithFollow(final int showType, final List<MatchLib> libs) {
        httpApi.getMatchLibGroupsByType(showType, "", new ScopeCallback<List<MatchLibGroup>>(this) {
            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                if (TextUtils.isEmpty(message)) {
                    message = "网络异常,请稍后再试";
                }
                result.setError(code, message);
                groupsResult.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchLibGroup> data) {
                if (data != null) {
                    LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                    if (data.size() > 0) {
                        syncFollowState(data, libs);
                    }
                    result.setSuccess(data);
                    groupsResult.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }
        });
    }

    public void updateCachedLibs(List<MatchLib> libs) {
        // The cache is set only once the copy is delivered, not at the time of this call.
        copyMatchLibs(libs, lists -> setCachedLibs(lists));
    }

    private void setCachedLibs(List libs) {
        this.libs = libs;
    }

    /**
     * Compares by position: sizes first, then tournament ids. Null entries on either side are
     * skipped and changes to follow flags are not seen. For example, a cache of [A,B] against
     * [B,A] gives true, while [A,null] against [A,B] gives false. A null cache is replaced with an
     * empty list here.
     */
    public boolean hasChangedLibs(List<MatchLib> curLibs) {
        curLibs = DefaultV.orEmptyList(curLibs);
        libs = DefaultV.orEmptyList(libs);
        if (curLibs.size() != libs.size()) {
            return true;
        }
        for (int i = 0; i < curLibs.size(); i++) {
            MatchLib cLib = curLibs.get(i), pLib = libs.get(i);
            if (cLib == null || pLib == null) {
                continue;
            }
            if (cLib.getTournamentId() != pLib.getTournamentId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive match against the fixed leagueNames list; a null name never matches, so it
     * returns false.
     */
    public boolean isHotLeague(String name) {
        for (int i = 0; i < leagueNames.length; i++) {
            if (leagueNames[i].equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }


    public void saveLibOrder(List<MatchLib> libs) {
        // The user id is resolved on the calling thread, before the background step runs.
        String runUserId = getUserIdOrDefault();
        RxScheduler.runAsync(new OnRxSubListener<JSONArray>() {
            @Override
            public JSONArray onSubThread() {
                JSONArray jArray = null;
                try {
                    // This mutates the caller's objects. The sort number is the list index, so
                    // null entries still use up a position: [A,null,B] gives A 0 and B 2.
                    for (int i = 0; i < libs.size(); i++) {
                        MatchLib lib = libs.get(i);
                        if (lib != null) {
                            lib.setUserId(runUserId);
                            lib.setSortNum(i);
                        }
                    }
                    // Leaves out only protected fields; this setting replaces Gson's default
                    // exclusions, so static and transient fields are written.
                    GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED);
                    Gson gson = builder.create();
                    String jsonStr = gson.toJson(libs);
                    // The JSON text is re-parsed into an org.json JSONArray because that is the
                    // type saveFollowTournaments takes.
                    jArray = new JSONArray(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jArray;
            }
        }, jsonArray -> {
            uploadSortOrder(runUserId, jsonArray);
        });
    }

    /**
     * Indexed by the region argument of loadMatchGroups, from 0 to 6.
     */
    private static String[] regionNames = new String[]{"国际", "欧洲", "亚洲", "南美洲", "北美洲", "非洲", "大洋洲"};

    private static String[] leagueNames = new String[]{"英超", "西甲", "德甲", "法甲", "意甲", "NBA", "CBA"};

    /** Drops unsaved edits: publishes the cached (last loaded or saved) list again. */
    public void restoreLibs() {
        publishCachedLibs();
    }
}
