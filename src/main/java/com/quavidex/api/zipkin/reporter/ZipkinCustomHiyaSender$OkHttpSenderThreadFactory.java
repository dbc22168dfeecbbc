/*
 * A single-instance `ThreadFactory`, made a singleton by the enum, that names every thread it
 * creates "OkHttpSender Dispatcher".
 */
package com.quavidex.api.zipkin.reporter;

import java.util.concurrent.ThreadFactory;

enum ZipkinCustomHiyaSender$OkHttpSenderThreadFactory implements ThreadFactory {
    INSTANCE;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "OkHttpSender Dispatcher");
    }
}
