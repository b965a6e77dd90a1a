/*
 * Parses a JSON array string into GoalInfo objects and publishes them to the goalInfoList of the
 * FBProAnaVM held in viewModel. viewModel must be assigned before a reply arrives, because both
 * callbacks dereference it.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.entity.GoalInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;
import java.util.List;

class GoalInfoListCallback extends ScopeCallback<String> {
    FBProAnaVM viewModel;

    @Override
    public void onSuccess(String o) {
        ArrayList<GoalInfo> goals = new Gson().fromJson(o, new TypeToken<List<GoalInfo>>() {
        }.getType());
        // A null parse result, for example from empty input, is reported through onFailed with
        // Integer.MIN_VALUE and the goal-specific failure message.
        if (goals != null) {
            viewModel.goalInfoList.success(goals);
        } else {
            onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.goal_data_load_failed));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // An empty server message is replaced by the goal-specific failure text rather than the
        // generic one.
        viewModel.goalInfoList.error(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.goal_data_load_failed) : msg);
    }

    protected GoalInfoListCallback() {
        super(null);
    }
}
