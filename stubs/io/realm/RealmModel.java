// Stand-in for io.realm.RealmModel (Realm Java, not served here): the marker of classes Realm stores.
package io.realm;

public interface RealmModel {
}
