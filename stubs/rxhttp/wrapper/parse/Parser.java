// Stand-in for RxHttp's Parser: turns an OkHttp response into a value.
package rxhttp.wrapper.parse;

import java.io.IOException;

public interface Parser<T> {
    T onParse(okhttp3.Response response) throws IOException;
}
