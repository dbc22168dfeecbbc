package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.att.callprotect.R;
import com.quavidex.aegis.di2.SharedPreferencesProvider;
import com.quavidex.aegis.preferences.SharedPrefsAppSettings;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellActivity;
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
public class AppHost extends ServerTest {
    /**
     * Before Robolectric creates the Application, points the app at a server port and makes the JVM
     * trust the server's certificate (a first start sets both); returns the port to start the server on.
     */
    public static int pointAppAtServer() {
        StandInServer first = StandInServer.start(0);
        int port = Integer.parseInt(first.baseUrl().replaceAll(".*:", ""));
        first.stop();
        System.setProperty("aegis.server", "https://127.0.0.1:" + port);
        return port;
    }

    /** The device has mobile data on the carrier's network: its active network is a validated cellular one. */
    public static void giveMobileData(ConnectivityManager network) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName(app.getString(R.string.carrier_name));
        NetworkCapabilities mobileData = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobileData).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(mobileData).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(mobileData).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), mobileData);
    }

    /** The device answers each network request the app has made since with its network. */
    public static void answerNetworkRequests(ConnectivityManager network, Set<ConnectivityManager.NetworkCallback> answered) {
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            if (answered.add(callback)) callback.onAvailable(network.getActiveNetwork());
        }
    }

    /** Runs the app's background work (network, database, main looper) until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int round = 0; round < 300; round++) {
            if (condition.getAsBoolean()) return true;
            answerNetworkRequests(network, ANSWERED);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    private static final Set<ConnectivityManager.NetworkCallback> ANSWERED = new HashSet<>();

    /** The user launches the app over mobile data; returns the launcher once it shows the consent screen. */
    public static Activity launchToConsent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ANSWERED.clear();
        giveMobileData(app.getSystemService(ConnectivityManager.class));
        Activity launcher = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        runUntil(() -> launcher.findViewById(R.id.marketing_pg1_btn_next) != null);
        return launcher;
    }

    /** The user launches the app and takes Basic on its consent screen; returns the launcher. */
    public static Activity signInToBasic(StandInServer server) throws InterruptedException {
        Activity launcher = launchToConsent();
        launcher.findViewById(R.id.marketing_pg1_btn_next).performClick();
        // the server's terms, then the app's own copy of them
        runUntil(() -> server.acceptedTerms(server.line()).contains("101"));
        runUntil(() -> appSettings().getTermsAndConditions() != null);
        return launcher;
    }

    /** The app's own stored settings. */
    public static SharedPrefsAppSettings appSettings() {
        return new SharedPrefsAppSettings(SharedPreferencesProvider.provideSharedPreferences(RuntimeEnvironment.getApplication()), null);
    }

    /** The signed-in line accepts the Plus trial offer, whose screen then closes. */
    public static void acceptPlusTrial() throws InterruptedException {
        FragmentActivity offer = Robolectric.buildActivity(PlusTrialUpsellActivity.class,
                PlusTrialUpsellActivity.newIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        runUntil(() -> offer.findViewById(R.id.ACCEPT) != null);
        offer.findViewById(R.id.ACCEPT).performClick();
        if (!runUntil(offer::isFinishing)) throw new AssertionError("the trial offer stays open");
    }

    /** The visible texts under a view, joined, after the layout that the next frame would run. */
    public static String texts(View view) {
        if (view.isLayoutRequested() && view.getWidth() > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The user taps a visible text: the click goes to the nearest clickable view that holds it. */
    public static void clickText(View root, String text) {
        texts(root);
        View hit = find(root, text);
        while (hit != null && !hit.isClickable()) hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
        if (hit == null) throw new AssertionError("nothing to tap shows " + text);
        hit.performClick();
    }

    /** The user taps a text once it can be tapped: a row may show it while it still loads, locked. */
    public static boolean clickTextOnceTappable(View root, String text) throws InterruptedException {
        return runUntil(() -> {
            try {
                clickText(root, text);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment of the type that the screen shows now, or null. */
    public static <T> T shownFragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The last activity the app started since the last call (every screen also opens the retirement notice). */
    public static Intent lastStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // the shadow hands the started activities back newest first
        Intent last = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return last;
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("host.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
        Application app = RuntimeEnvironment.getApplication();
        Deque<Intent> started = new ArrayDeque<>();
        started.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Set<String> opened = new HashSet<>(Collections.singleton(started.peek().getComponent().getClassName()));
        Dialog shownDialog = null;
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();
        giveMobileData(network);
        for (int screen = 1; !started.isEmpty() && screen <= 12; screen++) {
            Intent next = started.poll();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            // background work (network, database) answers on the main looper: let it run a while
            for (int round = 0; round < 8; round++) {
                answerNetworkRequests(network, answered);
                Thread.sleep(250);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            show(screen + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                show(screen + "-dialog", dialog.getWindow().getDecorView());
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() == null) System.out.println("== outside the app: " + intent);
                else if (opened.add(intent.getComponent().getClassName())) started.add(intent);
            }
        }
    }

    private static void show(String name, View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + name + " (" + png.getPath() + ")");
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
