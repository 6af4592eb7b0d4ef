/*
 * Single-method interface whose get returns an untyped Object.
 */
package callback.api;

public interface Supplier {
    Object get();
}
