package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.att.callprotect.R;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.SinglePanelComponent;
import com.quavidex.aegis.ui.login.IneligibilityActions;

/**
 * Hosts one fragment whose class and arguments come from the intent built by createIntent.
 */
public final class SinglePanelFragmentActivity extends BaseActivity implements IneligibilityActions {

    private SinglePanelComponent injectorComponent;

    /**
     * This will allow a fragment to be added with a bundle.
     *
     * @param context:
     *         Current context needed to launch the Activity.
     * @param bundle:
     *         Needed to pass in arguments to set to the Fragment.
     * @param classToLaunch:
     *         Fragment that will be added/rendered in the Activity container.
     * @return An Intent that will used to launch the Activity.
     */
    public static Intent createIntent(Context context,
                                      Bundle bundle,
                                      Class<? extends Fragment> classToLaunch) {
        Intent toLaunch = new Intent(context,
                                     SinglePanelFragmentActivity.class);
        // These key strings must match the ones read in onCreate.
        toLaunch.putExtra("classToLaunch",
                          classToLaunch);
        toLaunch.putExtra("fragmentBundle",
                          bundle);
        return toLaunch;
    }

    @Override
    public void onContinue() {
        finish();
    }

    @Override
    public SinglePanelComponent getComponent() {
        return injectorComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so getComponent() is already set for anything that runs
        // during it.
        injectorComponent = ComponentAccessor.getSinglePanelComponent();
        injectorComponent.injectSinglePanelFragmentActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_panel);
        // Launching without createIntent fails here with an exception.
        if (!getIntent().hasExtra("classToLaunch")) {
            throw new IllegalArgumentException("There is no class to launch.");
        }
        Class<? extends Fragment> classToLaunch = (Class<? extends Fragment>) getIntent().getSerializableExtra("classToLaunch");
        try {
            // The fragment class needs a public no-argument constructor. Any failure from here on
            // is rethrown as a RuntimeException.
            Fragment fragment = classToLaunch.newInstance();
            Bundle bundle = (Bundle) getIntent().getBundleExtra("fragmentBundle");
            // Arguments are set only when a bundle was passed.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            if (savedInstanceState == null) {
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container,
                                           fragment);
                transaction.commit();
            }
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }
}
