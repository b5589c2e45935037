/*
 * Caches one registration row's text views and cancel button, so RegisteredAdapter can rebind a
 * reused row without new lookups.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.widget.Button;
import android.widget.TextView;

class RegisteredViewHolder {

    final RegisteredAdapter adapter;
    TextView dateView;
    TextView timeView;
    TextView zcFeeView;
    TextView ghFeeView;
    TextView feeView;

    TextView sjView;// 时间

    Button cancelButton;

    RegisteredViewHolder(RegisteredAdapter adapter) {
        this.adapter = adapter;
    }
}
