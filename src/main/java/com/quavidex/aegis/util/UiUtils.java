/*
 * Static helpers that screens call directly for notification channels, typeface spans over
 * resource strings, dp and px conversion, HTML and link text, circular image loading with Picasso,
 * delayed accessibility announcements, status bar and keyboard handling, and drawing text onto a
 * bitmap. The methods keep no shared state. The one coordinated flow is the accessibility
 * announcement: runnables posted on the main looper and a DetachCallbackListener cancel each other
 * when the view leaves its window. pxToDp and dpToPx are paired in loadCircleImage to size the
 * request, and CircleTransform crops the loaded image.
 */
package com.quavidex.aegis.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.AccessibilityDelegateCompat;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.ui.common.NoUnderlineUrlSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UI utility methods for fonts, accessibility, links, images and system windows.
 */
public final class UiUtils {

    /**
     * On Android O and later, each call registers the "default" channel; registering an existing
     * channel id again does not create a duplicate.
     */
    public static NotificationManager getNotificationManager(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // checkNotNull throws NullPointerException with this message if the service lookup returns
        // null.
        Preconditions.checkNotNull(notificationManager, "NotificationsManager should never be null");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("default",
                    "Default Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }

    /**
     * Styles the last occurrence of R.string.active with the first font and the last occurrence of
     * R.string.armor with the second; a string that is absent leaves that part of the text
     * unstyled.
     */
    public static SpannableStringBuilder applyFontSpans(final Context context, final String message) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(message);
        setFontSpan(context, message, spanText, R.font.att_aleck_sans_lt, R.string.active);
        setFontSpan(context, message, spanText, R.font.att_aleck_sans_md, R.string.armor);
        return spanText;
    }

    private static void setFontSpan(final Context context, final String message, final SpannableStringBuilder spanText,
                                    @FontRes final int font, @StringRes final int string) {
        String val = context.getString(string);
        Typeface typeface = ResourcesCompat.getFont(context, font);
        // lastIndexOf picks the final occurrence, so only one span is set even when the word
        // repeats. Example: message "plus one plus" with val "plus" gives startSpan 9 and a span
        // over 9 to 13.
        int startSpan = message.lastIndexOf(val);
        if (startSpan != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the
            // typeface.
            spanText.setSpan(new CustomTypefaceSpan("", typeface), startSpan, val.length() + startSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Styles the last occurrence of R.string.plus in the given font; italicText and
     * mediumItalicText differ only in the font they pass.
     */
    private static SpannableStringBuilder buildFontSpannable(final Context context, final String message,
                                                             @FontRes int font) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        setFontSpan(context, message, spannableStringBuilder, font, R.string.plus);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder italicText(final Context context, final String message) {
        return buildFontSpannable(context, message, R.font.omnes_attw02_italic);
    }

    public static SpannableStringBuilder mediumItalicText(final Context context, final String message) {
        return buildFontSpannable(context, message, R.font.omnes_attw02_medium_italic);
    }

    public static void showInvalidNumberDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Being non-cancelable, the dialog ignores back presses and outside taps; the OK button,
        // with a null listener, is what dismisses it.
        builder.setMessage(context.getString(R.string.non_valid_number_text))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), null);
        final AlertDialog invalidNumberAlert = builder.create();
        invalidNumberAlert.show();
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system display density rather than a Context's. Example: 16 dp at density 2.625
        // gives 42 px.
        return Math.round(dp * displayMetrics.density);
    }

    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY separates block-level elements with two newlines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Converts the given {@code pxResId} to dimension in dpi.
     *
     * @param context The context to convert dimension in.
     * @param pxResId The source dimension defined in px.
     * @return The converted dimension in dpi.
     */
    private static int pxToDp(Context context, @DimenRes int pxResId) {
        // The cast truncates toward zero; for example a 100 px dimension at density 3.0 gives 33.
        return (int) (context.getResources().getDimension(pxResId) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Finds the navigation button of a toolbar by temporarily setting a known content description.
     *
     * @param toolbar The toolbar to find the navigation button in.
     * @return The navigation (a.k.a. Up) button. {@code null} if the button cannot be found.
     */
    public static View findNavigationButton(Toolbar toolbar) {
        // The current description is saved so it can be put back once the search is done.
        CharSequence contentDescription = toolbar.getNavigationContentDescription();
        // The temporary text must not match any other view's description in the toolbar, or that
        // view could be returned first.
        toolbar.setNavigationContentDescription("Temporary Content Description");
        ArrayList<View> potentialViews = new ArrayList<>();
        // Finds all potential Views matching the temporary content description
        toolbar.findViewsWithText(potentialViews, "Temporary Content Description", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navigationButton = null;
        if (!potentialViews.isEmpty()) {
            // If there is more than one matching view, the first one is taken
            navigationButton = potentialViews.get(0);
        }
        // Restore original content description
        toolbar.setNavigationContentDescription(contentDescription);
        return navigationButton;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app can view the URL.
        context.startActivity(intent);
    }

    public static void loadCircleImage(Context context, String imageUrl, ImageView imageView, @DimenRes int imageSize) {
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(Uri.parse(imageUrl));
        // Converts the dimension to dp with the context's density and back to px with the system
        // density; with equal densities the round trip gives about the original size, e.g. 96 px
        // at 3.0 gives 32 dp and then 96 px. Truncation in pxToDp can lose up to one dp.
        requestCreator.resize(dpToPx(pxToDp(context, imageSize)), dpToPx(pxToDp(context, imageSize)));
        // The transform runs after the resize, so the crop and circle mask work on the resized
        // bitmap.
        requestCreator.transform(new CircleTransform());
        requestCreator.into(imageView);
    }

    /**
     * Announce the content description of a UI element for accessibility.
     *
     * @param view A UI element for which we announce the content description.
     */
    public static void announceContentDescription(final View view) {
        announceContentDescriptionWithFocus(view, false, false);
    }

    /**
     * Posts a TYPE_VIEW_FOCUSED event 500 ms later on the main looper. With clear, the description
     * is blanked to a non-breaking space just before that event and restored at 600 ms. With
     * requestFocus, the view takes touch focus and then drops it right away.
     */
    public static void announceContentDescriptionWithFocus(final View view, final boolean clear, final boolean requestFocus) {
        // Read before any blanking, so restoreRunnable puts back the original text.
        final CharSequence text = view.getContentDescription();
        if (requestFocus) {
            view.requestFocusFromTouch();
            view.clearFocus();
        }
        Runnable postRunnable = () -> {
            if (clear) {
                view.setContentDescription("\u00A0"); //Non-breaking space
            }
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        };
        Runnable restoreRunnable = () -> view.setContentDescription(text);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(postRunnable, 500);
        if (clear) {
            handler.postDelayed(restoreRunnable, 600);
        }
        // If the view detaches before the delays expire, the pending runnables are removed.
        // Removing restoreRunnable when it was never posted is harmless. A listener is added on
        // every call and removed again once the runnables have run.
        final DetachCallbackListener detachListener = new DetachCallbackListener(handler, postRunnable, restoreRunnable);
        view.addOnAttachStateChangeListener(detachListener);
        // The delay matches the last posted runnable: 600 ms with clear, 500 ms without. If the
        // view detached earlier, onViewDetachedFromWindow has already removed the listener.
        handler.postDelayed(() -> view.removeOnAttachStateChangeListener(detachListener), clear ? 600 : 500);
    }

    /**
     * Register the view to have an accessibility delegate
     * to set the headings property automatically
     *
     * @param view      the view that should be a heading
     * @param isHeading if this view should be a heading
     */
    public static void setHeading(final View view, final boolean isHeading) {
        // Replaces any accessibility delegate already set on the view, so that delegate's
        // behaviour is lost.
        androidx.core.view.ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHeading(isHeading);
            }
        });
    }


    /**
     * Sets the status bar color of the activity.
     */
    public static void setStatusBarColor(final Context context, final int color) {
        // The cast throws ClassCastException when the context is not an Activity, such as an
        // application context.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        // The system-bar-background flag must be set and translucent status cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * Sets text view's text and content description.
     *
     * @param textView       The text view to set text.
     * @param textId         The text ID to set on text view.
     * @param context        The context used to resolve the strings.
     */
    public static void setTextWithDescription(final TextView textView, @StringRes final int textId,
                                              final Context context) {
        textView.setText(context.getString(textId));
        // The suffix is appended directly to the displayed text; no separator is added here.
        textView.setContentDescription(textView.getText() + context.getString(R.string.section_header_suffix));
    }

    /**
     * Hides the soft keyboard
     *
     * @param activity context from the activity
     */
    public static void hideKeyboard(final Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The decor view's window token is used, so the keyboard is hidden whichever view
                // in the window holds focus.
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public static void openAppOrStore(final Context context) {
        // Launches the installed app when it has a launch intent; otherwise builds a view intent
        // for its store page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.att.mobilesecurity");
        if (intent == null) {
            Uri appStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=com.att.mobilesecurity");
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(appStoreUri);
        }
        context.startActivity(intent);
    }

    public static void stripUrlSpans(TextView textView) {
        // A copy is built because the view's text may not be mutable; each URLSpan is swapped for
        // a NoUnderlineUrlSpan over the same range with the same URL.
        Spannable s = new SpannableString(textView.getText());
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new NoUnderlineUrlSpan(span.getURL()), start, end, 0);
        }
        textView.setText(s);
    }

    public static void linkifyText(TextView tv, String linkText) {
        SpannableString link = new SpannableString(fromHtml(linkText));
        // Linkify marks plain web URLs in the parsed HTML text as URLSpans, which stripUrlSpans
        // later replaces.
        Linkify.addLinks(link, Linkify.WEB_URLS);
        tv.setText(link);
        tv.setMovementMethod(LinkMovementMethod.getInstance());//makes link clickable
        // Runs after setText because it reads the linked text back from the view.
        stripUrlSpans(tv);
    }

    public static void setClickableLink(TextView textView, String text, Context context, View.OnClickListener onClickListener) {
        textView.setText(fromHtml(text));
        // The whole text view becomes clickable through onClickListener, not individual link
        // spans.
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // R.string.link is formatted with the raw argument, so any HTML tags in text go into the
        // description unchanged.
        textView.setContentDescription(context.getString(R.string.link, text));
        textView.setOnClickListener(onClickListener);
    }

    public static class CircleTransform implements com.squareup.picasso.Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // Example: a 300 × 200 source gives size 200, x 50 and y 0, which crops the centered
            // 200 × 200 square.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers all of it; recycling
            // it then would destroy the bitmap still in use. Picasso expects the source to be
            // recycled when a different bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // For size 200, r is 100, so the circle touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square is needed only by the shader during drawCircle, so it is recycled before
            // returning.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key, so all CircleTransform results share the
            // same key part.
            return "circle";
        }
    }

    /**
     * Returns a bitmap that has custom text.
     */
    public static BitmapDrawable createTextBitmap(final Resources resources, @DrawableRes final int imageId,
                                                  String text, float textSize, Point point, int textColor,
                                                  int textStyle) {
        // copy(ARGB_8888, true) yields a mutable bitmap, which Canvas needs to draw into.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, imageId).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
        Canvas canvas = new Canvas(bitmap);
        // point.y is the text baseline, not the top of the glyphs.
        canvas.drawText(text, point.x, point.y, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * Holds the handler and the posted runnables; when the view detaches it cancels all of them
     * and removes itself, so no pending callback runs against a detached view.
     */
    static class DetachCallbackListener extends ViewAttachListener {

        private final Handler handler;
        private final List<Runnable> runnables;

        DetachCallbackListener(final Handler handler, final Runnable... runnables) {
            this.handler = handler;
            this.runnables = Arrays.asList(runnables);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            for (Runnable runnable : runnables) {
                handler.removeCallbacks(runnable);
            }
            view.removeOnAttachStateChangeListener(this);
        }

    }
}
