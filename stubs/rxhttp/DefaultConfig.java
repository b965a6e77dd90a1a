// Stand-in for RxHttp's DefaultConfig: holds the listener told about every non-success business code.
package rxhttp;

public class DefaultConfig {

    static volatile ResponseCodeListener responseCodeListener;

    public static ResponseCodeListener getResponseCodeListener() {
        return responseCodeListener;
    }

    /** Told the business code and message of each answer whose code is not the success code. */
    public interface ResponseCodeListener {
        void onResult(int code, String msg);
    }
}
