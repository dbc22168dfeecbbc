// Stand-in for io.realm.Realm (Realm Java, not served here). The app only reads and then deletes an
// old Realm database, so this Realm is an in-memory store per file path: empty unless objects were
// put in with insert(..), emptied by deleteRealm(..), which also removes the Realm's files.
// Members: init, getDefaultConfiguration, getInstance, deleteRealm, close, getConfiguration,
// where(Class).findAll(), copyFromRealm, insert.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    private static final Map<String, List<RealmModel>> STORES = new ConcurrentHashMap<>();
    private static volatile File directory;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Sets the Realm directory to the app's files dir and the default configuration to "default.realm" there. */
    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        directory = app.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static File directory() {
        return directory;
    }

    /** Null before init(Context). */
    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        STORES.computeIfAbsent(configuration.getPath(), p -> new CopyOnWriteArrayList<>());
        return new Realm(configuration);
    }

    /** Forgets the Realm's objects and deletes its file and the files beside it; true when nothing is left. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        String path = configuration.getPath();
        STORES.remove(path);
        boolean ok = true;
        for (String suffix : new String[] {"", ".lock", ".note", ".management"}) {
            ok &= delete(new File(path + suffix));
        }
        return ok;
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        return !f.exists() || f.delete();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Detached copies: here the objects themselves, in a new list. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copy = new ArrayList<>();
        for (E e : realmObjects) copy.add(e);
        return copy;
    }

    /** Puts an object into this Realm's store (how a test fills an old database). */
    public void insert(RealmModel object) {
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        objects().add(object);
    }

    List<RealmModel> objects() {
        return STORES.computeIfAbsent(configuration.getPath(), p -> new CopyOnWriteArrayList<>());
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }
}
