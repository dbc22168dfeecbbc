package com.quavidex.aegis.exception;

import com.quavidex.api.data.LibApiConstants;
import com.quavidex.api.exception.HiyaRetrofitException;

import e.b.p.b.p;
import e.b.p.b.t;

import m.a.a;

public final class ActionErrorTransformer<T> implements t<T, T> {
    private final LibApiConstants.HTTP_ACTIONS action;

    public ActionErrorTransformer(LibApiConstants.HTTP_ACTIONS action) {
        this.action = action;
    }

    /**
     * Only HiyaRetrofitException can carry an action. Other throwables are left as they are.
     */
    private void attachAction(Throwable throwable, LibApiConstants.HTTP_ACTIONS action) {
        if (throwable instanceof HiyaRetrofitException) {
            ((HiyaRetrofitException) throwable).setAction(action);

        } else {
            a.f(throwable, "Non HiyaRetrofitException has been thrown. %s", throwable.getClass());
        }
    }

    /**
     * handleError returns nothing, so the throwable is tagged in place rather than replaced.
     */
    private void handleError(Throwable throwable) {
        a.f(throwable, "Error with the action %s", action);
        attachAction(throwable, action);
    }

    @Override
    public p<T> a(p<T> apiActionObservable) {
        return apiActionObservable.t(throwable -> handleError(throwable));
    }
}
