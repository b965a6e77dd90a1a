/*
 * Hosts a QR-code scanner built on a CaptureFragment, with an album picker and a torch toggle as
 * extra inputs. A code that contains the expected name parameter and a non-empty "dkl" query value
 * ends the screen with RESULT_OK and that value. Any other outcome, including a failed decode,
 * opens AnPActivity. Openings caused by an album scan are delayed 800 ms through the shared
 * handler. onPause clears and nulls that handler while the activity is finishing. View wiring and
 * the looping scan-line animation are set up once, on the first onStart.
 */
package com.meltetor.sports.main.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.main.R;
import com.meltetor.sports.wrap.AlbumVideoCall;
import com.meltetor.sports.wrap.AlbumVideoWrap;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoteEventActivity extends AppCompatActivity{
    private final int scanRequestCode = 11;
    /**
     * Created in the instance initializer, so it exists before onCreate; it carries the delayed
     * page openings until onPause clears it.
     */
    private Handler handler;
    {
        handler = new Handler();
    }
    /**
     * Guards initTitleAndViews so that listeners and the animation are not set up again on later
     * onStart calls.
     */
    private boolean started = false;
    private ObjectAnimator scanLineAnimator;
    /**
     * The album path posts the opening after 800 ms; the camera path opens at once unless the
     * handler was already cleared because the activity is finishing.
     */
    private void openAnPage(boolean isFromAlbum){
        if (isFromAlbum){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openAnPageNow();
                }
            } , 800);
        }else{
            if(this.handler == null) return;
            Intent intent = new Intent(getBaseContext(), AnPActivity.class);
            startActivity(intent);
        }
    }
    private void openAnPageNow(){
        Intent intent = new Intent(getBaseContext(), AnPActivity.class);
        startActivity(intent);
    }
    /**
     * Camera scans pass false, so their openings are never delayed.
     */
    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            handleScanResult(result, false);
        }

        @Override
        public void onAnalyzeFailed() {
            openAnPage(false);
        }
    };
    /**
     * A result is accepted only when it contains "name=" followed by QR_LINK_NAME and its "dkl"
     * query value is non-empty; for a link ending in "?name=<QR_LINK_NAME>&dkl=abc" the screen
     * returns "abc", and an empty, non-matching or unparsable result opens AnPActivity.
     */
    private void handleScanResult(String result, boolean isFromAlbum){
        if(!TextUtils.isEmpty(result)){
            if(result.contains("name=" + StringChartEncrypt.QR_LINK_NAME)){
                String localModuleName = "";
                try {
                    Uri linkUri = Uri.parse(result);
                    localModuleName = linkUri.getQueryParameter("dkl");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(TextUtils.isEmpty(localModuleName)){
                    openAnPage(isFromAlbum);
                }else{
                    returnScanResult(localModuleName);
                }
            }else{
                openAnPage(isFromAlbum);
            }
        }else{
            openAnPage(isFromAlbum);
        }
    }

    private void initTitleAndViews() {
        CommonTitleBar commonTitleBar = findViewById(R.id.oIq);
        LinearLayout flImg = findViewById(R.id.l90);
        LinearLayout lightView = findViewById(R.id.l9i);
        TextView tvLight = findViewById(R.id.l95);
        ImageView scanLineView = findViewById(R.id.l9q);
        FrameLayout frameLayout = findViewById(R.id.l9);

        commonTitleBar.setListener((view, action, extra) -> {
            // Any title-bar action other than 2 is ignored.
            if(action == 2) finish();
        });
        flImg.setOnClickListener(view -> openAlbum());
        lightView.setOnClickListener(view -> {
            // The view's selected state drives both the torch and the label text.
            lightView.setSelected(!lightView.isSelected());
            CodeUtils.isLightEnable(lightView.isSelected());
            if(lightView.isSelected()) {
                tvLight.setText("关灯");
            } else {
                tvLight.setText("开灯");
            }
        });

        // Posting waits for layout, so the camera framing rectangle and the line's height are
        // available; without a framing rectangle no animation starts.
        scanLineView.post(() -> {
            Rect rect = null;
            if (CameraManager.get() != null && CameraManager.get().getFramingRect() != null)
                rect = CameraManager.get().getFramingRect();
            if (rect == null) return;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            params.topMargin = rect.top;
            // 调整扫描线初始位置
            FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) scanLineView.getLayoutParams();
            // The line starts one line-height above the frame, hidden above the scan area.
            lineParams.topMargin = -scanLineView.getHeight();
            scanLineView.setLayoutParams(lineParams);
            startScanLineAnimation(frameLayout, scanLineView);
        });

    }
    private void scanImageFile(List<String> imagePathList){
        // Only the first selected image is scanned; an empty list or a missing file ends silently,
        // without opening any page.
        if(imagePathList == null || imagePathList.size() == 0) return;
        String path = imagePathList.get(0);
        File file = new File(path);
        if(!file.exists()) return;
        try {
            CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap bitmap, String s) {
                    handleScanResult(s, true);
                }

                @Override
                public void onAnalyzeFailed() {
                    openAnPage(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void openAlbum(){
        // Selected image paths go straight to scanImageFile; cancelling does nothing.
        AlbumVideoWrap.open(this, 9, new AlbumVideoCall() {
            @Override
            public void onResult(ArrayList<String> selectedImageList, ArrayList<Uri> arrayList, List<Item> allImageList) {
                scanImageFile(selectedImageList);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler here drops a pending delayed opening, and nulling it makes the
        // camera path of openAnPage return early.
        if(isFinishing()){
            if(handler != null){
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it is cancelled here and the reference dropped.
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
            scanLineAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * The caller receives result_type 1 and the decoded value under result_string in the result
     * bundle.
     */
    private void returnScanResult(String content) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", content);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void startScanLineAnimation(FrameLayout frameLayout, ImageView scanLineView) {
        // 动画持续时间（毫秒）
        int duration = 2000; // 可根据需要调整速度

        if( frameLayout == null || scanLineView == null ) return;
        // Animates from 0 to the frame height plus the line height; with a 600 px frame and a 10
        // px line, the line moves from 10 px above the frame to its bottom edge, then restarts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                scanLineView,
                "translationY",
                frameLayout.getHeight() + scanLineView.getHeight() // 框高度加扫描线自身高度
        );
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        animator.setInterpolator(new LinearInterpolator());
        scanLineAnimator = animator;
        animator.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o98);
        ImmersionBar.with(this).navigationBarColor(R.color.black_00).init();
        CaptureFragment captureFragment = new CaptureFragment();
        // The capture fragment is given a custom layout before being placed in the container, and
        // its results go to analyzeCallback.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.ot2);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.oI, captureFragment).commit();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // View wiring is deferred to the first onStart, after onCreate has committed the capture
        // fragment.
        if(!started){
            initTitleAndViews();
            started = true;
        }
    }
}
