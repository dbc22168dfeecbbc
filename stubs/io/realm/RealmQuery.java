// Stand-in for io.realm.RealmQuery (Realm Java, not served here): only findAll(), which gives
// every object of the class that the in-memory Realm holds.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmModel m : realm.objects()) {
            if (clazz.isInstance(m)) found.add(clazz.cast(m));
        }
        return new RealmResults<>(found);
    }
}
