/*
 * Shows the latest orders for one party, fetched from a web service, as a list in which each order
 * is a header row followed by its item rows. The last item row of each order also carries that
 * order's quantity, total and weight sums. onCreate reads the party id from the launching intent
 * and calls getLastNoOfRecords, which posts a JSON request through General_AsyncTask with this
 * activity as the callback. onAsyncTaskFinished then reshapes the returned rows, records header
 * positions in ind and attaches LastVisitAdapter, which reads both. Bar colours come from the
 * StaffMngrData preferences on every resume.
 */
package com.galretra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommenDisplay_MultiLineList_Order extends Activity implements MyAsyncTask {
    ArrayList<Map<String, String>> report_arraylist;
    Isconnected checkinternet;
    SharedPreferences staffPreference;
    private Intent extra;
    public int Selected_Parti_ID = 0;
    ListView lv_detail;
    TextView txtpartyName;
    SharedPreferences.Editor sPrefEditor;
    /**
     * Sent as Top_Records, the number of latest records requested; it is static and not final, so
     * changing it affects every later request in the process.
     */
    public static int LAST_FIVE_RECORD = 5;
    View top_bar_layout;
    FrameLayout details_footer_view;
    LinearLayout spin_layout;
    Button btn_ok;
    /**
     * Positions of order header rows in report_arraylist, appended in ascending order by
     * onAsyncTaskFinished; getView scans it to pick the row layout.
     */
    ArrayList<Integer> ind = new ArrayList<>();
    /**
     * Running sums for the order being scanned in onAsyncTaskFinished, reset to 0.0 whenever a new
     * pk_pid starts.
     */
    double qty = 0.0;
    double total = 0.0;
    double weight = 0.0;
    int tmp;
    int selPos =0;

    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comman_display_multiline);
        lv_detail = (ListView) findViewById(R.id.lv_detail);
        top_bar_layout = (View) findViewById(R.id.top_bar_layout);
        details_footer_view = (FrameLayout) findViewById(R.id.details_footer_view);
        txtpartyName = (TextView) findViewById(R.id.txtpartyName);
        spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
        extra = getIntent();
        checkinternet = new Isconnected(getApplicationContext());

        // Defaults to 0 when the launcher passes no Parti_ID; the value is sent unchanged as
        // Party_ID.
        Selected_Parti_ID = extra.getIntExtra("Parti_ID", 0);
        Log.e("log", "Selected Parti Id comm=" + Selected_Parti_ID);
        staffPreference = getSharedPreferences("StaffMngrData", Activity.MODE_PRIVATE);
        sPrefEditor = staffPreference.edit();
        Log.e("Log", "Selected_Parti_ID=" + Selected_Parti_ID);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts the fetch; the rows arrive later through onAsyncTaskFinished, and until then no
        // adapter is set on the list.
        getLastNoOfRecords();
        btn_ok=(Button)findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();
        // A missing preference yields 0, which as a colour int is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
    }

    private void getLastNoOfRecords() {

        // When offline no request is made and no adapter is set, so the list stays empty behind
        // the dialog.
        if (checkinternet.isConnected()) {
            // The body carries the database name from preferences, the party id and the record
            // count; General_AsyncTask receives this activity both as context and as the
            // MyAsyncTask callback for the parsed rows.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("db_name", staffPreference.getString("db_name", "").trim());
                jsonObject.put("Party_ID", Selected_Parti_ID);
                jsonObject.put("Top_Records", LAST_FIVE_RECORD);
            } catch (JSONException ex) {
                // A failed put is only logged, and the request is still sent with whatever keys
                // were added.
                ex.printStackTrace();
            }
            (new General_AsyncTask(this,
                    "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_last_order_details_by_party_id",
                    jsonObject, this)).execute();

        } else {
            Utils.CommanDialog(CommenDisplay_MultiLineList_Order.this, getString(R.string.network_error), "Network Error", false);
        }

    }

    /**
     * Example, with incoming pk_pid 7,7,9 and qty 2,3,4: at a1=0 the 7 is new, so 0 goes to ind
     * and the row is inserted again, giving 7,7,7,9; a1=1 and a1=2 add 2 and 3; at a1=3 the 9 is
     * new, row 2 gets Q=5.0, the list becomes 7,7,7,9,9 and ind is [0,3]; at a1=4 the 4 is added
     * and, as the last row, it gets Q=4.0.
     */
    @Override
    public void onAsyncTaskFinished(ArrayList<Map<String, String>> report_arraylist) {
        // The first row of each new pk_pid is duplicated as the order's header row (its index goes to ind);
        // running qty/total/weight sums are stored as "Q"/"T"/"W" on the rows that close each order.
        int tmp1 = 0;
        // The size is re-read on each pass because every header insert grows the list by one; the
        // next pass lands on the original row, which takes the else branch and is counted.
        for (int a1 = 0; a1 < report_arraylist.size(); a1++)
        {
            // tmp1 starts at 0, so the first row opens an order unless its pk_pid is 0; a missing
            // or non-numeric pk_pid makes parseInt throw.
            if (Integer.parseInt(report_arraylist.get(a1).get("pk_pid")) != tmp1)
            {
                Log.e("Log","============trueee");
                ind.add(a1);
                // The same Map reference is inserted rather than a copy, so the header and the
                // first item row share keys, and a Q/T/W written to one also appears on the other.
                report_arraylist.add(a1, report_arraylist.get(a1));
                // Row a1-1 is the last item of the previous order, because the new header now sits
                // at a1.
                if(a1!=0)
                {
                    report_arraylist.get(a1 - 1).put("Q", qty + "");
                    report_arraylist.get(a1 - 1).put("T", total + "");
                    report_arraylist.get(a1 - 1).put("W", weight + "");
                    qty = 0.0;
                    total = 0.0;
                    weight = 0.0;
                }
                tmp1 = Integer.parseInt(report_arraylist.get(a1).get("pk_pid"));
            }
            else{
                // Values are parsed as doubles; a null qty, total or tot_weight throws here.
                qty = qty + Double.valueOf(report_arraylist.get(a1).get("qty"));
                total = total + Double.valueOf(report_arraylist.get(a1).get("total"));
                weight = weight + Double.valueOf(report_arraylist.get(a1).get("tot_weight"));
                // The final list row always reaches this branch, because a header inserted at the
                // end is followed by its own original row, so the last order gets its sums here.
                if(a1==report_arraylist.size()-1)
                {
                    report_arraylist.get(a1).put("Q", qty + "");
                    report_arraylist.get(a1).put("T", total + "");
                    report_arraylist.get(a1).put("W", weight + "");
                }

            }
        }

        Log.e("Log", "index value=" + ind.size());

        for (int k = 0; k < ind.size(); k++) {
            Log.e("Log", "index value=" + String.valueOf(ind.get(k)));
        }



        // Stored only after reshaping, because the adapter reads this field and ind directly.
        this.report_arraylist = report_arraylist;

        LastVisitAdapter adapter = new LastVisitAdapter();
        lv_detail.setAdapter(adapter);
    }


    /**
     * Backed directly by the activity's report_arraylist and ind, so it must be created only after
     * onAsyncTaskFinished has set both.
     */
    public class LastVisitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return report_arraylist.size();
        }

        @Override
        public Object getItem(int i) {
            return report_arraylist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            final ViewHolder holder;
            Map<String, String> reportData = report_arraylist.get(position);

            // Positions listed in ind are order header rows
            boolean IsHeader = false;
            // Linear scan of ind for each row; a match also stores the position of the next header
            // in selPos.
            for (int a = 0; a < ind.size(); a++) {
                if (ind.get(a) == position) {
                    IsHeader = true;
                    if (a + 1 < ind.size())
                    {
                        selPos = ind.get(a+1);
                    }


                }
            }

            if (IsHeader) {
                holder = new ViewHolder();

                view = inflater.inflate(R.layout.raw_commen_party_order_detail, null);

                holder.txtdate_time = (TextView) view.findViewById(R.id.txtdate_time);
                holder.txtorder_type = (TextView) view.findViewById(R.id.txtorder_type);
                holder.txtdesc_main = (TextView) view.findViewById(R.id.txtdesc_main);
                holder.txtprice_list_name = (TextView) view.findViewById(R.id.txtprice_list_name);
                holder.txtStaff_Name = (TextView) view.findViewById(R.id.txtStaff_Name);
                holder.lldate_time=(LinearLayout)view.findViewById(R.id.lldate_time);
                holder.llorder_type=(LinearLayout)view.findViewById(R.id.llorder_type);
                holder.lldesc_main=(LinearLayout)view.findViewById(R.id.lldesc_main);
                holder.llprice_list_name=(LinearLayout)view.findViewById(R.id.llprice_list_name);
                holder.llstaffname=(LinearLayout)view.findViewById(R.id.llstaffname);


                view.setTag(holder);

                holder.txtdate_time.setText(reportData.get("date_time"));
                holder.txtorder_type.setText(reportData.get("order_type"));
                // Sets the screen-level party name rather than a row field, so each header bind
                // overwrites it.
                txtpartyName.setText(reportData.get("party_name"));
                holder.txtdesc_main.setText(reportData.get("desc_main"));
                holder.txtprice_list_name.setText(reportData.get("price_list_name"));
                holder.txtStaff_Name.setText(reportData.get("staff_name"));

                // Each detail line is hidden when its value is null or empty; visibility is only
                // ever set to GONE here, which holds up because the row view is freshly inflated.
                if(reportData.get("date_time")==null || reportData.get("date_time").isEmpty())
                {
                   holder.lldate_time.setVisibility(View.GONE);
                }
                if(reportData.get("order_type")==null || reportData.get("order_type").isEmpty())
                {
                    holder.llorder_type.setVisibility(View.GONE);
                }
                if(reportData.get("desc_main")==null || reportData.get("desc_main").isEmpty())
                {
                    holder.lldesc_main.setVisibility(View.GONE);
                }
                if(reportData.get("price_list_name")==null || reportData.get("price_list_name").isEmpty())
                {
                    holder.llprice_list_name.setVisibility(View.GONE);
                }
                if(reportData.get("staff_name")==null || reportData.get("staff_name").isEmpty())
                {
                    holder.llstaffname.setVisibility(View.GONE);
                }


            } else {

                holder = new ViewHolder();

                view = inflater.inflate(R.layout.raw_commen_party_order_detail_sub, null);

                holder.txtname = (TextView) view.findViewById(R.id.txtname);
                holder.txtuom = (TextView) view.findViewById(R.id.txtuom);
                holder.txtqty = (TextView) view.findViewById(R.id.txtqty);
                holder.txtrate = (TextView) view.findViewById(R.id.txtrate);
                holder.txttotal = (TextView) view.findViewById(R.id.txttotal);
                holder.txttotalweight = (TextView) view.findViewById(R.id.txttotalweight);
                holder.txtdesc = (TextView) view.findViewById(R.id.txtdesc);
                holder.txt1 = (TextView) view.findViewById(R.id.txt1);
                holder.txt2 = (TextView) view.findViewById(R.id.txt2);
                holder.txt3 = (TextView) view.findViewById(R.id.txt3);

                holder.lltotal=(LinearLayout)view.findViewById(R.id.lltotal);
                view.setTag(holder);

                holder.txtname.setText(reportData.get("item_name"));
                holder.txtuom.setText(reportData.get("uom"));
                // The Q-, R-, T- and W- prefixes label the raw server strings; no number
                // formatting is applied.
                holder.txtqty.setText("Q-" + reportData.get("qty"));
                holder.txtrate.setText("R-" + reportData.get("rate"));
                holder.txttotal.setText("T-" + reportData.get("total"));
                holder.txttotalweight.setText("W-" + reportData.get("tot_weight"));
                holder.txtdesc.setText(reportData.get("desc_sub"));

                // Only rows that close an order carry Q, and T and W are set together with it, so
                // only those rows show the totals strip.
                if(reportData.get("Q")!=null)
                {
                    holder.lltotal.setVisibility(View.VISIBLE);
                   holder.txt1.setText("Q-" + reportData.get("Q"));
                    holder.txt2.setText("T-" + reportData.get("T"));
                    holder.txt3.setText("W" + reportData.get("W"));
                }

            }
            return view;
        }

        /**
         * Holds the views of either layout; only the fields of the layout actually inflated are
         * filled, and the rest stay null.
         */
        class ViewHolder {
            public TextView txtdate_time, txtorder_type, txtdesc_main, txtprice_list_name,txtStaff_Name;
            public TextView txtname, txt1, txt2, txt3, txt4,txtuom,txtrate,txttotal,txttotalweight,txtdesc,txtqty;
            public LinearLayout lldate_time,llorder_type,lldesc_main,llprice_list_name,llstaffname,lltotal;
        }

    }
}
