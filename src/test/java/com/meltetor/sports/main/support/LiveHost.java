package com.meltetor.sports.main.support;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shows a live-part page in a plain host activity, as the screens that hold it add it. */
public final class LiveHost {

    private LiveHost() {
    }

    /** A cached OAID keeps the request headers away from the analytics SDK. */
    public static void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    public static AppCompatActivity show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static void logIn(long uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNickName("Tom");
        LoginManager.saveUserInfo(user);
    }

    /** A JSON list of anchors (AnchorInfo) with these nicknames. */
    public static String anchors(String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"anchorId\":\"").append(i + 1).append("\",\"nickName\":\"")
                    .append(names[i]).append("\",\"title\":\"Match ").append(i + 1)
                    .append("\",\"anchorHot\":\"5\",\"playAddr\":\"http://video.invalid/").append(i + 1).append(".m3u8\"}");
        }
        return "[" + list + "]";
    }
}
