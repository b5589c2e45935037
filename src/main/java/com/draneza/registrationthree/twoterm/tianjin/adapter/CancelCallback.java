/*
 * Receives cancel-button clicks from RegisteredAdapter rows, identified by list position.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

public interface CancelCallback {
    void onCancelClick(int position);
}
