package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here: only the host's part. The stand-in
 * server runs, Robolectric creates the Application from the manifest, the launcher intent starts
 * the launcher, and every activity the app starts after it is started in turn. Each screen that
 * opens is saved as a PNG under target/screens and its visible texts are printed.
 * Run: mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("aegis.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            show(screen, activity);
            next = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen + "-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + screen + ": " + name + " (" + png.getPath() + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
