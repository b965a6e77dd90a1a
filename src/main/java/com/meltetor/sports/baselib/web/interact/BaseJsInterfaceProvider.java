/*
 * Marks a JavaScript bridge class as an ARouter provider with an init(Context) entry point.
 */
package com.meltetor.sports.baselib.web.interact;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaseJsInterfaceProvider extends IProvider {
}
