/*
 * Caches the number, level and date views of one registration record row.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.widget.TextView;

class RegisteredRecordHolder {
    final RegisteredRecordAdapter adapter;
    TextView numberView;
    TextView levelView;
    TextView dateView;

    RegisteredRecordHolder(RegisteredRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
