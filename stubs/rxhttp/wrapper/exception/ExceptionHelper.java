// Stand-in for RxHttp sample's ExceptionHelper: a readable message for a request failure.
package rxhttp.wrapper.exception;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionHelper {

    public static String handleNetworkException(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return "Network unavailable";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof InterruptedIOException) {
            return "Request timed out";
        } else if (throwable instanceof ConnectException) {
            return "Could not connect to the server";
        } else if (throwable instanceof HttpStatusCodeException) {
            return "Server error (" + ((HttpStatusCodeException) throwable).getStatusCode() + ")";
        } else if (throwable instanceof JsonParseException) {
            return "Could not read the answer";
        } else if (throwable instanceof ParseException) {
            String msg = throwable.getMessage();
            return msg != null ? msg : throwable.getLocalizedMessage();
        }
        String msg = throwable == null ? null : throwable.getMessage();
        return msg != null ? msg : String.valueOf(throwable);
    }
}
