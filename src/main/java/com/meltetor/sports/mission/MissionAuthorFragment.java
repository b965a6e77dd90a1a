/*
 * Shows the author tasks in a RecyclerView and switches between a content layout and an empty
 * layout. setAuthorList stores the list and calls refreshView. refreshView decides whether section
 * b5 is visible, whether content or the empty layout shows, and, from the first entry's author
 * flag, whether to show the register area and which description text to use. The views and adapter
 * are created in initView, so setAuthorList must not run before the fragment's views exist.
 */
package com.meltetor.sports.mission;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.data.bean.MissionAuthorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MissionAuthorFragment
 * @Describe: 作者任务显示
 */
public class MissionAuthorFragment extends BaseFragment {

    private LinearLayout contentLayout;
    private TextView registerButton;

    private RelativeLayout emptyLayout;

    private RecyclerView recyclerView;
    private MissionAuthorRecyclerAdapter adapter;
    /**
     * A null list and an empty list behave differently: null hides section b5, while an empty list
     * keeps it visible with the empty layout.
     */
    private List<MissionAuthorBean> authorList;


    //region Open Activity >>
    private void openRegister() {
        try {
            // The register screen is found by name at runtime; if the class is missing, the error
            // is printed and nothing happens.
            Class<?> cls = Class.forName("com.meltetor.sports.sdty1.ui.auth.RegisterActivity");
            startActivity(new Intent(getContext(),cls));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //endregion << Open Activity

    //region Utils >>

    private void refreshView() {
        // Example: for a null list, b5 is GONE, the empty layout shows, isAuthor is false, and kV
        // stays visible with the text inviting the user to apply.
        boolean notEmpty = authorList != null
                && !authorList.isEmpty();

        findViewById(R.id.b5).setVisibility(authorList != null ? View.VISIBLE : View.GONE);

        if (notEmpty) {
            showContent();
        } else {
            showEmpty();
        }

        // Only the first entry's author flag is checked; the flag is never read from an empty
        // list.
        boolean isAuthor = notEmpty && authorList.get(0).getAuthor();

        findViewById(R.id.kV).setVisibility(isAuthor ? View.GONE : View.VISIBLE);

        TextView describeTextView = (TextView)findViewById(R.id.kU);
        if (isAuthor) {
            describeTextView.setText("只有签约专家可以完成【创作者】任务，你已经是创作者了，赶紧创作内容赚取更多奖励！");
        } else {
            describeTextView.setText("只有签约专家可以完成【创作者】任务，可以点击下面按钮申请成为创作者。");
        }
    }

    //endregion << Utils

    //region Getters and Setters >>

    public void setAuthorList(List<MissionAuthorBean> authorList) {
        this.authorList = authorList;
        refreshView();
    }

    //endregion << Getters and Setters

    //region Common Show Methods >>
    public void showContent() {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // The adapter gets the current list every time the content is shown.
        adapter.setNewData(authorList);
    }

    public void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    //endregion << Common Show Methods

    @Override
    protected void bindEvent() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRegister();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.o76;
    }

    @Override
    protected void initView() {

        contentLayout = findView(R.id.bI);

        emptyLayout = findView(R.id.k7);

        registerButton = findView(R.id.kG);

        recyclerView = findView(R.id.kY);
        // The adapter starts with an empty list; setActivity runs before any binding so each row
        // can pass the activity on to its table adapter.
        adapter = new MissionAuthorRecyclerAdapter(new ArrayList<MissionAuthorBean>());
        adapter.setActivity(getActivity());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }


}
