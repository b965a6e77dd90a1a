/*
 * Full-screen image pager that receives a list of image strings and a start position through
 * intent extras and shows them in a ViewPager. initView builds the PhotoListAdapter with the two
 * indicator layouts and attaches it. initData then passes the list and position to showImages.
 * showImages does nothing while adapter is null, so it depends on initView having created the
 * adapter first. The close view finishes the page.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.base.user.photopreview.PhotoListAdapter;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.SystemBarActivity;

import java.util.ArrayList;
import java.util.List;

public class CirSelActivity extends SystemBarActivity {

    private ViewPager viewPager;
    private PhotoListAdapter adapter;
    private int currentPosition = 0;
    private ArrayList<String> imageList = null;

    @Override
    public int getLayoutId() {
        return R.layout.ooa;
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Window window = getWindow();
        // The full-screen flag is set on the window before the page content is built, hiding the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initData() {
        // A missing position extra defaults to 0, the first image.
        currentPosition = getIntent().getIntExtra("position", 0);
        // This is null when the "image_list" extra is absent, and it is passed to the adapter
        // unchanged.
        imageList = getIntent().getStringArrayListExtra("image_list");
        showImages(imageList, currentPosition);
    }

    @Override
    protected void initView() {


        LinearLayout indicator_normal=  findViewById(R.id.oTj);
        LinearLayout indicator_selected=  findViewById(R.id.oTn);

        findViewById(R.id.oT1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.oTx);
        // Both indicator layouts are handed to the adapter, which holds all the indicator views.
        adapter = new PhotoListAdapter(indicator_normal, indicator_selected);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setOnClickListener(CirSelActivity::onViewPagerClick);

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 设置图片列表
     * @param photo_list
     * @param position
     */
    public void showImages(List<String> photo_list, int position) {



        if(null != adapter){
            adapter.setData(photo_list);
            // Passing false jumps straight to the requested page without a scroll animation.
            viewPager.setCurrentItem(position, false);
        }
    }


    private static void onViewPagerClick(View v) {

    }

    @Override
    protected void bindEvent() {

    }
}
