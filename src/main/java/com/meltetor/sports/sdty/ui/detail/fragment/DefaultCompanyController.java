/*
 * Keeps the selected companies in a plain list behind the ICompanyController methods, with no view
 * attached.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import com.meltetor.sports.baselib.api.entity.CusDataBean;

import java.util.ArrayList;
import java.util.List;

/** The company controller used before the company pages exist: a plain list. */
public class DefaultCompanyController implements ICompanyController {

    private final List<CusDataBean> data = new ArrayList<>();

    @Override
    public void addData(CusDataBean bean) {
        // Null and companies already present by equals are skipped, so the list holds each company
        // once.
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
        // The live list is returned, so a caller's changes alter the controller's own contents.
        return data;
    }

    @Override
    public void clearData() {
        data.clear();
    }
}
