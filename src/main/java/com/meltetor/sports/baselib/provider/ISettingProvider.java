package com.meltetor.sports.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 设置模块提供能力项
 */
public interface ISettingProvider extends IProvider {
    /**
     * 应用一些设置信息
     */
    public void applySetting(int type);
}
