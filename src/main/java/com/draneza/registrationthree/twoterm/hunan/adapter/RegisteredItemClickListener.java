/*
 * Handles a registration row's button. With no sessions it prompts card binding; otherwise it
 * stores the row position in the session and opens the detail screen.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.content.Intent;
import android.view.View;

import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.RegistrationSession;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredInfoActivity;

class RegisteredItemClickListener implements View.OnClickListener {
    final RegisteredListAdapter adapter;
    private final int position;

    RegisteredItemClickListener(RegisteredListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RegistrationSession session = RegistrationSession.getInstance();
        if (session.getSessionList().size() == 0) {
            LoginUtil.promptBindCardIfMissing(adapter.context);
        } else{
            // The chained assignment gives all five session fields the same row position before
            // the detail activity starts.
            session.successCount = session.sourcePosition = session.selectedFeeIndex = session.selectedScheduleIndex = session.scheduleIndex = position;
            // 显示详情
            Intent intent = new Intent(adapter.context,
                    HNRegisteredInfoActivity.class);
            adapter.context.startActivity(intent);
        }
        
    }
}
