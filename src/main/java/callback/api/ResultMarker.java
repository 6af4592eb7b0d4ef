/*
 * Empty marker interface; it declares no methods at all.
 */
package callback.api;

public interface ResultMarker {}
