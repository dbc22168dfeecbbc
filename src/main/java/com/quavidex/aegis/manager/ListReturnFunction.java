/*
 * Stateless RxJava mapper, shared through INSTANCE, that sorts the incoming List in place by
 * natural ordering and emits that same list.
 */
package com.quavidex.aegis.manager;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

public final class ListReturnFunction implements Function {
    public static final ListReturnFunction INSTANCE = new ListReturnFunction();

    private ListReturnFunction() {}

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        java.util.Collections.sort(list);
        return list;
    }
}
