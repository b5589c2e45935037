// Stand-in for Baidu LBS SDK: com.baidu.location.BDLocationListener
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
