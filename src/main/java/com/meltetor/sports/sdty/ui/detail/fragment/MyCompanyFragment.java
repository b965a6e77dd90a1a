package com.meltetor.sports.sdty.ui.detail.fragment;

import com.meltetor.sports.baselib.api.entity.CusDataBean;
import com.meltetor.sports.sdty.ui.detail.vm.CustomizationVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own odds companies by name (kept locally). A company added on the company list shows
 * here; tapping one removes it. Every change is saved at once.
 */
public class MyCompanyFragment extends RemoteListFragment<CusDataBean> implements ICompanyController {

    private final List<CusDataBean> data = new ArrayList<>();

    public static MyCompanyFragment newInstance() {
        return new MyCompanyFragment();
    }

    @Override
    protected String[] cells(CusDataBean item) {
        return new String[]{item.getBookName()};
    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener((a, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof CusDataBean) {
                removeData((CusDataBean) item);
            }
        });
    }

    @Override
    public void load() {
        data.clear();
        data.addAll(CustomizationVM.loadMyCompanies());
        show(new ArrayList<>(data));
    }

    @Override
    public void addData(CusDataBean bean) {
        if (bean != null && !data.contains(bean)) {
            data.add(bean);
            changed();
        }
    }

    @Override
    public void removeData(CusDataBean bean) {
        if (data.remove(bean)) {
            changed();
        }
    }

    private void changed() {
        CustomizationVM.saveMyCompanies(data);
        if (adapter != null) {
            show(new ArrayList<>(data));
        }
    }

    /** Whether changes wait to be saved: never, since each one is saved as it is made. */
    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public List<CusDataBean> getData() {
        return data;
    }

    @Override
    public void clearData() {
        data.clear();
        changed();
    }
}
