// Stand-in for RxHttp's Response<T>: the server's {code, msg, data} envelope.
package rxhttp.wrapper.entity;

public class Response<T> {

    private int code;
    private String msg;
    private T data;

    /** The business code (200 means success). */
    public int getCode() {
        return code;
    }

    /** The server's message. */
    public String getMsg() {
        return msg;
    }

    /** The data carried by the answer. */
    public T getData() {
        return data;
    }
}
