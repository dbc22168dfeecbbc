package app.api.config;

import e.b.p.b.p;

/**
 * getOptionalString returns a p<String>, not a plain String.
 */
public interface FeatureSource {

    boolean isEnabled();

    p<String> getOptionalString();

}
