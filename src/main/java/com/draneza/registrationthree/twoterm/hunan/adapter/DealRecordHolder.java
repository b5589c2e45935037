/*
 * Caches the date and fee views of one deal record row.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.widget.TextView;

class DealRecordHolder {
    final DealRecordAdapter adapter;
    TextView dateView;
    TextView feeView;

    DealRecordHolder(DealRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
