/*
 * Lists expenses waiting for sanction for one staff member picked from a local staff list, and
 * posts approvals to a remote service. Picking a staff member sets Exp_Staff_ID and calls
 * getLoadList, whose General_AsyncTask hands the rows to onAsyncTaskFinished, which rebuilds
 * arrayList and the adapter. A tap or a single selection copies one row into the shared detail
 * fields and opens ShowDetailsDialog, whose save posts one approval through SendSanctionedExpTask.
 * A multi-row selection goes to VerifyAllExpTask, which approves each row with comment "Ok" and
 * its claimed amount. Either task reloads the list after a successful post.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView.MultiChoiceModeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.ImageZoomActivity_From_Url;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Sanction_Exp_Adaptor;
import com.galretra.adaptor.Staff_List_Adaptor;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own button listener, its own multi-choice action-mode listener, and the
 * MyAsyncTask callback that receives the loaded expense rows.
 */
public class Sanction_Exp_Acivity extends Activity implements OnClickListener,MultiChoiceModeListener,MyAsyncTask
{
	Isconnected checkinternet;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	private ListView listView;
	TextView txtTitle,tv_itemCount,tv_entries_notfound;
	RelativeLayout top_bar_layout,date_filter_layout;
	LinearLayout root,l1,search_bar;
	ImageButton btn_sync;
	Button btn_ok,btn_verify_All;
	String db_name="",query="";
	Sanction_Exp_Adaptor adaptor;
	ArrayAdapter<CharSequence> spin_arraylist;
	Spinner spinner_dept_desig,spinner_fillter;
	EditText editText1,editText2;
	CheckBox checkBox1;
	ImageView imgphoto;
	Dialog dialog2;
	private ArrayList<Map<String, String>> arrayList;
	Staff_List_Adaptor staff_list_adaptor;
	/**
	 * pk_pid and the detail strings below hold the row shown in the details dialog; every tap or
	 * selection overwrites them, and SendSanctionedExpTask reads pk_pid when it runs, not when the
	 * dialog opened.
	 */
	int pk_pid=0,dep_desig=0,dep_desig_id=0,staff_id=0,Department_ID=0,Designation_ID=0;
	/**
	 * Shared by both upload tasks: it is written on the background thread and read again in
	 * onPostExecute.
	 */
	String response="";
	SparseBooleanArray selected_list_item;
	String name="",dept="",desig="",exp_date="",exp_amt="",proj="",exp_type="",exp_details="";
	/**
	 * Exp_Staff_ID stays 0 until a staff member is picked in ShowStaffListDialog, and it is sent
	 * as the filter in every getLoadList request.
	 */
	int status=0,Exp_Staff_ID=0;
	String REPORT_STAFF_NAME="";
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Sanction_Exp_Acivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sanction_exp_screen);
		
		application=(StaffManagemenApplication)getApplicationContext();
		db=application.getDbHelper();
		checkinternet=new Isconnected(getApplicationContext());
		
		// The "StaffMngrData" preferences supply the database name, the logged-in Staff_ID and the
		// theme colours that are read in onResume and in the dialogs.
		staffPreference=getSharedPreferences("StaffMngrData",0);
		sPrefEditor=staffPreference.edit();
		db_name=staffPreference.getString("db_name", "");
		staff_id=staffPreference.getInt("Staff_ID", 0);
		
		
		arrayList= new ArrayList<Map<String,String>>();
		
		top_bar_layout=(RelativeLayout)findViewById(R.id.top_bar_layout);
		root=(LinearLayout)findViewById(R.id.root);
		l1=(LinearLayout)findViewById(R.id.l1);
		date_filter_layout=(RelativeLayout)findViewById(R.id.date_filter_layout);
		search_bar=(LinearLayout)findViewById(R.id.search_bar);
		btn_ok=(Button)findViewById(R.id.btn_ok);
		btn_verify_All=(Button)findViewById(R.id.btn_verify_All);
		
		// Rounded corners of radius 20; a missing or failed photo URL shows the ic_action_picture
		// placeholder instead.
		options = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .considerExifParams(true)
	    .displayer(new RoundedBitmapDisplayer(20))
	    .showImageForEmptyUri(getResources().getDrawable(R.drawable.ic_action_picture)) //if its empty
	    .showImageOnFail(getResources().getDrawable(R.drawable.ic_action_picture)) //if its a failure
	    .build();
	    imageLoader = ImageLoader.getInstance();
	    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		listView = (ListView) findViewById(R.id.lv_entries);
		listView.setMultiChoiceModeListener(this);
		// In MULTIPLE_MODAL mode a long press starts the action mode handled by this activity's
		// MultiChoiceModeListener methods, while a plain tap still reaches the item click listener
		// below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes arrayList, which is the same list object given to the adapter
				// in onAsyncTaskFinished, so taps line up with the rows shown; Integer.parseInt
				// throws if Pk_PID is missing or not numeric.
				Map<String, String> hm = arrayList.get(position);
				pk_pid =Integer.parseInt(hm.get("Pk_PID")) ;
				name =hm.get("Name");
				dept =hm.get("Department");
				desig =hm.get("Designation");
				exp_date =hm.get("Exp_Date");
				exp_amt =hm.get("Expense_Amt");
				proj =hm.get("Proj_Type");
				exp_type =hm.get("Expense_Type");
				exp_details =hm.get("Detail");
				photo=hm.get("Photo");
				Log.e("Photo====", photo);
				
				ShowDetailsDialog();
			}
		});
		txtTitle=(TextView)findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Sanction Exp.");
		tv_itemCount =(TextView)findViewById(R.id.tv_itemCount);
		tv_entries_notfound=(TextView)findViewById(R.id.tv_entries_notfound);
		
		btn_sync=(ImageButton)findViewById(R.id.btn_sync);
		btn_sync.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_verify_All.setOnClickListener(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // The colours are applied again on every resume, so colour changes saved in the
        // preferences show when the screen returns; a missing key gives 0, a fully transparent
        // colour.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",0));
		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG",0));
    }
	ImageLoader imageLoader;
	String photo;
	DisplayImageOptions options;
	
	 /**
	  * Only a connected device clears the list and sends a request; offline, the old rows stay and
	  * only the network dialog appears. The new rows reach onAsyncTaskFinished, which replaces
	  * arrayList.
	  */
	 public void getLoadList() {
		 if (checkinternet.isConnected()) {
			 arrayList.clear();
		    	JSONObject reqData = new JSONObject();
				try {
					// db_name is read again from the preferences here rather than taken from the
					// db_name field, and it is trimmed.
					reqData.put("db_name", staffPreference.getString("db_name", "").trim());
					reqData.put("Staff_ID",staff_id);
					reqData.put("Exp_Staff_ID",Exp_Staff_ID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				General_AsyncTask asyncTask=new General_AsyncTask(Sanction_Exp_Acivity.this,"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_expense_for_approved",reqData,Sanction_Exp_Acivity.this);
		        // results arrive through onAsyncTaskFinished
		        asyncTask.execute();
		   } else {
			Utils.CommanDialog(Sanction_Exp_Acivity.this ,getString(R.string.network_error), "Network Error",true);
	   }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sync:
			getLoadList();
			break;
		case R.id.btn_ok:
				ShowStaffListDialog();
			break;
			
		case R.id.btn_verify_All:
			// arrayList becomes non-empty only through onAsyncTaskFinished, which also creates the
			// adaptor, so the adaptor exists whenever this size check passes.
			if (arrayList.size() > 0) 
			{
				if (adaptor.getSelectedCount() > 0) {
					selected_list_item = adaptor.getSelectedIds();
					// Exactly one selected row opens the details dialog for a manual review; two
					// or more rows skip the dialog and go straight to bulk approval.
					if(selected_list_item.size()==1)
					{
						// With one entry the loop runs once; entries whose value is false are
						// skipped.
						for (int i = (selected_list_item.size() - 1); i >= 0; i--) {
							if (selected_list_item.valueAt(i)) {
								Map<String, String> hm = (Map<String, String>) adaptor.getItem(selected_list_item.keyAt(i));
								pk_pid = Integer.parseInt(hm.get("Pk_PID"));
								 name = hm.get("Name");
								 dept = hm.get("Department");
								 desig = hm.get("Designation");
								 exp_date = hm.get("Exp_Date");
								 exp_amt = hm.get("Expense_Amt");
								 proj = hm.get("Proj_Type");
								 exp_type = hm.get("Expense_Type");
								 exp_details = hm.get("Detail");
								 photo=hm.get("Photo");
								 
								ShowDetailsDialog();
							}
						}
					}
					else if(selected_list_item.size()>1)
					{
						this.GetVerifyAllExp();
					}
					
				}
				else {
					Toast.makeText(Sanction_Exp_Acivity.this, "Please Select an Expense from List to Verify!", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(Sanction_Exp_Acivity.this, "No Expense found to Verify!", Toast.LENGTH_LONG).show();
			}

			break;
		}
	}
	
	private void GetVerifyAllExp() 
	{
		if(checkinternet.isConnected())
		{
			// The task gets the selection as it stands now and reads it later on its background
			// thread.
			new VerifyAllExpTask(selected_list_item).execute();
		}
		else
		{
			Utils.CommanDialog(Sanction_Exp_Acivity.this ,getString(R.string.network_error), "Network Error",false);
		}
	}
	
	/**
	 * Approves each selected row with one POST at a time. failed is set if any response lacks
	 * "200" or any post throws, and the loop still goes on with the remaining rows.
	 */
	public class VerifyAllExpTask extends AsyncTask<Void, Void, Integer>
	{
	MyCustomProgressDialog dialog;
	SparseBooleanArray selected_arrayList_forVerify;
	boolean failed=false;
	public VerifyAllExpTask(SparseBooleanArray selected_arrayList_forVerify) {
		this.selected_arrayList_forVerify=selected_arrayList_forVerify;
	}
	

	@Override
	protected void onPreExecute() {
		dialog=new MyCustomProgressDialog(Sanction_Exp_Acivity.this);
		dialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		HttpRequest jParser = new HttpRequest(); 
			// The keys of the SparseBooleanArray are list positions, which adaptor.getItem maps
			// back to row maps; rows are sent from the last key to the first.
			for (int i = (selected_arrayList_forVerify.size() - 1); i >= 0; i--) {
				if (selected_arrayList_forVerify.valueAt(i)) {
					Map<String, String> hm = (Map<String, String>) adaptor.getItem(selected_arrayList_forVerify.keyAt(i));
					JSONObject reqData = new JSONObject();
						try {
							reqData.put("db_name", staffPreference.getString("db_name", "").trim());
							reqData.put("Approved_By", staff_id);
							reqData.put("Pk_PID", hm.get("Pk_PID"));
							// A bulk approval always uses the fixed comment "Ok" and approves the
							// full claimed Expense_Amt.
							reqData.put("Approved_Comment", "Ok");
							reqData.put("Approved_Amt", hm.get("Expense_Amt"));
							response = jParser.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/approved_expense", reqData);
							if (!response.contains("200")) failed=true;
						} catch (Exception e) {
							failed=true;
							e.printStackTrace();
						}
				}
			}
			
		// The return value is unused; onPostExecute reads the failed flag instead.
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		dialog.dismiss();
		// The list reloads only when every post succeeded. After a partial failure some rows may
		// already be approved on the server while the screen still shows them.
		if (!failed) {
				Toast.makeText(Sanction_Exp_Acivity.this, "Sanctioned Exp. -Update Uploaded", Toast.LENGTH_LONG).show();
				getLoadList();
			} else {
				Toast.makeText(Sanction_Exp_Acivity.this, "Sanctioned Exp. -Not Uploaded,Please Try Again!", Toast.LENGTH_LONG).show();
			}
	}
	}
	
	/**
	 * Builds a full-screen, non-dismiss-on-outside-touch dialog each time it is called. The staff
	 * list is filtered from the local database, and choosing a row selects whose expenses are
	 * loaded.
	 */
	private void ShowStaffListDialog() {
		   dialog2 = new Dialog(this);
		   dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   dialog2.setContentView(R.layout.staff_list_2);
		   dialog2.setCancelable(true);
		   dialog2.setCanceledOnTouchOutside(false);
		   dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		    dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		    final FrameLayout spin_layout=(FrameLayout)dialog2.findViewById(R.id.spin_layout);
		    final EditText edt_Search=(EditText)dialog2.findViewById(R.id.edt_Search);
		   Button btn_Ok=(Button)dialog2.findViewById(R.id.btn_Ok);
		   btn_Ok.setVisibility(View.GONE);
		   Button btn_filtter_ok=(Button)dialog2.findViewById(R.id.btn_filtter_ok);
		   Button btn_Cancel=(Button)dialog2.findViewById(R.id.btn_Cancel);
		   final ListView templt_listview=(ListView)dialog2.findViewById(R.id.listView1);
		   final ArrayList<Map<String,String>> staffList=new ArrayList<Map<String,String>>();
		   templt_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		   spinner_dept_desig = (Spinner)dialog2.findViewById(R.id.spinner_dept_desig);
		    spinner_fillter = (Spinner)dialog2.findViewById(R.id.spinner_fillter);
		    spinner_dept_desig.setOnItemSelectedListener(
					new AdapterView.OnItemSelectedListener() {
				        @Override
				        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				            
				            // Position 0 searches by typed name; positions 1 and 2 hide the search
				            // box and fill spinner_fillter from the local Department_Master or
				            // Designation_Master table, sorted by display text.
				            if(position==1)
				            {
				            	edt_Search.setVisibility(View.GONE);
				            	edt_Search.setText("");
				            	spin_layout.setVisibility(View.VISIBLE);
				            	query="Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
				            	Utils.FillComboByQuery(spinner_fillter, query, db,Sanction_Exp_Acivity.this);
				            }else if(position==2)
				            {
				            	spin_layout.setVisibility(View.VISIBLE);
				            	edt_Search.setVisibility(View.GONE);
				            	edt_Search.setText("");
				            	query="Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
				            	Utils.FillComboByQuery(spinner_fillter, query, db,Sanction_Exp_Acivity.this);
				            }else if(position==0)
				            {
				            	spin_layout.setVisibility(View.GONE);
				            	edt_Search.setVisibility(View.VISIBLE);
				            }
				            
				        }

				        @Override
				        public void onNothingSelected(AdapterView<?> parent) {

				            // Do Nothing
				        }

				    });
		    
		    
		    btn_filtter_ok.setOnClickListener(new OnClickListener() {
				// These fields shadow the activity's dep_desig, staff_id and name, so filtering
				// never overwrites the expense detail fields used by ShowDetailsDialog.
				int dep_desig=0,dep_desig_id=0,staff_id=0;
				String name="";
				@Override
				public void onClick(View v) {
					dep_desig=spinner_dept_desig.getSelectedItemPosition();
					// When the filter spinner is hidden (position 0), its selected id is still
					// read and passed on.
					dep_desig_id=(int)spinner_fillter.getSelectedItemId();
					staff_id = staffPreference.getInt("Staff_ID", 0);
					name=edt_Search.getText().toString();
					staffList.clear();
					// The filter mode, the selected filter id, the logged-in staff id and the
					// typed name go to get_filter_staff_list; the rows are copied into the final
					// staffList that the item click listener reads by position.
					staffList.addAll(Utils.getArrayListFromCursor(db.get_filter_staff_list(dep_desig, dep_desig_id,Integer.valueOf(staff_id),name)));
					staff_list_adaptor=new Staff_List_Adaptor(Sanction_Exp_Acivity.this, staffList);
					templt_listview.setAdapter(staff_list_adaptor);
				}
			});
		   
		   
		   templt_listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
						long id) {
					
					dialog2.dismiss();
					// The chosen staff's Pk_PID becomes the expense filter. For example, picking a
					// row with Name "A", Department "D" and Designation "X" labels btn_ok "A(D,
					// X)" before the reload.
					Exp_Staff_ID =Integer.parseInt(staffList.get(pos).get("Pk_PID")) ;
					REPORT_STAFF_NAME =(String) staffList.get(pos).get("Name");
					txtTitle.setText("Sanction Exp. For "+REPORT_STAFF_NAME);
					btn_ok.setText(REPORT_STAFF_NAME + "(" + staffList.get(pos).get("Department") + ", " + staffList.get(pos).get("Designation") + ")");
					getLoadList();
				}
			});
		   
		   
		   btn_Cancel.setOnClickListener(
			 new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.dismiss();
				}
			});
		   dialog2.show();	
	}
	
	
	/**
	 * Reads the shared fields that the caller filled just before, so those must be set first; a
	 * new dialog is built on each call.
	 */
	protected void ShowDetailsDialog() {
		final Dialog dialog = new Dialog(this,R.style.AppTheme);
		dialog.setContentView(R.layout.exp_details_screen);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tv=(TextView)dialog.findViewById(R.id.textView1);
		tv.setText("Expense Verification");
		LinearLayout ll=(LinearLayout)dialog.findViewById(R.id.linearLayout1);
		LinearLayout ll2=(LinearLayout)dialog.findViewById(R.id.linearLayout3);
		ll.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		ll2.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		TextView txtName=(TextView)dialog.findViewById(R.id.textView2);
		TextView txtDep=(TextView)dialog.findViewById(R.id.textView3);
		TextView txtDate=(TextView)dialog.findViewById(R.id.textView4);
		TextView txtproject=(TextView)dialog.findViewById(R.id.textView5);
		TextView txtdetails=(TextView)dialog.findViewById(R.id.textView6);
		TextView txtAmt=(TextView)dialog.findViewById(R.id.textView7);
		imgphoto =(ImageView) dialog.findViewById(R.id.imgphoto);
		// An empty or null photo value shows the placeholder set in the options built in onCreate.
		imageLoader.displayImage(photo,imgphoto, options);
		imgphoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Intent i=new Intent(Sanction_Exp_Acivity.this,ImageZoomActivity_From_Url.class);
			i.putExtra("image_string", photo);
			startActivity(i);
			}
		});
		
		txtName.setText(name);
		txtDep.setText((dept)+" - "+ desig);
		txtDate.setText("Date - "+exp_date);
		txtproject.setText(proj + " - " + exp_type);
		txtdetails.setText(exp_details);
		
		txtAmt.setText("Amount - "+exp_amt);
		editText1 =(EditText) dialog.findViewById(R.id.editText1);
		editText2 =(EditText) dialog.findViewById(R.id.editText2);
		// The approved amount starts as the claimed amount and can be edited before saving.
		editText2.setText(exp_amt);
		
		checkBox1 =(CheckBox) dialog.findViewById(R.id.checkBox1);
		// The box starts checked, so both fields are editable; unchecking it disables them and
		// clears the amount, and save then refuses to send.
		checkBox1.setChecked(true);
		checkBox1.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if (isChecked) 
				{
					editText1.setEnabled(true);
					editText2.setEnabled(true);
					// Checking the box again restores the claimed amount and discards any edited
					// value.
					editText2.setText(exp_amt);
				} 
				else 
				{
					editText1.setEnabled(false);
					editText2.setEnabled(false);
					editText2.setText("");
					editText2.setText("");
				}
			}
		});
		
		Button btn_ok=(Button) dialog.findViewById(R.id.button1);
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fills the comment with a fixed text; it does not save anything.
				editText1.setText("Ok Verified");
			}
		});
		
		
		Button btn_save=(Button) dialog.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the connectivity check, so when offline the
				// dialog and its entered values are gone while the network dialog shows.
				if(checkBox1.isChecked())
				{
					dialog.dismiss();
					if(checkinternet.isConnected())
					{
						new SendSanctionedExpTask().execute();
					}
					else
					{
						Utils.CommanDialog(Sanction_Exp_Acivity.this ,getString(R.string.network_error), "Network Error",false);
					}
				}
				else
				{
					Toast.makeText(Sanction_Exp_Acivity.this, "Please First Verify the Expense to Save Changes!", Toast.LENGTH_LONG).show();
				}
			}
		});
	    dialog.show();
	    }
	
		/**
		 * Posts a single approval built from pk_pid and the comment and amount fields of the most
		 * recently built details dialog.
		 */
		public class SendSanctionedExpTask extends AsyncTask<Void, Void, Integer>
		{
		MyCustomProgressDialog dialog;
		String et1,et2;
		
		@Override
		protected void onPreExecute() {
			dialog=new MyCustomProgressDialog(Sanction_Exp_Acivity.this);
			dialog.show();	
			// The EditText values are read here on the UI thread, so doInBackground works only
			// with the copied strings.
			et1=editText1.getText().toString();
			et2=editText2.getText().toString();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			HttpRequest jParser = new HttpRequest(); 
			JSONObject reqData = new JSONObject();
			try {
				reqData.put("db_name", staffPreference.getString("db_name", "").trim());
				reqData.put("Approved_By", staff_id);
				reqData.put("Pk_PID", pk_pid);
				reqData.put("Approved_Comment", et1);
				reqData.put("Approved_Amt",et2);
				
				response = jParser.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/approved_expense",reqData);
				
			} catch (Exception e) {
				// A thrown exception leaves response empty, so the contains("200") check below
				// reports failure.
				response = "";
				e.printStackTrace();
				}
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		dialog.dismiss();
		// Success means only that the response text contains "200"; any other text shows the retry
		// toast and leaves the list unchanged.
		if (response.toString().contains("200")) {
			 Toast.makeText(Sanction_Exp_Acivity.this, "Sanctioned Exp. -Update Uploaded", Toast.LENGTH_LONG).show();
			 getLoadList();
			} 
		else
			{
				Toast.makeText(Sanction_Exp_Acivity.this, "Sanctioned Exp. -Not Uploaded,Please Try Again!", Toast.LENGTH_LONG).show();
			}
		}
	}

	
	
	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
		// getCheckedItemCount already includes this change; for example, checking a third row sets
		// the title to "3 Selected". toggleSelection keeps the adapter's own selection in step
		// with the list.
		final int checkedCount = listView.getCheckedItemCount();
       mode.setTitle(checkedCount +" Selected");
       adaptor.toggleSelection(position);
       // With exactly one row checked only menu item 0 is visible; with more than one only item 1
       // is visible.
       if(checkedCount==1)
       {
    	 mode.getMenu().getItem(0).setVisible(true);
    	 mode.getMenu().getItem(1).setVisible(false);
       }
       else if (checkedCount>1) 
       {
    	   mode.getMenu().getItem(0).setVisible(false);
    	   mode.getMenu().getItem(1).setVisible(true);
       }
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) 
		{
		case R.id.verify:
			// Each selected row is copied into the shared fields and opens its own details dialog.
			SparseBooleanArray selected = adaptor.getSelectedIds();
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Map<String, String> hm = (Map<String, String>) adaptor.getItem(selected.keyAt(i));
					pk_pid = Integer.parseInt(hm.get("Pk_PID"));
					 name = hm.get("Name");
					 dept = hm.get("Department");
					 desig = hm.get("Designation");
					 exp_date = hm.get("Exp_Date");
					 exp_amt = hm.get("Expense_Amt");
					 proj = hm.get("Proj_Type");
					 exp_type = hm.get("Expense_Type");
					 exp_details = hm.get("Detail");
					 photo=hm.get("Photo");
					ShowDetailsDialog();
				}
			}
			// Finishing the mode calls onDestroyActionMode, which clears the adapter selection.
			mode.finish();
			return true;
		case R.id.verify_all:
			selected_list_item = adaptor.getSelectedIds();
			this.GetVerifyAllExp();
			mode.finish();
			return true;
		default:
			return false;
		}

	}

	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.sanction_exp_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false reports that the menu was not changed.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selection when the action mode ends, whether by a menu action or by
		// the user.
		adaptor.removeSelection();
	}
	
	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		arrayList=result;
		if (arrayList.size()>0) {
			tv_entries_notfound.setVisibility(View.GONE);
		}
		else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));	
		}
		// The adapter receives the screen layout id as its resource argument, along with the new
		// rows.
		adaptor=new Sanction_Exp_Adaptor(Sanction_Exp_Acivity.this,R.layout.sanction_exp_screen, arrayList);
		listView.setAdapter(adaptor);
		// The counter shows the number of loaded rows, and it shows 0 when the result is empty.
		tv_itemCount.setText(arrayList.size() + "");
	}

}
