/*
 * Declares the component that injects an UnknownCallersContactUploadService, together with a
 * factory whose create method needs no arguments.
 */
package com.quavidex.aegis.di.service;

import com.quavidex.aegis.service.ncb.UnknownCallersContactUploadService;

/**
 * Unknown callers contact upload component
 */
public interface UnknownCallersContactUploadComponent {
    void inject(UnknownCallersContactUploadService service);

    interface UnknownCallersContactUploadComponentFactory {
        UnknownCallersContactUploadComponent create();
    }
}
