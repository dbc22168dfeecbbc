/*
 * Routes events to Rx observers through two channels: a shared serialized PublishSubject fed by
 * post, and per-class serialized BehaviorSubjects fed by postByClass that replay their latest
 * event to new subscribers. observe merges the shared stream with the class's own subject,
 * creating that subject if absent, then keeps only instances of the class and drops consecutive
 * duplicates. The per-class map is a plain HashMap used by observe, postByClass, hasSubject and
 * unregister without synchronization. unregister only removes the map entry; existing
 * subscriptions keep their merged subject.
 */
package com.quavidex.aegis.util;

import com.quavidex.aegis.exception.ApiErrorType;

import com.quavidex.aegis.model.error.ApiException;

import com.quavidex.aegis.util.events.FirstStringHolder;
import com.quavidex.aegis.util.events.ThirdStringHolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Map;

/**
 * Event bus implementation for the application.
 */

public class EventBus {

    private final Subject<Object> eventSubject;

    /**
     * Keyed by exact runtime class in postByClass, so a subclass instance lands in its own entry,
     * not its superclass's.
     */
    private final Map<Class<?>, Subject<Object>> subjectsByType;

    public EventBus() {
        this.eventSubject = PublishSubject.create().toSerialized();
        this.subjectsByType = com.google.common.collect.Maps.newHashMap();
    }

    public boolean hasSubject(final Class<?> cls) {
        return subjectsByType.containsKey(cls);
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> observe(final Class<T> cls) {
        final Observable<Object> observable;
        if (subjectsByType.containsKey(cls)) {
            observable = eventSubject.mergeWith(subjectsByType.get(cls));
        } else {
            final Subject<Object> subject = BehaviorSubject.create().toSerialized();
            subjectsByType.put(cls, subject);
            observable = eventSubject.mergeWith(subject);
        }
        // The first distinctUntilChanged drops an ApiException that follows another when both are
        // SNAP_FAILURE; the second drops consecutive events equal by equals().
        return observable.filter(cls::isInstance)
                .map(event -> (T) event)
                .distinctUntilChanged((old, fresh) -> {
                    if (old instanceof ApiException) {
                        if (fresh instanceof ApiException) {
                            ApiException freshError = (ApiException) fresh;
                            ApiException oldError = (ApiException) old;
                            return oldError.getErrorType() == ApiErrorType.SNAP_FAILURE
                                    && freshError.getErrorType() == ApiErrorType.SNAP_FAILURE;
                        }
                    }
                    return false;
                }).distinctUntilChanged();
    }

    public boolean hasStaleErrorTypes() {
        return hasSubject(FirstStringHolder.class) || hasSubject(ThirdStringHolder.class);
    }

    public void post(final Object event) {
        eventSubject.onNext(event);
    }

    public void postByClass(final Object event) {
        final Subject<Object> subject;
        if (subjectsByType.containsKey(event.getClass())) {
            subject = subjectsByType.get(event.getClass());
        } else {
            subject = BehaviorSubject.create().toSerialized();
            subjectsByType.put(event.getClass(), subject);
        }
        // The BehaviorSubject keeps this event, so a later observe for the same class receives it
        // immediately.
        subject.onNext(event);
    }

    public void unregister(Class<?> cls) {
        subjectsByType.remove(cls);
    }
}
