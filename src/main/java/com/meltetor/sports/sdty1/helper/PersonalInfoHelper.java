package com.meltetor.sports.sdty1.helper;

import android.app.Activity;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;

/**
 * Keeps the logged-in user's personal info (admin flags and counts) for the community lists.
 * Until it is loaded, an empty PersonalInfo is handed out, so nobody counts as admin.
 */
public class PersonalInfoHelper {
    private static final PersonalInfoHelper INSTANCE = new PersonalInfoHelper();

    private final PersonalHttpApi httpApi = new PersonalHttpApi();
    private PersonalInfo personalInfo = new PersonalInfo();

    public static PersonalInfoHelper getInstance() {
        return INSTANCE;
    }

    /** Loads the logged-in user's info; does nothing when logged out. */
    public void init(Activity activity) {
        if (!LoginManager.isLogin()) {
            personalInfo = new PersonalInfo();
            return;
        }
        httpApi.getPersonalInfo(String.valueOf(LoginManager.getUserId()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                if (info != null) {
                    personalInfo = info;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                personalInfo = new PersonalInfo();
            }
        });
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public PersonalInfo getUserInfo() {
        return personalInfo;
    }
}
