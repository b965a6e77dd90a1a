package com.meltetor.sports.common.livedata;

/**
 * One answer for a screen: success with its data, or failure with a code and a message.
 */
public class LiveDataResult<T> {

    private boolean success = true;
    private boolean refresh;
    private T data;
    private int code;
    private String message;
    private int type;
    private Object extra;
    private boolean end;
    private boolean empty;
    private long updateTimestamp = System.currentTimeMillis();

    public LiveDataResult() {
    }

    public LiveDataResult(T data) {
        setSuccess(data);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Success carrying data. */
    public void setSuccess(T data) {
        this.success = true;
        this.data = data;
        this.updateTimestamp = System.currentTimeMillis();
    }

    public void setError(int code, String message) {
        this.success = false;
        this.code = code;
        this.message = message;
        this.updateTimestamp = System.currentTimeMillis();
    }

    public void setFailed(int code, String message) {
        setError(code, message);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public String getErrorMessage() {
        return message;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /** The data as a list, else the extra as one (when the data tags the answer), or null when neither is. */
    @SuppressWarnings("unchecked")
    public <E> java.util.List<E> getList() {
        if (data instanceof java.util.List) {
            return (java.util.List<E>) data;
        }
        return extra instanceof java.util.List ? (java.util.List<E>) extra : null;
    }

    /** The message of a failure, or null on success. */
    public String getError() {
        return success ? null : message;
    }

    /** Takes an answer as a callback would: a success carrying data. */
    public void onResult(T data) {
        setSuccess(data);
    }

    public void setStatus(int status) {
        this.code = status;
    }
}
