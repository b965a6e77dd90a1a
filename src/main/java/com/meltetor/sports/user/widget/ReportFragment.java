package com.meltetor.sports.user.widget;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.CatalogListBean;
import com.meltetor.sports.user.data.SendReportBean;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.report.ReportTypeAdapter;

/**
 * The feedback page: pick a feedback type, write the text and send it.
 */
public class ReportFragment extends BaseFragment {
    private final UserHttpApi userApi = new UserHttpApi();
    private final ReportTypeAdapter typeAdapter = new ReportTypeAdapter();
    private EditText contentInput;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_report;
    }

    @Override
    protected void initView() {
        RecyclerView typeList = findView(R.id.user_report_types);
        typeList.setLayoutManager(new GridLayoutManager(mContext, 3));
        typeList.setAdapter(typeAdapter);
        contentInput = findView(R.id.user_report_content);
        TextView submit = findView(R.id.user_report_submit);
        submit.setOnClickListener(v -> submit());
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            typeAdapter.clearSelection();
            typeAdapter.getData().get(position).setStatus(true);
            typeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        userApi.getCatalog(new LifecycleCallback<CatalogListBean>(this) {
            @Override
            public void onSuccess(CatalogListBean catalog) {
                if (catalog != null) {
                    typeAdapter.setNewData(catalog.getList());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    private CatalogListBean.CatalogListItemBean selectedType() {
        for (CatalogListBean.CatalogListItemBean item : typeAdapter.getData()) {
            if (item.isStatus()) {
                return item;
            }
        }
        return null;
    }

    private void submit() {
        CatalogListBean.CatalogListItemBean type = selectedType();
        String content = contentInput.getText().toString().trim();
        if (type == null) {
            ToastUtils.show(getString(R.string.user_report_choose_type));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.user_report_enter_content));
            return;
        }
        SendReportBean bean = new SendReportBean();
        bean.setCatalogId(type.getId());
        bean.setContent(content);
        showDialogLoading();
        userApi.sendReport(bean, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                hideDialogLoading();
                ToastUtils.show(getString(R.string.user_report_sent));
                contentInput.setText("");
                typeAdapter.clearSelection();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                hideDialogLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }
}
