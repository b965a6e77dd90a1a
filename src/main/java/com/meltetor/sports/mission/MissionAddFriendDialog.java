/*
 * Shows a full-screen dialog that draws the text in link as a QR code, copies that text to the
 * clipboard, and offers to save the QR image after a long press. onCreate inflates the layout,
 * stretches the window, binds the views and listeners, and then posts QR generation so it runs
 * after layout. The link is read only when that posted task runs, so setLink has to be called
 * before the dialog is shown. Saving runs on a background thread through RxScheduler and reports
 * back on the main thread, where it shows a toast and asks the media scanner to index the saved
 * file.
 */
package com.meltetor.sports.mission;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;

/**
 * @ClassName: MissionAddFriendDialog
 * @Describe: 添加好友对话框
 */
public class MissionAddFriendDialog extends Dialog {

    /**
     * Shows the generated QR bitmap; its measured size sets the size of the bitmap.
     */
    private ImageView qrImageView;
    private ImageView copyButton;
    private ImageView closeButton;

    /**
     * Text encoded in the QR code and placed on the clipboard; stays null until setLink is called.
     */
    private String link;
    /**
     * Confirmation dialog for saving, created in initViews; bindListeners and the long-press
     * handler both need it to exist.
     */
    private CommonDialog confirmDialog;
    /**
     * Most recent QR bitmap; null until createQrCode has run, in which case saveImage reports
     * failure.
     */
    private Bitmap qrBitmap;

    public MissionAddFriendDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    //region Init Methods >>

    private void initViews() {
        // These lookups only work after setContentView, which is why onCreate calls initViews
        // after it.
        qrImageView = (ImageView)findViewById(R.id.sQ);
        copyButton = (ImageView)findViewById(R.id.sI);
        closeButton = (ImageView)findViewById(R.id.s5);

        confirmDialog = new CommonDialog(getContext(), "保存图片", "是否保存二维码?");
    }

    private void bindListeners() {
        // Cancel closes only the confirmation; confirm starts the save and closes both the
        // confirmation and this dialog.
        confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (confirmDialog != null)
                    confirmDialog.dismiss();
            }

            @Override
            public void sure() {
                // saveImage only schedules the work, so both dialogs close at once without
                // waiting; the result toast arrives later on the main thread.
                saveImage();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    dismiss();
                }
            }
        });

        // A long press on the view with id s opens the save confirmation; returning false leaves
        // the long click unconsumed.
        findViewById(R.id.s).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                confirmDialog.show();
                confirmDialog.setSureText("保存");
                confirmDialog.setCancelText("取消");
                return false;
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyLink();
            }
        });

        closeButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
    }

    private void postShowQrCode() {
        // Posting to the view's queue delays generation until after layout, when getWidth and
        // getHeight return measured sizes instead of 0.
        qrImageView.post(new Runnable() {
            @Override
            public void run() {
                createQrCode();
            }
        });
    }

    //endregion << Init Methods

    //region Utils >>

    private void copyLink() {
        // Replaces the clipboard contents with link and then shows a toast with a custom layout.
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(link);
        ToastUtils.showWithLayout(getContext(), "链接已复制成功\n去微信分享给好友吧～", R.layout.ood, Toast.LENGTH_SHORT);
    }

    /**
     * 生成二维码
     */
    private void createQrCode() {
        // The bitmap matches the view's measured size, so a view that is 600x600 px gets a 600x600
        // px code.
        qrBitmap = CodeUtils.createImage(link, qrImageView.getWidth(), qrImageView.getHeight(), null);
        qrImageView.setImageBitmap(qrBitmap);
    }

    public void saveImage() {
        // The background step returns the saved file path; an empty string means failure, whether
        // the bitmap was null or the write threw.
        RxScheduler.runAsync(new OnRxSubListener<String>() {
            @Override
            public String onSubThread() {
                try {
                    if (qrBitmap == null)
                        return "";
                    return FileUtil.saveBitmap("dq", qrBitmap);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return "";
            }
        }, new OnRxMainListener<String>() {
            @Override
            public void onMainThread(@NonNull String filePath) {
                // The empty-string check matches the "" that onSubThread returns on every failure
                // path.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.show("保存失败");
                } else {
                    ToastUtils.show("保存成功");
                    Uri uri = Uri.fromFile(new File(filePath));
                    // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file Uri asks the media
                    // scanner to index the saved image.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    getContext().sendBroadcast(intent);
                }
            }
        });
    }

    //endregion << Utils

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o7u);

        // Any exception during window setup or binding is printed and swallowed, and the dialog
        // stays open without full initialisation.
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // MATCH_PARENT on both axes makes the dialog fill the screen, and its content is
            // centred.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            // The order matters: bindListeners uses the views and confirmDialog set by initViews,
            // and postShowQrCode needs qrImageView.
            initViews();
            bindListeners();
            postShowQrCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
