/*
 * Shows every odds company the server returns as a one-column list and keeps them in its own data
 * list, which also backs its ICompanyController methods. Each successful answer replaces data and
 * hands the table a copy, so later addData or removeData calls change data without changing the
 * rows on screen. A tap passes the company to the hosting FootRActivity's my-company controller;
 * under any other activity the tap does nothing.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import androidx.fragment.app.FragmentActivity;

import com.meltetor.sports.baselib.api.entity.CusDataBean;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.detail.activity.FootRActivity;
import com.meltetor.sports.sdty.ui.detail.vm.CustomizationVM;

import java.util.ArrayList;
import java.util.List;

/** All odds companies from the server, by name; tapping one adds it to "my companies". */
public class CompanyListFragment extends RemoteListFragment<CusDataBean> implements ICompanyController {

    private CustomizationVM viewModel;
    private final List<CusDataBean> data = new ArrayList<>();

    public static CompanyListFragment newInstance() {
        return new CompanyListFragment();
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CustomizationVM.class);
    }

    @Override
    protected String[] cells(CusDataBean item) {
        return new String[]{item.getBookName()};
    }

    @Override
    protected void bindEvent() {
        viewModel.companies.observe(this, (LiveDataResult<List<CusDataBean>> result) -> {
            if (result.isSuccess()) {
                data.clear();
                if (result.getData() != null) {
                    data.addAll(result.getData());
                }
                // A fresh copy is shown each time, so the adapter and data never share one list.
                show(new ArrayList<>(data));
            } else {
                showStatus(result.getErrorMsg());
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            Object item = adapter.getItem(position);
            FragmentActivity activity = getActivity();
            // Both checks guard the cast: an item of another type, or a host that is not a
            // FootRActivity, is ignored.
            if (item instanceof CusDataBean && activity instanceof FootRActivity) {
                ((FootRActivity) activity).getMyCompanyController().addData((CusDataBean) item);
            }
        });
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        viewModel.loadCompanies();
    }

    @Override
    public void addData(CusDataBean bean) {
        // Null and duplicates by equals are refused, so each company appears once.
        if (bean != null && !data.contains(bean)) {
            data.add(bean);
        }
    }

    @Override
    public void removeData(CusDataBean bean) {
        data.remove(bean);
    }

    @Override
    public boolean hasData() {
        return !data.isEmpty();
    }

    @Override
    public List<CusDataBean> getData() {
        return data;
    }

    @Override
    public void clearData() {
        data.clear();
    }
}
