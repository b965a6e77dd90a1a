/*
 * Sends user text to the MaterialApi inspection endpoint and turns the JSON reply into UI feedback
 * and a callback. Both public checks follow the same steps: show a loading dialog, call inspection
 * with the type code and content, dismiss the dialog on either outcome, then read code, msg and
 * data from the reply. checkWithHighlight colors the flagged keywords red inside the original
 * content and returns a SpannableString. checkSingle returns the bare keyword array. A single
 * lazily created instance holds the one MaterialApi that both use.
 */
package com.meltetor.sports.sdty1.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.widget.dialog.BFDialogLoading;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.InspectionType;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.api.MaterialApi;

import java.util.List;

import org.json.JSONObject;

public class CheckInspectionManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CheckInspectionManager instance;

    /**
     * One API client shared by every check this manager runs.
     */
    private MaterialApi materialApi = new MaterialApi();

    private CheckInspectionManager(){

    }

    public static CheckInspectionManager getInstance(){
        if(instance==null){
            instance = new CheckInspectionManager();
        }
        return instance;
    }

    /**
     * fabtitle chooses the warning toast: 1 means the title was flagged, and any other value means
     * the content was. The returned keywords are matched against this same content string.
     */
    public void checkWithHighlight(int fabtitle, String typeCode,String content,AppCompatActivity activity,InsCallBack insCallBack){

        BFDialogLoading bfDialogLoading = new BFDialogLoading(activity);
        bfDialogLoading.show();
        materialApi.inspection(typeCode, content, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String json) {
                bfDialogLoading.dismiss();
                // An empty body skips parsing and reaches the callback as onError(200), the same
                // code used for a reply with no keywords.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // post, headline and comment types skip the rejection toast and go on to keyword handling
                        if (jsonObject.has("code") && jsonObject.getInt("code") != 200
                                && !InspectionType.CMS_POST.equals(typeCode)
                                && !InspectionType.HEADLINE_POST.equals(typeCode)
                                && !InspectionType.MATERIAL_COMMENT.equals(typeCode)) {
                            // When the reply code is not 200 and the type is not exempt, only a
                            // toast is shown, using the server msg or a fixed fallback, and the
                            // callback is not invoked.
                            String msg = jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg")) ? jsonObject.getString("msg") : "发布的内容涉嫌广告嫌疑,请修改后重试";
                            ToastUtils.show(msg);
                        } else {
                            // A missing data field throws here and ends in the catch block's
                            // onError(200). The value is turned into a string, so a JSON null
                            // arrives as the text null and is treated like an empty result.
                            String keyword = jsonObject.get("data").toString();
                            if (TextUtils.isEmpty(keyword) || "null".equalsIgnoreCase(keyword)) {
                                insCallBack.onError(200);
                            } else {
                                // The comma-separated keyword text is turned into a list through
                                // CommondUtil and copied into a String array, the form the
                                // highlighter takes.
                                String list = CommondUtil.trimSeparator(keyword, ",");
                                List<String> listkeyword = CommondUtil.toList(list);
                                String[] strarray = new String[listkeyword.size()];
                                for (int i = 0; i < listkeyword.size(); i++) {
                                    strarray[i] = listkeyword.get(i);
                                }
                                // Each keyword occurrence in the submitted content is colored with
                                // the red color resource, and the resulting text is what
                                // onSuccess2 receives.
                                SpannableString searchContent = TextHighLightUtil.highlight(activity.getResources().getColor(R.color.color_ff0000), content, strarray);
                                Log.e("===z", "searchContent = " + searchContent);
                                if(fabtitle == 1){
                                    ToastUtils.show(activity.getResources().getString(R.string.inspection_title_illegal));
                                }else {
                                    ToastUtils.show(activity.getResources().getString(R.string.inspection_content_illegal));
                                }
                                insCallBack.onSuccess2(searchContent);
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            insCallBack.onError(200);
                        }
                        insCallBack.onError(200);
                    }
                } else {
                    insCallBack.onError(200);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // On a request failure the dialog closes, the failure code is passed on unchanged,
                // and the message is toasted.
                bfDialogLoading.dismiss();
                insCallBack.onError(code);

                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Uses the same request and reply rules as checkWithHighlight, but returns the keyword array
     * through onSuccess3 without highlighting, and its toast uses only the content wording.
     */
    public void checkSingle(String typeCode,String content,AppCompatActivity activity,InsSingleCallBack insSingleCallBack){
        BFDialogLoading bfDialogLoading = new BFDialogLoading(activity);
        bfDialogLoading.show();
        materialApi.inspection(typeCode, content, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String json) {
                bfDialogLoading.dismiss();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // post, headline and comment types skip the rejection toast and go on to keyword handling
                        if (jsonObject.has("code") && jsonObject.getInt("code") != 200
                                && !InspectionType.CMS_POST.equals(typeCode)
                                && !InspectionType.HEADLINE_POST.equals(typeCode)
                                && !InspectionType.MATERIAL_COMMENT.equals(typeCode)) {
                            String msg = jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg")) ? jsonObject.getString("msg") : "发布的内容涉嫌广告嫌疑,请修改后重试";
                            ToastUtils.show(msg);
                        } else {
                            // As above, a missing data field or a null value ends in onError(200).
                            String keyword = jsonObject.get("data").toString();
                            if (TextUtils.isEmpty(keyword) || "null".equalsIgnoreCase(keyword)) {
                                insSingleCallBack.onError(200);
                            } else {
                                String list = CommondUtil.trimSeparator(keyword, ",");
                                List<String> listkeyword = CommondUtil.toList(list);
                                String[] strarray = new String[listkeyword.size()];
                                for (int i = 0; i < listkeyword.size(); i++) {
                                    strarray[i] = listkeyword.get(i);
                                }
                                ToastUtils.show(activity.getResources().getString(R.string.inspection_content_illegal));
                                insSingleCallBack.onSuccess3(strarray);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        insSingleCallBack.onError(200);
                    }
                } else {
                    insSingleCallBack.onError(200);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                bfDialogLoading.dismiss();
                insSingleCallBack.onError(code);

                ToastUtils.show(msg);
            }
        });
    }



    /**
     * Receiver for checkWithHighlight: onSuccess2 gets the content with flagged words colored.
     * onError gets 200 for empty or keyword-free replies and parse failures, or the failure code
     * from the request.
     */
    public interface InsCallBack{
        public void onSuccess2(SpannableString searchContent);
        public void onError(int code);
    }

    /**
     * Receiver for checkSingle: onSuccess3 gets the flagged keywords, and onError follows the same
     * code rules as InsCallBack.
     */
    public interface InsSingleCallBack{
        public void onSuccess3(String[] searchContent);
        public void onError(int code);
    }
}
