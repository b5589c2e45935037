/*
 * Lists regions in one list: level-1 entries appear as province header rows and all other entries
 * as selectable city rows, each showing the region's name.
 */
package com.draneza.registrationthree.twoterm.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.common.Region;
import com.draneza.registrationthree.R;

import java.util.List;

/**
 * 省市县级列表Adapter类
 */
public class CityListAdapter extends BaseAdapter {

	private List<Region> cities;// 当前显示的列表
	private Activity activity; // 上下文

	public CityListAdapter(Activity activity, List<Region> cities) {
		super();
		this.activity = activity;
		this.cities = cities;
	}

	/**
	 * @return 城市列表项大小
	 */
	public int getCount() {
		return cities.size();
	}

	/**
	 * 由索引值获取城市列表项 参数 position 索引值 return Region对象
	 */
	public Object getItem(int position) {
		return cities.get(position);
	}

	/**
	 * @return 索引值
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 由索引值生成城市列表项视图，级别为1（省级）时使用省份列表项布局
	 */
	public View getView(int position, View converView, ViewGroup parent) {
		// A new row is inflated on every call, because the layout depends on the level and
		// converView is never checked for a matching type.
		Region cityEntity = (Region) getItem(position);
		if (cityEntity.level == 1) {
			converView = View.inflate(activity, R.layout.item_province_list,
					null);
		} else {
			converView = View
					.inflate(activity, R.layout.item_city_list, null);
		}
		TextView itemText = (TextView) converView.findViewById(R.id.tv); // 获取列表项TextView.
		itemText.setText(cityEntity.name); // 将城市的名字设置为ListVew列表项的text.
		return converView;
	}

	@Override
	public boolean isEnabled(int position) {
		Region cityEntity = (Region) getItem(position);
		// Level-1 rows are disabled, so the list ignores clicks on province headers.
		if (cityEntity.level == 1) {
			return false;
		}
		return super.isEnabled(position);
	}
}
