/*
 * Shows the locally stored deliveries that have one chosen status and lets the user close,
 * postpone or cancel a delivery, or navigate to its party. Rows come from db.getAllDelivery.
 * Sync_Data tasks exchange data with the server and then call onTaskCompleted, which reloads the
 * list. A context-menu pick copies the row's key, party name and date into fields. The close path
 * then goes through DeliveryItem_List_Activity (request 111) before ShowDialog; the postpone path
 * opens ShowDialog directly. ShowDialog writes the status, note, location, address and photo into
 * that row, sets Sync to 0 and starts a "62" sync, so those fields must be set before it runs.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MapActivity;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Delivery_Adaptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so that each Sync_Data task it starts can hand control back here,
 * where the list is rebuilt from the database.
 */
public class View_Delivery_Activity extends Activity implements OnClickListener,OnTaskCompleted {
    LinearLayout root;
    RadioGroup radioGroup1;
    LinearLayout date_filter_layout;
    LinearLayout close_complain_detail_layout;
    DatabaseHandler db;
    private StaffManagemenApplication application;
    TextView textView1, tv_dialog_Title, tv_itemCount, tv_entries_notfound, txtTitle;
    Isconnected checkinternet;
    String staff_name = "";
    String staff_id = "";
    String comp_date = "";
    /**
     * Primary key of the row last picked from the context menu. It stays set while the item screen
     * is open, so onActivityResult can pass it to ShowDialog.
     */
    int Pk_PID = 0;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    /**
     * Rows currently shown. A context-menu position indexes this list directly, so it is only
     * replaced inside getListData, together with a new adapter.
     */
    private ArrayList<Map<String, String>> arrayList;
    private Delivery_Adaptor adapter;
    EditText edt_details, edt_how_close, edt_date, edt_scheduledetails;
    Calendar myCalendar = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    LinearLayout search_bar;
    TextView txtStatusDate;
    String selectdate;
    Button view_date_filter, btn_next_date, btn_pre_date, btn_sync, edt_postpone ,btn_help,btn_status,btn_uploadsync;
    String start_date = "", end_date = "";
    String response = "";
    LinearLayout postpond;
    private ImageView imgLocation;
    LinearLayout lnMap;
    private ListView listView;
    /**
     * Taken from the launching intent. Only the value 1 starts the full "ALL_DELIVERY" sync in
     * onCreate.
     */
    int Sync = 0;
    private Bundle extra;
    int party_id = 0;
    /**
     * Item rows returned by DeliveryItem_List_Activity through Utils.arrayDelJsonList. They are
     * written into sub_det_json only when the saved status is 5.
     */
    ArrayList<Map<String, String>> array_subjsonList = new ArrayList<Map<String, String>>();
    int selectedpos = 0;
    int image_quality = 0;
    /**
     * Status that getListData filters on: 2 for pending or postponed, 4 for canceled and 5 for
     * completed, as chosen in showStatusDialog.
     */
    int deliverystatusId=2;
    RelativeLayout top_bar_layout;
    private ArrayList<String> send_Array;
    /**
     * Filled on a background thread by getAddress. Done saves whatever value it holds at that
     * moment, which may come from an earlier lookup or be null if no lookup has succeeded yet.
     */
    String strAddress;
    private Uri fileUri;
    Map<String,String> dataedit;
    ImageView img_photo_taken;
    /**
     * Set from the camera result. Once set, it is encoded into every later save until a new photo
     * replaces it.
     */
    Bitmap bmpPhoto;
    int SELECT_CAMERA = 103;
    public static final int MEDIA_TYPE_IMAGE = 1;
    String mCurrentPhotoPath;
    String encoded_string = "";
    /**
     * Mode of the dialog in progress: 5 means close, any other value means postpone or cancel.
     * Done overwrites it with 3, 4 or 5 according to the checked radio button.
     */
    int updateId=5;
    /**
     * Item ids for the row context menu, matched in onContextItemSelected.
     */
    public static final int CLOSE_DELIVERY=0;
    public static final int POSTPOND_DELIVERY=1;
    public static final int VIEW_DELAY=2;
    public static final int GET_DIRECTION=3;


	/**
	 * Reports the start to Google Analytics and pushes a screen-open event under the label passed
	 * here.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_Complains_Activity");
	}
	
	/**
	 * Pairs with reportActivityStart in onStart so the analytics session for this screen is
	 * closed.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_delivery_activity_screen);
        checkinternet = new Isconnected(getApplicationContext());

        // Mode 0 is Context.MODE_PRIVATE. The same preference file supplies the image quality, the
        // colours and the db_name used below.
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sPrefEditor = staffPreference.edit();
        application = (StaffManagemenApplication) getApplicationContext();
        // Falls back to 8 when no quality has been stored.
        image_quality=staffPreference.getInt("Image_Quality", 8);
        db = application.getDbHelper();
        // With extras, a sync runs only when Sync is 1, after a connectivity check. Without
        // extras, a "61" sync starts with no connectivity check. The list fills only when a task
        // reports back, so extras with Sync other than 1 leave it empty until the user syncs or
        // picks a status.
        extra = getIntent().getExtras();
        if (extra != null) {
            Sync = extra.getInt("Sync", 0);
            if (Sync == 1) {
                SyncData();
            }
        } else {
            new Sync_Data(View_Delivery_Activity.this, "61", View_Delivery_Activity.this).execute();
        }
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        date_filter_layout = (LinearLayout) findViewById(R.id.date_filter_layout);
        search_bar = (LinearLayout) findViewById(R.id.search_bar);
        btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
        view_date_filter = (Button) findViewById(R.id.view_date_filter);
        btn_next_date = (Button) findViewById(R.id.btn_next_date);
        // Date navigation is hidden on this screen. The list is filtered by status only.
        btn_pre_date.setVisibility(View.INVISIBLE);
        view_date_filter.setVisibility(View.INVISIBLE);
        btn_next_date.setVisibility(View.INVISIBLE);
        btn_help=(Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);
        // Captures today's year, month and day into the fields that the date listeners later
        // overwrite.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, and that value is passed unchanged to
        // Utils.CommanDateFormat.
        start_date = Utils.CommanDateFormat(year, month, day);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        imgLocation = (ImageView) findViewById(R.id.imgLocation);
        lnMap = (LinearLayout) findViewById(R.id.lnMap);
        lnMap.setOnClickListener(this);
        imgLocation.setOnClickListener(this);
        txtTitle.setText("View Pending Delivery");
        tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
        listView = (ListView) findViewById(R.id.lv_entries);
        arrayList = new ArrayList<Map<String, String>>();
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_sync.setVisibility(View.VISIBLE);
        btn_status = (Button) findViewById(R.id.btn_status);
        btn_uploadsync = (Button) findViewById(R.id.btn_uploadsync);
        btn_status.setVisibility(View.VISIBLE);
        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        btn_sync.setOnClickListener(View_Delivery_Activity.this);
        btn_uploadsync.setOnClickListener(View_Delivery_Activity.this);
        btn_help.setOnClickListener(View_Delivery_Activity.this);
        btn_status.setOnClickListener(View_Delivery_Activity.this);
    }

    /**
     * Reapplies the theme colours on every return to the screen. A missing key yields 0, which as
     * an ARGB colour is fully transparent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
    }

    /**
     * Rebuilds the list from the database for the current deliverystatusId. It is called after
     * every sync, after a status pick and after a save, so rows whose status no longer matches
     * drop out.
     */
    private void getListData() {
        arrayList.clear();
        // The status id is passed as a string, for example 2 becomes "2".
        Cursor data = db.getAllDelivery(deliverystatusId+"");
        arrayList.addAll(Utils.getArrayListFromCursor(data));
        Log.e("Array===", arrayList.toString());

        // An empty result shows the not-found message, and the count below then reads 0.
        if (arrayList.size() > 0) {
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }
        // A new adapter is built on every reload rather than notifying the old one.
        adapter = new Delivery_Adaptor(View_Delivery_Activity.this, R.layout.row_complain, arrayList);
        listView.setAdapter(adapter);

        tv_itemCount.setText("" + arrayList.size());
    }

    /**
     * Clears the shared Utils.isFromSummary flag so that a later screen does not see a stale
     * value.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.isFromSummary = 0;
    }

    /**
     * Every row gets the same three actions, whatever status the list is filtered on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;

        menu.add(0, CLOSE_DELIVERY, 0, "Close Delivery");
        menu.add(0, POSTPOND_DELIVERY, 0, "Postpond / Cancel Delivery");
        menu.add(0,GET_DIRECTION, 0, "Get party Direction");
    }

    /**
     * Copies the pressed row's key, data and party name into fields before branching. A pk_id that
     * is not an integer makes parseInt throw NumberFormatException.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
        Pk_PID = Integer.parseInt((arrayList.get(info.position).get("pk_id")));
        dataedit = arrayList.get(info.position);
        Log.e("Slected Id", "" + Pk_PID);
        Log.e("party id",""+arrayList.get(info.position).get("party_id"));
        staff_name = arrayList.get(info.position).get("Party_Name");
        switch (item.getItemId()) {
		
        case CLOSE_DELIVERY:
        // Gives the item screen a fresh shared list. onActivityResult reads it back after request
        // 111.
        Utils.arrayDelJsonList = new ArrayList<Map<String, String>>();
        staff_id = arrayList.get(info.position).get("party_id");
        comp_date = arrayList.get(info.position).get("del_date");
        Pk_PID = Integer.parseInt((arrayList.get(info.position).get("pk_id")));
        Utils.itemID = Pk_PID;
        // Request code 111 routes the result to the close dialog in onActivityResult.
        startActivityForResult(new Intent(View_Delivery_Activity.this,DeliveryItem_List_Activity.class), 111);
        return true;
		
        case POSTPOND_DELIVERY:
            staff_id = arrayList.get(info.position).get("party_id");
            comp_date = arrayList.get(info.position).get("del_date");
            Pk_PID = Integer.parseInt((arrayList.get(info.position).get("pk_id")));
            // Mode 3 opens the dialog with the postpone and cancel radio buttons and the postpone
            // date shown.
            ShowDialog(Pk_PID, 3);
            return true;
		
        case VIEW_DELAY:
            return true;
			
        case GET_DIRECTION:
            // Removes every "N" character from the stored coordinates, so for example "N12.5"
            // becomes "12.5".
            String lat=arrayList.get(info.position).get("Lat").replace("N","");
            String lng=arrayList.get(info.position).get("Long").replace("N", "");
            // A coordinate stored as "0" or "0.0" counts as no location. Other spellings of zero,
            // such as "0.00", still open navigation.
            if(!lat.equals("0.0") && !lat.equals("0") && !lng.equals("0.0") && !lng.equals("0"))
            {
                Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q="+lat+","+lng));
                startActivity(navigation);
            }else {
                Toast.makeText(View_Delivery_Activity.this, "No Location available", Toast.LENGTH_LONG).show();
            }
            return true;
        default:
            return true;
        }
    }

    /**
     * Only RESULT_OK is acted on. Cancelling the item screen opens no close dialog, and cancelling
     * the camera keeps the previous photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 111) {
            array_subjsonList = Utils.arrayDelJsonList;
            // Mode 5 opens the close version of the dialog for the row picked before the item
            // screen opened.
            ShowDialog(Pk_PID, 5);
        } else if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
            try {
                bmpPhoto = Utils.setCameraCaptureBitmapToImage(View_Delivery_Activity.this,
                        img_photo_taken);
            } catch (Exception e) {
                // Both exceptions and OutOfMemoryError are caught, which leaves bmpPhoto at its
                // earlier value.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // These two sync types start with no connectivity check, unlike SyncData and the save in
        // ShowDialog.
        case R.id.btn_sync:
            new Sync_Data(View_Delivery_Activity.this, "61", View_Delivery_Activity.this).execute();
            break;
        case R.id.btn_uploadsync:
            new Sync_Data(View_Delivery_Activity.this, "62", View_Delivery_Activity.this).execute();
            break;
            case R.id.imgLocation:
                // With more than 25 rows, the user must confirm through showAlert before the map
                // opens. With 25 or fewer, it opens directly.
                if (arrayList.size() > 25) {
                    showAlert();
                } else {
                    LoadMap();
                }
                break;
            case R.id.lnMap:
                if (arrayList.size() > 25) {
                    showAlert();
                } else {
                    LoadMap();
                }
                break;
            case R.id.btn_help:
                // Help entry 7 is looked up from the help table.
                Utils.DisplayHelpFromTable(View_Delivery_Activity.this,7);// add id by id of help comes ,from table .
                break;
            case R.id.btn_status:
                    showStatusDialog();
                break;

        default:
            break;
        }
    }

    /**
     * Maps the picked label to a status id and then always reloads the list. For example, picking
     * "Pending / Postponded" matches contains("Pending"), which gives 2 and the pending title.
     */
    private void showStatusDialog()
    {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select Delivery Status :-");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Pending / Postponded");
        arrayAdapter.add("Canceled");
        arrayAdapter.add("Completed");

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                Log.e("id==",""+arrayAdapter.getItemId(which));

                    if(strName.contains("Pending"))
                    {
                        deliverystatusId=2;
                        txtTitle.setText("View Pending Delivery");
                    }else if(strName.equalsIgnoreCase("Canceled"))
                    {
                        deliverystatusId=4;
                        txtTitle.setText("View Canceled Delivery");
                    }else if(strName.equalsIgnoreCase("Completed"))
                    {
                        deliverystatusId=5;
                        txtTitle.setText("View Complted Delivery");
                    }
                            getListData();
            }
        });

        builderSingle.show();
    }

    /**
     * Hands the whole current row list, with its Lat and Long values, to MapActivity as one extra.
     */
    public void LoadMap() {
        Intent i = new Intent(View_Delivery_Activity.this, MapActivity.class);
        i.putExtra("arrayList", arrayList);
        startActivity(i);
    }

    /**
     * Below API 23, the dialog window type is set to TYPE_SYSTEM_ALERT. From API 23 up, the
     * default window type is kept.
     */
    @SuppressWarnings("deprecation")
	public void showAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(View_Delivery_Activity.this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        alertDialogBuilder.setMessage("Total Item count found is more then 25.This will redused speed of loading Map.\nDo You Want to Continue? ");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadMap();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        if(Build.VERSION.SDK_INT<23)
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    /**
     * Starts the full delivery sync only when connected. Otherwise it shows the network error
     * dialog and the list stays as it is.
     */
    private void SyncData() {
        if (checkinternet.isConnected()) {
            new Sync_Data(View_Delivery_Activity.this, "ALL_DELIVERY", View_Delivery_Activity.this).execute();
        } else {
            Utils.CommanDialog(View_Delivery_Activity.this, getString(R.string.network_error), "Network Error", false);
        }
    }

    /**
     * Finishes through Utils.FinishAcivity whatever the value of isFromSummary.
     */
    @Override
    public void onBackPressed() {

         if (Utils.isFromSummary == 1) {
              Utils.FinishAcivity(View_Delivery_Activity.this);
          } else {
            Utils.FinishAcivity(View_Delivery_Activity.this);
         }
    }

    /**
     * The Type is ignored: every finished sync, whether 61, 62 or ALL_DELIVERY, reloads the list.
     */
    @Override
    public void onTaskCompleted(String Type) {
        getListData();
    }

    /**
     * Builds and shows the status dialog for one delivery. pk_pid selects the row to update, and
     * updateID chooses the layout: 5 for close, anything else for postpone or cancel.
     */
    private void ShowDialog(final int pk_pid, int updateID) {
        @SuppressWarnings("deprecation")
        final Dialog dialog = new Dialog(View_Delivery_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.close_delivery_dialog);
        dialog.setCancelable(true);
        // Back can dismiss the dialog, but a touch outside it cannot, so a half-filled form is not
        // lost by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        edt_how_close = (EditText) dialog.findViewById(R.id.edt_how_close);
        edt_how_close.setEnabled(false);
        // Keeps the mode as the default status. If no radio button is checked when Done is
        // pressed, this value is saved.
        updateId=updateID;
        edt_how_close.setText("Manually");
        edt_details = (EditText) dialog.findViewById(R.id.edt_details);
        final TextView txtlocation = (TextView) dialog.findViewById(R.id.txtlocation);
        LinearLayout imgPhoto = (LinearLayout) dialog.findViewById(R.id.imgPhoto);
        img_photo_taken = (ImageView) dialog.findViewById(R.id.img_photo_taken);
        textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText(staff_name);
        tv_dialog_Title = (TextView) dialog.findViewById(R.id.tv_dialog_Title);
        postpond = (LinearLayout) dialog.findViewById(R.id.postpond);
        edt_postpone = (Button) dialog.findViewById(R.id.edt_postpone);
        edt_postpone.setText(Utils.GetCurrentDateOneDay());
        edt_scheduledetails = (EditText) dialog.findViewById(R.id.edt_scheduledetails);
        close_complain_detail_layout = (LinearLayout) dialog.findViewById(R.id.close_complain_detail_layout);
        txtStatusDate = (TextView) dialog.findViewById(R.id.txtStatusDate);
        // Swaps the stored month-first date of comp_date to a day-first display, with the time
        // part unchanged.
        txtStatusDate.setText("Date - " + Utils.GetFormatedDate(comp_date, "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa"));
        Button edt_date = (Button) dialog.findViewById(R.id.edt_date);
        edt_date.setText(Utils.GetCurrentDate());
        final RadioButton rdCompleted=(RadioButton) dialog.findViewById(R.id.rdCompleted);
        final RadioButton rdPostponded=(RadioButton) dialog.findViewById(R.id.rdPostponded);
        final RadioButton rdCancel=(RadioButton)dialog.findViewById(R.id.rdCancel);
        radioGroup1=(RadioGroup) dialog.findViewById(R.id.radioGroup1);

       // The postpone or cancel mode hides Completed and pre-checks Postponded. The close mode
       // hides the whole radio group and the postpone date.
       if(updateId!=5)
       {
           postpond.setVisibility(View.VISIBLE);
           rdCompleted.setVisibility(View.GONE);
           rdPostponded.setChecked(true);
           radioGroup1.setVisibility(View.VISIBLE);
           tv_dialog_Title.setText("Postpond / Cancel  Delivery");
           edt_details.setText("Closed, Delivery Postponded");
       }else
       {
           radioGroup1.setVisibility(View.GONE);
           tv_dialog_Title.setText("Close Delivery");
           edt_details.setText("Goods Delivered");
           postpond.setVisibility(View.GONE);
       }


		// Choosing Cancel hides the postpone date and replaces whatever note the user typed with
		// the cancel text.
		rdCancel.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1)
                {

                    postpond.setVisibility(View.GONE);
                    edt_details.setText("Delivery Canceled");

                }
			}
		});
		
		// Choosing Postponded shows the date picker button again and resets the note to the
		// postpone text.
		rdPostponded.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if(arg1)
                {
                    postpond.setVisibility(View.VISIBLE);
                    edt_details.setText("Closed, Delivery Postponded");
                }

			}
		});




        close_complain_detail_layout.setVisibility(View.VISIBLE);
        edt_scheduledetails.setVisibility(View.GONE);
        edt_scheduledetails.setText("");
        // If no location is available, the coordinates stay 0.0. They are then saved as 0.0, and
        // later taps on "Get party Direction" show "No Location available".
        Double latti = 0.0, longi = 0.0;
        String loc_type = "";
        // Expects "type,lat,lng". A value with fewer than three comma-separated parts makes
        // nextToken throw NoSuchElementException, and a non-numeric coordinate makes parseDouble
        // throw NumberFormatException.
        String locvalue = Utils.getLocation_ByHirarchy(View_Delivery_Activity.this);
        txtlocation.setText(locvalue);
        if (!locvalue.equals("")) {
            final StringTokenizer tokenizer = new StringTokenizer(locvalue, ",");
            loc_type = tokenizer.nextToken();
            latti = Double.parseDouble(tokenizer.nextToken());
            longi = Double.parseDouble(tokenizer.nextToken());
            // The address is looked up asynchronously and lands in strAddress. Pressing Done
            // before the lookup finishes saves the previous value.
            new getAddress(View_Delivery_Activity.this, latti, longi).execute();
        }
       // Replaces the raw text set above. For example, "X,12.5,77.25" is shown as "Location -
       // X12.5,  77.25".
       txtlocation.setText("Location - " + loc_type + latti + ",  " + longi);

        imgPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SelectPhotoDialog();
            }
        });
        // The picker opens on myCalendar, which holds today's date until a date is picked and the
        // last picked date afterwards.
        edt_postpone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(View_Delivery_Activity.this, dateSetListner2, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Final copies let the Done listener read the location parsed when the dialog opened.
        final String finalLoc_type1 = loc_type;
        final Double finalLatti = latti;
        final Double finalLongi = longi;
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

				// The checked radio button decides the saved status: 3 for postponed, 4 for
				// canceled and 5 for completed.
				if(rdPostponded.isChecked()){
					updateId=3;
				}else if(rdCancel.isChecked()){
					updateId=4;
				}else if(rdCompleted.isChecked()){
					updateId=5;
				}
					
					// The trimmed note is wrapped in a list because Utils.CheckIsQuotes takes a
					// list of fields.
					ArrayList<String> sample = new ArrayList<String>();
					sample.add(edt_details.getText().toString().trim());
					
                    // The empty check uses the untrimmed text, so a note of only spaces passes it.
                    if (edt_details.getText().toString().equals("")) {
                        Toast.makeText(View_Delivery_Activity.this, "Please Enter Delivery Details!", Toast.LENGTH_LONG).show();
                    } else if (Utils.CheckIsQuotes(sample)) {
                        Toast.makeText(View_Delivery_Activity.this, " \" found in some fields, please remove.", Toast.LENGTH_SHORT).show();
                    } else {
                        ContentValues values = new ContentValues();

                        // The photo is resized and encoded only when a bitmap exists. Otherwise
                        // encoded_string keeps its last value, which starts as "".
                        if(bmpPhoto!=null){
                            encoded_string=Utils.encodeImage(Utils.ResizeImage(View_Delivery_Activity.this,bmpPhoto));
                        }
						
                        Log.e("Delstatus",""+updateId);
                        values.put("del_status", updateId);
                        Log.e("Delivery log","temp log");
						if(rdPostponded.isChecked())
						{
								// Appends a midnight time so that the postponed date carries the
								// same date-time form as the other stored dates.
								values.put("del_date", edt_postpone.getText().toString().trim()+" 00:00:00 AM");
						}
							
                        // Wraps the item list in a one-element list so JSONArray nests it, then
                        // removes the outer brackets. For example, items A and B give "[[A,B]]",
                        // which is stored as "[A,B]".
                        if (updateId == 5 && array_subjsonList != null && array_subjsonList.size() > 0) {
                            Object[] dataitem = {array_subjsonList};
                            List<Object> data = Arrays.asList(dataitem);
                            @SuppressWarnings("unchecked")
                            JSONArray jsonArray = new JSONArray(data);
                            values.put("sub_det_json", jsonArray.toString().substring(1, jsonArray.toString().trim().length() - 1));
                        }

                        // del_status_date is set to the delivery's own date taken from the row,
                        // not to the current time.
                        values.put("del_status_date", comp_date);
                        values.put("del_desc", edt_details.getText().toString());
                        // Latitude is stored with the location type in front of it, while
                        // longitude is stored bare.
                        values.put("Lat", finalLoc_type1 + String.valueOf(finalLatti));
                        values.put("Long", "" + String.valueOf(finalLongi));
                        values.put("Address", strAddress);
                        values.put("Photo", encoded_string);
                        // The row's Sync column is set to 0 before a "62" sync starts, the same
                        // task type the btn_uploadsync button runs.
                        values.put("Sync", 0);
                        db.UpdateDeliveryById("delivery_main", pk_pid, values);
                        if (checkinternet.isConnected()) {
                            new Sync_Data(View_Delivery_Activity.this, "62", View_Delivery_Activity.this).execute();
                        } else {
                            Utils.CommanDialog(View_Delivery_Activity.this, "Internet not available, so data not sync.", "Network Error", false);
                        }
                        dialog.dismiss();
                        // Utils.Delivery_ID takes the field Pk_PID. Both the menu path and the
                        // item-screen path pass that same value as pk_pid.
                        Utils.Delivery_ID = Pk_PID;
                        // Reloading after the save removes the row from view when its new status
                        // differs from the current filter.
                        getListData();
                    }

            }
        });

        dialog.show();
    }


    /**
     * Turns one visit JSON object into the text lines shown by Detail_View_Activity_New. A missing
     * key throws JSONException, which is caught, so only the lines added before it are returned.
     */
    public ArrayList<String> GetArrayFromJson(JSONObject jsonobject) {
        send_Array = new ArrayList<String>();
        try {
            // The party label and the party name are two separate entries, so the name is shown on
            // its own line.
            send_Array.add("Party Name         - ");
            send_Array.add(jsonobject.getString("Party_name"));
            send_Array.add("Zone               - " + jsonobject.getString("zone"));
            send_Array.add("Person             - " + jsonobject.getString("Person"));
            send_Array.add("Phone No           - " + jsonobject.getString("Phone_No"));
            send_Array.add("");
            send_Array.add("Status             - " + jsonobject.getString("Status"));
            send_Array.add("What Done Type     - " + jsonobject.getString("What_Done_Type"));
            send_Array.add("Work Done          - " + jsonobject.getString("Work_Done"));
            send_Array.add("What Next          - " + jsonobject.getString("What_Next"));
            send_Array.add("");
            send_Array.add("In Time            - " + jsonobject.getString("In_date_time"));
            send_Array.add("Out Time           - " + jsonobject.getString("Out_date_time"));
            send_Array.add("");
            // The follow-up line is left out when the value contains the date string tested here.
            if (!jsonobject.getString("Followup_Date").contains("1/1/1900")) {
                send_Array.add("Followup Date  - " + jsonobject.getString("Followup_Date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send_Array;
    }

    /**
     * Stores the picked date in myCalendar and in the shared month and day fields, then writes the
     * formatted date into edt_date.
     */
    DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            int y = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            edt_date.setText(Utils.CommanDateFormat(y, month, day));
        }

    };

    /**
     * Used by the postpone button. It keeps the picked date in myCalendar so the next picker opens
     * on it, and shows the date on edt_postpone, which the save then reads.
     */
    DatePickerDialog.OnDateSetListener dateSetListner2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            selectdate = Utils.CommanDateFormat(year, month, day);
            edt_postpone.setText(selectdate);
        }

    };

    /**
     * Fetches one visit by ID from the server behind a progress dialog, then opens its detail
     * screen titled with name, or shows "No Data Found!" when nothing comes back.
     */
    public class GetVisitTask extends AsyncTask<Void, Void, JSONObject> {
        MyCustomProgressDialog dialog;
        JSONObject objRes;
        int ID;
        String strDbName = "";
        String strMsg = "";
        String name;

        public GetVisitTask(int ID, String name) {
            this.ID = ID;
            this.name = name;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(View_Delivery_Activity.this);
            dialog.show();
        }

        @Override
        protected org.json.JSONObject doInBackground(Void... values) {
            HttpRequest req = new HttpRequest();
            JSONObject obj = new JSONObject();
            try {
                // The request carries the db_name stored in preferences, trimmed, along with the
                // visit ID.
                obj.put("db_name", staffPreference.getString("db_name", "").trim());
                obj.put("ID", ID);
                // The raw reply is also kept in the activity's response field.
                response = req.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_det_visit_by_id", obj);
                JSONObject jsobj = null;
                JSONArray jsonarray = new JSONArray(response);

                // The loop keeps overwriting objRes, so it ends up holding the last element. For a
                // reply of three objects, the third is shown.
                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsobj = jsonarray.getJSONObject(i);
                        objRes = jsobj;
                    }

                }
            } catch (Exception e) {

                strMsg = "Server Error!";
                e.printStackTrace();
            }
            return objRes;
        }

        @Override
        protected void onPostExecute(org.json.JSONObject result) {
            dialog.dismiss();
            if (result != null) {
                Intent ShowDetailiS = new Intent(View_Delivery_Activity.this, Detail_View_Activity_New.class);
                // GetArrayFromJson receives objRes, the same object that arrived here as result.
                ShowDetailiS.putExtra("jsonOBJ", GetArrayFromJson(objRes));
                ShowDetailiS.putExtra("type", "A");
                ShowDetailiS.putExtra("Title", name);
                startActivity(ShowDetailiS);
            } else {
                Toast.makeText(View_Delivery_Activity.this, "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reverse-geocodes one coordinate pair off the main thread. Its only lasting effect is setting
     * strAddress, which the save in ShowDialog reads.
     */
    public class getAddress extends AsyncTask<Void, Void, String> {
        Context mContext;
        double mlattitude, mlongitude;
        String addressText = "";

        public getAddress(Context mContext, double mlattitude, double mlongitude) {
            this.mContext = mContext;
            this.mlattitude = mlattitude;
            this.mlongitude = mlongitude;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(final Void... values) {

            final Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try {
                // Asks for at most one address near the point.
                final List<Address> addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);

                if ((addresses != null) && (addresses.size() > 0)) {
                    final Address lastAddress = addresses.get(0);

                    if (lastAddress.getMaxAddressLineIndex() > 0) {
                        addressText = lastAddress.getAddressLine(1) + lastAddress.getAddressLine(2);
                    } else {
                        addressText = "" + lastAddress.getAddressLine(0);
                    }
                    // Removes the literal "null" that a missing line adds. For example, lines "A"
                    // and "B" give "B" + "null", which becomes "B".
                    addressText = addressText.replace("null", "").trim();
                    // strAddress changes only on success. On the error paths below, it keeps its
                    // earlier value while the task returns a single space.
                    strAddress = addressText;
                }
            } catch (IOException e) {
                addressText = " ";
                e.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                addressText = " ";
                illegalArgumentException.printStackTrace();
            }
            Log.e("Delive",addressText);
            return addressText;
        }

        @Override
        protected void onPostExecute(final String result) {


        }
    }

    /**
     * Keeps the camera file Uri across recreation of the activity, and onRestoreInstanceState puts
     * it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Starts the camera with request code SELECT_CAMERA (103), and onActivityResult loads the
     * result into the dialog's image view. Exceptions are only printed.
     */
    private void SelectPhotoDialog() {
        try {
            Utils.CameraIntent(View_Delivery_Activity.this,
                    SELECT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a file Uri for saving a captured image
     */
    public static Uri getOutputMediaFileUri() {
        // Builds the Uri from Utils.getOutputMediaFile, not from the static getOutputMediaFile
        // defined below.
        return Uri.fromFile(Utils.getOutputMediaFile());
    }

    /**
     * Create a File for saving a captured image
     */
    public static File getOutputMediaFile(int type) {
        // Uses a "GalreTra_Temp" folder under the shared public Pictures directory.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GalreTra_Temp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder cannot be created, so callers must handle a null File.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("GalreTra_Temp", "Oops! Failed create GalreTra_Temp directory");
                return null;
            }
        }

        File mediaFile;
            // The file name comes from Utils.image_name, so every capture goes to the same path
            // until that name changes.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + Utils.image_name);

        return mediaFile;
    }

}
