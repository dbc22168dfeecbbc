// Stand-in for io.realm.RealmObject (Realm Java, not served here): the base class the app's old
// Realm entities extend. Nothing on it is called.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
