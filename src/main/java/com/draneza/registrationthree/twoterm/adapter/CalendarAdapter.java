/*
 * Supplies a six-week month grid to an AdapterView, building a new view for each day cell. The
 * two-argument constructor moves the given calendar to the grid's first cell, stores 42
 * consecutive dates in days and works out seven highlighted days from the current time. getView
 * colors each cell: white by default, the highlight color for the seven days, the selection color
 * for the selected date, and today's color for today unless today is selected. Days outside the
 * shown month get muted text.
 */
package com.draneza.registrationthree.twoterm.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter{

	 private Activity activity;
	

	 private Calendar gridCalendar=Calendar.getInstance();  /** 用于显示网格日历的日历对象 */
	 private Calendar selectedCalendar=null;  /** 选择中的日历对象 */
     private Calendar todayCalendar=Calendar.getInstance();
	 /**
	  * Month of the grid's 1st day; moveToGridStart sets it and getView uses it to mute days from
	  * neighbouring months.
	  */
	 private int currentMonth=0;
	
	    
	 /** * 存放日历网格中的所有日期 */
	 ArrayList<Date> days;
	 Resources resources;
	 /**
	  * Compares year, month and day of month and ignores the time, so 09:00 and 23:00 on the same
	  * date match.
	  */
	 private Boolean isSameDay(Date d1, Date d2){
		 if (d1.getYear()==d2.getYear()
			 &&d1.getMonth()==d2.getMonth()
			 &&d1.getDate()==d2.getDate() ) return true;
		 return false;
	 }
	 
	 public CalendarAdapter(Activity a) {
		 activity = a;
		 resources=activity.getResources();
	 }

	    
	 /**
	  * The calendar passed in is stored, not copied, and buildDays moves it, so after construction
	  * it points one day past the last grid cell.
	  */
	 public CalendarAdapter(Activity a, Calendar calendar) {
		 gridCalendar = calendar;
		 activity = a;
		 resources=activity.getResources();
		 days = buildDays();
		 initHighlights(true);
	 }

	 /**
	  * 将网格日历定位到日历网格的第一格
	  */
	 private void moveToGridStart(){
		 gridCalendar.set(Calendar.DAY_OF_MONTH, 1);
		 currentMonth = gridCalendar.get(Calendar.MONTH );
		 // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so bonus counts the days back to that
		 // week's Monday, with Sunday mapped to 6; one more step back then lands on a Sunday. For
		 // example, a 1st on a Wednesday (4) gives bonus 2, which reaches Monday and then Sunday,
		 // three days before the 1st; a 1st on a Sunday goes back seven days, so the whole first
		 // row belongs to the previous month.
		 int bonus = gridCalendar.get(Calendar.DAY_OF_WEEK)-2;
		 if (bonus<0) bonus = 6;
		 gridCalendar.add(Calendar.DAY_OF_WEEK, -bonus);
		 gridCalendar.add(Calendar.DATE, -1);
	 }

	 
	 private void highlightIfSelected(LinearLayout ll, Date d){

	    // Any of the seven dates gets the highlight color, but getView may then override it with
	    // the selection or today color.
	    if (isSameDay(highlightDate1, d)||isSameDay(highlightDate2, d)||
		    isSameDay(highlightDate3, d)||isSameDay(highlightDate4, d)||
		    isSameDay(highlightDate5, d)||isSameDay(highlightDate6, d)||
		    isSameDay(highlightDate7, d)
	    ){
		    ll.setBackgroundColor(resources.getColor(R.color.selected));
		    return;
		    
	    }
	 }
	 
	 private Date highlightDate1;
	 private Date highlightDate2;
	 private Date highlightDate3;
	 private Date highlightDate4;
	 private Date highlightDate5;
	 private Date highlightDate6;
	 private Date highlightDate7;

	 
	 
	 private  boolean highlightsEnabled = false;
	 /**
	  * Seven consecutive days are marked, starting tomorrow before noon and the day after tomorrow
	  * from noon on; for example, at 13:00 on the 10th they run from the 12th to the 18th.
	  */
	 private  void initHighlights(boolean enabled) {
		
		 this.highlightsEnabled = enabled;
		 if (this.highlightsEnabled){
			 Calendar c = Calendar.getInstance();
			 int hour=c.get(Calendar.HOUR_OF_DAY);
			 if (hour>=12){
			    //当前时间大于当前时间的12点钟以后
			    c.add(Calendar.DATE, 2);
			    highlightDate1 = c.getTime();
			 } else {
			    //当前时间小于当前时间的12点钟以前
			    c.add(Calendar.DATE, 1);
			    highlightDate1 = c.getTime();
			 }
			 c.add(Calendar.DATE, 1);
			 highlightDate2 = c.getTime();
			 c.add(Calendar.DATE, 1);
			 highlightDate3 = c.getTime();
			 c.add(Calendar.DATE, 1);
			 highlightDate4 = c.getTime();
			 c.add(Calendar.DATE, 1);
			 highlightDate5 = c.getTime();
			 c.add(Calendar.DATE, 1);
			 highlightDate6 = c.getTime();
			 c.add(Calendar.DATE, 1);
			 highlightDate7 = c.getTime();
			 
		 }
	 }

		    
	 private ArrayList<Date> buildDays(){
		 moveToGridStart();
		 ArrayList<Date> tops = new ArrayList<Date>();
		 // 6 rows × 7 columns = 42 cells; a 31-day month with up to 7 leading days needs at most
		 // 38.
		 for(int i =1 ; i <= 6 * 7; i++){
			 Date d = gridCalendar.getTime();
		     tops.add(d);
		     gridCalendar.add(Calendar.DATE,1);
		 }
		 return tops;
	 }
	   
	 public void setSelectedDate(Calendar c){
		  // A null argument is ignored, so this method cannot clear a selection; a new value shows
		  // up the next time getView runs.
		  if (c!=null)
		     this.selectedCalendar = c;
	 }
	  
	 
	 

	 /**
	  * Relies on days having been built, which only the two-argument constructor does.
	  */
	 public int getCount() {
		 return days.size();
	 }
	 
	 public Object getItem(int position) {
		 return days.get(position);
	 }
	 
	 public long getItemId(int position) {
		 return position;
		 	
	 }

	 public View getView(int position, View convertView, ViewGroup parent) {
	    //定义日历表格对象
		 LinearLayout ll = new LinearLayout(activity);
		 // Cell ids are 5000+position and the number view's id is 500+position, so a 42-cell grid
		 // uses 5000–5041 and 500–541 with no overlap.
		 ll.setId(5000+position);
	
		 LinearLayout lldate = new LinearLayout(activity);
		 lldate.setOrientation(LinearLayout.HORIZONTAL);
		 ll.setGravity(Gravity.CENTER);
		 ll.setOrientation(LinearLayout.VERTICAL);
			
		 ll.setBackgroundColor(resources.getColor(R.color.white));
		 Date d =(Date) getItem(position);
		
		 Calendar  cal = Calendar.getInstance();
		 cal.setTime(d);
		 int month=cal.get(Calendar.MONTH);
		 int weekDay_index = cal.get(Calendar.DAY_OF_WEEK);

		 ll.setBackgroundColor(resources.getColor(R.color.white));
		 TextView dateLabel = new TextView(activity);
		 dateLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		 dateLabel.setTextSize(9);
	     //日期在今天，设置今天
		
		 if (isSameDay(todayCalendar.getTime(),d)) {
			 ll.setBackgroundColor(resources.getColor(R.color.event_center));
			 dateLabel.setText("今天");
		 }
		 // 如果需要高亮
		 highlightIfSelected(ll,d);
		 //引用原始selectedCalendar
		 if (selectedCalendar!=null&&isSameDay(selectedCalendar.getTime(),d)) {
			 ll.setBackgroundColor(resources.getColor(R.color.selection));
		 }else
		    if (isSameDay(todayCalendar.getTime(),d)) {
			 ll.setBackgroundColor(resources.getColor(R.color.event_center));
		 }

		 TextView dateNum = new TextView(activity);
		 dateNum.setGravity(Gravity.CENTER_HORIZONTAL);
		 // currentMonth is the month of the 1st the grid was built from, so leading and trailing
		 // days from other months get the noMonth color.
		 if(month==currentMonth){
			 dateLabel.setTextColor(resources.getColor(R.color.ToDayText));
			 dateNum.setTextColor(resources.getColor(R.color.Text));
		 }else{
		     dateNum.setTextColor(resources.getColor(R.color.noMonth));
			 dateLabel.setTextColor(resources.getColor(R.color.noMonth));
		 }   
		 dateNum.setText(String.valueOf(d.getDate()));
		 dateNum.setId(position+500);

		 // The cell carries its Date as its tag, so code holding the view can read which day it
		 // shows.
		 ll.setTag(d);

		 ll.addView(dateNum,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		 ll.addView(dateLabel, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		    
		 return ll;
	 }
	 @Override
	 public void notifyDataSetChanged() {
		 super.notifyDataSetChanged();
	 }
}
