package app.api.config;

import io.reactivex.rxjava3.core.Observable;

/**
 * getOptionalString returns an Observable<String>, not a plain String.
 */
public interface FeatureSource {

    boolean isEnabled();

    Observable<String> getOptionalString();

}
