package com.quavidex.aegis.ui.login;

/**
 * Interactions available to the Ineligible fragment
 */
public interface IneligibilityActions {
  /**
   * Called when the continue button of IneligibleFragment is tapped.
   */
  void onContinue();
}
