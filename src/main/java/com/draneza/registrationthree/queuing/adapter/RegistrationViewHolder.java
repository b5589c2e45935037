/*
 * Caches the five TextViews of one queue-record row; RegistrationAdapter.getView fills them and
 * stores the holder as the row view's tag.
 */
package com.draneza.registrationthree.queuing.adapter;

import android.widget.TextView;

class RegistrationViewHolder
{
    final RegistrationAdapter adapter;
    TextView doctorNameView;
    TextView hospitalNameView;//医院名称
    TextView levelNameView;
    TextView dateView;//就诊日期
    TextView timeRegionView;//就诊时间

    RegistrationViewHolder(RegistrationAdapter adapter)
    {
        super();
        this.adapter= adapter;
    }
}
