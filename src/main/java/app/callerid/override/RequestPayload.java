/*
 * Class with no fields or methods, so its instances carry no data.
 */
package app.callerid.override;

public class RequestPayload {
}
