/*
 * Handles clicks for two dialogs, chosen by index. Index 0 maps the picked item of a choice dialog
 * on the add-clock activity to a displayMode of 1 to 3, dismisses the dialog and refreshes the
 * list. Any other index opens this app's details page in the system settings from the world-clock
 * activity.
 */
package app.clock.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import base.BaseActivity;
import tm.app.worldClock.AddClockActivity;
import tm.app.worldClock.WorldClockActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity owner;
    public final int index;

    public DialogClickListener(BaseActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            case 0:
                // The owner must be an AddClockActivity when index is 0 and a WorldClockActivity
                // otherwise; a mismatch throws ClassCastException.
                AddClockActivity activity = (AddClockActivity) this.owner;
                // Choice 0 gives mode 1, choice 1 gives 2 and choice 2 gives 3; any other choice
                // leaves the mode unchanged before the refresh.
                switch (which) {
                    case 0:
                        activity.displayMode = 1;
                        break;
                    case 1:
                        activity.displayMode = 2;
                        break;
                    case 2:
                        activity.displayMode = 3;
                        break;
                }
                dialog.dismiss();
                activity.refreshList();
                return;
            default:
                WorldClockActivity activity2 = (WorldClockActivity) this.owner;
                // Open settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity2.getPackageName(), null);
                intent.setData(uri);
                activity2.startActivityForResult(intent, 4);
                dialog.dismiss();
                return;
        }
    }
}
