/*
 * A placeholder fragment that only inflates its layout; its view, data and event hooks are empty,
 * and newInstance returns a new instance on every call.
 */
package com.meltetor.sports.common.base;

import com.meltetor.sports.baselib.R;

public class BlankFragment extends BaseFragment {

        public static BlankFragment newInstance() {
            return  new BlankFragment();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.o75;
        }

        @Override
        protected void initView() {

        }

        @Override
        protected void initData() {

        }

        @Override
        protected void bindEvent() {

        }
}
