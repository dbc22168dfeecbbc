/*
 * Host callbacks that switch the login flow between its screens.
 */
package com.quavidex.aegis.ui.login;

public interface LoginFlowActions {
  void showComparison();

  void showIneligible();

  void showWereMovingPage();
}
