/*
 * Cache of one cancel-list row's text views and cancel button, stored as the row view's tag so
 * recycled rows skip findViewById.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.widget.Button;
import android.widget.TextView;

class CancelRegisteredViewHolder {
    final CancelRegisteredAdapter adapter;
    TextView nameView;
    TextView dateView;
    TextView timeView;
    TextView registeredView;
    TextView departmentView;
    Button cancelButton;

    CancelRegisteredViewHolder(CancelRegisteredAdapter cancelregisteredadapter) {
        adapter = cancelregisteredadapter;
    }
}
