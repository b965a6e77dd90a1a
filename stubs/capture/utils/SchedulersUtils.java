// Stand-in for the maker's capture.utils.SchedulersUtils: the schedulers requests run on.
package capture.utils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulersUtils {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler getScheduler() {
        return Schedulers.io();
    }

    public static Scheduler applySchedulers() {
        return Schedulers.io();
    }

    public static Scheduler requestScheduler() {
        return Schedulers.io();
    }
}
