/*
 * Exposes one HashMap that maps string keys to string values.
 */
package app.api.config;

import java.util.HashMap;

public interface StringMapSource {
    HashMap<String, String> getValues();
}
