/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent, with a
 * current/total indicator and a save button. Each URL gets its own BigImageFragment served by
 * MyPagerAdapter, and page changes update currentPosition, which the save path reads. Saving needs
 * write-storage permission, requested with code 111 and resumed in onRequestPermissionsResult.
 * DownloadImgTask then fetches the image through Glide, copies it into the picture directory and
 * asks the media scanner to index it.
 */
package com.meltetor.sports.common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.facebook.stetho.common.LogUtil;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.ui.fragment.BigImageFragment;
import com.meltetor.sports.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageViewPagerActivity extends SystemBarActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    TextView pageIndicator;
    TextView saveButton;
    RelativeLayout rootLayout;

    private static final String TAG = ImageViewPagerActivity.class.getSimpleName();


    /**
     * Index i here, in fragments and as a downloadStatus key all refer to the same page.
     */
    private List<String> imageUrls = new ArrayList<>();
    private int currentPosition;
    private List<BigImageFragment> fragments = new ArrayList<>();
    /**
     * True while a DownloadImgTask for that page runs; set in saveCurrentImage and reset in
     * onPostExecute.
     */
    private Map<Integer, Boolean> downloadStatus = new HashMap<>();


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Replaces the initial empty list with the caller's list; POSITION picks the first page
        // shown and defaults to 0.
        imageUrls = intent.getStringArrayListExtra("IMAGE_URLS");
        currentPosition = intent.getIntExtra("POSITION", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oyq;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.black)
                .navigationBarColor(getNavigationBarColor()).init();
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findView(R.id.h8);
        pageIndicator = (TextView) findView(R.id.hJ);
        saveButton = (TextView) findView(R.id.hN);
        rootLayout = (RelativeLayout) findView(R.id.hX);
    }

    @Override
    protected void bindEvent() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission the click only asks for it, and saving resumes in
                // onRequestPermissionsResult. Otherwise the image is saved at once and any
                // exception is printed.
                if (ContextCompat.checkSelfPermission(ImageViewPagerActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    //执行保存操作.
                    try {
                        saveCurrentImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each page's flag is seeded false so that the unboxing get in saveCurrentImage finds a
        // value for every valid position.
        for (int i = 0; i < imageUrls.size(); i++) {
            String imageUrl = imageUrls.get(i);
            Fragment fragment = new BigImageFragment();
            Bundle args = new Bundle();
            args.putString("imgUrl", imageUrl);
            fragment.setArguments(args);
            fragments.add((BigImageFragment) fragment);
            downloadStatus.put(i, false);
        }

        // The indicator is also set directly, because selecting the page already shown, such as
        // position 0, does not call onPageSelected.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition);
        updatePageIndicator(currentPosition);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void requestStoragePermission() {
        // If the user has denied before, an indefinite snackbar explains and its action repeats
        // the request. Otherwise a short notice is shown and the request is made right away; both
        // paths use code 111.
        if (ActivityCompat.shouldShowRequestPermissionRationale(ImageViewPagerActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(rootLayout, BaseCommonConstant.s3, Snackbar.LENGTH_INDEFINITE)
                    .setAction(BaseCommonConstant.u3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(ImageViewPagerActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    111);
                        }
                    })
                    .show();
        } else {
            Snackbar.make(rootLayout, BaseCommonConstant.t3, Snackbar.LENGTH_SHORT)
                    .show();
            //直接请求权限.
            ActivityCompat.requestPermissions(ImageViewPagerActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
    }

    private void updatePageIndicator(int position) {
        // Pages are counted from 1 for display: position 2 of five URLs shows "3/5".
        pageIndicator.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // Only a single granted result goes on to saving; a denial, or an empty array from a
            // cancelled dialog, shows the refusal snackbar.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权
                //执行保存操作.
                try {
                    saveCurrentImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //拒绝授权.
                Snackbar.make(rootLayout, BaseCommonConstant.v3, Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 开启异步任务下载网络图.
     */
    private void saveCurrentImage() {
        String currentImageUrl = imageUrls.get(currentPosition);
        // Tapping save twice on page 2: the first tap sets its flag and starts the task, and the
        // second finds true and does nothing until onPostExecute clears the flag.
        boolean isDownloading = downloadStatus.get(currentPosition);
        if (!isDownloading) {
            downloadStatus.put(currentPosition, true);
            // The task carries its own position, so the flag it clears belongs to the page that
            // started it even after the user swipes away.
            new DownloadImgTask(currentPosition).execute(currentImageUrl);
        }
    }

    class DownloadImgTask extends AsyncTask<String, Integer, Void> {

        private int position;
        /**
         * Written on the background thread and read in onPostExecute; true suppresses the success
         * toast.
         */
        private boolean failed;

        public DownloadImgTask(int position) {
            this.position = position;
        }

        @Override
        protected Void doInBackground(String... params) {
            String url = params[0];
            try {
                // 以原始尺寸下载图片文件
                File cacheFile = Glide.with(ImageViewPagerActivity.this)
                        .download(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                // The copy is named by the current time in milliseconds followed by the extension
                // FileUtils takes from the cache file's path.
                String absolutePath = cacheFile.getAbsolutePath();
                String fileName = System.currentTimeMillis() + FileUtils.getExtension(absolutePath);
                //复制文件.
                File file = new File(FileUtils.getPictureDir(""), fileName);
                FileUtils.copyFile(cacheFile, file);
                //刷新图库.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast points at the copied file so that it appears in the device
                // gallery.
                Uri contentUri = Uri.fromFile(new File(file.getPath()));
                scannerIntent.setData(contentUri);
                sendBroadcast(scannerIntent);
            } catch (Exception e) {
                // A failure in download, copy or broadcast lands here and is only logged, so no
                // toast appears.
                LogUtil.e(TAG, e.getMessage());
                failed = true;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            LogUtil.i(TAG, "progress: " + values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after success or failure, so the page can be saved again
            // either way.
            downloadStatus.put(position, false);
            if (!failed) {
                ToastUtils.show(BaseCommonConstant.w3);
            }
        }

    }

    /**
     * Hands out the fragments prebuilt in initData by index instead of creating them in getItem.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
