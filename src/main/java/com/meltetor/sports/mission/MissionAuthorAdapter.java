/*
 * Feeds a table with one author task: a header row holding styled title text, then one text row
 * per string in the bean's content list. setData treats a bean whose content is null or empty as
 * no data, so getCount returns 0 and the table can use getEmptyView. Clicking the header opens one
 * of two activities, chosen by isAuthor when the click happens. Both activities are looked up by
 * class name at runtime; if a class is missing, the error is printed and nothing opens.
 */
package com.meltetor.sports.mission;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.data.bean.MissionAuthorBean;
import com.meltetor.sports.common.widget.BaseTableAdapter;

/**
 * @ClassName: MissionAuthorAdapter
 * @Describe: 单个作者数据适配器
 */
public class MissionAuthorAdapter extends BaseTableAdapter {

    /**
     * Activity used to start the target screens; it may be null if the caller passes null.
     */
    private Activity activity;
    private MissionAuthorBean data;
    //为 true 时点击头部打开 AnAResActivity，否则打开注册页
    private boolean isAuthor;

    /**
     * Title for the header; it is applied on every getHeadView call, so set it before the table
     * binds.
     */
    private SpannableStringBuilder headText;

    public MissionAuthorAdapter(Activity activity) {
        this.activity = activity;
    }

    //region Open Activities >>

    private void openAnAResActivity() {
        try {
            // Class.forName resolves the screen at runtime; a ClassNotFoundException is printed
            // and no activity starts.
            Class cls = Class.forName("com.meltetor.sports.sdty1.ui.home.view.AnAResActivity");
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openRegisterActivity() {
        try {
            Class cls = Class.forName("com.meltetor.sports.sdty1.ui.auth.RegisterActivity");
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //endregion << Open Activities

    //region Getters and Setters >>

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setHeadText(SpannableStringBuilder sb) {
        headText = sb;
    }

    public void setData(MissionAuthorBean data) {
        // Stores null when the content is null or empty, so a bean whose content list is empty
        // gives a count of 0.
        this.data = null;
        if (data.getContent() == null || data.getContent().isEmpty())
            this.data = null;
        else
            this.data = data;
        notifyDataSetChanged();
    }

    //endregion << Getters and Setters

    @Override
    public int getCount() {
        // Returns 0 when either data or its content is null; otherwise returns the number of
        // content strings.
        return data != null && data.getContent() != null ? data.getContent().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects position to be below getCount; it does not check for null data.
        return data.getContent().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oox, parent, false);


            // The listener is attached only when the header is first inflated, but it reads
            // isAuthor on each click, so later setAuthor calls still apply.
            convertView.findViewById(R.id.o42).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAuthor)
                        openAnAResActivity();
                    else
                        openRegisterActivity();
                }
            });
        }

        ((TextView)convertView.findViewById(R.id.o4h)).setText(headText);

        return convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // A fresh empty view is inflated on each call, and convertView is never reused.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.o7m, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused; the text is reset on every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ooj, parent, false);
        }

        ((TextView)convertView.findViewById(R.id.o4)).setText(data.getContent().get(position));

        return convertView;
    }
}
