/*
 * Single-method interface for registering a Supplier as a callback.
 */
package callback.api;

public interface CallbackRegistrar {
    void registerCallback(Supplier action);
}
