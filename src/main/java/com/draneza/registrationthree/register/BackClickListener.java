/*
 * Click handler for the header back button; it closes the owning RegisterActivity by calling
 * finish.
 */
package com.draneza.registrationthree.register;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

	final RegisterActivity activity;
	
	BackClickListener(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
