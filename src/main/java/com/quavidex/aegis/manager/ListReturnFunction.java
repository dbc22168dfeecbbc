package com.quavidex.aegis.manager;

import java.util.List;

import e.b.p.d.i_2;

/**
 * Returns the same list object it receives, after passing it to CallLogManager.callLogSort.
 */
public final class ListReturnFunction implements i_2 {
    public static final ListReturnFunction INSTANCE = new ListReturnFunction();

    private ListReturnFunction() {}

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        CallLogManager.callLogSort(list);
        return list;
    }
}
