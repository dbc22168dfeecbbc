/*
 * Callback contract for a contact-info screen: other code shows an item, messages, errors and
 * progress through it, and createNoOp gives an implementation that ignores every call.
 */
package com.quavidex.aegis.ui;

import android.content.Context;

import com.att.callprotect.R;
import com.quavidex.aegis.model.ContactInfoItem;

public interface ContactInfoView {
    /**
     * Its getContext returns null, so calling the default showRemovedFromDenylist on this object
     * throws a NullPointerException.
     */
    static ContactInfoView createNoOp() {
        return new ContactInfoView() {
            @Override
            public void showContactInfo(ContactInfoItem item) {

            }

            @Override
            public void showMessage(String text) {

            }

            @Override
            public void showErrorMessage(int messageId) {

            }

            @Override
            public void showProgress() {

            }

            @Override
            public void hideLoadingDialog() {

            }

            @Override
            public Context getContext() {
                return null;
            }
        };
    }

    void showContactInfo(ContactInfoItem item);

    void showMessage(String text);

    void showErrorMessage(int messageId);

    void showProgress();

    void hideLoadingDialog();

    Context getContext();

    /**
     * Builds the text from the removed_from_denylist format filled with the private_caller string
     * and sends it through showMessage, so it needs a non-null context.
     */
    default void showRemovedFromDenylist() {
        showMessage(getContext().getString(R.string.removed_from_denylist, getContext().getString(R.string.private_caller)));
    }
}
