package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.view.View;

/**
 * Passes a cancel-button click to the adapter's CancelCallback with the row position fixed when
 * the listener was made.
 */
class RegisteredItemClickListener implements View.OnClickListener {

    final RegisteredAdapter adapter;
    private final int position;

    RegisteredItemClickListener(RegisteredAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onCancelClick(position);
    }
}
