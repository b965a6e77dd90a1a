package com.meltetor.sports.baselib.web.provider;

import android.content.Context;
import android.webkit.WebView;

import com.meltetor.sports.baselib.web.interact.BaseJsInterfaceProvider;

/** A JavaScript bridge found by ARouter path: the activity pages bridge (window.android_Js). */
public interface RegisterActivitiesJsProvider extends BaseJsInterfaceProvider {

    /** Binds the bridge to the page's context and web view before it is added. */
    void attach(Context context, WebView webView);

    /** The name the page reaches the bridge by (window.<name>). */
    String getName();

    /** Saves the page's base64 image to the gallery. */
    void saveImageBase64(String base64);

    /** 0 closes the page (the activity reports its result first). */
    void toCanWebGoBack(int returnToHome);

    /** The signed-in user's token for the page. */
    String toGetAppToken();

    void toLiveDetailsActivityOnChat(String targetId);

    void toLiveDetailsActivityOnLive(String roomId);

    void toShareString(String share);
}
