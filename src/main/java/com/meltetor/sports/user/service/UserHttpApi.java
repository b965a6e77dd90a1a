package com.meltetor.sports.user.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.base.user.bean.AttentionResult;
import com.meltetor.sports.baselib.data.ConfigData;
import com.meltetor.sports.baselib.data.UserAnchor;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.UserWealth;
import com.meltetor.sports.mission.LineServiceData;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.LoginParams;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.user.data.Amount;
import com.meltetor.sports.user.data.AttentionResponseData;
import com.meltetor.sports.user.data.CatalogListBean;
import com.meltetor.sports.user.data.FileDataBean;
import com.meltetor.sports.user.data.InviteBean;
import com.meltetor.sports.user.data.LiveDetailEntityV2;
import com.meltetor.sports.user.data.MessageInfo;
import com.meltetor.sports.user.data.OrderCloseEntity;
import com.meltetor.sports.user.data.OrderEntity;
import com.meltetor.sports.user.data.ProblemData;
import com.meltetor.sports.user.data.PurseData;
import com.meltetor.sports.user.data.RechargeEntity;
import com.meltetor.sports.user.data.RemittanceRecord;
import com.meltetor.sports.user.data.SendReportBean;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.data.UserMessagerBean;
import com.meltetor.sports.user.data.UserNameAlterData;
import com.meltetor.sports.user.data.UserTk;
import com.meltetor.sports.user.data.VisitorRecord;
import com.meltetor.sports.user.data.WalTabList;
import com.meltetor.sports.user.data.WallRechargeData;
import com.meltetor.sports.user.data.WallSpendData;
import com.meltetor.sports.user.data.WdAccount;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.data.WdData;
import com.meltetor.sports.user.data.WdInfoBean;
import com.meltetor.sports.user.data.WdListBean;
import com.meltetor.sports1.IStringProcessorImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import handlers.BatchQueryErrorHandler;
import handlers.BindSmsErrorHandler;
import handlers.BindThirdErrorHandler;
import handlers.CancelOrderErrorHandler;
import handlers.CheckBindErrorHandler;
import handlers.CheckFlagErrorHandler;
import handlers.GetAmountErrorHandler;
import handlers.GetAttentionByIdErrorHandler;
import handlers.GetAttentionFmtErrorHandler;
import handlers.GetAttentionListErrorHandler;
import handlers.GetAuthCodeErrorHandler;
import handlers.GetBannerListErrorHandler;
import handlers.GetCatalogErrorHandler;
import handlers.GetChartCountErrorHandler;
import handlers.GetConfigErrorHandler;
import handlers.GetFormattedErrorHandler;
import handlers.GetGiftErrorHandler;
import handlers.GetInviteErrorHandler;
import handlers.GetLiveChatErrorHandler;
import handlers.GetLiveDetailErrorHandler;
import handlers.GetLiveInfoErrorHandler;
import handlers.GetMessageListErrorHandler;
import handlers.GetMessageListPageErrorHandler;
import handlers.GetMessagesByFlagErrorHandler;
import handlers.GetNoticeErrorHandler;
import handlers.GetOrderCloseErrorHandler;
import handlers.GetOrderDetailErrorHandler;
import handlers.GetPersonalByIdErrorHandler;
import handlers.GetPersonalPrefixErrorHandler;
import handlers.GetProblemsErrorHandler;
import handlers.FollowUserErrorHandler;
import handlers.UnfollowUserErrorHandler;
import handlers.GetPersonalInfoErrorHandler;
import handlers.QueryUserStatusErrorHandler;
import handlers.GetMessagePageErrorHandler;
import handlers.GetTypeMessagesErrorHandler;
import handlers.GetUserMessagesErrorHandler;
import handlers.GetPublicDataErrorHandler;
import handlers.GetPurseErrorHandler;
import handlers.GetRemittanceRecordsErrorHandler;
import handlers.GetStringFormatErrorHandler;
import handlers.GetStringListErrorHandler;
import handlers.GetSubInfoErrorHandler;
import handlers.GetSubListErrorHandler;
import handlers.GetTasksListErrorHandler;
import handlers.GetUserAnchorErrorHandler;
import handlers.GetUserByIdErrorHandler;
import handlers.GetUserByIdLifeErrorHandler;
import handlers.GetUserDetailErrorHandler;
import handlers.GetUserIdStringErrorHandler;
import handlers.GetUserInfoCachedErrorHandler;
import handlers.GetUserInfoErrorHandler;
import handlers.GetUserNameAlterErrorHandler;
import handlers.GetUserTasksErrorHandler;
import handlers.GetUserWithQueryErrorHandler;
import handlers.GetVisitorsErrorHandler;
import handlers.GetWallRechargeErrorHandler;
import handlers.GetWalletErrorHandler;
import handlers.GetWalletSpendErrorHandler;
import handlers.GetWalletTabsErrorHandler;
import handlers.GetWdAccountsErrorHandler;
import handlers.GetWdInfoErrorHandler;
import handlers.GetWdListErrorHandler;
import handlers.IsPaySwitchOnErrorHandler;
import handlers.LogUserIdentityErrorHandler;
import handlers.LoginAltErrorHandler;
import handlers.LoginErrorHandler;
import handlers.LogoutErrorHandler;
import handlers.ModifyNickErrorHandler;
import handlers.RechargeErrorHandler;
import handlers.RefreshUserErrorHandler;
import handlers.RegisterErrorHandler;
import handlers.SaveWdAccountErrorHandler;
import handlers.SendFlowErrorHandler;
import handlers.SendReportErrorHandler;
import handlers.SocialLoginErrorHandler;
import handlers.SubmitWdAccountErrorHandler;
import handlers.SubmitWdDataErrorHandler;
import handlers.SubmitWdErrorHandler;
import handlers.ThirdBindErrorHandler;
import handlers.ThirdLoginErrorHandler;
import handlers.UpdatePayInfoErrorHandler;
import handlers.UpdateSubStatusErrorHandler;
import handlers.UploadFileErrorHandler;
import handlers.UploadLogErrorHandler;
import handlers.VerifyCodeErrorHandler;
import handlers.VerifyLoginErrorHandler;
import handlers.AccountLoginErrorHandler;
import handlers.ApplyWithdrawErrorHandler;
import handlers.BindThirdPhoneErrorHandler;
import handlers.ChangeMobileErrorHandler;
import handlers.ClearSessionErrorHandler;
import handlers.ClearUnreadVideoCountErrorHandler;
import handlers.DeleteMessageErrorHandler;
import handlers.FindPasswordErrorHandler;
import handlers.GetAuthStatusErrorHandler;
import handlers.GetBankListErrorHandler;
import handlers.GetEchatUrlErrorHandler;
import handlers.GetSystemMessagesErrorHandler;
import handlers.GetUnreadVideoCountErrorHandler;
import handlers.ModifyPasswordErrorHandler;
import handlers.OneKeyLoginErrorHandler;
import handlers.ReadMessageErrorHandler;
import handlers.RegisterDeviceErrorHandler;
import handlers.ReportDeviceErrorHandler;
import handlers.RequestLogoutErrorHandler;
import handlers.RequestTokenErrorHandler;
import handlers.RequestUserConfigErrorHandler;
import handlers.SaveAnchorNoticeErrorHandler;
import handlers.SetPasswordErrorHandler;
import handlers.SetPayPasswordErrorHandler;
import handlers.UnregisterAccountErrorHandler;
import handlers.UpdateDeviceErrorHandler;
import handlers.UpdateUserInfoErrorHandler;

import rxhttp.RxHttp;

/**
 * Inherits getApi, getUpApi, getBaseUrl, getLiveBaseUrl, fillQuery and the static id and device
 * helpers from BaseHttpApi. The class declares only static final path strings, so every request
 * reads the user id, token, device id and debug flag from LoginManager, BaseHttpApi, AppUtils or
 * DebugUtils when it is built, not when the object is created. Code holding one instance can
 * therefore reuse it across logins.
 */
public class UserHttpApi extends BaseHttpApi {
  /**
   * Every path is computed once, when the class is initialised, from IStringProcessorImpl.a
   * results joined with fixed StringChartEncrypt pieces. An edit here changes every caller of the
   * constant. This constant and the next four lack the API_ROOT prefix, and their callers combine
   * them in different ways: PATH_ANCHOR gets getBaseUrl(), PATH_LIVE_CHAT and PATH_LIVE_DETAIL get
   * getLiveBaseUrl(), and PATH_MESSAGE_LIST and PATH_BATCH_QUERY are passed to RxHttp on their
   * own.
   */
  private static final String PATH_ANCHOR = IStringProcessorImpl.a("", "");
  private static final String PATH_MESSAGE_LIST = IStringProcessorImpl.a("", "");
  private static final String PATH_BATCH_QUERY = IStringProcessorImpl.a("", "");
  private static final String PATH_LIVE_CHAT = IStringProcessorImpl.a("", "");
  private static final String PATH_LIVE_DETAIL = IStringProcessorImpl.a("", "");
  /**
   * From here on, each path starts with StringChartEncrypt.API_ROOT. Most are later prefixed with
   * getBaseUrl(), but PATH_LIVE_INFO, PATH_USER_TASKS, PATH_SUB_LIST, PATH_GIFT, PATH_PUBLIC_DATA,
   * PATH_PERSONAL_PREFIX, PATH_ATTENTION_FMT and PATH_FORMAT_ONE are used without it. Check the
   * caller before assuming a constant is relative.
   */
  private static final String PATH_ATTENTION_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BANNER_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_DETAIL = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_LOGIN = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BIND_SMS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * PATH_USER_SELF, PATH_USER_SELF_V2 and PATH_VERIFY_LOGIN end with
   * StringChartEncrypt.PATH_AND_KEY. socialLogin, bindSms and verifyCode also use that same
   * constant as a request parameter key. Changing it therefore alters both URLs and request field
   * names at once.
   */
  private static final String PATH_USER_SELF = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.PATH_AND_KEY;
  private static final String PATH_USER_SELF_V2 = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.PATH_AND_KEY;
  private static final String PATH_AUTH_CODE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MODIFY_NICK = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_REGISTER = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_SOCIAL_LOGIN = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_VERIFY_CODE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_VERIFY_LOGIN = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.PATH_AND_KEY;
  private static final String PATH_REGISTER_V2 = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_RESERVED_AFTER_REGISTER_V2 = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WALLET = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_QUERY = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_TS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BIND_THIRD = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_CATALOG = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_REPORT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_LIVE_INFO = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_TASKS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_GIFT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_SUB_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_RESERVED_AFTER_SUB_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_INVITE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_VISITOR = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_UPDATE_SUB_STATUS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_REMITTANCE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_AMOUNT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_RECHARGE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WALLET_TABS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * Two separately processed pieces are joined around StringChartEncrypt.MIDDLE_SEGMENT. Only
   * getUserById uses this path, and loadData reaches it through getUserById.
   */
  private static final String PATH_USER_INFO_BY_ID = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.MIDDLE_SEGMENT + IStringProcessorImpl.a("", "");
  private static final String PATH_ORDER_DETAIL = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_ORDER_CLOSE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_ORDER_CANCEL = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WALL_SPEND = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WALL_RECHARGE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_RESERVED_AFTER_WALL_RECHARGE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BANNER = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_CONFIG = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_UPDATE_PAY = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * Used as a String.format template: thirdLogin formats it with the phone argument and then
   * prepends getBaseUrl(). If the template has no format specifier, String.format returns it
   * unchanged and the argument is silently dropped. A specifier with no matching argument throws
   * MissingFormatArgumentException before any request is made.
   */
  private static final String PATH_THIRD_LOGIN_FMT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_THIRD_BIND = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_STRING_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_LOG_UPLOAD = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * The only non-private path, so code outside this class can read it too. Inside this class,
   * getPublicData passes it to RxHttp.get without a getBaseUrl() prefix.
   */
  public static final String PATH_PUBLIC_DATA = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * PATH_ATTENTION_FMT and PATH_FORMAT_ONE are format templates used without a base URL.
   * getAttentionFmt and getStringFormat share the first, and getFormatted and getAttentionById
   * share the second. Each pair posts to the same formatted URL and differs only in the result
   * type and error handler.
   */
  private static final String PATH_ATTENTION_FMT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_FORMAT_ONE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_PURSE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BIND_CHECK = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_RESERVED_AFTER_BIND_CHECK = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WD_ACCOUNT_SUBMIT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WD_ACCOUNTS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WD_ACCOUNT_SAVE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_WD_SUBMIT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_TASK_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * PATH_PERSONAL_BY_ID, PATH_PERSONAL_PREFIX and PATH_PERSONAL_INFO get the id appended by plain
   * string concatenation, with no separator added. Any slash between path and id has to be part of
   * the constant itself.
   */
  private static final String PATH_PERSONAL_BY_ID = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_PERSONAL_PREFIX = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MSG_LIST_A = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MSG_LIST_B = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_CHART_COUNT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_NOTICE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MESSAGE_PAGE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_LOGOUT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_CHECK_FLAG = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  /**
   * Built from two processed pieces with StringChartEncrypt.INNER_SEGMENT between them and
   * TAIL_SEGMENT at the end. PATH_SEND_FLOW also ends in INNER_SEGMENT, so a change to that
   * segment moves both endpoints.
   */
  private static final String PATH_WD_INFO = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.INNER_SEGMENT + IStringProcessorImpl.a("", "") + StringChartEncrypt.TAIL_SEGMENT;
  private static final String PATH_SEND_FLOW = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.INNER_SEGMENT;
  /**
   * Ends with StringChartEncrypt.LIST_SEGMENT. Only getWdList uses it, and getWithdrawRecords
   * reaches it through getWdList.
   */
  private static final String PATH_WD_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "") + StringChartEncrypt.LIST_SEGMENT;
  private static final String PATH_ACCOUNT_LOGIN = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_FIND_PASSWORD = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_APPLY_WITHDRAW = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_CHANGE_MOBILE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_VIDEO_COUNT_CLEAR = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_VIDEO_COUNT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MESSAGE_DELETE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MESSAGE_READ = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_AUTH_STATUS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BANK_LIST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_ECHAT_URL = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_SYSTEM_MESSAGES = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MODIFY_PASSWORD = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_ONE_KEY_LOGIN = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_DEVICE_REGISTER = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_DEVICE_UPDATE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_LOGOUT_REQUEST = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_TOKEN = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_ANCHOR_NOTICE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_SET_PASSWORD = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_PAY_PASSWORD = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_UNREGISTER = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_UPDATE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_BIND_THIRD_PHONE = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_SESSION_CLEAR = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_DEVICE_REPORT = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_MESSAGES = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_TYPE_MESSAGES = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_FOLLOW_USER = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_UNFOLLOW_USER = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_PERSONAL_INFO = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_STATUS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_MESSAGE_TYPES = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_PROBLEMS = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");
  private static final String PATH_USER_CONFIG = StringChartEncrypt.API_ROOT + IStringProcessorImpl.a("", "");


  /**
   * Posts a JSON body with the logged-in user's id from LoginManager and the page index and size
   * passed in, unchanged and unchecked. The response is parsed into a RemittanceRecord.
   * RxLife.asOnMain ties the subscription to callback.getOwner() and delivers on the main thread.
   * When that owner's lifecycle ends, the subscription is disposed, so neither onSuccess nor the
   * error handler runs after the screen is gone.
   */
  public Disposable getRemittanceRecords(int pageIndex, int pageSize, LifecycleCallback<RemittanceRecord> callback) {
    long uid = LoginManager.getUserId();
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_REMITTANCE));
    request.add(IStringProcessorImpl.a("", ""), Long.valueOf(uid));
    request.add(IStringProcessorImpl.a("", ""), Integer.valueOf(pageIndex));
    request.add(IStringProcessorImpl.a("", ""), Integer.valueOf(pageSize));
    return request.asResponse(RemittanceRecord.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(record -> callback.onSuccess(record), new GetRemittanceRecordsErrorHandler(callback));
  }

  /**
   * A GET with no parameters added here, parsed as UserInfo. requestUserInfo delegates to this
   * overload. getUserInfoCached is the same call against PATH_USER_SELF with its own error
   * handler.
   */
  public Disposable getUserInfo(LifecycleCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_SELF_V2));
    return request.asResponse(UserInfo.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetUserInfoErrorHandler(callback));
  }

  /**
   * Identical in shape to the no-argument getUserInfo, but it targets PATH_USER_SELF instead of
   * the V2 path. A maintainer changing the request fields or parser of one should decide
   * explicitly whether the other must follow.
   */
  public Disposable getUserInfoCached(LifecycleCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_SELF));
    return request.asResponse(UserInfo.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetUserInfoCachedErrorHandler(callback));
  }

  /**
   * The first of three getMessageList overloads. Java tells them apart by both argument types:
   * this one takes an int plus a UserMessagerBean callback, the next a long plus a String
   * callback, and the third an int and a long. The URL here is PATH_MESSAGE_LIST alone, with no
   * base URL prefix. Besides rtype it sends a fixed second parameter of 15, matching the fixed
   * value getMessagePage sends.
   */
  public Disposable getMessageList(int rtype, LifecycleCallback<UserMessagerBean> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_MESSAGE_LIST));
    request.add(IStringProcessorImpl.a("", ""), rtype);
    request.add(IStringProcessorImpl.a("", ""), Integer.valueOf(15));
    return request.asResponse(UserMessagerBean.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetMessageListErrorHandler(callback));
  }

  /**
   * Sends only the user id as a query parameter. It parses with asClass rather than asResponse, so
   * the String delivered to the callback comes from the plain class parser, not the response
   * parser most methods here use.
   */
  public Disposable getMessageList(long userId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_MESSAGES));
    request.add(IStringProcessorImpl.a("", ""), userId);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetUserMessagesErrorHandler(callback));
  }

  /**
   * Sends the message type and the user id as query parameters. Unlike the long overload above, it
   * parses through asResponse, so the two String-returning overloads can hand different shapes of
   * text to their callbacks.
   */
  public Disposable getMessageList(int type, long userId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_TYPE_MESSAGES));
    request.add(IStringProcessorImpl.a("", ""), type);
    request.add(IStringProcessorImpl.a("", ""), userId);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetTypeMessagesErrorHandler(callback));
  }

  /**
   * Pure delegation to getUserByIdLife, which fetches the given user through the PATH_USER_QUERY
   * template. The Disposable and callback behaviour are exactly those of that method.
   */
  public Disposable getUserInfo(long userId, LifecycleCallback<UserInfo> callback) {
    return getUserByIdLife(userId, callback);
  }

  /**
   * The ApiCallback style: the request runs on SchedulersUtils.io() and the result is observed on
   * the Android main thread. Nothing binds it to a lifecycle, so the caller owns the returned
   * Disposable and must dispose it if the callback should not fire later.
   */
  public Disposable getChartCount(ApiCallback<Integer> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_CHART_COUNT));
    return request.asResponse(Integer.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> callback.onSuccess(t), new GetChartCountErrorHandler(callback));
  }

  /**
   * Posts four JSON fields: the current user id from LoginManager, the subscription id, the anchor
   * id and the status integer. None of them is validated here, so a null subId or anchorId is
   * passed to RxHttp as is.
   */
  public Disposable updateSubStatus(String subId, String anchorId, int status, LifecycleCallback<String> callback) {
    long uid = LoginManager.getUserId();
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_UPDATE_SUB_STATUS));
    request.add(IStringProcessorImpl.a("", ""), Long.valueOf(uid));
    request.add(IStringProcessorImpl.a("", ""), subId);
    request.add(IStringProcessorImpl.a("", ""), anchorId);
    request.add(IStringProcessorImpl.a("", ""), Integer.valueOf(status));
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(value -> {
      callback.onSuccess(value);
    }, new UpdateSubStatusErrorHandler(callback));
  }

  /**
   * Every entry of the params map is copied into the query string through addAll. The response is
   * parsed as a list of CommonBannerInfo. An empty map sends the request with no query fields.
   */
  public Disposable getBannerList(Map<String, String> params, ApiCallback<List<CommonBannerInfo>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_BANNER_LIST));
    request.addAll(params);
    return request.asResponseList(CommonBannerInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(bannerList -> {
          callback.onSuccess(bannerList);
        }, new GetBannerListErrorHandler(callback));
  }

  /**
   * The only request in this class sent with PUT (putJson). requestOrderRefund forwards here, so
   * both names reach this endpoint with the same order number field.
   */
  public Disposable cancelOrder(String orderNum, ApiCallback<OrderCloseEntity> callback) {
    RxHttp request = getApi(RxHttp.putJson(getBaseUrl() + PATH_ORDER_CANCEL));
    request.add(IStringProcessorImpl.a("", ""), orderNum);
    return request.asResponse(OrderCloseEntity.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new CancelOrderErrorHandler(callback));
  }

  /**
   * Adds the id from BaseHttpApi.loadUserId(), where most methods use LoginManager.getUserId() or
   * BaseHttpApi.getUid(). loadData is an alias for this method.
   */
  public Disposable getUserById(LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_INFO_BY_ID));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.loadUserId());
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetUserByIdErrorHandler(callback));
  }

  /**
   * Fire and forget. No callback is taken, the parsed String goes to ignoreString, which does
   * nothing, and UpdatePayInfoErrorHandler is built without a callback. No subscribeOn or
   * observeOn is set, so whichever thread RxHttp emits on runs the consumers. The returned
   * Disposable is the only handle for cancelling the call.
   */
  public Disposable updatePayInfo(String payType, String receiverInfo, String payer) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_UPDATE_PAY));
    request.add(IStringProcessorImpl.a("", ""), payType);
    // A second field is sent with a value computed by IStringProcessorImpl.a rather than taken
    // from the arguments, so it is the same on every call.
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    request.add(IStringProcessorImpl.a("", ""), receiverInfo);
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getDeviceIdOrOaid());
    return request.asResponse(String.class).subscribe(rStringInfo -> ignoreString(rStringInfo), new UpdatePayInfoErrorHandler());
  }

  /**
   * Sends BaseHttpApi.getUid() as the single query parameter and parses a UserAnchor for the
   * lifecycle-bound callback.
   */
  public Disposable getUserAnchor(LifecycleCallback<UserAnchor> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_ANCHOR));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUid());
    return request.asResponse(UserAnchor.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetUserAnchorErrorHandler(callback));
  }

  /**
   * The whole request body comes from Gson serialising req, so the JSON field names follow
   * WdAccountReqBody's Gson mapping. addAll merges that JSON into the request. saveWdAccount is
   * the same call against a different path, and bindWithdrawAccount delegates here.
   */
  public Disposable submitWdAccount(WdAccountReqBody req, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_WD_SUBMIT));
    request.addAll(new Gson().toJson(req));
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new SubmitWdAccountErrorHandler(callback));
  }

  /**
   * The caller's map becomes the query string unchanged. getAttentionUsers is an alias for this
   * method.
   */
  public Disposable getAttentionList(Map<String, String> map, ApiCallback<AttentionResponseData> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_ATTENTION_LIST));
    request.addAll(map);
    return request.asResponse(AttentionResponseData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(attentionResponseData -> callback.onSuccess(attentionResponseData), new GetAttentionListErrorHandler(callback));
  }

  /**
   * Same body building as submitWdAccount, serialising req with Gson, but posted to
   * PATH_WD_ACCOUNT_SAVE. modifyWithdrawAccount forwards here.
   */
  public Disposable saveWdAccount(WdAccountReqBody req, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_WD_ACCOUNT_SAVE));
    request.addAll(new Gson().toJson(req));
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new SaveWdAccountErrorHandler(callback));
  }

  /**
   * A GET whose query string is the params map. Both getMessageListPage and its alias
   * getUserMessages return a MessageInfo through the main-thread ApiCallback path.
   */
  public Disposable getMessageListPage(Map<String, String> params, ApiCallback<MessageInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_MESSAGE_PAGE));
    request.addAll(params);
    return request.asResponse(MessageInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(messageInfo -> callback.onSuccess(messageInfo), new GetMessageListPageErrorHandler(callback));
  }

  /**
   * Posts the order id as a JSON field and parses an OrderEntity. fetchOrder is an alias.
   */
  public Disposable getOrderDetail(String orderId, ApiCallback<OrderEntity> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_ORDER_DETAIL));
    request.add(IStringProcessorImpl.a("", ""), orderId);
    return request.asResponse(OrderEntity.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rOrderEntity -> callback.onSuccess(rOrderEntity), new GetOrderDetailErrorHandler(callback));
  }

  /**
   * Parses the response with asResponseList into a List<String>. requestAvatarList delegates here.
   */
  public Disposable getStringList(LifecycleCallback<List<String>> callback) {
    RxHttp api = getApi(RxHttp.get(getBaseUrl() + PATH_STRING_LIST));
    return api.asResponseList(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(list -> callback.onSuccess(list), new GetStringListErrorHandler(callback));
  }

  /**
   * A JSON POST with no fields added, so the body carries only whatever getApi contributes. The
   * path is the multi-segment PATH_WD_INFO.
   */
  public Disposable getWdInfo(ApiCallback<WdInfoBean> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_WD_INFO));
    return request.asResponse(WdInfoBean.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wdInfoBean -> {
      callback.onSuccess(wdInfoBean);
    }, new GetWdInfoErrorHandler(callback));
  }

  /**
   * The numeric id is appended to the URL in decimal by string concatenation; for example, a subId
   * of 42 turns the URL into base URL + PATH_PERSONAL_BY_ID + "42". No query or body fields are
   * added. The long overload of getPersonalInfo forwards here.
   */
  public Disposable getPersonalById(long subId, ApiCallback<PersonalInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_PERSONAL_BY_ID + subId));
    return request.asResponse(PersonalInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(personalInfo -> callback.onSuccess(personalInfo), new GetPersonalByIdErrorHandler(callback));
  }

  /**
   * Sends the userId argument as one field and LoginManager.getUserId() as another, so the request
   * carries both the caller's id and the logged-in id. The amount is multiplied by 100 in int
   * arithmetic before it is sent: an argument of 12 goes out as 1200. Any amount above 21474836
   * overflows and wraps, because the product exceeds Integer.MAX_VALUE.
   */
  public Disposable recharge(String userId, int amount, String rechargeType, String channelType, ApiCallback<RechargeEntity> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_RECHARGE));
    request.add(IStringProcessorImpl.a("", ""), userId);
    request.add(IStringProcessorImpl.a("", ""), amount * 100);
    request.add(IStringProcessorImpl.a("", ""), rechargeType);
    request.add(IStringProcessorImpl.a("", ""), LoginManager.getUserId());
    request.add(IStringProcessorImpl.a("", ""), channelType);
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    return request.asResponse(RechargeEntity.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(chargeResult -> callback.onSuccess(chargeResult), new RechargeErrorHandler(callback));
  }

  /**
   * The URL comes from fillQuery applied to PATH_USER_QUERY, a key and BaseHttpApi.getUid().
   * getUserByIdLife, getUserNameAlter and refreshUser build their URLs from the same template,
   * with the given id or the current uid.
   */
  public Disposable getUserWithQuery(ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + fillQuery(PATH_USER_QUERY, IStringProcessorImpl.a("", ""), BaseHttpApi.getUid())));
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(rUserInfo -> callback.onSuccess(rUserInfo), new GetUserWithQueryErrorHandler(callback));
  }

  /**
   * Boxes the given id with Long.valueOf and passes it to fillQuery with PATH_USER_QUERY. The
   * result goes to a lifecycle-bound UserInfo callback. getUserInfo(long) forwards here.
   */
  public Disposable getUserByIdLife(long userId, LifecycleCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + fillQuery(PATH_USER_QUERY, IStringProcessorImpl.a("", ""), Long.valueOf(userId))));
    return request.asResponse(UserInfo.class).as(RxLife.asOnMain(callback.getOwner()))
        .subscribe(rUserInfo -> callback.onSuccess(rUserInfo), new GetUserByIdLifeErrorHandler(callback));
  }

  /**
   * Turns the bean into a JSON string before the request is built. Inside the guarded block, Gson
   * serialises the bean and org.json's JSONObject parses and re-renders it. If either step throws,
   * for example when the Gson output is not a JSON object, the stack trace is printed and type
   * keeps its initial value. The request is still sent in that case, with that initial value
   * passed to addAll.
   */
  public Disposable sendReport(SendReportBean bean, LifecycleCallback<String> callback) {
    String type = "";
    if (TextUtils.isEmpty("")) {
      try {
        String json = new Gson().toJson(bean);
        JSONObject jsonObject = new JSONObject(json);
        type = jsonObject.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_REPORT));
    request.addAll(type);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(rStringInfo -> {
      callback.onSuccess(rStringInfo);
    }, new SendReportErrorHandler(callback));
  }

  /**
   * PATH_LIVE_INFO already starts with API_ROOT, and no getBaseUrl() is prepended here. The room
   * id goes in as a query parameter, and asClass delivers the raw String.
   */
  public Disposable getLiveInfo(long roomId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_LIVE_INFO));
    request.add(IStringProcessorImpl.a("", ""), roomId);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetLiveInfoErrorHandler(callback));
  }

  /**
   * Posts both numbers as given. Unlike login, bindThird and register, it does not strip a leading
   * prefix from either one.
   */
  public Disposable checkBind(String phone, String mobile, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_BIND_CHECK));
    request.add(IStringProcessorImpl.a("", ""), mobile);
    request.add(IStringProcessorImpl.a("", ""), phone);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new CheckBindErrorHandler(callback));
  }

  /**
   * Same URL template and uid as getUserWithQuery, but the response is parsed into
   * UserNameAlterData and delivered through the lifecycle-bound path. getNicknameAlterInfo is an
   * alias.
   */
  public Disposable getUserNameAlter(LifecycleCallback<UserNameAlterData> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + fillQuery(PATH_USER_QUERY, IStringProcessorImpl.a("", ""), BaseHttpApi.getUid())));
    return request.asResponse(UserNameAlterData.class).as(RxLife.asOnMain(callback.getOwner()))
        .subscribe(nameAlterData -> callback.onSuccess(nameAlterData), new GetUserNameAlterErrorHandler(callback));
  }

  /**
   * String.format fills PATH_FORMAT_ONE with the id, and the result is posted as an empty form
   * with no base URL. getAttentionById posts to the same URL but parses an AttentionResult and
   * uses the ApiCallback scheduling.
   */
  public Disposable getFormatted(String id, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postForm(String.format(PATH_FORMAT_ONE, id)));
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetFormattedErrorHandler(callback));
  }

  /**
   * A parameterless GET parsed as UserWealth. getUserWealth forwards here.
   */
  public Disposable getWallet(LifecycleCallback<UserWealth> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_WALLET));
    return request.asResponse(UserWealth.class).as(RxLife.asOnMain(callback.getOwner()))
        .subscribe(wealth -> callback.onSuccess(wealth), new GetWalletErrorHandler(callback));
  }

  /**
   * Despite changing data, this is a GET, so phone and nick travel as query parameters. Java
   * leaves the text as is; any URL encoding of non-ASCII nicknames is left to RxHttp.
   */
  public Disposable modifyNick(String phone, String nick, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_MODIFY_NICK));
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(IStringProcessorImpl.a("", ""), nick);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> callback.onSuccess(result), new ModifyNickErrorHandler(callback));
  }

  /**
   * Copies the caller's params into the query string first, then adds the current uid as a string
   * from BaseHttpApi.getUidStr(). getWalletSpend and getWdList follow the same pattern.
   * getRechargeRecords is an alias.
   */
  public Disposable getWallRecharge(Map<String, String> params, ApiCallback<WallRechargeData> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_WALL_RECHARGE));
    request.addAll(params);
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asResponse(WallRechargeData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wallRechargeData -> callback.onSuccess(wallRechargeData), new GetWallRechargeErrorHandler(callback));
  }

  /**
   * The annotation silences Android lint's CheckResult warning, because the Disposable returned by
   * subscribe is discarded and the call can't be cancelled. The body sends a fixed value of 3 and
   * the device id, with the channel from AppUtils as a header. A successful response goes to
   * logString, and failures go to UploadLogErrorHandler.
   */
  @SuppressLint("CheckResult")
  public void uploadLog() {
    RxHttp up = getApi(RxHttp.postJson(getBaseUrl() + PATH_LOG_UPLOAD));
    RxHttp request = up;
    request.add(IStringProcessorImpl.a("", ""), 3);
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getDeviceIdOrOaid());
    request.addHeader(IStringProcessorImpl.a("", ""), AppUtils.getChannel());
    request.asResponse(String.class).subscribe(responseResult -> {
      logString(responseResult);
    }, new UploadLogErrorHandler());
  }

  /**
   * Same construction as getWallRecharge, with the params map followed by the uid string, against
   * PATH_WALL_SPEND and parsed as WallSpendData. getSpendRecords is an alias.
   */
  public Disposable getWalletSpend(Map<String, String> params, ApiCallback<WallSpendData> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_WALL_SPEND));
    request.addAll(params);
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asResponse(WallSpendData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wallSpendData -> callback.onSuccess(wallSpendData), new GetWalletSpendErrorHandler(callback));
  }

  /**
   * Built with getUpApi and getUpBaseUrl instead of the regular base, and the URL ends with
   * System.currentTimeMillis(), so calls made in different milliseconds use different URLs.
   * addFile makes RxHttp send the form as a multipart upload carrying the file, the user id from
   * LoginManager and the feedback text.
   */
  public Disposable uploadFile(File file, String feedback, LifecycleCallback<FileDataBean> callback) {
    RxHttp up = getUpApi(RxHttp.postForm(BaseHttpApi.getUpBaseUrl() + IStringProcessorImpl.a("", "") + System.currentTimeMillis()));
    RxHttp request = up;
    request.addFile(IStringProcessorImpl.a("", ""), file);
    request.add(IStringProcessorImpl.a("", ""), LoginManager.getUserId());
    request.add(IStringProcessorImpl.a("", ""), feedback);
    return request.asResponse(FileDataBean.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(fileData -> callback.onSuccess(fileData), new UploadFileErrorHandler(callback));
  }

  /**
   * Parses a List<WalTabList> through asResponseList. getWalTabList is an alias.
   */
  public Disposable getWalletTabs(ApiCallback<List<WalTabList>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_WALLET_TABS));
    return request.asResponseList(WalTabList.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> callback.onSuccess(list), new GetWalletTabsErrorHandler(callback));
  }

  /**
   * Uses getLiveBaseUrl() rather than getBaseUrl(), as getLiveDetail does, so these two requests
   * follow whatever host the live base URL points at.
   */
  public Disposable getLiveChat(String chatId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getLiveBaseUrl() + PATH_LIVE_CHAT));
    request.add(IStringProcessorImpl.a("", ""), chatId);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(liveChatResponse -> callback.onSuccess(liveChatResponse), new GetLiveChatErrorHandler(callback));
  }

  /**
   * Collects the three fields in a raw HashMap and adds them all at once: the userId and token
   * arguments plus BaseHttpApi.getUidStr(). sendToUser forwards its account and nickName arguments
   * here in that same order.
   */
  public Disposable sendFlow(ApiCallback<String> callback, String userId, String token) {
    Map map = new HashMap();
    map.put(IStringProcessorImpl.a("", ""), userId);
    map.put(IStringProcessorImpl.a("", ""), token);
    map.put(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_SEND_FLOW));
    request.addAll(map);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseResult -> callback.onSuccess(responseResult), new SendFlowErrorHandler(callback));
  }

  /**
   * A parameterless GET parsed as a String and delivered on the main thread.
   */
  public Disposable getNotice(ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_NOTICE));
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(noticeResponse -> callback.onSuccess(noticeResponse), new GetNoticeErrorHandler(callback));
  }

  /**
   * The type integer is the only query field, and the response is parsed as a List<WdAccount>.
   * getWithdrawAccounts is an alias.
   */
  public Disposable getWdAccounts(int type, ApiCallback<List<WdAccount>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_WD_ACCOUNTS));
    request.add(IStringProcessorImpl.a("", ""), type);
    return request.asResponseList(WdAccount.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(accountRecord -> callback.onSuccess(accountRecord), new GetWdAccountsErrorHandler(callback));
  }

  /**
   * fillQuery puts the logged-in user id into the PATH_USER_TS template first, and then the
   * caller's params are added on top through addAll. A params entry does not replace the id inside
   * the templated path.
   */
  public Disposable getSubInfo(Map<String, String> params, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + fillQuery(PATH_USER_TS, IStringProcessorImpl.a("", ""), Long.valueOf(LoginManager.getUserId()))));
    request.addAll(params);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new GetSubInfoErrorHandler(callback));
  }

  /**
   * The token is reset before the request is built, so getApi sees the reset value. Only
   * parameters the code adds explicitly go into the body. On success the response goes through
   * onLoginSuccess, which may send a debug identity report and then calls callback.onSuccess. A
   * null phone throws NullPointerException at the startsWith call before any request exists.
   */
  public Disposable login(String phone, String pass, String code, LoginParams params, boolean verifyAndLogin, String invite,
      ApiCallback<UserInfo> callback) {
    LoginManager.setToken("");
    // When the phone starts with the processed prefix, exactly one character is removed with
    // substring(1); otherwise the phone is sent unchanged. bindThird, socialLogin, loginAlt,
    // submitWd, verifyLogin, register and bindThirdPhone use the same step, and getAuthCode uses
    // it before parsing the number.
    String finalPhone = phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone;
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_LOGIN));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), pass);
    request.add(IStringProcessorImpl.a("", ""), invite);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    // The channel type and anchor id are added only when params is non-null and its channel type
    // equals the processed constant. With null params, or any other channel type, neither field is
    // sent.
    if (params != null && IStringProcessorImpl.a("", "").equals(params.getChannelType())) {
      request.add(IStringProcessorImpl.a("", ""), params.getChannelType());
      request.add(IStringProcessorImpl.a("", ""), params.getAnchorId());
    }
    // verifyAndLogin adds one more field with the value 1. When it is false the field is left out
    // entirely, not sent as 0.
    if (verifyAndLogin) {
      request.add(IStringProcessorImpl.a("", ""), 1);
    }
    // The device model and app channel go as headers, not body fields. loginAlt sends only the
    // device model header, and accountLogin sends neither.
    request.addHeader(IStringProcessorImpl.a("", ""), AppUtils.getDeviceModel());
    request.addHeader(IStringProcessorImpl.a("", ""), AppUtils.getChannel());
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> {
          onLoginSuccess(callback, user);
        }, new LoginErrorHandler(callback));
  }

  //拉取钱包提习列表
  public Disposable getWdList(Map<String, String> params, ApiCallback<WdListBean> callback) {
    // Copies the caller's params into the query string, then adds BaseHttpApi.getUidStr(), and
    // parses a WdListBean through the main-thread ApiCallback path. getWithdrawRecords forwards
    // here.
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_WD_LIST));
    request.addAll(params);
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asResponse(WdListBean.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wdListBean -> callback.onSuccess(wdListBean), new GetWdListErrorHandler(callback));
  }

  /**
   * Strips the phone prefix, then posts the phone, code and openId. The String result goes to a
   * lifecycle-bound callback with no identity logging, unlike thirdBind and bindThirdPhone.
   */
  public Disposable bindThird(String phone, String code, String openId, LifecycleCallback<String> callback) {
    String finalPhone = phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone;
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_BIND_THIRD));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), openId);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new BindThirdErrorHandler(callback));
  }

  /**
   * Sent as a form POST, not JSON. The socialId goes under the StringChartEncrypt.PATH_AND_KEY
   * name, and one further field carries a processed constant value. The token is not reset here,
   * and success goes straight to the callback without onLoginSuccess.
   */
  public Disposable socialLogin(String phone, String code, String invite, String socialId, ApiCallback<UserInfo> callback) {
    String finalPhone = phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone;
    RxHttp request = getApi(RxHttp.postForm(getBaseUrl() + PATH_SOCIAL_LOGIN));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), invite);
    request.add(StringChartEncrypt.PATH_AND_KEY, socialId);
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> callback.onSuccess(user), new SocialLoginErrorHandler(callback));
  }

  //检测boolean情况
  public Disposable checkFlag(ApiCallback<Boolean> callback) {
    // A form POST with no fields, parsed as Boolean. Whatever the server returns goes to
    // callback.onSuccess as is, so a missing value would arrive as null rather than false.
    RxHttp request = getApi(RxHttp.postForm(getBaseUrl() + PATH_CHECK_FLAG));
    return request.asResponse(Boolean.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(value -> {
          callback.onSuccess(value);
        }, new CheckFlagErrorHandler(callback));
  }

  // Reloads the stored user when someone is logged in.
  public void refreshUser() {
    // Builds the same PATH_USER_QUERY URL as getUserWithQuery, with no callback and no scheduler.
    // A successful response is stored through applyLoginUser. Failures only reach
    // RefreshUserErrorHandler, and the returned Disposable is discarded, so the refresh can't be
    // cancelled.
    if (LoginManager.getUserInfo() == null) return;
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + fillQuery(PATH_USER_QUERY, IStringProcessorImpl.a("", ""), BaseHttpApi.getUid())));
    request.asResponse(UserInfo.class).subscribe(user -> {
      applyLoginUser(user);
    }, new RefreshUserErrorHandler());
  }

  /**
   * Differs from login in which fields it sends: no invite and no channel fields, only the device
   * model header, with the processed constant field still included. The token is reset first, and
   * success goes through onUserInfoLoaded, which logs identity the same way onLoginSuccess does.
   * loginByUsername delegates here.
   */
  public Disposable loginAlt(String phone, String pass, String code, boolean verifyAndLogin, ApiCallback<UserInfo> callback) {
    LoginManager.setToken("");
    String finalPhone = phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone;
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_LOGIN));
    if (verifyAndLogin) {
      request.add(IStringProcessorImpl.a("", ""), 1);
    }
    request.addHeader(IStringProcessorImpl.a("", ""), AppUtils.getDeviceModel());
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), pass);
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    request.add(IStringProcessorImpl.a("", ""), code);
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> {
          onUserInfoLoaded(callback, user);
        }, new LoginAltErrorHandler(callback));
  }

  /**
   * Another path used without a base URL. The user id is the only query field, and asClass
   * delivers the raw String.
   */
  public Disposable getUserTasks(long userId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_USER_TASKS));
    request.add(IStringProcessorImpl.a("", ""), userId);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetUserTasksErrorHandler(callback));
  }

  /**
   * Sends BaseHttpApi.getUid() to PATH_USER_DETAIL and parses a UserInfo on the main thread.
   * getUserIdString hits the same URL with the same field but parses a String for a
   * lifecycle-bound callback.
   */
  public Disposable getUserDetail(ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_DETAIL));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUid());
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(userInfo -> callback.onSuccess(userInfo), new GetUserDetailErrorHandler(callback));
  }

  /**
   * No base URL. The status integer is the single query field, and asClass hands back the raw
   * String.
   */
  public Disposable getSubList(int status, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_SUB_LIST));
    request.add(IStringProcessorImpl.a("", ""), status);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetSubListErrorHandler(callback));
  }

  /**
   * Same request as getUserDetail. Only the parser, callback type and error handler differ.
   */
  public Disposable getUserIdString(LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_DETAIL));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUid());
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(value -> callback.onSuccess(value), new GetUserIdStringErrorHandler(callback));
  }

  /**
   * No base URL. Sends rtype and roomId and parses through asResponse into a String for the
   * lifecycle-bound callback.
   */
  public Disposable getGift(int rtype, long roomId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_GIFT));
    request.add(IStringProcessorImpl.a("", ""), rtype);
    request.add(IStringProcessorImpl.a("", ""), roomId);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(responseResult -> callback.onSuccess(responseResult), new GetGiftErrorHandler(callback));
  }

  /**
   * Resets the token first, strips the phone prefix, and posts to PATH_REGISTER_V2. A null captcha
   * is replaced by an empty string under StringChartEncrypt.OPTIONAL_KEY, so that field is always
   * present. Success calls the callback directly, with no identity logging.
   */
  public Disposable submitWd(String phone, String code, String captcha, String channelType, ApiCallback<UserInfo> callback) {
    LoginManager.setToken("");
    String finalPhone = phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone;
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_REGISTER_V2));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(StringChartEncrypt.OPTIONAL_KEY, captcha == null ? "" : captcha);
    request.add(IStringProcessorImpl.a("", ""), channelType);
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> callback.onSuccess(user), new SubmitWdErrorHandler(callback));
  }

  /**
   * Posts the five withdrawal fields exactly as given. The point value stays a String, with no
   * numeric parsing. withdraw is an alias with the same argument order.
   */
  public Disposable submitWdData(int id, String point, String alipayAcc, String aliPayName, String realName, ApiCallback<WdData> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_WD_ACCOUNT_SUBMIT));
    request.add(IStringProcessorImpl.a("", ""), aliPayName);
    request.add(IStringProcessorImpl.a("", ""), alipayAcc);
    request.add(IStringProcessorImpl.a("", ""), id);
    request.add(IStringProcessorImpl.a("", ""), point);
    request.add(IStringProcessorImpl.a("", ""), realName);
    return request.asResponse(WdData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wdDataRecord -> callback.onSuccess(wdDataRecord), new SubmitWdDataErrorHandler(callback));
  }

  /**
   * Resets the token and strips the phone prefix like login. It parses the reply as UserTk instead
   * of UserInfo, and nothing in this method stores the returned token.
   */
  public Disposable verifyLogin(String phone, String captcha, String checkCode, ApiCallback<UserTk> callback) {
    LoginManager.setToken("");
    String finalPhone = phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone;
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_VERIFY_LOGIN));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), captcha);
    request.add(IStringProcessorImpl.a("", ""), checkCode);
    return request.asResponse(UserTk.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(tokenInfo -> callback.onSuccess(tokenInfo), new VerifyLoginErrorHandler(callback));
  }

  /**
   * A GET, so openId, phone and pass all travel in the query string. The pass value is keyed by
   * StringChartEncrypt.PATH_AND_KEY. The phone is not prefix-stripped.
   */
  public Disposable bindSms(String openId, String phone, String pass, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_BIND_SMS));
    request.add(IStringProcessorImpl.a("", ""), openId);
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(StringChartEncrypt.PATH_AND_KEY, pass);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new BindSmsErrorHandler(callback));
  }

  /**
   * A GET carrying the phone, channel type, verify type (keyed by PATH_AND_KEY), the code and the
   * app channel from AppUtils. The phone is sent without prefix stripping.
   */
  public Disposable verifyCode(String phone, String channelType, String verifyType, String code, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_VERIFY_CODE));
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(IStringProcessorImpl.a("", ""), channelType);
    request.add(StringChartEncrypt.PATH_AND_KEY, verifyType);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), AppUtils.getChannel());
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new VerifyCodeErrorHandler(callback));
  }

  /**
   * Formats PATH_ATTENTION_FMT with the uid and posts an empty form with no base URL.
   * getStringFormat uses the same URL with a String parser and a lifecycle-bound callback.
   */
  public Disposable getAttentionFmt(String uid, ApiCallback<AttentionResult> callback) {
    RxHttp api = getApi(RxHttp.postForm(String.format(PATH_ATTENTION_FMT, uid)));
    return api.asResponse(AttentionResult.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(attentionResult -> callback.onSuccess(attentionResult), new GetAttentionFmtErrorHandler(callback));
  }

  /**
   * Same URL as getFormatted. This version parses an AttentionResult and delivers it through the
   * main-thread ApiCallback path.
   */
  public Disposable getAttentionById(String id, ApiCallback<AttentionResult> callback) {
    RxHttp api = getApi(RxHttp.postForm(String.format(PATH_FORMAT_ONE, id)));
    return api.asResponse(AttentionResult.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(attentionResult -> callback.onSuccess(attentionResult), new GetAttentionByIdErrorHandler(callback));
  }

  //获取验证码
  public Disposable getAuthCode(String phone, String code, String from, ApiCallback<String> callback) {
    // Both conversions happen before any request exists. A phone that isn't digits once the prefix
    // is stripped, or a from value that isn't an integer, throws NumberFormatException from this
    // call, and the callback never hears of it. The phone goes out as a Long, so any leading zeros
    // left after stripping are lost; for example, "0123" becomes 123.
    Long phoneNumber = Long.valueOf(phone.startsWith(IStringProcessorImpl.a("", "")) ? phone.substring(1) : phone);
    int fromType = Integer.valueOf(from);
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_AUTH_CODE));
    request.add(IStringProcessorImpl.a("", ""), phoneNumber);
    request.add(IStringProcessorImpl.a("", ""), fromType);
    request.add(IStringProcessorImpl.a("", ""), code);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(rStringInfo -> callback.onSuccess(rStringInfo), new GetAuthCodeErrorHandler(callback));
  }

  /**
   * Resets the token, then takes the nickname, head image, open id and third type from userInfo.
   * When userInfo is null, all four fall back to empty strings, so the request always carries the
   * same set of fields. Success goes through onAccountUpdated. bindThirdLogin is an alias.
   */
  public Disposable thirdBind(String type, String openId, String phone, ThirdLoginData userInfo, ApiCallback<UserInfo> callback) {
    String nickName = "";
    LoginManager.setToken("");
    String headImg;
    String thirdOpenId;
    String thirdType;
    if (userInfo != null) {
      nickName = userInfo.getNickName();
      headImg = userInfo.getHeadImg();
      thirdOpenId = userInfo.getOpenId();
      thirdType = userInfo.getThirdType();
    } else {
      thirdType = "";
      headImg = "";
      thirdOpenId = "";
    }
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_THIRD_BIND));
    request.add(IStringProcessorImpl.a("", ""), openId);
    request.add(IStringProcessorImpl.a("", ""), type);
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(IStringProcessorImpl.a("", ""), nickName);
    request.add(IStringProcessorImpl.a("", ""), headImg);
    request.add(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
    request.add(IStringProcessorImpl.a("", ""), thirdOpenId);
    request.add(IStringProcessorImpl.a("", ""), thirdType);
    request.add(IStringProcessorImpl.a("", ""), AppUtils.getDeviceModel());
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(userInfo2 -> {
          onAccountUpdated(callback, userInfo2);
        }, new ThirdBindErrorHandler(callback));
  }

  /**
   * Registration goes through a GET, so the stripped phone, code and channel type are query
   * parameters. Success calls the callback directly without onLoginSuccess.
   */
  public Disposable register(String mobile, String code, String channelType, ApiCallback<UserInfo> callback) {
    String finalPhone = mobile.startsWith(IStringProcessorImpl.a("", "")) ? mobile.substring(1) : mobile;
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_REGISTER));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), channelType);
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(rUserInfo -> callback.onSuccess(rUserInfo), new RegisterErrorHandler(callback));
  }

  /**
   * The phone is used twice: it fills the PATH_THIRD_LOGIN_FMT template and is also added as a
   * query parameter, alongside type and openId. thirdAuthLogin forwards here with its three
   * strings in the same positional order.
   */
  public Disposable thirdLogin(String type, String openId, String phone, ApiCallback<ThirdLoginData> callback) {
    RxHttp api = getApi(RxHttp.get(getBaseUrl() + String.format(PATH_THIRD_LOGIN_FMT, phone)));
    api.add(IStringProcessorImpl.a("", ""), type);
    api.add(IStringProcessorImpl.a("", ""), openId);
    api.add(IStringProcessorImpl.a("", ""), phone);
    return api.asResponse(ThirdLoginData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(thirdLoginData -> callback.onSuccess(thirdLoginData), new ThirdLoginErrorHandler(callback));
  }

  /**
   * A GET with the order number. closeOrder forwards here, while cancelOrder uses PUT on
   * PATH_ORDER_CANCEL.
   */
  public Disposable getOrderClose(String orderNum, ApiCallback<OrderCloseEntity> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_ORDER_CLOSE));
    request.add(IStringProcessorImpl.a("", ""), orderNum);
    return request.asResponse(OrderCloseEntity.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> callback.onSuccess(t), new GetOrderCloseErrorHandler(callback));
  }

  /**
   * Posts to the URL formatted from PATH_ATTENTION_FMT, the same one getAttentionFmt uses, and
   * hands back the response as a String.
   */
  public Disposable getStringFormat(String parentId, LifecycleCallback<String> callback) {
    RxHttp api = getApi(RxHttp.postForm(String.format(PATH_ATTENTION_FMT, parentId)));
    return api.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetStringFormatErrorHandler(callback));
  }

  /**
   * Sends the logged-in user id from LoginManager as the only query field and parses an
   * InviteBean. getInviteInfo is an alias.
   */
  public Disposable getInvite(ApiCallback<InviteBean> callback) {
    long uid = LoginManager.getUserId();
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_INVITE));
    request.add(IStringProcessorImpl.a("", ""), Long.valueOf(uid));
    return request.asResponse(InviteBean.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(inviteBean -> callback.onSuccess(inviteBean), new GetInviteErrorHandler(callback));
  }

  /**
   * A null list returns null straight away, without sending a request or calling the callback, so
   * callers must check for null before disposing. A non-null list is serialised with Gson into a
   * JSON array string and passed to addAll. The URL is PATH_BATCH_QUERY alone, and asClass returns
   * the raw String.
   */
  public Disposable batchQuery(List<String> ids, LifecycleCallback<String> callback) {
    if (ids == null) return null;
    String jsonString = new Gson().toJson(ids);
    RxHttp request = getApi(RxHttp.postJson(PATH_BATCH_QUERY));
    request.addAll(jsonString);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(result -> callback.onSuccess(result), new BatchQueryErrorHandler(callback));
  }

  /**
   * A parameterless GET parsed as CatalogListBean for a lifecycle-bound callback.
   */
  public Disposable getCatalog(LifecycleCallback<CatalogListBean> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_CATALOG));
    return request.asResponse(CatalogListBean.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(catalog -> callback.onSuccess(catalog), new GetCatalogErrorHandler(callback));
  }

  //获取钱包
  public Disposable getPurse(ApiCallback<PurseData> callback) {
    // A parameterless GET parsed as PurseData on the main thread. getPurseData is an alias.
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_PURSE));
    return request.asResponse(PurseData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(purseData -> {
          callback.onSuccess(purseData);
        }, new GetPurseErrorHandler(callback));
  }

  /**
   * A type of 0 leaves the type field out entirely, while the second field is always sent with the
   * value 1. For example, getConfig(0, cb) sends one field, and getConfig(3, cb) sends type 3 plus
   * the fixed 1. fetchConfigs and getConfigList both forward here unchanged.
   */
  public Disposable getConfig(int type, ApiCallback<List<ConfigData>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_CONFIG));
    if (type != 0) {
      request.add(IStringProcessorImpl.a("", ""), type);
    }
    request.add(IStringProcessorImpl.a("", ""), 1);
    return request.asResponseList(ConfigData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> callback.onSuccess(list), new GetConfigErrorHandler(callback));
  }

  /**
   * A parameterless GET parsed as Amount.
   */
  public Disposable getAmount(ApiCallback<Amount> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_AMOUNT));
    return request.asResponse(Amount.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(amount -> callback.onSuccess(amount), new GetAmountErrorHandler(callback));
  }

  /**
   * Uses the public PATH_PUBLIC_DATA constant with no base URL and sends the uid, order type and
   * page number as given, unchecked.
   */
  public Disposable getPublicData(String uid, int orderType, int pageNum, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_PUBLIC_DATA));
    request.add(IStringProcessorImpl.a("", ""), uid);
    request.add(IStringProcessorImpl.a("", ""), orderType);
    request.add(IStringProcessorImpl.a("", ""), pageNum);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(publicResp -> callback.onSuccess(publicResp), new GetPublicDataErrorHandler(callback));
  }

  /**
   * Appends the uid string to PATH_PERSONAL_PREFIX by concatenation, with no base URL and no
   * encoding. A null uid appends the text "null".
   */
  public Disposable getPersonalPrefix(String uid, ApiCallback<PersonalInfo> callback) {
    RxHttp request = getApi(RxHttp.get(PATH_PERSONAL_PREFIX + uid));
    return request.asResponse(PersonalInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(personalInfo -> callback.onSuccess(personalInfo), new GetPersonalPrefixErrorHandler(callback));
  }

  /**
   * Takes the user id from LoginManager, not from an argument, and adds the page number and size.
   * getInviteRecords receives them as (pageSize, pageNum) and passes them here as (pageNum,
   * pageSize).
   */
  public Disposable getVisitors(int pageNum, int pageSize, ApiCallback<VisitorRecord> callback) {
    long uid = LoginManager.getUserId();
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_VISITOR));
    request.add(IStringProcessorImpl.a("", ""), Long.valueOf(uid));
    request.add(IStringProcessorImpl.a("", ""), pageNum);
    request.add(IStringProcessorImpl.a("", ""), pageSize);
    return request.asResponse(VisitorRecord.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(visitorRecord -> callback.onSuccess(visitorRecord), new GetVisitorsErrorHandler(callback));
  }

  /**
   * The flag picks the path: true appends PATH_MSG_LIST_A and false appends PATH_MSG_LIST_B to the
   * base URL. The map then becomes the query string. getMessages is an alias.
   */
  public Disposable getMessagesByFlag(Map<String, String> map, boolean flag, ApiCallback<MessageInfo> callback) {
    StringBuilder api = new StringBuilder().append(getBaseUrl());
    api.append(flag ? PATH_MSG_LIST_A : PATH_MSG_LIST_B);
    RxHttp request = getApi(RxHttp.get(api.toString()));
    request.addAll(map);
    return request.asResponse(MessageInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(messageInfo -> {
          callback.onSuccess(messageInfo);
        }, new GetMessagesByFlagErrorHandler(callback));
  }

  /**
   * Builds the query in a raw HashMap. The parent id is always included. The userId argument is
   * added only when non-null, converted to its decimal string by concatenation, so 7L becomes "7".
   * When LoginManager reports a login, the stored user's uid is added as well, but only if it is
   * non-null.
   */
  public Disposable getLiveDetail(String parentId, Long userId, LifecycleCallback<LiveDetailEntityV2> callback) {
    Map map = new HashMap();
    map.put(IStringProcessorImpl.a("", ""), parentId);
    if (null != userId) {
      map.put(IStringProcessorImpl.a("", ""), "" + userId);
    }
    if (LoginManager.isLogin()) {
      Long uid = LoginManager.getUserInfo().getUid();
      if (null != uid) {
        map.put(IStringProcessorImpl.a("", ""), "" + uid);
      }
    }
    RxHttp api = getApi(RxHttp.get(getLiveBaseUrl() + PATH_LIVE_DETAIL));
    api.addAll(map);
    return api.asResponse(LiveDetailEntityV2.class).as(RxLife.asOnMain(callback.getOwner()))
        .subscribe(liveDetail -> callback.onSuccess(liveDetail), new GetLiveDetailErrorHandler(callback));
  }

  /**
   * A GET parsed through asClass as UserInfo. Nothing in this method changes LoginManager or the
   * stored token, so any local sign-out has to happen in the caller or elsewhere.
   */
  public Disposable logout(ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_LOGOUT));
    return request.asClass(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> callback.onSuccess(result), new LogoutErrorHandler(callback));
  }

  //获取PaySwitch的开关
  public Disposable isPaySwitchOn(ApiCallback<Boolean> callback) {
    // The path comes from BaseHttpApi.APP_GET_PAY_SWITH_INFO rather than this class's constants.
    // It sends an empty form and parses a Boolean. getShowRecharge forwards here.
    RxHttp request = getApi(RxHttp.postForm(getBaseUrl() + BaseHttpApi.APP_GET_PAY_SWITH_INFO));
    return request.asResponse(Boolean.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(isOpen -> {
          callback.onSuccess(isOpen);
        }, new IsPaySwitchOnErrorHandler(callback));
  }

  /**
   * Sends the type integer and parses a List<String> through asResponseList.
   */
  public Disposable getTasksList(int type, ApiCallback<List<String>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_TASK_LIST));
    request.add(IStringProcessorImpl.a("", ""), type);
    return request.asResponseList(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> callback.onSuccess(list), new GetTasksListErrorHandler(callback));
  }

  /**
   * Posts the area code, account, password and device id as given: no token reset, no prefix
   * stripping and no headers. Success goes through onLoginSuccess, like login and oneKeyLogin.
   */
  public Disposable accountLogin(String areaCode, String account, String password, String deviceId, ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_ACCOUNT_LOGIN));
    request.add(IStringProcessorImpl.a("", ""), areaCode);
    request.add(IStringProcessorImpl.a("", ""), account);
    request.add(IStringProcessorImpl.a("", ""), password);
    request.add(IStringProcessorImpl.a("", ""), deviceId);
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> onLoginSuccess(callback, user), new AccountLoginErrorHandler(callback));
  }

  /**
   * Posts the phone without prefix stripping, plus the code and new password. The reply is parsed
   * as UserInfo, but this method does not store it.
   */
  public Disposable findPassword(String phone, String code, String newPassword, ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_FIND_PASSWORD));
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), newPassword);
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new FindPasswordErrorHandler(callback));
  }

  /**
   * The amount stays a String and is posted unchanged, together with the account and the payType
   * integer. Results go to a lifecycle-bound callback.
   */
  public Disposable applyWithdraw(String account, String amount, int payType, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_APPLY_WITHDRAW));
    request.add(IStringProcessorImpl.a("", ""), account);
    request.add(IStringProcessorImpl.a("", ""), amount);
    request.add(IStringProcessorImpl.a("", ""), payType);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new ApplyWithdrawErrorHandler(callback));
  }

  /**
   * Posts the new phone, code and area code as given, with no prefix stripping.
   */
  public Disposable changeMobile(String phone, String code, String areaCode, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_CHANGE_MOBILE));
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(IStringProcessorImpl.a("", ""), code);
    request.add(IStringProcessorImpl.a("", ""), areaCode);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new ChangeMobileErrorHandler(callback));
  }

  /**
   * Posts the uid string. getUnreadVideoCount reads the count with the same uid field from a
   * separate path.
   */
  public Disposable clearUnreadVideoCount(ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_VIDEO_COUNT_CLEAR));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new ClearUnreadVideoCountErrorHandler(callback));
  }

  /**
   * Parses the count as Integer. A missing value reaches onSuccess as null, not zero.
   */
  public Disposable getUnreadVideoCount(ApiCallback<Integer> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_VIDEO_COUNT));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asResponse(Integer.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new GetUnreadVideoCountErrorHandler(callback));
  }

  /**
   * Posts the message id. asClass returns the raw response String, as readMessage does.
   */
  public Disposable deleteMessage(int messageId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_MESSAGE_DELETE));
    request.add(IStringProcessorImpl.a("", ""), messageId);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new DeleteMessageErrorHandler(callback));
  }

  /**
   * Posts the user message id, using the same asClass raw-String handling as deleteMessage.
   */
  public Disposable readMessage(int userMessageId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_MESSAGE_READ));
    request.add(IStringProcessorImpl.a("", ""), userMessageId);
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new ReadMessageErrorHandler(callback));
  }

  /**
   * Sends BaseHttpApi.getUid() and returns the response as a String to a lifecycle-bound callback.
   */
  public Disposable getAuthStatus(LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_AUTH_STATUS));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUid());
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetAuthStatusErrorHandler(callback));
  }

  /**
   * Sends the type integer and parses a List<String>.
   */
  public Disposable getBankList(int type, ApiCallback<List<String>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_BANK_LIST));
    request.add(IStringProcessorImpl.a("", ""), type);
    return request.asResponseList(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new GetBankListErrorHandler(callback));
  }

  /**
   * A parameterless GET parsed into LineServiceData, a type from the mission package.
   */
  public Disposable getEchatUrl(ApiCallback<LineServiceData> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_ECHAT_URL));
    return request.asResponse(LineServiceData.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new GetEchatUrlErrorHandler(callback));
  }

  /**
   * Sends the uid string and returns the raw body via asClass.
   */
  public Disposable getSystemMessages(LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_SYSTEM_MESSAGES));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetSystemMessagesErrorHandler(callback));
  }

  /**
   * Posts phone, password, token and auth code exactly as given. The token argument is a body
   * field and does not touch LoginManager's token.
   */
  public Disposable modifyPassword(String phone, String password, String token, String authCode, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_MODIFY_PASSWORD));
    request.add(IStringProcessorImpl.a("", ""), phone);
    request.add(IStringProcessorImpl.a("", ""), password);
    request.add(IStringProcessorImpl.a("", ""), token);
    request.add(IStringProcessorImpl.a("", ""), authCode);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new ModifyPasswordErrorHandler(callback));
  }

  /**
   * Posts only the device id or OAID from BaseHttpApi. Success runs through onLoginSuccess, so the
   * debug identity report can fire here too.
   */
  public Disposable oneKeyLogin(ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_ONE_KEY_LOGIN));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getDeviceIdOrOaid());
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> onLoginSuccess(callback, user), new OneKeyLoginErrorHandler(callback));
  }

  /**
   * Posts the device id. updateDevice is the same request against PATH_DEVICE_UPDATE.
   */
  public Disposable registerDevice(String deviceId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_DEVICE_REGISTER));
    request.add(IStringProcessorImpl.a("", ""), deviceId);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new RegisterDeviceErrorHandler(callback));
  }

  /**
   * Same shape as registerDevice, with a different path and error handler.
   */
  public Disposable updateDevice(String deviceId, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_DEVICE_UPDATE));
    request.add(IStringProcessorImpl.a("", ""), deviceId);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new UpdateDeviceErrorHandler(callback));
  }

  /**
   * Posts the uid string and parses the reply as UserInfo. Nothing in this method clears the local
   * login.
   */
  public Disposable requestLogout(ApiCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_LOGOUT_REQUEST));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUidStr());
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new RequestLogoutErrorHandler(callback));
  }

  /**
   * Sends BaseHttpApi.getUid() and passes the UserInfo reply to the callback. The returned token
   * is not stored here.
   */
  public Disposable requestToken(LifecycleCallback<UserInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_TOKEN));
    request.add(IStringProcessorImpl.a("", ""), BaseHttpApi.getUid());
    return request.asResponse(UserInfo.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new RequestTokenErrorHandler(callback));
  }

  /**
   * Posts the notice text as one JSON field.
   */
  public Disposable saveAnchorNotice(String notice, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_ANCHOR_NOTICE));
    request.add(IStringProcessorImpl.a("", ""), notice);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new SaveAnchorNoticeErrorHandler(callback));
  }

  /**
   * Posts the user name, password and the tk value as three fields. tk is sent as given and is not
   * written to LoginManager.
   */
  public Disposable setPassword(String userName, String password, String tk, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_SET_PASSWORD));
    request.add(IStringProcessorImpl.a("", ""), userName);
    request.add(IStringProcessorImpl.a("", ""), password);
    request.add(IStringProcessorImpl.a("", ""), tk);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new SetPasswordErrorHandler(callback));
  }

  /**
   * Posts the repeated and the new pay password as separate fields. Nothing in this method checks
   * that they match.
   */
  public Disposable setPayPassword(String repeatPwd, String newPwd, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_PAY_PASSWORD));
    request.add(IStringProcessorImpl.a("", ""), repeatPwd);
    request.add(IStringProcessorImpl.a("", ""), newPwd);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new SetPayPasswordErrorHandler(callback));
  }

  /**
   * Posts the auth code and type string and reports the String result on the main thread.
   */
  public Disposable unregisterAccount(String authCode, String type, ApiCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_UNREGISTER));
    request.add(IStringProcessorImpl.a("", ""), authCode);
    request.add(IStringProcessorImpl.a("", ""), type);
    return request.asResponse(String.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new UnregisterAccountErrorHandler(callback));
  }

  /**
   * Every entry in params becomes a JSON body field. An empty map sends an empty object.
   */
  public Disposable updateUserInfo(Map<String, String> params, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_USER_UPDATE));
    request.addAll(params);
    return request.asResponse(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new UpdateUserInfoErrorHandler(callback));
  }

  /**
   * Strips the phone prefix and always sends the phone, auth code, the regQz value and the device
   * model. The four third-party fields are added only when thirdData is non-null; thirdBind
   * instead sends empty strings in that case. Success goes through onAccountUpdated.
   */
  public Disposable bindThirdPhone(String mobile, String authCode, String regQz, ThirdLoginData thirdData, ApiCallback<UserInfo> callback) {
    String finalPhone = mobile.startsWith(IStringProcessorImpl.a("", "")) ? mobile.substring(1) : mobile;
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_BIND_THIRD_PHONE));
    request.add(IStringProcessorImpl.a("", ""), finalPhone);
    request.add(IStringProcessorImpl.a("", ""), authCode);
    request.add(IStringProcessorImpl.a("", ""), regQz);
    if (thirdData != null) {
      request.add(IStringProcessorImpl.a("", ""), thirdData.getOpenId());
      request.add(IStringProcessorImpl.a("", ""), thirdData.getThirdType());
      request.add(IStringProcessorImpl.a("", ""), thirdData.getNickName());
      request.add(IStringProcessorImpl.a("", ""), thirdData.getHeadImg());
    }
    request.add(IStringProcessorImpl.a("", ""), AppUtils.getDeviceModel());
    return request.asResponse(UserInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> onAccountUpdated(callback, user), new BindThirdPhoneErrorHandler(callback));
  }

  /**
   * Parses a List<ProblemData> with asResponseList for a lifecycle-bound callback.
   */
  public Disposable getProblems(LifecycleCallback<List<ProblemData>> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_PROBLEMS));
    return request.asResponseList(ProblemData.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetProblemsErrorHandler(callback));
  }

  /**
   * Fire and forget with an empty JSON POST. The result is ignored, the Disposable is discarded
   * and no scheduler is set.
   */
  public void clearSession() {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_SESSION_CLEAR));
    request.asResponse(String.class).subscribe(rStringInfo -> ignoreString(rStringInfo), new ClearSessionErrorHandler());
  }

  /**
   * Posts the two old values and the new device id. The String result is dropped through
   * ignoreString, and the Disposable is returned for cancellation only.
   */
  public Disposable reportDevice(String oldTi, String oldTj, String deviceId) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_DEVICE_REPORT));
    request.add(IStringProcessorImpl.a("", ""), oldTi);
    request.add(IStringProcessorImpl.a("", ""), oldTj);
    request.add(IStringProcessorImpl.a("", ""), deviceId);
    return request.asResponse(String.class).subscribe(rStringInfo -> ignoreString(rStringInfo), new ReportDeviceErrorHandler());
  }

  /**
   * Fetches the user config and only writes the reply to Logan through logString. Nothing is
   * stored or returned, and the subscription can't be disposed.
   */
  public void requestUserConfig() {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_USER_CONFIG));
    request.asResponse(String.class).subscribe(responseResult -> {
      logString(responseResult);
    }, new RequestUserConfigErrorHandler());
  }

  /**
   * Delegates to login, passing the arguments in the same positional order, so the third and sixth
   * values land in login's code and invite positions.
   */
  public Disposable loginWithParams(String phone, String pass, String areaNo, LoginParams params, boolean isAuto, String shuMeiId, ApiCallback<UserInfo> callback) {
    return login(phone, pass, areaNo, params, isAuto, shuMeiId, callback);
  }

  /**
   * Forwards to loginAlt in positional order. The token reset and identity logging come from
   * loginAlt.
   */
  public Disposable loginByUsername(String username, String pass, String areaNo, boolean isAutoLogin, ApiCallback<UserInfo> callback) {
    return loginAlt(username, pass, areaNo, isAutoLogin, callback);
  }

  /**
   * Positional forward to thirdLogin. The third argument also fills the URL template there.
   */
  public Disposable thirdAuthLogin(String accessToken, String authCode, String thirdType, ApiCallback<ThirdLoginData> callback) {
    return thirdLogin(accessToken, authCode, thirdType, callback);
  }

  /**
   * Forwards unchanged to thirdBind, including its null handling of userInfo.
   */
  public Disposable bindThirdLogin(String type, String openId, String phone, ThirdLoginData userInfo, ApiCallback<UserInfo> callback) {
    return thirdBind(type, openId, phone, userInfo, callback);
  }

  /**
   * Alias for submitWdAccount, with the request body serialised from req by Gson there.
   */
  public Disposable bindWithdrawAccount(WdAccountReqBody req, ApiCallback<String> callback) {
    return submitWdAccount(req, callback);
  }

  /**
   * Alias for saveWdAccount.
   */
  public Disposable modifyWithdrawAccount(WdAccountReqBody req, ApiCallback<String> callback) {
    return saveWdAccount(req, callback);
  }

  /**
   * Alias for getWdAccounts.
   */
  public Disposable getWithdrawAccounts(int type, ApiCallback<List<WdAccount>> callback) {
    return getWdAccounts(type, callback);
  }

  /**
   * Alias for submitWdData with identical parameter order.
   */
  public Disposable withdraw(int id, String point, String alipayAcc, String aliPayName, String realName, ApiCallback<WdData> callback) {
    return submitWdData(id, point, alipayAcc, aliPayName, realName, callback);
  }

  /**
   * Alias for getOrderClose, the GET on PATH_ORDER_CLOSE.
   */
  public Disposable closeOrder(String orderNum, ApiCallback<OrderCloseEntity> callback) {
    return getOrderClose(orderNum, callback);
  }

  /**
   * Alias for cancelOrder, the PUT on PATH_ORDER_CANCEL.
   */
  public Disposable requestOrderRefund(String orderNum, ApiCallback<OrderCloseEntity> callback) {
    return cancelOrder(orderNum, callback);
  }

  /**
   * Alias for getOrderDetail.
   */
  public Disposable fetchOrder(String orderId, ApiCallback<OrderEntity> callback) {
    return getOrderDetail(orderId, callback);
  }

  /**
   * Alias for getConfig, so a type of 0 again leaves the type field out.
   */
  public Disposable fetchConfigs(int type, ApiCallback<List<ConfigData>> callback) {
    return getConfig(type, callback);
  }

  /**
   * A second alias for getConfig with the same behaviour as fetchConfigs.
   */
  public Disposable getConfigList(int type, ApiCallback<List<ConfigData>> callback) {
    return getConfig(type, callback);
  }

  /**
   * Posts the target uid to PATH_FOLLOW_USER. unfollowUser has the same shape against
   * PATH_UNFOLLOW_USER, and neither changes any local follow state.
   */
  public Disposable followUser(String uid, ApiCallback<AttentionResult> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_FOLLOW_USER));
    request.add(IStringProcessorImpl.a("", ""), uid);
    return request.asResponse(AttentionResult.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new FollowUserErrorHandler(callback));
  }

  /**
   * Mirror of followUser. Only the path and error handler differ.
   */
  public Disposable unfollowUser(String uid, ApiCallback<AttentionResult> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_UNFOLLOW_USER));
    request.add(IStringProcessorImpl.a("", ""), uid);
    return request.asResponse(AttentionResult.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> callback.onSuccess(t), new UnfollowUserErrorHandler(callback));
  }

  /**
   * Alias for getAttentionList.
   */
  public Disposable getAttentionUsers(Map<String, String> map, ApiCallback<AttentionResponseData> callback) {
    return getAttentionList(map, callback);
  }

  /**
   * Alias for getInvite.
   */
  public Disposable getInviteInfo(ApiCallback<InviteBean> callback) {
    return getInvite(callback);
  }

  /**
   * Reorders its arguments into getVisitors' (pageNum, pageSize) order; for example,
   * getInviteRecords(20, 1, cb) calls getVisitors(1, 20, cb).
   */
  public Disposable getInviteRecords(int pageSize, int pageNum, ApiCallback<VisitorRecord> callback) {
    return getVisitors(pageNum, pageSize, callback);
  }

  /**
   * Sends the page number and a fixed 15, like the int overload of getMessageList, but to
   * PATH_MESSAGE_TYPES with the base URL prepended.
   */
  public Disposable getMessagePage(int pageNo, LifecycleCallback<UserMessagerBean> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_MESSAGE_TYPES));
    request.add(IStringProcessorImpl.a("", ""), pageNo);
    request.add(IStringProcessorImpl.a("", ""), Integer.valueOf(15));
    return request.asResponse(UserMessagerBean.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new GetMessagePageErrorHandler(callback));
  }

  /**
   * Alias for getMessagesByFlag; the flag chooses between the two list paths there.
   */
  public Disposable getMessages(Map<String, String> map, boolean flag, ApiCallback<MessageInfo> callback) {
    return getMessagesByFlag(map, flag, callback);
  }

  /**
   * Alias for getMessageListPage.
   */
  public Disposable getUserMessages(Map<String, String> params, ApiCallback<MessageInfo> callback) {
    return getMessageListPage(params, callback);
  }

  /**
   * Alias for getUserNameAlter.
   */
  public Disposable getNicknameAlterInfo(LifecycleCallback<UserNameAlterData> callback) {
    return getUserNameAlter(callback);
  }

  /**
   * Concatenates the uid string onto base URL + PATH_PERSONAL_INFO. The long overload below
   * targets PATH_PERSONAL_BY_ID instead, so the two getPersonalInfo overloads reach different
   * endpoints.
   */
  public Disposable getPersonalInfo(String uid, ApiCallback<PersonalInfo> callback) {
    RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_PERSONAL_INFO + uid));
    return request.asResponse(PersonalInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(personalInfo -> callback.onSuccess(personalInfo), new GetPersonalInfoErrorHandler(callback));
  }

  /**
   * Forwards the numeric uid to getPersonalById. Java picks this overload for long arguments and
   * the String one for text.
   */
  public Disposable getPersonalInfo(long uid, ApiCallback<PersonalInfo> callback) {
    return getPersonalById(uid, callback);
  }

  /**
   * Alias for getPurse.
   */
  public Disposable getPurseData(ApiCallback<PurseData> callback) {
    return getPurse(callback);
  }

  /**
   * Alias for getWallRecharge, which appends the uid string after the caller's params.
   */
  public Disposable getRechargeRecords(Map<String, String> params, ApiCallback<WallRechargeData> callback) {
    return getWallRecharge(params, callback);
  }

  /**
   * Alias for getWalletSpend.
   */
  public Disposable getSpendRecords(Map<String, String> params, ApiCallback<WallSpendData> callback) {
    return getWalletSpend(params, callback);
  }

  /**
   * Alias for getWdList.
   */
  public Disposable getWithdrawRecords(Map<String, String> params, ApiCallback<WdListBean> callback) {
    return getWdList(params, callback);
  }

  /**
   * Alias for isPaySwitchOn.
   */
  public Disposable getShowRecharge(ApiCallback<Boolean> callback) {
    return isPaySwitchOn(callback);
  }

  /**
   * Alias for getWallet.
   */
  public Disposable getUserWealth(LifecycleCallback<UserWealth> callback) {
    return getWallet(callback);
  }

  /**
   * Alias for getWalletTabs.
   */
  public Disposable getWalTabList(ApiCallback<List<WalTabList>> callback) {
    return getWalletTabs(callback);
  }

  /**
   * Alias for getUserById, which uses BaseHttpApi.loadUserId().
   */
  public Disposable loadData(LifecycleCallback<String> callback) {
    return getUserById(callback);
  }

  /**
   * Unlike batchQuery, a null list does not short-circuit: the literal "[]" is passed to addAll
   * instead, and the request is still sent. A non-null list is serialised by Gson.
   */
  public Disposable queryUserStatus(List<String> userIds, LifecycleCallback<String> callback) {
    RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_USER_STATUS));
    request.addAll(userIds == null ? "[]" : new Gson().toJson(userIds));
    return request.asClass(String.class).as(RxLife.asOnMain(callback.getOwner())).subscribe(t -> callback.onSuccess(t), new QueryUserStatusErrorHandler(callback));
  }

  /**
   * Alias for getStringList.
   */
  public Disposable requestAvatarList(LifecycleCallback<List<String>> callback) {
    return getStringList(callback);
  }

  /**
   * Alias for the no-argument getUserInfo, which reads PATH_USER_SELF_V2.
   */
  public Disposable requestUserInfo(LifecycleCallback<UserInfo> callback) {
    return getUserInfo(callback);
  }

  /**
   * Forwards to sendFlow. Its account and nickName fill sendFlow's userId and token positions.
   */
  public Disposable sendToUser(ApiCallback<String> callback, String account, String nickName) {
    return sendFlow(callback, account, nickName);
  }

  /**
   * The static onXxxError methods from here on all share one body: they pass the ErrorInfo's code
   * and message to callback.onFailed. Their names match the handler classes used in the subscribe
   * calls above. A null callback or null info throws NullPointerException in any of them.
   */
  public static void onGetRemittanceRecordsError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  /**
   * Forwards for getUserInfo. Same body as the other forwarders.
   */
  public static void onGetUserInfoError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserInfoCachedError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetMessageListError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  /**
   * The ApiCallback forwarders are raw-typed like the LifecycleCallback ones, so any callback of
   * that kind is accepted, whatever its result type.
   */
  public static void onGetChartCountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onUpdateSubStatusError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetBannerListError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onCancelOrderError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserByIdError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserAnchorError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSubmitWdAccountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetAttentionListError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSaveWdAccountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetMessageListPageError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetOrderDetailError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetStringListError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWdInfoError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetPersonalByIdError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onRechargeError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserWithQueryError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserByIdLifeError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSendReportError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetLiveInfoError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onCheckBindError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserNameAlterError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetFormattedError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWalletError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onModifyNickError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWallRechargeError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWalletSpendError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onUploadFileError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWalletTabsError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetLiveChatError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSendFlowError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetNoticeError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWdAccountsError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetSubInfoError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  /**
   * Forwards login failures. It does not call handleLoginError, so a rejected session reaching
   * this path leaves LoginManager untouched unless the caller handles it.
   */
  public static void onLoginError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetWdListError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onBindThirdError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSocialLoginError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onCheckFlagError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onLoginAltError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserTasksError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserDetailError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetSubListError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserIdStringError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetGiftError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSubmitWdError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSubmitWdDataError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onVerifyLoginError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onBindSmsError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onVerifyCodeError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetAttentionFmtError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetAttentionByIdError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetAuthCodeError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onThirdBindError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onRegisterError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onThirdLoginError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetOrderCloseError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetStringFormatError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetInviteError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onBatchQueryError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetCatalogError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetPurseError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetConfigError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetAmountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetPublicDataError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetPersonalPrefixError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetVisitorsError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetMessagesByFlagError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetLiveDetailError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onLogoutError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onIsPaySwitchOnError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetTasksListError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUserMessagesError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetTypeMessagesError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onFollowUserError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onUnfollowUserError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetPersonalInfoError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onQueryUserStatusError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetMessagePageError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetProblemsError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onAccountLoginError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onFindPasswordError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onApplyWithdrawError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onChangeMobileError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onClearUnreadVideoCountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetUnreadVideoCountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onDeleteMessageError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onReadMessageError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetAuthStatusError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetBankListError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetEchatUrlError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onGetSystemMessagesError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onModifyPasswordError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onOneKeyLoginError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onRegisterDeviceError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onUpdateDeviceError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onRequestLogoutError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onRequestTokenError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSaveAnchorNoticeError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSetPasswordError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onSetPayPasswordError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onUnregisterAccountError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onUpdateUserInfoError(LifecycleCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  public static void onBindThirdPhoneError(ApiCallback callback, ErrorInfo info) {
    callback.onFailed(info.getErrorCode(), info.getErrorMsg());
  }

  /**
   * Declared throws Exception so the success lambda, an RxJava 2 Consumer whose accept may throw,
   * can call it directly. If the reply has no uid, a processed constant stands in as the id.
   * logUserIdentity runs before callback.onSuccess, so the callback sees the user only after the
   * optional debug report has been queued. An exception from logUserIdentity would stop onSuccess
   * and go to the error handler.
   */
  private void onLoginSuccess(ApiCallback<UserInfo> callback, UserInfo msg) throws Exception {
    // A null msg throws NullPointerException here. RxJava then routes it to the subscription's
    // error handler instead of onSuccess.
    String nick = msg.getNickName();
    String id = msg.getUid() == null ? IStringProcessorImpl.a("", "") : msg.getUid().toString();
    logUserIdentity(nick, id);
    callback.onSuccess(msg);
  }

  /**
   * Same body as onLoginSuccess, used by loginAlt. Keep the two in step if identity logging
   * changes.
   */
  private void onUserInfoLoaded(ApiCallback<UserInfo> callback, UserInfo msg) throws Exception {
    String nick = msg.getNickName();
    String id = msg.getUid() == null ? IStringProcessorImpl.a("", "") : msg.getUid().toString();
    logUserIdentity(nick, id);
    callback.onSuccess(msg);
  }

  /**
   * Same body again, used by thirdBind and bindThirdPhone after a successful bind.
   */
  private void onAccountUpdated(ApiCallback<UserInfo> callback, UserInfo msg) throws Exception {
    String nick = msg.getNickName();
    String id = msg.getUid() == null ? IStringProcessorImpl.a("", "") : msg.getUid().toString();
    logUserIdentity(nick, id);
    callback.onSuccess(msg);
  }

  /**
   * Only used by refreshUser. A null reply is skipped, so a previously stored user is never
   * replaced by null.
   */
  private static void applyLoginUser(UserInfo it) throws Exception {
    if (null != it) {
      LoginManager.saveUserInfo(it);
    }
  }

  // The server rejected the session: drop the local login.
  public static void handleLoginError(ErrorInfo it) {
    // Calls LoginManager.logout only for error code 112003 or 401. Any other code leaves the
    // session in place. A null ErrorInfo throws NullPointerException.
    if (it.getErrorCode() == 112003 || it.getErrorCode() == 401) {
      LoginManager.logout();
    }
  }

  /**
   * Receives the list from the debug identity report but never reads it. It only writes a fixed
   * debug log line.
   */
  private static void logEmptyList(List it) throws Exception {
    Log.d(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
  }

  /**
   * Writes the string to Logan twice, joined by a processed separator; for example, "x" becomes
   * "x" + separator + "x". A null argument is written as the text "null" both times.
   */
  private static void logString(String it) throws Exception {
    Logan.write(it + IStringProcessorImpl.a("", "") + it);
  }

  /**
   * Logs only the error message to Logcat at debug level; the code is not included.
   */
  public static void logErrorInfo(ErrorInfo it) {
    Log.d(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", "") + it.getErrorMsg());
  }

  /**
   * Writes the message and the code to Logan, each preceded by a processed label.
   */
  public static void logErrorDetail(ErrorInfo it) {
    Logan.write(IStringProcessorImpl.a("", "") + it.getErrorMsg() + IStringProcessorImpl.a("", "") + it.getErrorCode());
  }

  /**
   * A no-op consumer for requests whose result is not needed. The throws clause only lets it match
   * RxJava's Consumer signature.
   */
  private static void ignoreString(String rStringInfo) throws Exception {
  }

  /**
   * A no-op for errors that are deliberately dropped.
   */
  public static void ignoreErrorInfo(ErrorInfo info) {
  }

  // Debug builds only: reports the device and user identity to the server.
  private void logUserIdentity(String nickName, String id) {
    // Does nothing unless DebugUtils.forceDebugMode is set. When set, it posts the device id or
    // OAID, the nickname and the id to PATH_BANNER, parses the reply as a list of CommonBannerInfo
    // and passes it to logEmptyList, which ignores it. The subscription is not returned, so the
    // caller can't cancel it, and failures only reach LogUserIdentityErrorHandler. Running it
    // never delays the caller's callback, since the request is only subscribed, not awaited.
    if (DebugUtils.forceDebugMode) {
      Map params = new HashMap();
      params.put(IStringProcessorImpl.a("", ""), BaseHttpApi.getDeviceIdOrOaid());
      params.put(IStringProcessorImpl.a("", ""), nickName);
      params.put(IStringProcessorImpl.a("", ""), id);
      Log.d(IStringProcessorImpl.a("", ""), IStringProcessorImpl.a("", ""));
      RxHttp request = getApi(RxHttp.postJson(getBaseUrl() + PATH_BANNER));
      request.addAll(params);
      request.asResponseList(CommonBannerInfo.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
        logEmptyList(list);
      }, new LogUserIdentityErrorHandler());
    }
  }
}
