/*
 * About screen that puts AboutAttCallProtectFragment in the settings container and swaps in a
 * WebPageFragment when a link is picked. Picking a link sets the toolbar title to the link title
 * and replaces the fragment on the back stack. Going back pops it and resets the toolbar to the
 * About title. The component is fetched and injected before super.onCreate, so getComponent works
 * during creation.
 */
package com.quavidex.aegis.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.AboutSettingsComponent;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.AuthGuardActivity;

public final class AboutSettingsActivity extends AuthGuardActivity implements AboutAttCallProtectFragment.LinkSelectedListener {
  private AboutSettingsComponent component;

  Toolbar toolbar;
  AegisPreferences planManager;

  /**
   * Replaces the container content and records the transaction under the tag, so Back pops it and
   * brings back the previous fragment.
   */
  private void showFragment(Fragment fragment, String tag) {
    FragmentManager transaction = getSupportFragmentManager();
    FragmentTransaction addToBackStack =
            transaction.beginTransaction()
                    .replace(R.id.settings_fragment_container, fragment, tag)
                    .addToBackStack(tag);
    addToBackStack.commit();
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  private void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle(R.string.setting_about_call_protect_title);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
    toolbar.setNavigationOnClickListener((v) -> onBackClicked(v));
  }

  @Override
  public AboutSettingsComponent getComponent() {
    return component;
  }

  /**
   * The title is reset after super.onBackPressed has popped the link fragment, because
   * onLinkSelected had changed it to the link title.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    toolbar.setTitle(R.string.setting_about_call_protect_title);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    component = ComponentAccessor.getAboutSettingsComponent();
    component.injectAboutSettingsActivity(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);

    toolbar = findViewById(R.id.toolbar);
    setupToolbar(toolbar);

    // Adds the first fragment only on a fresh start; after recreation the fragment manager
    // restores the existing one, and adding again would stack a duplicate.
    if (savedInstanceState == null) {
      AboutAttCallProtectFragment fragment =
          AboutAttCallProtectFragment.newInstance(getString(R.string.settings_key_about_call_protect));
      FragmentManager transaction = getSupportFragmentManager();
      FragmentTransaction add =
          transaction.beginTransaction()
              .add(R.id.settings_fragment_container, fragment);
      add.commit();
    }

  }

  /**
   * The title is set before the fragment swap, and onBackPressed undoes it.
   */
  @Override
  public void onLinkSelected(String url, String title) {
    toolbar.setTitle(title);
    showFragment(WebPageFragment.newInstance(url), "web_view_link_fragment_tag");
  }
}
