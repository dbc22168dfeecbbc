/*
 * Handler constructed from a request payload, a caller-id mapper, a country code resolver and a
 * Gson instance.
 */
package app.callerid.override;

import app.cache.ingestion.CallerIdMapper;
import com.google.gson.Gson;
import com.quavidex.api.data.dao.CountryCodeResolver;

public class ApiCallHandler {

    public ApiCallHandler(RequestPayload payload, CallerIdMapper handler, CountryCodeResolver data, Gson gson) {
    }
}
