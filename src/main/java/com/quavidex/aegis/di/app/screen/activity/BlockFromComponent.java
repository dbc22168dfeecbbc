/*
 * Injection interface for BlockFromActivity, built without arguments; ComponentAccessor returns it
 * from both getBlockFromComponent and getPreferenceInjector.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.customblock.BlockFromActivity;

public interface BlockFromComponent extends BaseInjector {

    interface Builder {
        BlockFromComponent build();
    }

    void injectBlockFromActivity(BlockFromActivity blockFromActivity);
}
