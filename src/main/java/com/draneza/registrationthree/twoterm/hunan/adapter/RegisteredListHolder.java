/*
 * Caches the text views and button of one registration row.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.widget.Button;
import android.widget.TextView;

class RegisteredListHolder {
    final RegisteredListAdapter adapter;
    TextView typeView;
    TextView doctorView;
    TextView dateView;
    TextView feeView;
    Button button;

    RegisteredListHolder(RegisteredListAdapter adapter) {
        this.adapter = adapter;
    }
}
