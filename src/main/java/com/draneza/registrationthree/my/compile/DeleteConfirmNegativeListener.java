/*
 * Cancel-button handler for the delete confirmation dialog; its body is empty, so choosing cancel
 * only lets the dialog close.
 */
package com.draneza.registrationthree.my.compile;

import android.content.DialogInterface;

class DeleteConfirmNegativeListener implements DialogInterface.OnClickListener {

    final DeleteConfirmDialogClickListener parent;

    DeleteConfirmNegativeListener(DeleteConfirmDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
