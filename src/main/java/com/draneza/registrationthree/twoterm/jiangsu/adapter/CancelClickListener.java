/*
 * Click handler for a row's cancel button that passes its stored list position to the adapter's
 * CancelItemListener.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CancelRegisteredAdapter adapter;
    /**
     * The position is captured when the row is bound, not read from the view at click time.
     */
    private final int position;

    CancelClickListener(CancelRegisteredAdapter cancelregisteredadapter, int pos) {
        adapter = cancelregisteredadapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        adapter.cancelListener.onCancel(position);
    }
}
