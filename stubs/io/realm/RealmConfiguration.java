// Stand-in for io.realm.RealmConfiguration (Realm Java, not served here): a named Realm file in
// the directory Realm.init(Context) set (the app's files dir). Builder().name(..).build(), getPath().
package io.realm;

import java.io.File;

/**
 * Joins Realm.directory() and a file name into a path; equals and hashCode use that path alone,
 * unlike Realm, which also compares its other settings.
 */
public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File dir;
    private final String name;

    private RealmConfiguration(File dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    public String getPath() {
        return new File(dir, name).getAbsolutePath();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RealmConfiguration && ((RealmConfiguration) o).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    public static class Builder {
        private final File dir;
        private String name = DEFAULT_REALM_NAME;

        public Builder() {
            File d = Realm.directory();
            if (d == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            this.dir = d;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.name = filename;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(dir, name);
        }
    }
}
