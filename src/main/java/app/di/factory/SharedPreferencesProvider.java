package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider {
    public static SharedPreferences provideSharedPreferences(Context context) {
        // Renaming the file would leave values stored earlier unread.
        return context.getSharedPreferences("marlin_spref", Context.MODE_PRIVATE);
    }
}
