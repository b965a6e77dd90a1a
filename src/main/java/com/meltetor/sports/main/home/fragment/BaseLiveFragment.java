package com.meltetor.sports.main.home.fragment;

import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.main.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the live home's list tabs: the page-state view (id hM) for loading, empty and error
 * pages, the requests it cancels with its view, the refresh header and footer, and the
 * match-detail link.
 */
public abstract class BaseLiveFragment extends BaseFragment {
    protected PlaceholderView pageStateView;
    private final CompositeDisposable requests = new CompositeDisposable();

    /** Called when the tab is first shown. */
    public void onLazyLoad() {
    }

    @Override
    protected void initView() {
        pageStateView = findView(R.id.hM);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return pageStateView;
    }

    protected void addRequest(Disposable disposable) {
        if (disposable != null) {
            requests.add(disposable);
        }
    }

    protected RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(getContext());
    }

    protected RefreshFooter createRefreshFooter() {
        return new ClassicsFooter(getContext());
    }

    protected void openMatchDetail(String matchId, int sportId) {
        if (getActivity() != null) {
            RouterIntent.openMatchDetail(getActivity(), StringParser.parseInt(matchId), sportId, "");
        }
    }

    @Override
    public void onDestroyView() {
        requests.clear();
        super.onDestroyView();
    }
}
