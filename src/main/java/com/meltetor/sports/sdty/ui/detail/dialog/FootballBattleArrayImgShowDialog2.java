/*
 * Builds a match-lineup share card inside a dialog, renders the card to a PNG, saves it, and then
 * shares the file. onCreate sets the layout and window, and then bindViews looks up every view and
 * calls bindMatchData. That method fills team names, score, time, referee, coach and formation
 * labels, the player grids and a QR code for the app download URL, and it starts four logo loads.
 * A countdown shared by the logo listener and bindMatchData runs renderShareImage once all five
 * have ended. That step draws shareContentView into a fixed-size bitmap, saves it under external
 * storage and, 200 ms later, passes the file to the system share sheet or to a
 * FootballBattleArrayShareDialog.
 */
package com.meltetor.sports.sdty.ui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.baselib.api.data.FootballBattleArrayShareData;
import com.meltetor.sports.baselib.api.data.MatchLineupItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.sharesdk.FootballBattleArrayShareDialog;
import com.meltetor.sports.common.sharesdk.system.SystemShareManager;
import com.meltetor.sports.common.sharesdk.system.SystemShareUtil;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.ImgSizeUtil;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.widget.FootballLineupShareView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FootballBattleArrayImgShowDialog2 extends Dialog {

    /**
     * Used as the context for lineup cell views, the share dialog, system sharing and the
     * media-scan broadcast.
     */
    private Activity activity;
    private FootballBattleArrayShareData shareData;

    public FootballBattleArrayImgShowDialog2(@NonNull Activity activity, FootballBattleArrayShareData shareData) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        this.shareData = shareData;
    }

    /**
     * 将指定 View 渲染成 Bitmap
     *
     * @param view   要渲染的 View
     * @param width  期望的宽度
     * @param height 期望的高度
     * @return Bitmap
     */
    private Bitmap renderViewToBitmap(View view, int width, int height) {
        // 创建宽度和高度的 MeasureSpec
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        // 测量视图
        view.measure(widthSpec, heightSpec);
        // layout assigns the measured size, so getWidth and getHeight below equal the EXACTLY
        // width and height; a zero size makes createBitmap throw IllegalArgumentException.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 创建一个 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so any transparent parts of the card come out white in
        // the PNG.
        canvas.drawColor(Color.WHITE);

        // 将视图绘制到 Canvas
        view.draw(canvas);

        return bitmap;
    }

    private ImageView hostLogoView;
    private TextView hostNameView;
    private TextView leagueView;
    private TextView scoreView;
    private TextView timeView;
    private ImageView guestLogoView;
    private TextView guestNameView;

    private ImageView qrCodeView;


    private TextView hostCoachView;
    private TextView hostFormationView;
    private TextView guestCoachView;
    private TextView guestFormationView;

    private FootballLineupShareView hostLineupView;
    private FootballLineupShareView guestLineupView;
    private FlexboxLayout hostLineupLayout;
    private FlexboxLayout guestLineupLayout;
    private FlexboxLayout.LayoutParams lineupParams;
    /**
     * Width in px that one row of a lineup grid may use, set in bindMatchData before
     * bindLineupData divides it among the players in each row.
     */
    private int lineupWidth;

    private TextView refereeView;



    /**
     * Besides finding views, this ends by calling bindMatchData, which renders, saves and shares
     * the image once the logos are in, so every view field must be assigned before that call.
     */
    private void bindViews() {
        hostLogoView = findViewById(R.id.iJ);
        hostNameView = findViewById(R.id.iN);
        leagueView = findViewById(R.id.iH);
        scoreView = findViewById(R.id.fTv);
        timeView = findViewById(R.id.v);
        guestLogoView = findViewById(R.id.iB);
        guestNameView = findViewById(R.id.iS);

        qrCodeView = findViewById(R.id.g84);

        hostCoachView = findViewById(R.id.gT);
        hostFormationView = findViewById(R.id.gTq);
        guestCoachView = findViewById(R.id.g8g);
        guestFormationView = findViewById(R.id.g8o);

        hostLineupView = findViewById(R.id.gT5);
        guestLineupView = findViewById(R.id.g87);
        hostLineupLayout = findViewById(R.id.g8y);
        guestLineupLayout = findViewById(R.id.g8u);
        refereeView = findViewById(R.id.g8v);

        shareHostLogoView = findViewById(R.id.gT0);
        shareGuestLogoView = findViewById(R.id.gTi);

        // A click on this view's parent dismisses the dialog, and this same view is the one later
        // drawn into the share bitmap.
        shareContentView = findViewById(R.id.eY);
        ((View) shareContentView.getParent()).setOnClickListener(this::dismissOnClick);

        bindMatchData();
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    private View shareContentView;

    /**
     * Orders players by getPosition, ascending, so the grid loops fill formation rows in position
     * order.
     */
    private static int compareHostByPosition(MatchLineupItemBean o1, MatchLineupItemBean o2) {
        return Integer.compare(o1.getPosition(), o2.getPosition());
    }

    private static int compareGuestByPosition(MatchLineupItemBean o1, MatchLineupItemBean o2) {
        return Integer.compare(o1.getPosition(), o2.getPosition());
    }

    private ImageView shareHostLogoView;
    private ImageView shareGuestLogoView;


    /**
     * Broadcasts a scan request with a file URI for the saved PNG; it returns early on a null file
     * or a null activity.
     */
    private void notifyMediaScanner(File file) {
        if (file == null || activity == null)
            return;
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        activity.sendBroadcast(intent);
    }

    /**
     * Created on the first non-system share and then reused, so later shares show the dialog built
     * with the first file's path.
     */
    private FootballBattleArrayShareDialog shareDialog;

    // The four logo loads and bindMatchData itself: the last of them to end renders, saves and
    // shares the image, so the image carries the logos. A logo that fails to load is left out.
    private int logoLoadsLeft = 5;
    private Runnable renderShareImage;

    /**
     * Each end decrements logoLoadsLeft, and onFail delegates to onSuccess, so a failed load
     * counts the same as a finished one. Each load must end exactly once, because an extra call
     * takes the count below zero and it never reaches zero again.
     */
    private final OnImageListener logoLoaded = new OnImageListener() {
        @Override
        public void onSuccess() {
            // As in onCreate, an exception while rendering or saving is printed.
            try {
                if (--logoLoadsLeft == 0)
                    renderShareImage.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg) {
            onSuccess();
        }
    };

    /**
     * Writes a PNG at quality 100 into the dq folder at the external storage root, creating only
     * that one folder level, and returns the file. Any exception is printed and yields null, which
     * makes the delayed share step skip.
     */
    private File saveBitmapToFile(Bitmap bmp) {
        try {
            // File names have one-second resolution, so two saves within the same second get the
            // same name and the later write replaces the earlier file.
            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dq";
            File saveFile = new File(rootPath);
            if (!saveFile.exists())
                saveFile.mkdir();
            File file = new File(saveFile, "image_" + sdf.format(new Date()) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // The finally block closes the stream even when compress or flush throws.
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the coach labels and the formation labels, using "-" when a value is empty, and then
     * builds each side's player grid. The early return skips the whole guest side when its list is
     * null or empty.
     */
    private void bindLineupData(FootballBattleArrayShareData shareData) {
        String hostCoach = shareData.getHostCoachName();
        String hostFormation = shareData.getHostFormation();
        String guestCoach = shareData.getGuestCoachName();
        String guestFormation = shareData.getGuestFormation();

        hostCoachView.setText(TextUtils.isEmpty(hostCoach) ? "-" : ("" + hostCoach));
        hostFormationView.setText(TextUtils.isEmpty(hostFormation) ? "阵型：-" : ("阵型：" + hostFormation));
        guestCoachView.setText(TextUtils.isEmpty(guestCoach) ? "-" : ("" + guestCoach));
        guestFormationView.setText(TextUtils.isEmpty(guestFormation) ? "阵型：-" : ("阵型：" + guestFormation));

        List<MatchLineupItemBean> hostLineup = shareData.getHostList();
        if (hostLineup != null && !hostLineup.isEmpty()) {
            Collections.sort(hostLineup, (o1, o2) -> compareHostByPosition(o1, o2));
            // The item from getHostPos0 goes to the single hostLineupView, apart from the grid
            // below.
            MatchLineupItemBean hostCoachData = shareData.getHostPos0();
            hostLineupView.setData(hostCoachData, true);
            hostLineupView.setVisibility(View.VISIBLE);

            hostLineupLayout.removeAllViews();

            // A grid is built only for a formation containing a dash. Each part must parse as an
            // int, or parseInt throws NumberFormatException, which onCreate's catch prints and
            // which stops the rest of binding. No part may be 0 and the parts may not add up to
            // more than the list size, or the division or get throws.
            if (!TextUtils.isEmpty(hostFormation) && hostFormation.contains("-")) {
                String[] temp = hostFormation.split("-");
                int[] formation = new int[temp.length];
                for (int i = 0; i < temp.length; i++) {
                    formation[i] = Integer.parseInt(temp[i]);
                }
                int playerIndex = 0;
                // For "4-4-2" there are three rows, each dp2px(160)/3 tall. The rows of 4 get
                // cells lineupWidth/4 wide, the row of 2 gets lineupWidth/2, and sorted players 0
                // to 9 fill them in order. With lineupWidth 738, a cell in a row of 4 is 184 px
                // after integer division.
                for (int i = 0; i < formation.length; i++) {
                    int each = formation[i];
                    //build line
                    int w = lineupWidth / each;
                    int h = DensityUtil.dp2px(160) / (formation.length);
                    for (int j = 0; j < each; j++) {
                        MatchLineupItemBean itemData = hostLineup.get(playerIndex);
                        ++playerIndex;
                        FootballLineupShareView view = new FootballLineupShareView(activity);
                        view.setData(itemData, true);
                        lineupParams = new FlexboxLayout.LayoutParams(w, h);
                        view.setLayoutParams(lineupParams);
                        hostLineupLayout.addView(view);
                    }
                }
            }
        }

        List<MatchLineupItemBean> guestLineup = shareData.getGuestList();
        if (guestLineup == null || guestLineup.isEmpty())
            return;
        // The guest grid follows the same steps as the host grid, with false passed to setData
        // instead of true.
        Collections.sort(guestLineup, (o1, o2) -> compareGuestByPosition(o1, o2));
        MatchLineupItemBean guestCoachData = shareData.getGuestPos0();
        guestLineupView.setData(guestCoachData, false);
        guestLineupView.setVisibility(View.VISIBLE);

        guestLineupLayout.removeAllViews();

        if (!TextUtils.isEmpty(guestFormation) && guestFormation.contains("-")) {
            String[] temp = guestFormation.split("-");
            int[] formation = new int[temp.length];
            for (int i = 0; i < temp.length; i++) {
                formation[i] = Integer.parseInt(temp[i]);
            }
            int playerIndex = 0;
            for (int i = 0; i < formation.length; i++) {
                int each = formation[i];
                //build line
                int w = lineupWidth / each;
                int h = DensityUtil.dp2px(160) / (formation.length);
                for (int j = 0; j < each; j++) {
                    MatchLineupItemBean itemData = guestLineup.get(playerIndex);
                    ++playerIndex;
                    FootballLineupShareView view = new FootballLineupShareView(activity);
                    view.setData(itemData, false);
                    lineupParams = new FlexboxLayout.LayoutParams(w, h);
                    view.setLayoutParams(lineupParams);
                    guestLineupLayout.addView(view);
                }
            }
        }
    }

    /**
     * When shareData is null, it only shows a toast: no logo load starts and renderShareImage
     * stays unset. Otherwise it binds the header, referee, lineups and QR code, then sets
     * renderShareImage and spends its own count.
     */
    private void bindMatchData() {
        if (shareData == null) {
            ToastUtils.showToast(AppUtils.getStringById(R.string.u3));
            return;
        }
        // Each logo URL is requested resized to the dp_100 dimension in both directions. The host
        // and guest logos are each loaded twice, into the header views and into the share views,
        // which makes up the four counted loads.
        int logoW = (int) AppUtils.getDimension(R.dimen.dp_100);
        ImgLoadUtil.loadWithListener(ImgSizeUtil.buildResizeUrl(shareData.getHostLogo(), logoW, logoW), hostLogoView, logoLoaded);
        hostNameView.setText(shareData.getHostName());
        String league = shareData.getLeague() + shareData.getRound();
        leagueView.setText(league);

        String hostTeamScore = shareData.getHostTeamScore();
        String guestTeamScore = shareData.getGuestTeamScore();
        String score = "VS";
        // The score shows "VS" only when both scores are empty; if either one is present, both go
        // through StringParser.parse and are joined with a dash.
        if (!TextUtils.isEmpty(hostTeamScore) || !TextUtils.isEmpty(guestTeamScore)) {
            score = StringParser.parse(hostTeamScore) + "-" + StringParser.parse(guestTeamScore);
        }
        scoreView.setText(score);
        String time = TimeUtil.formatTime(shareData.getTime(), "MM-dd HH:mm");
        timeView.setText(DefaultV.defaultString(time));
        ImgLoadUtil.loadWithListener(ImgSizeUtil.buildResizeUrl(shareData.getGuestLogo(), logoW, logoW), guestLogoView, logoLoaded);
        guestNameView.setText(shareData.getGuestName());

        ImgLoadUtil.loadWithListener(ImgSizeUtil.buildResizeUrl(shareData.getHostLogo(), logoW, logoW), shareHostLogoView, logoLoaded);
        ImgLoadUtil.loadWithListener(ImgSizeUtil.buildResizeUrl(shareData.getGuestLogo(), logoW, logoW), shareGuestLogoView, logoLoaded);

        String referee = shareData.getRefereeName();
        refereeView.setVisibility(TextUtils.isEmpty(referee) ? View.GONE : View.VISIBLE);
        refereeView.setText(referee);
        // Screen width minus 114 dp (75 + 19 + 20). At 1080 px wide, if dp2px scales by 3, that is
        // 1080 - 342 = 738 px.
        int percent = ScreenUtils.getScreenWidth(AppContext.getContext()) - DisplayUtil.dp2px(75 + 19 + 20);
        lineupWidth = percent;

        bindLineupData(shareData);

        // With inScaled false, the launcher icon is decoded at its stored pixel size without
        // density scaling. The icon is passed to CodeUtils.createImage along with the download URL
        // and the dp_72 size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap mBitmap = BitmapFactory.decodeResource(
                this.activity.getResources(), R.mipmap.ic_launcher, options);
        int qrSize = (int) AppUtils.getDimension(R.dimen.dp_72);

        qrCodeView.setImageBitmap(CodeUtils.createImage(shareData.getAppDownloadUrl(), qrSize, qrSize, mBitmap));
        // The share bitmap is the screen width minus dp_76 wide and 710 dp tall, whatever size the
        // dialog itself is laid out at.
        int targetWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - (int) this.activity.getResources().getDimension(R.dimen.dp_76);
        int targetHeight = DensityUtil.dp2px(710);

        // Rendering waits for the logo loads (see logoLoaded); they may have ended already, from
        // Glide's memory cache, and then it happens here, right after the data is bound.
        renderShareImage = () -> {
            Bitmap bitmap = renderViewToBitmap(shareContentView, targetWidth, targetHeight);

            // A null result here makes the file check below skip sharing.
            File f = saveBitmapToFile(bitmap);

            final File file = f;

            // The handler posts to the main looper, where onCreate and the logo loads' ends run.
            // Sharing starts 200 ms later and only if the saved file still exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (file != null && file.exists()) {
                        shareImage(f);
                    }
                }
            }, 200);
        };
        // This call must stay after renderShareImage is assigned and all data is bound. If the
        // four loads ended first, the count reaches zero on this call. Spending the count earlier
        // could run a null Runnable or render a card whose lineups are not yet bound.
        logoLoaded.onSuccess();

    }

    /**
     * Uses the system share sheet when SystemShareManager says so, and otherwise shows the custom
     * dialog. In the custom dialog only platform 6 is handled here, by scanning the file,
     * dismissing this dialog and showing the uc string as a toast.
     */
    private void shareImage(File file) {
        if (SystemShareManager.getInstance().isUseSystemShare()) {
            //使用系统分享
            SystemShareUtil.shareImage(this.activity, "分享到", file);
        } else {
            if (shareDialog == null) {
                shareDialog = new FootballBattleArrayShareDialog(activity, file.getAbsolutePath());
                shareDialog.setOnItemClickListener(new FootballBattleArrayShareDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int platform) {
                        if (6 == platform) {
                            notifyMediaScanner(file);
                            dismiss();
                            ToastUtils.showToast(AppUtils.getStringById(R.string.uc));
                        }
                    }
                });
            }
            shareDialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById there reads from it.
        // Any exception during window setup or binding is printed, and the dialog stays open with
        // whatever was bound so far.
        setContentView(R.layout.okq);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
