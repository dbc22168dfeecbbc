// Stand-in for androidx.lifecycle:lifecycle-reactivestreams, which no registry here serves: only
// fromPublisher, the member the app calls. The LiveData subscribes while it has active observers
// and cancels when it has none; values are posted to the main thread, an error is rethrown there.
package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {}

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private final AtomicReference<Subscription> subscription = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            publisher.subscribe(new Subscriber<T>() {
                @Override public void onSubscribe(Subscription s) {
                    if (subscription.compareAndSet(null, s)) s.request(Long.MAX_VALUE); else s.cancel();
                }
                @Override public void onNext(T item) { postValue(item); }
                @Override public void onError(Throwable t) {
                    subscription.set(null);
                    android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                    main.post(() -> { throw new RuntimeException("LiveData does not handle errors", t); });
                }
                @Override public void onComplete() { subscription.set(null); }
            });
        }

        @Override
        protected void onInactive() {
            Subscription s = subscription.getAndSet(null);
            if (s != null) s.cancel();
        }
    }
}
