// Stand-in for the iOSDialog library (com.gdacciaro.iOSDialog), which no registry serves.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;

/**
 * A plain AlertDialog with title, subtitle and the positive button.
 */
public class iOSDialog {
    AlertDialog dialog;
    boolean bold;

    iOSDialog(final iOSDialogBuilder b) {
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setMessage(b.subtitle)
                .setCancelable(b.cancelable)
                .setPositiveButton(b.positiveLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        b.positiveListener.onClick(iOSDialog.this);
                    }
                })
                .create();
        bold = b.boldPositive;
    }

    public void show() {
        dialog.show();
        if (bold) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        }
    }
}
