package com.quavidex.aegis.util;

import com.quavidex.aegis.exception.ApiErrorType;

import com.quavidex.aegis.model.error.ApiException;

import com.quavidex.aegis.util.events.FirstStringHolder;
import com.quavidex.aegis.util.events.ThirdStringHolder;

import e.b.p.b.p;
import e.b.p.k.a;
import e.b.p.k.b_2;
import e.b.p.k.d_2;

import java.util.Map;

/**
 * Event bus implementation for the application.
 */

public class EventBus {

    private final d_2<Object> eventSubject;

    private final Map<Class<?>, d_2<Object>> subjectsByType;

    public EventBus() {
        this.eventSubject = b_2.R0().P0();
        this.subjectsByType = com.google.common.collect.y.e();
    }

    public boolean hasSubject(final Class<?> cls) {
        return subjectsByType.containsKey(cls);
    }

    @SuppressWarnings("unchecked")
    public <T> p<T> observe(final Class<T> cls) {
        final p<Object> observable;
        // A per-class subject is created on the first observe or postByClass for that class, then
        // reused. After unregister, the next call creates a fresh one.
        if (subjectsByType.containsKey(cls)) {
            observable = eventSubject.b0(subjectsByType.get(cls));
        } else {
            final d_2<Object> subject = a.R0().P0();
            subjectsByType.put(cls, subject);
            observable = eventSubject.b0(subject);
        }
        return observable.D(cls::isInstance)
                .Y(event -> (T) event)
                .o((old, fresh) -> {
                    // True only when both the previous and the new event are ApiException with
                    // SNAP_FAILURE. Every other pair gives false.
                    if (old instanceof ApiException) {
                        if (fresh instanceof ApiException) {
                            ApiException freshError = (ApiException) fresh;
                            ApiException oldError = (ApiException) old;
                            return oldError.getErrorType() == ApiErrorType.SNAP_FAILURE
                                    && freshError.getErrorType() == ApiErrorType.SNAP_FAILURE;
                        }
                    }
                    return false;
                }).n();
    }

    public boolean hasStaleErrorTypes() {
        return hasSubject(FirstStringHolder.class) || hasSubject(ThirdStringHolder.class);
    }

    public void post(final Object event) {
        eventSubject.e(event);
    }

    public void postByClass(final Object event) {
        final d_2<Object> subject;
        // The lookup uses the exact runtime class, so a subclass event goes to its own subject,
        // not its parent's.
        if (subjectsByType.containsKey(event.getClass())) {
            subject = subjectsByType.get(event.getClass());
        } else {
            subject = a.R0().P0();
            subjectsByType.put(event.getClass(), subject);
        }
        subject.e(event);
    }

    public void unregister(Class<?> cls) {
        // Existing subscribers keep the removed subject. Only later lookups miss it.
        subjectsByType.remove(cls);
    }
}
