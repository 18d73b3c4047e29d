/*
 * Binds search results to rows whose title, colour, text size and font come from the private
 * "settings" preferences. Tapping a row opens showResult with the item's full text. The like
 * checkbox toggles the star in the hotornot database with no premium check, so it behaves
 * differently from ListAdapter.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import java.util.List;

public class ListAdapterSearchDo extends BaseAdapter
 {
	private List<Contact> list;
	private final String TAG = "*** ListAdapter ***";
	/**
	 * getCount and getView need a list from setData first; before that, list is null.
	 */
	public ListAdapterSearchDo(Context context) 
	{
		myInflater = LayoutInflater.from(context);
	    Log.i(TAG, "Adapter setuped successfully.");
	    }
	

	public void setData(List<Contact> list) 
	{
	this.list=list;
	}

	public int getCount()
	{
	return list.size();
	}

	public Object getItem(int position) 
	{

	// No item objects are exposed; callers must use the Contact list.
	return null;
	}

	public long getItemId(int position)
	{
		
	return 0;
	}
	Typeface face;
	SharedPreferences data;
	public static String file = "settings";
	public static String scrTXT = "scrvalue";
	public static String fontTXT = "fontvalue";
	public static String colorTXT = "colorvalue";
	Context cntx;
	
public View getView(final int position, View convertView, ViewGroup parent)
{
  final ViewHolder holder;
  if(convertView == null)
  {
   convertView = myInflater.inflate(R.layout.row_love, null);
   holder = new ViewHolder();
   holder.tvName = (TextView)convertView.findViewById(R.id.text2);
   holder.counter = (TextView)convertView.findViewById(R.id.textcounter);
   holder.tvday = (TextView)convertView.findViewById(R.id.daynumber);
   holder.like = (CheckBox)convertView.findViewById(R.id.checkBox1);
   holder.ll = (LinearLayout)convertView.findViewById(R.id.llove);
   convertView.setTag(holder);
  }
  else
   holder = (ViewHolder) convertView.getTag();

	 SharedPreferences data=convertView.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);

	// The "type" key selects the font: 1 gives bkamranb, and 2 or 3 give byekan. Any other value
	// reuses whatever face the field held from an earlier row.
	switch(data.getInt("type", 1)){
	case 1:
		 face=Typeface.createFromAsset(convertView.getContext().getAssets(), "font/bkamranb.TTF");
		break;
	case 2:
		 face=Typeface.createFromAsset(convertView.getContext().getAssets(), "font/byekan.TTF");	
		break;
	case 3:
		 face=Typeface.createFromAsset(convertView.getContext().getAssets(), "font/byekan.TTF");
		break;
	}
	// The title fills both tvName and the counter view.
	holder.tvName.setText(list.get(position).getTitle());
	holder.counter.setText(list.get(position).getTitle());
	holder.tvName.setTypeface(face);
try{
	holder.ll.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			
			Intent in=new Intent(arg0.getContext().getApplicationContext(),showResult.class);				
			in.putExtra("str", list.get(position).getTEXT());				
			arg0.getContext().startActivity(in);
	
		}
	});
}catch(Exception e){System.out.println("msg   " +e.getMessage());

}


int i= list.get(position).getTag();
  // colorTXT chooses the title colour: 1 black, 2 niceblue, 3 red, 4 darkgreen. Other values keep
  // the current colour.
  int cc=data.getInt(colorTXT, 1);
switch (cc) {
case 1:
	holder.tvName.setTextColor(convertView.getContext().getResources()
			.getColor(R.color.black));
	break;
case 2:
	holder.tvName.setTextColor(convertView.getContext().getResources()
			.getColor(R.color.niceblue));
	break;
case 3:
	holder.tvName.setTextColor(convertView.getContext().getResources()
			.getColor(R.color.red));
	break;
case 4:
	holder.tvName.setTextColor(convertView.getContext().getResources()
			.getColor(R.color.darkgreen));
	break;
}

  // fontTXT defaults to 2, which gives 16sp; 1 gives 22 and 3 gives 14.
  int fontVal=data.getInt(fontTXT, 2);
  if(fontVal==1)
	  holder.tvName.setTextSize(22);
  else if(fontVal==2)
  holder.tvName.setTextSize(16);
  else if(fontVal==3)
	  holder.tvName.setTextSize(14);
  
// The item tag is shown as a day number, and 0 shows as blank.
if(i==0)
	  holder.tvday.setText("");
  else
	  holder.tvday.setText(String.valueOf(i));


holder.like.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		int starid =list.get(position).getId();
		int starOrNot = (list.get(position).getStar());
		hotornot info = new hotornot(arg0.getContext());
		
		
		// A non-zero star is cleared to 0, and 0 is set to 1. The database row and the Contact
		// change, but the checkbox state is left to its own click handling.
		if ((starOrNot != 0)) {
			info.open();
			info.updateStarFALSE(starid, 0);
			info.close();
			list.get(position).setStar(0);
			
		}
		
		else{
			
			if(starOrNot != 1)
			{ 
				info.open();
				info.updateStarTRUE(starid, 1);
				info.close();
				list.get(position).setStar(1);
				}
		}
	}
});

Boolean checke = false;
if(list.get(0).getStar()==1){checke=true;}
if(list.get(0).getStar()==0){checke=false;}
holder.like.setChecked(checke);


  setData(list);
  holder.like.setTag(Integer.valueOf(position));
 // The checked state comes from the star of the bound position: 1 checks the box and 0 clears it.
 Boolean check = false;
  if(list.get(position).getStar()==1){check=true;}
  if(list.get(position).getStar()==0){check=false;}
  holder.like.setChecked(check);
  
  return convertView;
 }

protected Context getApplicationContext() {
	return null;
}
static class ViewHolder
 {
  TextView tvName,counter,tvday;
  LinearLayout ll;
  CheckBox like;
 }

private SharedPreferences getSharedPreferences(String filename,
		int contextModePrivate) {
	return null;
}
private LayoutInflater myInflater;

}
