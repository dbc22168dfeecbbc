/*
 * Supplies a session id and key; the optional id is null unless overridden.
 */
package app.api.config;

public interface SessionSource {
    String getSessionId();

    String getSessionKey();

    default String getOptionalSessionId() {
        return null;
    }
}
