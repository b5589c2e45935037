/*
 * Opens the queue-number screen for a tapped queue record: it stores the row's orderId in
 * appServices, where QueuningbeginActivity reads it, and passes levelName and waitId as extras.
 */
package com.draneza.registrationthree.queuing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class RegistrationItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    RegistrationItemClickListener(QueuingActivity activity)
    {
        owner = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        Intent intent = null;
        // position indexes owner.registrations directly, which matches the rows because the
        // adapter is built over that same list.
        owner.appServices.orderId = (String)owner.registrations.get(position).get("orderId");
        String levelName=(String)owner.registrations.get(position).get("levelName");
        String waitId=(String)owner.registrations.get(position).get("waitId");
        intent= new Intent();
        intent.setClass(owner, QueuningbeginActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("levelName",levelName);
        bundle.putString("waitId",waitId);
        intent.putExtras(bundle);
        owner.startActivity(intent);

    }

    final QueuingActivity owner;

}
