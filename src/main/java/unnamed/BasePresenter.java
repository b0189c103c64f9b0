package unnamed;

import com.ralteno.ddc.bean.BaseObjectBean;

import java.util.function.BiConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Base of the presenters: holds the attached view and sends requests. A request runs on the io
 * scheduler; its result comes back on the main thread, gets the request tag stamped on it and goes
 * to the view, as long as a view is still attached.
 */
public class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    protected ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /** Sends the request; tag 0 means the operation has no tag. */
    protected <T> void send(Observable<BaseObjectBean<T>> call, int tag, BiConsumer<V, BaseObjectBean<T>> onResult) {
        if (view != null) {
            // started() runs only when a view is attached at send time.
            started(view);
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Results and errors are dropped once the view is detached, so a closed screen
                    // gets no callbacks.
                    if (view == null) {
                        return;
                    }
                    // The tag lets a view with several requests of one kind tell the replies
                    // apart.
                    result.setTag(tag);
                    onResult.accept(view, result);
                    // Runs after onResult, so spinners stop only once the view has used the
                    // result.
                    finished(view);
                }, error -> {
                    if (view == null) {
                        return;
                    }
                    failed(view, error.getMessage() != null ? error.getMessage() : error.toString());
                    finished(view);
                });
    }

    /** Called before a request is sent. */
    protected void started(V view) {
    }

    /** Called with the error text when a request fails. */
    protected void failed(V view, String msg) {
    }

    /** Called after every result or error: the callbacks that stop the screen's spinners. */
    protected void finished(V view) {
    }
}
