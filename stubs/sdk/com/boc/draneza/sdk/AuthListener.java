// Stand-in for the bank's sign-in SDK: callback of DRANEZAPayApi.authorize
package com.boc.draneza.sdk;

import android.os.Bundle;

public interface AuthListener {
	void onComplete(Bundle values);

	void onCancel();
}
