/*
 * Exposes user id, device id, access token and region as strings.
 */
package app.api.config;

public interface UserIdentity {
    String getUserId();

    String getDeviceId();

    String getAccessToken();

    String getRegion();
}
