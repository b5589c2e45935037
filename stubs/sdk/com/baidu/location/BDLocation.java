// Stand-in for Baidu LBS SDK: com.baidu.location.BDLocation
package com.baidu.location;

public class BDLocation {
	public static final int TypeNone = 0, TypeGpsLocation = 61, TypeCriteriaException = 62, TypeNetWorkException = 63,
			TypeCacheLocation = 65, TypeOffLineLocation = 66, TypeOffLineLocationFail = 67,
			TypeOffLineLocationNetworkFail = 68, TypeNetWorkLocation = 161, TypeServerError = 167;

	private int locType;
	private String province, city, district;

	public int getLocType() { return locType; }
	public void setLocType(int locType) { this.locType = locType; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
}
