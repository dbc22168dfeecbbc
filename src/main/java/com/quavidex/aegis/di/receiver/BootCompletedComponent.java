/*
 * Declares the component that injects a BootCompletedReceiver, plus the factory that creates it
 * without arguments.
 */
package com.quavidex.aegis.di.receiver;

import com.quavidex.aegis.receiver.BootCompletedReceiver;

/**
 * Boot completed component
 */
public interface BootCompletedComponent {
    void inject(BootCompletedReceiver bootCompletedReceiver);

    interface BootCompletedComponentFactory {
        BootCompletedComponent create();
    }
}
