/*
 * Shows a Yes/No alert with the system alert icon and routes each button to an optional callback.
 */
package se.evralio.hsautils.graphics;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class HSaDialogs {
    public interface OnDialogResult {
        void onDialogResult();
    }

    /**
     * Returns as soon as the dialog is shown; each callback runs later, when its button is
     * clicked. A null callback leaves its button in place, and pressing that button only dismisses
     * the dialog. Dismissing with back or an outside touch calls neither callback. The context
     * must be able to host a dialog window, such as an Activity.
     */
    public static void popupYesNo(Context context, CharSequence title, CharSequence message, final OnDialogResult onDialogYes, final OnDialogResult onDialogNo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

        DialogInterface.OnClickListener dialogYesOnClickListener = null;
        DialogInterface.OnClickListener dialogNoOnClickListener = null;

        if(onDialogYes != null) {
            dialogYesOnClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onDialogYes.onDialogResult();
                }
            };
        }

        if(onDialogNo != null) {
            dialogNoOnClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onDialogNo.onDialogResult();
                }
            };
        }

        alertDialogBuilder.setPositiveButton(android.R.string.yes, dialogYesOnClickListener);
        alertDialogBuilder.setNegativeButton(android.R.string.no, dialogNoOnClickListener);

        alertDialogBuilder.show();
    }
}
