/*
 * Lets an exception report which ApiErrorType classifies it, as HiyaGenericException does.
 */
package com.quavidex.aegis.exception;

public interface ApiErrorProvider {
    ApiErrorType getErrorType();
}
