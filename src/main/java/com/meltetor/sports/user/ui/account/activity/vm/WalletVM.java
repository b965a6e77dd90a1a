/*
 * Fetches wallet data through UserHttpApi and publishes each outcome on its own public LiveData
 * field, which the wallet screen observes. Each method passes an anonymous ApiCallback to one
 * httpApi request and hands the returned call to onScopeStart from BaseViewModel. The callbacks
 * wrap the payload or the error in a fresh LiveDataResult before pushing it. The loaders need no
 * call order among themselves, since each writes only its own field. sendToUser is the exception
 * to a plain request: it needs a logged-in user, and loadShowRechargeFlag also saves its flag
 * under "SP_ShowRecharge" in SpUtil.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.Amount;
import com.meltetor.sports.user.data.RechargeEntity;
import com.meltetor.sports.user.data.WalTabList;
import com.meltetor.sports.user.data.WdInfoBean;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.ArrayList;
import java.util.List;

public class WalletVM extends BaseViewModel{

    /**
     * One client instance is shared by every request in this view model.
     */
    private UserHttpApi httpApi = new UserHttpApi();

    /**
     * The result's type holds the modeId passed to recharge, so one observer can tell which
     * payment mode a result belongs to.
     */
    public MutableLiveData<LiveDataResult<RechargeEntity>> rechargeResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Amount>> amountResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Boolean>> showRechargeResult = new MutableLiveData<>();
    public LiveDataWrap<List<WalTabList>> walTabResult = new LiveDataWrap<>();
    public MutableLiveData<LiveDataResult<WdInfoBean>> wdInfoResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> sendResult = new MutableLiveData<>();

    public WalletVM(@NonNull Application application) {
        super(application);
    }


    /**
     * A null body or a failure leaves amountResult untouched, so observers keep the last balance
     * and never see an error here.
     */
    public void loadAmount() {
        onScopeStart(httpApi.getAmount(new ApiCallback<Amount>() {
            @Override
            public void onSuccess(Amount amount) {
                if (amount != null) {
                    LiveDataResult<Amount> result = new LiveDataResult<>();
                    result.setData(amount);
                    amountResult.setValue(result);
                }
            }
            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }

    /**
     * A failure counts as false, not as an error. The stored preference and the posted value
     * therefore always match the last outcome.
     */
    public void loadShowRechargeFlag() {
        onScopeStart(httpApi.getShowRecharge(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LiveDataResult<Boolean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(aBoolean);
                // The preference is written before the value is posted, so code that reads
                // SP_ShowRecharge while reacting to the post sees the new flag.
                SpUtil.put("SP_ShowRecharge", aBoolean);
                showRechargeResult.postValue(liveDataResult);
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<Boolean> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(false);
                SpUtil.put("SP_ShowRecharge", false);
                showRechargeResult.postValue(liveDataResult);

            }
        }));
    }


    public void loadWalTabs(){
        onScopeStart(httpApi.getWalTabList(new ApiCallback<List<WalTabList>>() {
            @Override
            public void onSuccess(List<WalTabList> data) {
                // A null or empty list goes through onFailed with code -1 and the string resource,
                // so observers handle a single error path.
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<WalTabList>> result = new LiveDataResult<>();
                    List<WalTabList> walTabLists = new ArrayList<>();
                    // keep only the tabs opened for client "1"
                    for (WalTabList walTabList:data){
                       // This is a substring check. For example, openClient "1,2" is kept and
                       // "2,3" is dropped.
                       if (walTabList.getOpenClient().contains("1")){
                           walTabLists.add(walTabList);
                       }
                    }
                    // If no tab matches, the result is still a success and carries an empty list.
                    result.setSuccess(true);
                    result.setData(walTabLists);
                    walTabResult.setValue(result);
                } else {
                    onFailed(-1, AppUtils.getString(R.string.p2));
                }
            }
            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<WalTabList>> result = new LiveDataResult<>();
                result.setSuccess(false);
                result.setError(code, message);
                walTabResult.setValue(result);

            }
        }));
    }



    public void sendToUser(String account) {
        // Without a logged-in user nothing is posted, because the request also sends that user's
        // nickname.
        if (LoginManager.getUserInfo() == null) return;

        // The callback comes first, followed by the target account and the sender's nickname.
        onScopeStart(httpApi.sendToUser(new ApiCallback<String>() {
                    @Override
                    public void onSuccess( String value) {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        result.setData(value);
                        sendResult.postValue(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        result.setSuccess(false);
                        result.setError(code, msg);
                        sendResult.setValue(result);
                    }

                },
                account,
                LoginManager.getUserInfo().getNickName()
        ));
    }


    /**
     * Every outcome carries modeId as its type. There are four outcomes: data when retCode is
     * "SUCCESS"; Integer.MIN_VALUE with the server's retMsg when the server declines; -1 with a
     * local message for a null body; and the transport code on failure.
     */
    public void recharge(String applyAmount, final int modeId, String bankId, String accName) {
        onScopeStart(this.httpApi.recharge(applyAmount, modeId, bankId, accName, new ApiCallback<RechargeEntity>() {
                    @Override
                    public void onSuccess(RechargeEntity model) {
                        if (model != null) {
                            if ("SUCCESS".equals(model.getRetCode())) {
                                LiveDataResult<RechargeEntity> result = new LiveDataResult<>();
                                result.setType(modeId);
                                result.setData(model);
                                rechargeResult.setValue(result);
                            } else {
                                LiveDataResult<RechargeEntity> result = new LiveDataResult<>();
                                // Integer.MIN_VALUE separates a declined recharge from the -1
                                // null-body case and from network error codes.
                                result.setError(Integer.MIN_VALUE, model.getRetMsg());
                                result.setType(modeId);
                                rechargeResult.setValue(result);
                            }
                        } else {
                            LiveDataResult<RechargeEntity> result = new LiveDataResult<>();
                            result.setError(-1, AppUtils.getString(R.string.pm));
                            result.setType(modeId);
                            rechargeResult.setValue(result);

                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LiveDataResult<RechargeEntity> result = new LiveDataResult<>();
                        result.setError(code, msg);
                        result.setType(modeId);
                        rechargeResult.setValue(result);

                    }
                })

        );

    }

    /**
     * On success the body is posted as is, even when null, so observers must handle null data.
     */
    public void loadWdInfo() {
        onScopeStart(httpApi.getWdInfo(new ApiCallback<WdInfoBean>() {
            @Override
            public void onSuccess(WdInfoBean model) {
                LiveDataResult<WdInfoBean> result = new LiveDataResult<>();
                result.setData(model);
                wdInfoResult.postValue(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<WdInfoBean> result = new LiveDataResult<>();
                result.setSuccess(false);
                result.setError(code, msg);
                wdInfoResult.setValue(result);

            }

        }));
    }


}
