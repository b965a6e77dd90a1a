/*
 * Contract for keeping a changeable set of CusDataBean items: add, remove, test, read and clear.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import com.meltetor.sports.baselib.api.entity.CusDataBean;

import java.util.List;

public interface ICompanyController {

    void addData(CusDataBean data);
    void removeData(CusDataBean data);
    boolean hasData();

    List<CusDataBean> getData();
    void clearData();
}
