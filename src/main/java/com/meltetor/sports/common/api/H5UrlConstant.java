/*
 * Supplies the addresses of legal and info pages. Three load bundled HTML from the app's assets.
 * The rest append fixed paths to HttpApiConstant.getH5StaticDomain() at call time, so they follow
 * whatever static domain that returns.
 */
package com.meltetor.sports.common.api;

public class H5UrlConstant {
    public static String getPrivacyPolicyUrl() {
        return "file:///android_asset/html/privacy-policy.html";
    }

    public static String getRechargeServiceAgreementUrl() {
        return "file:///android_asset/html/recharge-service-agreement.html";
    }

    public static String getUserAgreementUrl() {
        return "file:///android_asset/html/user-agreement.html";
    }

    /**
     * No separator is inserted, so a static domain ending in "/" yields a double slash before
     * html.
     */
    public static String getSharedListUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/sharedList/index.html";
    }

    public static String getShareActivityDetailUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/shareActivityDetail.html";
    }

    public static String getPersonalInformationUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/personalInformation/index.html";
    }

    public static String getZhibowenanUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/zhibowenan.html";
    }

    public static String getLiveBroadcastProtocolUrl(){

        return HttpApiConstant.getH5StaticDomain()+"/html/qtx-live-broadcast-protocol.html";
    }

    public static String getLiveContentManagementUrl() {

        return HttpApiConstant.getH5StaticDomain()+"/html/qtx-live-content-management.html";
    }

    // The names other callers use for the pages above.
    public static String getPersonalInfoCollectionUrl() {
        // Returns exactly the personal information page URL, so both names stay in step.
        return getPersonalInformationUrl();
    }

    /**
     * Returns exactly the shared list page URL.
     */
    public static String getThirdPartySharingUrl() {
        return getSharedListUrl();
    }

    /**
     * Returns exactly the live broadcast protocol page URL.
     */
    public static String getLiveAgreementUrl() {
        return getLiveBroadcastProtocolUrl();
    }

    /**
     * Returns the live content management page URL.
     */
    public static String getDevAgreementUrl() {
        return getLiveContentManagementUrl();
    }
}
