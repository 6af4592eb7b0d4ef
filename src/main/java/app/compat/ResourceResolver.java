/*
 * Contract mapping a name within a Context to an int id, optionally with a boolean flag.
 */
package app.compat;

import android.content.Context;

public interface ResourceResolver {
    int resolveId(Context context, String name);
    int resolveIdWithFlag(Context context, String name, boolean flag);
}
