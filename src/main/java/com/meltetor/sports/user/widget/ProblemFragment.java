package com.meltetor.sports.user.widget;

import com.meltetor.sports.baselib.widget.StickyExpandListview;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.ProblemAdapter;
import com.meltetor.sports.user.data.ProblemData;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.List;

/**
 * The common-questions page: groups of questions, each opening to its answers.
 */
public class ProblemFragment extends BaseFragment {
    private final UserHttpApi userApi = new UserHttpApi();
    private ProblemAdapter adapter;
    private PlaceholderView placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_problem;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.user_problem_placeholder);
        StickyExpandListview listView = findView(R.id.user_problem_list);
        adapter = new ProblemAdapter(listView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        userApi.getProblems(new LifecycleCallback<List<ProblemData>>(this) {
            @Override
            public void onSuccess(List<ProblemData> problems) {
                hidePageLoading();
                adapter.setProblems(problems);
                if (problems == null || problems.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showPageError(errorMsg);
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
