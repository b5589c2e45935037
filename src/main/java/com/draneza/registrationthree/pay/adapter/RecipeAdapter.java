/*
 * Adapter for a checkable list of recipes; each row shows a name, the amount rounded to two places
 * and a reformatted date. Each check box state lives in checkedStates, keyed by position, rather
 * than in the view. A toggle goes through RecipeCheckListener, which flips the stored state,
 * refreshes the list and posts message 1 to the owning PayActivity's handler. getTotalAmount then
 * sums the amounts of the checked rows. The map needs an entry for every position, which the
 * constructor and notifyDataSetChanged fill in.
 */
package com.draneza.registrationthree.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.draneza.registrationthree.R;
import com.draneza.registrationthree.pay.PayActivity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Both formats are static and shared by every adapter instance; recipeDate arrives as compact
	 * yyyyMMdd text and is shown with dashes.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	Context context = null;
	
	/**
	 * Maps each position to its checked flag. A missing key makes the unboxing in getTotalAmount
	 * and getView throw.
	 */
	HashMap<Integer, Boolean> checkedStates;
	
	private List<Map<String, Object>> items = null;
      
    /**构造函数，用于添加数据*/  
    public RecipeAdapter(Context _context,List<Map<String, Object>> list) {  
    	this.context = _context;
        this.items = list;
        checkedStates = new HashMap<Integer,Boolean>();
        for(int i=0;i<list.size();i++)
      	  checkedStates.put(i, false);//默认未选中,最初状态false
    } 
    
    public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * A replacement map must also cover every position in the list.
	 */
	public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
		this.checkedStates = checkedStates;
	}
	
	/**
	 * Adds up recipeAmount for each checked row, e.g. checked amounts "12.5" and "3" give 15.5.
	 * Each amount must be a numeric string, or Double.valueOf throws.
	 */
	public double getTotalAmount(){
		Double sum = 0.0;
		for(int i=0; i<items.size(); i++){
			if(checkedStates.get(i)){
				sum += Double.valueOf((String)items.get(i).get("recipeAmount"));
			}
		}
		return sum;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);  
	}

	public long getItemId(int arg0) {
		return arg0;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, ignoring convertView, so no reused row carries
		// another position's listener.
		RecipeHolder holder = new RecipeHolder();
		
		convertView = View.inflate(context, R.layout.item3_pay_chufang, null);
		
		holder.nameView = (TextView) convertView.findViewById(R.id.tv_chufang);
		holder.feeView = (TextView) convertView.findViewById(R.id.tv_payfee);
		holder.dateView = (TextView) convertView.findViewById(R.id.tv_kaiju);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.box_danxuan);
		
		Map<String, Object> item = items.get(position);
		holder.nameView.setText((String)item.get("levelName"));
		
		String amountStr = (String)item.get("recipeAmount");
		// Rounds half up to two places, e.g. "12.345" shows as 12.35元, while "3" shows as 3.0元
		// because the double prints with one decimal.
		Double amountDob = new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		
		holder.feeView.setText(amountDob + "元");
		
		Date date = null;
		// Date text that cannot be parsed is caught, which leaves date null and the date view
		// empty.
		try {
			date = compactDateFormat.parse((String)item.get("recipeDate"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String stringDate = date == null ? "" : dateFormat.format(date);
		holder.dateView.setText(stringDate);
		
		// The state is applied before the listener is attached, so this setChecked does not fire a
		// toggle.
		holder.checkBox.setChecked(checkedStates.get(position));//设置复选框状态
		holder.checkBox.setOnCheckedChangeListener(new RecipeCheckListener(this, position));
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
		// When items were added, the new positions start unchecked, e.g. 3 states and 5 items add
		// keys 3 and 4. A shrinking list keeps its old keys.
		if(items.size() > checkedStates.size()){
			int satrt = checkedStates.size();
			int end = items.size();
			for(int i=satrt; i<end; i++){
				checkedStates.put(i, false);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		Integer index = (Integer) buttonView.getTag();
		
		if (((CheckBox) buttonView.findViewWithTag(index)).isChecked()) {
			checkedStates.put(index, isChecked);
		} else {
			checkedStates.put(index, isChecked);
		}
		
		notifyDataSetChanged();
		((PayActivity) context).handler.sendEmptyMessage(1);
	}
}
