/*
 * Callbacks for the outcome of a plan removal. createEmpty returns an implementation that ignores
 * both.
 */
package com.quavidex.aegis.ui.setting;

public interface RemovePlanView {
    void onRemoveSuccess();

    void onRemoveError();

    static RemovePlanView createEmpty() {
        return new RemovePlanView() {
            @Override
            public void onRemoveSuccess() {
                /* no-op */
            }

            @Override
            public void onRemoveError() {
                /* no-op */
            }
        };
    }
}
