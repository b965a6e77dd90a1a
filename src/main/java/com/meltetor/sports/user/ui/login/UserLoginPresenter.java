/*
 * ViewModel behind the login screens: third-party auth, binding with third-party data, one-tap
 * login, phone-and-password login, username login, verification codes, device reporting and
 * session clearing. Each request goes through `onScopeStart`, and its outcome is posted to a
 * matching LiveData field. Failed phone and username logins attach the submitted credentials as an
 * extra map keyed by the key constants.
 */
package com.meltetor.sports.user.ui.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthInfo;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty1.data.LoginParams;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class UserLoginPresenter extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * A plain MutableLiveData written with `setValue`, which LiveData requires to be called on the
     * main thread.
     */
    public MutableLiveData<LiveDataResult<ThirdLoginData>> thirdLoginResult = new MutableLiveData<>();//第三方登录
    public LiveDataWrap<String> authCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> pwdLoginResult = new LiveDataWrap<>();//帐号密码登录
    public LiveDataWrap<UserInfo> codeLoginResult = new LiveDataWrap<>();//验证码登录
    public LiveDataWrap<UserInfo> oneKeyLoginResult = new LiveDataWrap<>();//一键登录
    public LiveDataWrap<UserInfo> bindPhoneResult = new LiveDataWrap<>();

    /**
     * Keys of the extra map attached to failed login results so observers can read back what was
     * submitted.
     */
    public final String keyPhoneNum = "KEY_PHONE_NUM";
    public final String keyPassword = "KEY_PASSWORD";
    public final String keyAreaNo = "KEY_AREA_NO";
    public final String keyLoginParams = "KEY_LOGIN_PARAMS";
    public final String keyUsername = "KEY_USERNAME";


    public UserLoginPresenter(@NonNull Application application) {
        super(application);
    }

    public void loginWithThirdData(ThirdLoginData thirdLoginData){
        // Empty strings are passed for the first three arguments, so only the third-party data is
        // sent; the reply lands in `bindPhoneResult`.
        onScopeStart(httpApi.bindThirdLogin("","",  "",  thirdLoginData,new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                bindPhoneResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                bindPhoneResult.postError(code, message);
            }
        }));
    }

    /**
     * 一键登录
     */
    public void oneKeyLogin() {
        onScopeStart(httpApi.oneKeyLogin(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                oneKeyLoginResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                oneKeyLoginResult.postError(code, message);
            }
        }));
    }

    /**
     * The current device id comes from the "SP_DEVICE_ID" preference; no callback is given, so no
     * result is posted.
     */
    public void reportDevice(String oldTi, String oldTj) {
        String currentDeviceId = SpUtil.getString("SP_DEVICE_ID");
        onScopeStart(httpApi.reportDevice(oldTi, oldTj, currentDeviceId));
    }

    protected void loginWithParams(final String mobileNum, final String password, final String areaNo, final LoginParams params, final String shuMeiId) {
        // Always uses `isAuto` = false; `doLoginWithParams` lets callers set it.
        doLoginWithParams(mobileNum, password, areaNo, params, false, shuMeiId);
    }

    protected void doLoginWithParams(final String mobileNum, final String password, final String areaNo, final LoginParams params, boolean isAuto, final String shuMeiId) {
        onScopeStart(httpApi.loginWithParams(mobileNum, password, areaNo, params, isAuto, shuMeiId, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                pwdLoginResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the extra map holds phone, password, area number and params;
                // `shuMeiId` and `isAuto` are not included.
                Map<String, Object> extra = new HashMap<>();
                extra.put(keyPhoneNum, mobileNum);
                extra.put(keyPassword, password);
                extra.put(keyAreaNo, areaNo);
                extra.put(keyLoginParams, params);

                pwdLoginResult.postErrorWithExtra(code, message, extra);
            }
        }));
    }

    public void loginByUsername(final String username, final String password, final String areaNo) {
        doLoginByUsername(username, password, areaNo, false);
    }

    public void doLoginByUsername(final String username, final String password, final String areaNo, boolean isAutoLogin) {
        // Both success and failure go to `codeLoginResult`, not `pwdLoginResult`.
        onScopeStart(httpApi.loginByUsername(username, password, areaNo, isAutoLogin, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                codeLoginResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                Map<String, Object> extra = new HashMap<>();
                extra.put(keyUsername, username);
                extra.put(keyPassword, password);
                extra.put(keyAreaNo, areaNo);

                codeLoginResult.postErrorWithExtra(code, message, extra);
            }
        }));
    }

    /**
     * 退出登录
     */
    public void clearSession() {
        httpApi.clearSession();
    }

    /**
     * 第三方登录
     */

    public void thirdPartyLogin(AuthInfo authInfo, int platform) {
        // A null `authInfo` returns without posting anything, so observers are not notified.
        if (authInfo == null) {
            return;
        }

        String accessToken = authInfo.getAccessToken();
        String authCode = authInfo.getAuthCode();
        String thirdType = getThirdType(platform);

        onScopeStart(httpApi.thirdAuthLogin(accessToken, authCode, thirdType, new ApiCallback<ThirdLoginData>() {
            @Override
            public void onSuccess(ThirdLoginData data) {
                Logan.info("0xAuth/hw","验证授权成功");
                if (data != null) {
                    // The server's openId and unionId are overwritten only when the auth info has
                    // non-empty values.
                    if (!TextUtils.isEmpty(authInfo.getOpenId())) {
                        data.setOpenId(authInfo.getOpenId());
                    }
                    if (!TextUtils.isEmpty(authInfo.getUnionId())) {
                        data.setUnionId(authInfo.getUnionId());
                    }
                    data.setPlatform(platform);
                    data.setThirdType(thirdType);


                    LiveDataResult<ThirdLoginData> result = new LiveDataResult<>();
                    result.setSuccess(data);

                    thirdLoginResult.setValue(result);
                } else {
                    // A null body is reported as failure code -1 with an empty message, which
                    // `onFailed` turns into the default text "登录失败".
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logan.info("0xAuth/hw","验证授权失败");
                LiveDataResult<ThirdLoginData> result = new LiveDataResult<>();
                result.setError(code, TextUtils.isEmpty(message) ? "登录失败" : message);

                thirdLoginResult.setValue(result);
            }
        }));
    }


    /**
     * 获取验证码
     */
    public void sendAuthCode(String phone, String stateCodeKey) {
        // Passes "1" as the code-type argument, where UserFindPassPresenter passes "2".
        onScopeStart(httpApi.getAuthCode(phone, stateCodeKey, "1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                authCodeResult.postSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                authCodeResult.postError(code, message);
            }
        }));
    }

    /**
     * Maps platform codes 9, 8, 7 and 10 to fixed type strings; any other code gives an empty
     * string.
     */
    private String getThirdType(int platform) {
        if (platform == 9) {
            return "HUAWEI";
        } else if (platform == 8) {
            return "QQ";
        } else if (platform == 7) {
            return "WX";
        } else if (platform == 10) {
            return "WB";
        } else {
            return "";
        }
    }
}
