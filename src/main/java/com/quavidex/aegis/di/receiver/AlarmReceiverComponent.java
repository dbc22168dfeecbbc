/*
 * Declares the component that injects an AlarmReceiver, along with a no-argument factory that
 * creates it.
 */
package com.quavidex.aegis.di.receiver;

import com.quavidex.aegis.receiver.AlarmReceiver;

/**
 * Alarm receiver component
 */
public interface AlarmReceiverComponent {
    void inject(AlarmReceiver alarmReceiver);

    interface AlarmReceiverComponentFactory {
        AlarmReceiverComponent create();
    }
}
