/*
 * Loads the user's collected posts page by page by plugging a fetch into LoadMoreVM, and turns
 * post dates into a label made of the date and its weekday. load sends the base class's paging
 * parameters and scope callback to InfoHttpApi, and removeFavorite passes the post id to
 * InforMationHttpApi. The date helpers do not touch the paging state.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PostIndexCollectionVM extends LoadMoreVM<CommunityPost> {
    private InforMationHttpApi httpApi;
    private InfoHttpApi infoHttpApi;

    public PostIndexCollectionVM(@NonNull Application application) {
        super(application);
        this.httpApi = new InforMationHttpApi();
        this.infoHttpApi = new InfoHttpApi();
    }

    /**
     * Converts Calendar's Sunday-first numbering to Monday-first. For example, MONDAY (2) becomes
     * 1, SATURDAY (7) becomes 6 and SUNDAY (1) becomes 7. The text must begin with a yyyy-MM-dd
     * date, which parse reads from the start; otherwise it throws.
     */
    public static int getDayOfWeek(String str) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormat.parse(str));
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week != Calendar.SUNDAY) {
            return (week) - 1;
        } else {
            return 7;
        }
    }

    /**
     * Compares str with the current date formatted in the default time zone, so only an exact
     * ten-character yyyy-MM-dd value can match.
     */
    private static boolean isToday(String str) { //str  是 yyyy-MM-dd

        Date curDate = new Date();

        SimpleDateFormat dFormater = new SimpleDateFormat("yyyy-MM-dd");

        String date = dFormater.format(curDate);

        return str.equals(date);
    }

    public String formatDate(String date) {
        try {
            if (TextUtils.isEmpty(date))
                return "";

            // A null or empty value yields "", and text of ten characters or fewer is returned
            // unchanged, with no weekday added.
            if (date.length() <= 10)
                return date;

            // For a longer value such as "yyyy-MM-dd HH:mm:ss", the first ten characters form the
            // date part used both for the today check and for the label.
            String d = date.substring(0, 10).trim();

            if (isToday(d)) {
                return d + " / 今天";
            }

            String strWeek = "";

            try {
                // getDayOfWeek gets the full value and reads its leading date. If that fails, the
                // exception is caught here and strWeek stays empty, so the result ends in " / ".
                switch (getDayOfWeek(date)) {
                    case 1: {
                        strWeek = "星期一";
                        break;
                    }
                    case 2: {
                        strWeek = "星期二";
                        break;
                    }
                    case 3: {
                        strWeek = "星期三";
                        break;
                    }
                    case 4: {
                        strWeek = "星期四";
                        break;
                    }
                    case 5: {
                        strWeek = "星期五";
                        break;
                    }
                    case 6: {
                        strWeek = "星期六";
                        break;
                    }
                    case 7: {
                        strWeek = "星期日";
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return d + " / " + strWeek;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void removeFavorite (String  postId, LifecycleCallback<String> callback) {
        httpApi.removePostFavorite(postId, callback);
    }

    @Override
    public void load() {
        infoHttpApi.getCollectedPosts(getParams(), getScopeCallback());
    }
}
