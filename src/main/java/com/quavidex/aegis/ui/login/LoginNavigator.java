/*
 * Defines the screen changes a login flow can ask its host for: the ERA screen, terms,
 * provisioning, ineligibility, home, and hiding the loading dialog. emptyNavigator returns a
 * do-nothing implementation. A caller can swap it in when the real host goes away, and later calls
 * are then silently ignored.
 */
package com.quavidex.aegis.ui.login;

public interface LoginNavigator {
    void showOldEra(String purchaseToken);

    void hideLoadingDialog();

    void showTermsScreen();

    void showProvisioning();

    void showIneligible();

    void navigateHome(boolean isShowBlockList);

    static LoginNavigator emptyNavigator() {
        return new LoginNavigator() {
            @Override
            public void showOldEra(String purchaseToken) {

            }

            @Override
            public void hideLoadingDialog() {

            }

            @Override
            public void showTermsScreen() {

            }

            @Override
            public void showProvisioning() {

            }

            @Override
            public void showIneligible() {

            }

            @Override
            public void navigateHome(boolean isShowBlockList) {

            }
        };
    }
}
