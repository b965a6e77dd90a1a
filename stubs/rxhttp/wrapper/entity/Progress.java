// Stand-in for RxHttp's Progress<T>: download progress, carrying the result once finished.
package rxhttp.wrapper.entity;

public class Progress<T> {

    private final int progress;
    private final T result;

    public Progress(int progress, T result) {
        this.progress = progress;
        this.result = result;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    /** The result, set on the last report only. */
    public T getResult() {
        return result;
    }

    /** Whether this is the last report, the one with the result. */
    public boolean isCompleted() {
        return result != null;
    }
}
