/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package app.clock.widget;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
