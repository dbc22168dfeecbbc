/*
 * Shows a web page in a WebView, with the URL passed in through the arguments by newInstance.
 * onAttach injects through the component of whichever of the two allowed activities hosts it, or
 * else throws. onCreateView inflates the layout and finds the WebView. onViewCreated enables
 * JavaScript, overview mode and DOM storage, installs a client that shows a loading dialog when a
 * page starts and hides it when a page finishes, then loads the URL or logs an error.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.BaseFragment2;

import timber.log.Timber;

public final class WebPageFragment extends BaseFragment2 {

    /**
     * The same key is used to store the URL in createArguments and to read it in onViewCreated.
     */
    private static final String URL_KEY = "urlKey";
    WebView webView;

    @NonNull
    public static WebPageFragment newInstance(final String url) {
        WebPageFragment webPageFragment = new WebPageFragment();
        Bundle args = createArguments(url);
        webPageFragment.setArguments(args);
        // Retaining the instance keeps the fragment across configuration changes.
        webPageFragment.setRetainInstance(true);
        return webPageFragment;
    }

    @NonNull
    private static Bundle createArguments(final String url) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AboutSettingsActivity) {
            ((AboutSettingsActivity) activity).getComponent().injectPreference(this);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).getComponent().injectPreference(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in one of [AboutSettingsActivity, SettingsActivity]");
        }

        // Called only after injection, for either host.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_fragment_web_view, container, false);

        webView = v.findViewById(R.id.settings_web_view);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView is assigned in onCreateView, which runs before onViewCreated.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Each page start shows the loading dialog, and each page finish calls hideLoadingDialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
            }
        });

        Bundle args = getArguments();

        // Arguments are absent only when the fragment is built without newInstance; then nothing
        // loads and an error is logged.
        if (args != null) {
            String url = args.getString(URL_KEY);
            // If the arguments lack URL_KEY, getString returns null and that null is passed to
            // loadUrl.
            webView.loadUrl(url);
        } else {
            Timber.e(new IllegalStateException(), "There was no url to load");
        }
    }
}
