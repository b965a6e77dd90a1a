/*
 * Sends user text to a content-inspection endpoint behind a loading dialog and reports the outcome
 * through InsCallBack. A non-200 code usually ends with a toast, while a data field naming flagged
 * keywords is split, each keyword is colored red in the text, and the styled text goes to
 * onHighlight. The other success paths, including unparsable replies, call onStatus(200), and a
 * failed request calls onStatus with its error code. One lazily created instance holds the
 * LiveHttpApi shared by all checks.
 */
package com.meltetor.sports.baselib.utils.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.widget.dialog.BFDialogLoading;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.InspectionType;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CheckInspectionManager {
    private static CheckInspectionManager instance;

    private LiveHttpApi httpApi;

    /**
     * Created on first call; later calls return that same object.
     */
    public static CheckInspectionManager getInstance() {
        if (instance == null) {
            instance = new CheckInspectionManager();
        }
        return instance;
    }

    private CheckInspectionManager() {
        this.httpApi = new LiveHttpApi();
    }

    /**
     * Returns null for a null array, otherwise a fixed-size list view over it.
     */
    private static <T> List<T> toList(T[] array) {
        if (array != null) {
            return Arrays.asList(array);
        }
        return null;
    }

    /**
     * 将高亮字符设置颜色
     */
    private static SpannableString highlightKeywords(int color, String content, String[] highLightContent) {
        // Each keyword is quoted, so metacharacters match literally. An error stops further
        // highlighting, but the spans already set are kept and returned.
        SpannableString style = new SpannableString(content);
        try {
            // A null keyword array throws inside the try, so the text comes back with no spans.
            for (int i = 0; i < highLightContent.length; i++) {
                Matcher m = Pattern.compile(Pattern.quote(highLightContent[i])).matcher(style);
                while (m.find()) {
                    // 获取匹配处字符的下标
                    int start = m.start();
                    int end = m.end();
                    // 给所有的重点匹配的字符设置颜色
                    style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    /**
     * 将接口返回的高亮字符分割成String数组
     */
    private static String[] splitContent(String content, String spitStr) {
        // With a separator, every '[' and ']' is removed first, so "[ad,spam]" becomes "ad,spam"
        // and splits to {"ad","spam"}.
        if (!TextUtils.isEmpty(spitStr)) {
            content = content.replace("[", "").replace("]", "");
        }
        String[] split = null;
        // An empty string, including "[]" after stripping, gives null; without a separator the
        // whole content is one keyword.
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(spitStr)) {
                split = content.split(spitStr);
            } else {
                split = new String[]{content};
            }
        }
        return split;
    }


    /**
     * onStatus receives 200 when the text passes or the error code of a failed request;
     * onHighlight receives the text with flagged keywords colored.
     */
    public interface InsCallBack {

        void onStatus(int status);

        void onHighlight(SpannableString style);
    }
    /**
     * 检测接口
     */
    public void checkInspection(int type, String content, String id, AppCompatActivity context, InsCallBack callBack) {
        // The dialog is shown before the request and dismissed as the first step of both onSuccess
        // and onFailed.
        BFDialogLoading dialogLoading = new BFDialogLoading(context);
        dialogLoading.show();
        httpApi.inspection(content, id, new LifecycleCallback<String>(context) {
            @Override
            public void onSuccess(String s) {
                dialogLoading.dismiss();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.has("code")) {
                            if (json.getInt("code") != 200) {
                                // Unless content equals one of these three InspectionType
                                // constants, a non-200 code shows the server msg, or a default
                                // notice when msg is missing or empty, and returns without calling
                                // the callback; the excepted cases go on to the data check.
                                if (!InspectionType.CMS_POST.equals(content) && !InspectionType.HEADLINE_POST.equals(content) && !InspectionType.MATERIAL_COMMENT.equals(content)) {
                                    String status;
                                    if (json.has("msg") && !TextUtils.isEmpty(json.getString("msg"))) {
                                        status = json.getString("msg");
                                    } else {
                                        status = "发布的内容涉嫌广告嫌疑,请修改后重试";
                                    }
                                    ToastUtils.show(status);
                                    return;
                                }
                            }
                        }
                        // A missing data field throws into the catch below, which passes with
                        // status 200.
                        String data = json.get("data").toString();
                        // Any non-empty data other than the literal "null" is read as keywords to
                        // highlight; onStatus is called only when the keyword list is empty.
                        if (!TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)) {
                            // Example: data "[ad,spam]" yields keywords {"ad","spam"}; data that
                            // strips to empty, like "[]", yields null and the text passes with
                            // 200.
                            List<String> strings = toList(splitContent(data, ","));
                            if (strings == null) {
                                callBack.onStatus(200);
                                return;
                            }
                            // Copies the list into an array for highlightKeywords, which colors
                            // every occurrence of each keyword in the submitted content with
                            // color_ff0000.
                            String[] highLightContent = new String[strings.size()];
                            for (int i = 0; i < strings.size(); i++) {
                                highLightContent[i] = strings.get(i);
                            }
                            //检测到高亮字符,对字符设置颜色,并提示用户
                            SpannableString style = highlightKeywords(context.getResources().getColor(R.color.color_ff0000), content, highLightContent);
                            //提示用户检测到违规
                            ToastUtils.show("发布的内容涉嫌广告嫌疑,请修改后重试");
                            callBack.onHighlight(style);
                            return;
                        }
                        // Reached when data is empty or the literal "null", meaning nothing was
                        // flagged.
                        callBack.onStatus(200);
                    } catch (Exception e) {
                        // Errors from any parsing step above are printed, then the check reports a
                        // pass with onStatus(200).
                        try {
                            e.printStackTrace();
                        } catch (Exception err) {
                            err.printStackTrace();
                            callBack.onStatus(200);
                        }
                        callBack.onStatus(200);
                    }
                } else {
                    // An empty response body also counts as a pass.
                    callBack.onStatus(200);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // The request's own error code goes to onStatus, so callers can tell it from the
                // 200 pass.
                dialogLoading.dismiss();
                //提示用户检测过程异常
                callBack.onStatus(errorCode);
                ToastUtils.show(errorMessage);
            }
        });
    }


}
