/*
 * Delete-button handler for the confirmation dialog: reaches the activity through the stored
 * parent listener and asks it to delete the current patient.
 */
package com.draneza.registrationthree.my.compile;

import android.content.DialogInterface;

class DeleteConfirmPositiveListener implements DialogInterface.OnClickListener {

    final DeleteConfirmDialogClickListener parent;

    DeleteConfirmPositiveListener(DeleteConfirmDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.deletePatient();
    }
}
