/*
 * Declares the component that injects a PreloadRequestReceiver, together with a factory that
 * creates it without arguments.
 */
package com.quavidex.aegis.di.receiver;

import com.quavidex.aegis.integration.PreloadRequestReceiver;

/**
 * Preload request component
 */
public interface PreloadRequestComponent {
    void inject(PreloadRequestReceiver preloadRequestReceiver);

    interface PreloadRequestComponentFactory {
        PreloadRequestComponent create();
    }
}
