/*
 * Lists last known locations, one row per map, showing the address (hidden when empty), a
 * "latitude, longitude" pair, the staff name when present and non-empty, and a "From_Date to
 * To_Date" range. The inner GetAddress task reverse geocodes a coordinate with Geocoder on a
 * background thread. It writes the result into the TextView it was given and shows the adapter's
 * progress bar meanwhile, so the bar must already have been set by inflating a row.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galretra.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class View_Last_Location_Address_Adaptor extends BaseAdapter{

	Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
    /**
     * Set to the progress bar of the most recently inflated row, and GetAddress shows and hides
     * this one bar.
     */
    ProgressBar address_progress;
	public View_Last_Location_Address_Adaptor(Context mContext,int resource, ArrayList<Map<String, String>> arrayList) {
		this.arrayList = arrayList;
		this.mContext=mContext;
		inflater = LayoutInflater.from(mContext);
	}


	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			ViewHolder hello = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_view_my_location, null);
			holder = new ViewHolder();

			holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
			holder.tv2=(TextView)convertView.findViewById(R.id.tv2);
			holder.tv3=(TextView)convertView.findViewById(R.id.tv3);
			holder.tv4=(TextView)convertView.findViewById(R.id.tv4);
			
            address_progress=(ProgressBar)convertView.findViewById(R.id.address_progress);




			convertView.setTag(holder);

		}

		else

			holder = (ViewHolder) convertView.getTag();

		// The "Address" key must exist in each map, since equals is called on its value.
		if(!arrayList.get(position).get("Address").equals("")){
			holder.tv3.setVisibility(View.VISIBLE);
			holder.tv3.setText(arrayList.get(position).get("Address"));
		}else {
			holder.tv3.setVisibility(View.GONE);

		}
		holder.tv4.setText(arrayList.get(position).get("latitude")+", "+arrayList.get(position).get("longitude"));
		
		// The label is shown only when the key exists and its value is non-empty, so rows without
		// a staff name hide it.
		if (arrayList.get(position).containsKey("Staff_Name")) {
			if (!arrayList.get(position).get("Staff_Name").equals("")) {
				holder.tv1.setVisibility(View.VISIBLE);
				holder.tv1.setText(arrayList.get(position).get("Staff_Name"));
			}else holder.tv1.setVisibility(View.GONE);	
		}else holder.tv1.setVisibility(View.GONE);

		holder.tv2.setText(arrayList.get(position).get("From_Date")+"  to  "+arrayList.get(position).get("To_Date"));



		return convertView;
	}
	private class ViewHolder {
		TextView tv1,tv4,tv2,tv3;
	}

	                  public class GetAddress extends AsyncTask<Void, Void, String> {

		           double lattitude=0,longitude=0;
		           TextView tv_add;
		    public GetAddress(TextView tv_add,double lattitude, double longitude) {
		    	this.lattitude=lattitude;
		    	this.longitude=longitude;
		    	this.tv_add=tv_add;
		    }

		    @Override
		    protected void onPreExecute() {
                address_progress.setVisibility(View.VISIBLE);
		    }

		    @Override
		    protected String doInBackground(Void... params) {
		        // At most one address is requested. An IOException or an IllegalArgumentException
		        // for out-of-range coordinates is printed and leaves the list null, which leads to
		        // the no-address message.
		        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

		        List<Address> addresses = null;

		        try {
		            addresses = geocoder.getFromLocation(
		                    lattitude,
		                    longitude,

		                    1);
		        } catch (IOException ioException)
		        {
		                   ioException.printStackTrace();
		        } catch (IllegalArgumentException illegalArgumentException)
		        {
		                    illegalArgumentException.printStackTrace();
			    }
		              // Handle case where no address was found.

		       if(addresses!=null && addresses.size () > 0)
		       {
		           Address address = addresses.get(0);

		           // getMaxAddressLineIndex is -1 for an address with no lines, so each of the
		           // first three lines is passed only if it exists and as an empty string
		           // otherwise. An address with two lines leaves the third placeholder blank.
		           String addressFragments = mContext.getString(R.string.address_output_string,
		           address.getMaxAddressLineIndex() >= 0?address.getAddressLine(0):"",
		                   address.getMaxAddressLineIndex() >= 1?address.getAddressLine(1):"",
		                    address.getMaxAddressLineIndex() >= 2?address.getAddressLine(2):"");

		                return addressFragments;
		               }
		              else
		               {
		                  return mContext.getString(R.string.no_address_found);
		                }
		                }

			            /**
			             * This runs on the UI thread, which is why the bar and text are updated
			             * here rather than in doInBackground.
			             */
			            @Override
			            protected void onPostExecute(String Address) {
                           address_progress.setVisibility(View.GONE);
			            tv_add.setText(Address);
		             }
		}
}
