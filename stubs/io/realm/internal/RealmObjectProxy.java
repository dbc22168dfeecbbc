// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java, not served here): the interface of
// Realm's generated proxy classes. No class here implements it, so the app's "instanceof" is false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
