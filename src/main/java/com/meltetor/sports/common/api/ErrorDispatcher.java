package com.meltetor.sports.common.api;

/**
 * OnError 实现类共用的错误转换：将 Throwable 统一包装为 ErrorInfo
 */
public final class ErrorDispatcher {

    /**
     * 将 Object 强转为 Throwable 后委托给 OnError 的 Throwable 变体方法。
     */
    public static void acceptAsThrowable(OnError onError, Object object) throws Exception {
        onError.accept((Throwable) object);
    }

    /**
     * 将 Throwable 包装为 ErrorInfo 后委托给 OnError 的 onFailed(ErrorInfo) 方法。
     */
    public static void notifyError(OnError onError, Throwable throwable) throws Exception {
        onError.onFailed(new ErrorInfo(throwable));
    }

    // The names other callers use for the two above.
    public static void forward(OnError onError, Object object) throws Exception {
        acceptAsThrowable(onError, object);
    }

    public static void dispatch(OnError onError, Throwable throwable) throws Exception {
        notifyError(onError, throwable);
    }
}
