package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The scheduler the app's direct API calls subscribe on: RxJava's io scheduler, under the names its callers use. */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    /**
     * All three accessors return the same shared io scheduler, whichever name a caller uses.
     */
    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
