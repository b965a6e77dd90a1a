/*
 * Runs the report flow for a host Activity. attach builds a TipOffDialog and loads report reasons
 * into it, and showReport stores the target id and type and then opens the dialog. Picking a
 * reason either sends the user to login or submits the report with those stored values. attach
 * must come before showReport, which does nothing while there is no dialog, and after onDestroy a
 * new attach is needed. Requests are sent only when the activity is a LifecycleOwner, and their
 * callbacks are bound to it.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;
import com.meltetor.sports.sdty1.widget.TipOffDialog;

import java.util.List;

import rxhttp.wrapper.entity.Response;

@Route(path = "/INFORMATION/ireport_provider")
public class ReportProvider implements IReportProvider {

    private Activity activity;
    private TipOffDialog tipOffDialog;
    /**
     * These hold the id and type from the latest showReport, so that the select listener, which
     * receives only the reason, can submit them.
     */
    private String pendingText;
    private int pendingType;
    private PersonalHttpApi personalHttpApi;

    public ReportProvider() {
        personalHttpApi = new PersonalHttpApi();
    }

    private void loadReportReasons() {

        if (personalHttpApi != null && activity != null && activity instanceof LifecycleOwner) {

            personalHttpApi.requestReportReasons(new LifecycleCallback<List<ReportAuthorReason>>((LifecycleOwner) activity) {
                @Override
                public void onSuccess(List<ReportAuthorReason> value) {
                    // A null or empty reason list is ignored, so the dialog keeps any reasons it
                    // already had.
                    if (value == null)
                        return;
                    if (value.size() == 0)
                        return;
                    if (tipOffDialog != null)
                        tipOffDialog.setReasons(value);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * reportAuthorReason must be non-null; its reason text and its id are sent together with the
     * target id and type.
     */
    public void submitReport(ReportAuthorReason reportAuthorReason, String id, int type) {
        if (personalHttpApi != null && activity != null && activity instanceof LifecycleOwner) {
            personalHttpApi.reportContent(reportAuthorReason.getReason(), id, reportAuthorReason.getId(), type, new LifecycleCallback<Response>((LifecycleOwner) activity) {
                @Override
                public void onSuccess(Response response) {
                    // The success toast appears when the code is 200, or for type 7 whatever the
                    // code is. Other codes stay silent, and a network failure shows an error
                    // toast.
                    if (response.getCode() == 200
                            || type == 7)    //特殊处理
                    {
                        ToastUtils.show( AppUtils.getStringById(R.string.mq));
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastUtils.show(AppUtils.getStringById(R.string.gr));
                }
            });


        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void attach(Activity activity) {
        if (activity == null)
            return;

        this.activity = activity;

        // Each attach builds a new dialog and listener into the field and requests the reasons
        // again for it.
        tipOffDialog = new TipOffDialog(activity);
        tipOffDialog.setOnSelectListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason reportAuthorReason, int position) {
                try {
                    tipOffDialog.dismiss();
                    // A logged-out user is sent to login instead, and the chosen reason is not
                    // kept.
                    if (LoginManager.getUserInfo() == null) {
                        NavigateToDetailUtil.toLogin(activity);
                    } else {
                        submitReport(reportAuthorReason, pendingText, pendingType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loadReportReasons();
    }

    @Override
    public void showReport(String str, int type) {
        try {
            if (tipOffDialog != null) {
                // An empty id is ignored without notice. If no reasons have loaded yet, an error
                // toast shows and the load is retried, so a later call can open the dialog.
                if (!TextUtils.isEmpty(str)) {
                    if (tipOffDialog.getReasons() != null && tipOffDialog.getReasons().isEmpty() == false) {
                        pendingText = str;
                        pendingType = type;
                        tipOffDialog.show();
                    } else {
                        ToastUtils.show(AppUtils.getStringById(R.string.gr));
                        loadReportReasons();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Callers reach the same flow under these names too.
    public void report(String str, int type) {
        showReport(str, type);
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public void init(Activity activity) {
        attach(activity);
    }

    @Override
    public void onDestroy() {
        activity = null;

        // The dialog is dismissed and cleared, so a later showReport finds no dialog and does
        // nothing.
        Dialog dialog = tipOffDialog;
        if (dialog != null) {
            dialog.dismiss();
            tipOffDialog = null;
        }
    }
}
