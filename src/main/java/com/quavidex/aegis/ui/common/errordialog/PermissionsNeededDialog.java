/*
 * Offers two buttons when a permission is missing: one cancels, and the other opens this app's
 * system details settings page. Each button reports its choice to the tracker. On attach, the
 * tracker is injected from one of three accepted host activities, and onCreateView wires the
 * buttons.
 */
package com.quavidex.aegis.ui.common.errordialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseDialogFragment2;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;
import com.quavidex.aegis.ui.customblock.CustomBlockListActivity;

import javax.inject.Inject;

/**
 * Sends the user to the app's settings to grant a missing permission.
 */
public final class PermissionsNeededDialog extends BaseDialogFragment2 {

  @Inject
  EventReporter tracker;

  public static PermissionsNeededDialog newInstance() {
    return new PermissionsNeededDialog();
  }

  private void onCancelClicked(View view) {
    // cancel dismisses the dialog through the fragment's cancel handling, and the tracker then
    // records false.
    requireDialog().cancel();
    tracker.onReadContactsRequest(false);
  }

  private void onGoToSettingsClicked(View view) {
    // go to the app's details settings
    final Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    // Builds a package URI from this app's package name, which tells the details settings screen
    // which app to show.
    intent.setData(Uri.fromParts(
        "package",
        requireActivity().getPackageName(),
        null
    ));
    // Settings opens first, then this dialog closes and the tracker records true.
    requireContext().startActivity(intent);
    requireDialog().cancel();
    tracker.onReadContactsRequest(true);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    FragmentActivity activity = getActivity();
    // Each host has its own component type, so each one is checked and cast separately; any other
    // host throws IllegalStateException.
    if (activity instanceof CustomBlockListActivity) {
      ((CustomBlockListActivity) activity).getComponent().injectPermissionsNeededDialog(this);
    } else if (activity instanceof ContactDetailActivity) {
      ((ContactDetailActivity) activity).getComponent().injectPermissionsNeededDialog(this);
    } else if (activity instanceof MainScreenActivity) {
      ((MainScreenActivity) activity).getComponent().injectPermissionsNeededDialog(this);
    } else {
      throw new IllegalStateException("This fragment expects to be hosted in one of "
          + "[CustomBlockListActivity, ContactDetailActivity, MainScreenActivity]");
    }

    super.onAttach(context);
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.permissions_needed_dialog, container, false);

    final Button cancelButton = view.findViewById(R.id.cancel_button);
    final Button goToSettingsButton = view.findViewById(R.id.go_to_settings_button);

    // Unlike the error alert, this dialog can be closed by back presses and outside touches, and
    // those paths report nothing to the tracker.
    setCancelable(true);

    cancelButton.setOnClickListener(this::onCancelClicked);
    goToSettingsButton.setOnClickListener(this::onGoToSettingsClicked);

    return view;
  }
}
