/*
 * Caches the date view, status view and background layout of one record row, stored in the row
 * tag.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RegisteredRecordViewHolder {

    final RegisteredRecordAdapter adapter;

    TextView dateView;
    TextView cancelView;
    RelativeLayout backgroundLayout;

    RegisteredRecordViewHolder(RegisteredRecordAdapter registeredrecordadapter) {
        adapter = registeredrecordadapter;
    }
}
