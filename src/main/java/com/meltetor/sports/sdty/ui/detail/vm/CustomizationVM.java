/*
 * Backs the odds companies screen. loadCompanies posts the server's company list, or its error,
 * wrapped in a LiveDataResult to companies. The static loadMyCompanies and saveMyCompanies read
 * and write the user's chosen companies as a JSON array in shared preferences. Because they are
 * static, that pair works without an instance, and the my-companies list uses them on every
 * change. applyStatusBarHeight is a view helper for the screen's title bar.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.entity.CusDataBean;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Odds companies customisation: all companies from the server, and the user's own choice kept
 * locally (SP "KEY_MY_ODDS_COMPANIES").
 */
public class CustomizationVM extends BaseViewModel {

    public static final String PATH_COMPANIES = "";
    /**
     * Shared preferences key under which the chosen companies are stored as JSON.
     */
    private static final String KEY_MY_COMPANIES = "KEY_MY_ODDS_COMPANIES";

    public final MutableLiveData<LiveDataResult<List<CusDataBean>>> companies = new MutableLiveData<>();

    public CustomizationVM(@NonNull Application application) {
        super(application);
    }

    /** Pads the title bar down by the status bar's height. */
    public void applyStatusBarHeight(View titleBar, int statusHeight) {
        if (titleBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // With margin layout params the title bar is pushed down by its top margin. Otherwise its
        // top padding is replaced and the other three paddings are kept.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = statusHeight;
            titleBar.setLayoutParams(params);
        } else {
            titleBar.setPadding(titleBar.getPaddingLeft(), statusHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public void loadCompanies() {
        // The request sends an empty parameter map; success wraps the list as data, and failure
        // posts a result holding only the error.
        onScopeStart(baseHttpApi.queryEntityList(true, new HashMap<>(), PATH_COMPANIES, CusDataBean.class)
                .subscribe(list -> companies.setValue(new LiveDataResult<>(list)), (OnError) e -> {
                    LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                    result.setError(e.getErrorCode(), e.getErrorMsg());
                    companies.setValue(result);
                }));
    }

    public static List<CusDataBean> loadMyCompanies() {
        // When nothing is saved, the "[]" default parses to an empty list. A null parse result is
        // also replaced by a new empty list, so callers never receive null.
        List<CusDataBean> list = new Gson().fromJson(SpUtil.getString(KEY_MY_COMPANIES, "[]"),
                new TypeToken<List<CusDataBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveMyCompanies(List<CusDataBean> list) {
        // A null list is stored as "[]", so the next loadMyCompanies gives an empty list.
        SpUtil.putString(KEY_MY_COMPANIES, new Gson().toJson(list == null ? new ArrayList<>() : list));
    }
}
