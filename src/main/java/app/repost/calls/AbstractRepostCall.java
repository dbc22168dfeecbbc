/*
 * Base for uploaders that send stored requests through EventPostService. It holds the Gson,
 * service and token that subclasses share, and sorts each uploaded batch into a done list or a
 * retry list according to how the call ends.
 */
package app.repost.calls;

import com.google.gson.Gson;
import com.quavidex.api.data.service.EventPostService;
import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.client.repost.data.StoredRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import retrofit2.Response;

/**
 * Repost call
 */
public abstract class AbstractRepostCall implements RequestUploader {

    /**
     * These fields are package-private and final, set once by the constructor for subclasses in
     * this package to read.
     */
    final Gson gson;
    final EventPostService dataStore;
    final String token;


    public AbstractRepostCall(Gson gson, EventPostService dataStore, String token) {
        this.gson = gson;
        this.dataStore = dataStore;
        this.token = token;
    }

    // A 400 response counts the requests as done so they are not retried; other errors queue them for retry.
    Observable<Response<Void>> retryOnBadRequest(Observable<Response<Void>> call, final List<StoredRequest> requests, final List<StoredRequest> done, final List<StoredRequest> retry) {
        // The lists are filled only as side effects, after the returned Observable is subscribed
        // and reaches a terminal event. Completion and error are exclusive, so a batch lands in
        // exactly one list. A batch disposed before either event lands in neither.
        return call
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        done.addAll(requests);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // doOnError does not swallow the error, so subscribers still see it after
                        // the batch is sorted. For example, an exception whose getRequest()
                        // reports 400 goes to done, while a 500, a null getRequest() or a plain
                        // IOException goes to retry.
                        if (t != null && t instanceof HiyaRetrofitException && ((HiyaRetrofitException) t).getRequest() != null && ((HiyaRetrofitException) t).getRequest().code() == 400) {
                            done.addAll(requests);
                        } else {
                            retry.addAll(requests);
                        }
                    }
                });
    }
}
