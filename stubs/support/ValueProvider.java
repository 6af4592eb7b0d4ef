// Stand-in for the User Messaging Platform's lazy component provider.
package support;

/**
 * Gives a value when asked.
 */
public interface ValueProvider<T> {
    T get();
}
