/*
 * Click handler placed on the error panel; it calls RegisterActivity.loadDepartments to send the
 * department request again.
 */
package com.draneza.registrationthree.register;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{

	final RegisterActivity activity;
	
	RetryClickListener(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.loadDepartments();
	}

}
