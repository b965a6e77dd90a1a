/*
 * Lists the posts a user has collected through getUserFavorites, using the paging map that the
 * parent fills with the user id. The static helpers turn a date-time string into the header text
 * used to group rows by day. InfoZoneFootprintPresenter also calls formatGroupDate.
 */
package com.meltetor.sports.sdty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.ui.community.presenter.PostIndexCollectionVM;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Paged list of the posts a user has collected, grouped by date.
 */
public class PostPersonalCollectionPresenter extends PersonalPostListPresenter {

    public PostPersonalCollectionPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * Same as setParams, so a null argument keeps the current params.
     */
    public void setZoneParams(ZoneParams params) {
        setParams(params);
    }

    @Override
    protected Disposable request(Map<String, String> map) {
        return httpApi.getUserFavorites(map, getScopeCallback());
    }

    /**
     * Entries 1 to 7 name Monday to Sunday, so the lookup expects getDayOfWeek to number the days
     * from 1.
     */
    private static final String[] WEEK_DAYS = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** "yyyy-MM-dd" of a date-time string; "" for null or empty. */
    public static String formatTempDate(String dateTime) {
        if (dateTime == null || dateTime.trim().isEmpty()) {
            return "";
        }
        String d = dateTime.trim();
        // The text is trimmed first. A "yyyy-MM-dd HH:mm:ss" value keeps its first 10 characters,
        // and a string of 10 characters or fewer is kept whole.
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    /** "yyyy-MM-dd / 今天" for today, else "yyyy-MM-dd / weekday"; "" for null or empty. */
    public static String formatGroupDate(String dateTime) {
        String day = formatTempDate(dateTime);
        if (day.isEmpty()) {
            return "";
        }
        // The comparison uses today's date in the device's default time zone, formatted the same
        // way, so it only matches when the input starts with "yyyy-MM-dd".
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
            return day + " / 今天";
        }
        // Any failure, whether from getDayOfWeek or from an index outside the array, falls back to
        // the bare day with no weekday.
        try {
            return day + " / " + WEEK_DAYS[PostIndexCollectionVM.getDayOfWeek(day)];
        } catch (Exception e) {
            return day;
        }
    }
}
