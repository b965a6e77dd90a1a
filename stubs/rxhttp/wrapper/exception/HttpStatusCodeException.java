// Stand-in for RxHttp's HttpStatusCodeException: an HTTP answer outside 2xx; getLocalizedMessage() is the status code.
package rxhttp.wrapper.exception;

import java.io.IOException;

public class HttpStatusCodeException extends IOException {

    private final int statusCode;
    private final String requestUrl;
    private final String result;

    public HttpStatusCodeException(okhttp3.Response response) {
        super(response.message());
        this.statusCode = response.code();
        this.requestUrl = response.request().url().toString();
        String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            body = "";
        }
        this.result = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }

    @Override
    public String toString() {
        return "HttpStatusCodeException " + statusCode + " " + requestUrl;
    }
}
