// Stand-in for the maker's PreloaderResult: a preloaded value, or why there is none.
package com.bfw.lib.preloader.entity;

public class PreloaderResult<T> {

    private final boolean success;
    private final T data;
    private final int errorCode;
    private final String errorMsg;

    /** An empty result. */
    public PreloaderResult() {
        this(false, null, 0, "no data");
    }

    private PreloaderResult(boolean success, T data, int errorCode, String errorMsg) {
        this.success = success;
        this.data = data;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static <T> PreloaderResult<T> success(T data) {
        return new PreloaderResult<>(true, data, 0, null);
    }

    /** Success with the value, or empty() when there is none. */
    public static <T> PreloaderResult<T> of(T data) {
        return data == null ? empty() : success(data);
    }

    public static <T> PreloaderResult<T> fail() {
        return new PreloaderResult<>(false, null, -1, "preload failed");
    }

    public static <T> PreloaderResult<T> empty() {
        return new PreloaderResult<>(false, null, 0, "no data");
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
