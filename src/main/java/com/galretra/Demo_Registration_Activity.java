/*
 * Collects a prospective user's name, email, mobile number, referrer and city for a demo request,
 * posts them as JSON from a background task, then checks a one-time code that the server's reply
 * stores. Progress lives in the "StaffMngrData" preferences under "isDemoReq_Send": it becomes 1
 * after the server answers with status 200 or 500, with the code kept in "Demo_Key", and 2 once
 * the typed code matches, after which onResume or the OTP dialog moves on to Main_Activity.
 * onCreate asks for phone permissions to prefill the mobile number, and onClick validates the form
 * and starts DrmoRegistrationTask, whose result opens the OTP dialog through CommanDialog. From
 * that dialog ResendTask asks for the code again using the stored "Demo_Reg_Id".
 */
package com.galretra;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.DemoRegistrationModel;

import java.util.StringTokenizer;

import org.json.JSONObject;

public class Demo_Registration_Activity extends Activity implements View.OnClickListener {

    private StaffManagemenApplication application;
    DatabaseHandler db;
    Isconnected checkinternet;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;

    private RelativeLayout top_bar_layout, root;
    FrameLayout footer_bar_layout;
    private TextView txtTitle;

    private EditText edt_Name, edt_Email, edt_Mobile_No, edt_Ref_By, edt_CityArea;
    private Button btnDone;
    /**
     * Request body reused by both tasks; each task replaces it with a new object on its background
     * thread before filling it.
     */
    JSONObject jsData;

    String get_loc = "";
    String loc_type = "";
    /**
     * Filled only by getLocation; they stay 0.0 when no location string is available, and are then
     * sent as-is.
     */
    double latti, longi;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the second only after
     * the first returns, so the read sees the value from that run.
     */
    int status;
    String response = "";

    /**
     * Normalized mobile number, set only by onClick's validation and sent by DrmoRegistrationTask
     * in place of the raw field text.
     */
    String cell_no = "";

    private static final int MY_PERMISSIONS_REQUEST_READ_SMS= 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_NUMBERS = 101;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 102;


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so the analytics library sees when this screen
        // is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Demo_Registration_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_registration_screen);

        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        checkinternet = new Isconnected(getApplicationContext());

        // Mode 0 is MODE_PRIVATE; the theme colours and all demo-request state in this class are
        // read from this file and written through the single editor below.
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sPrefEditor = staffPreference.edit();

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

        txtTitle.setText("Details For Demo");

        root = (RelativeLayout) findViewById(R.id.root);

        edt_Name = (EditText) findViewById(R.id.edt_Name);
        edt_Email = (EditText) findViewById(R.id.edt_Email);
        edt_Mobile_No = (EditText) findViewById(R.id.edt_Mobile_No);

        TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // checkPermissions may call getPhoneNumber straight away, which writes edt_Mobile_No, so
        // it has to run after that field is bound above.
        checkPermissions();

        edt_Ref_By = (EditText) findViewById(R.id.edt_Ref_By);
        edt_CityArea = (EditText) findViewById(R.id.edt_CityArea);

        btnDone = (Button) findViewById(R.id.regi_btn_done);
        btnDone.setOnClickListener(this);

    }


    // Function to get the User's mobile number
    private void getPhoneNumber() {
        TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Proceeds if any one of the three permissions is held, which is looser than
        // checkPermissions (all three), so a partial grant from the dialog still fills the number;
        // a null getLine1Number shows as an empty field.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String getSimNumber = telemamanger.getLine1Number();
            edt_Mobile_No.setText(getSimNumber == null ? "" : getSimNumber);
            getLocation();
        }

    }

    private void getLocation() {
        // The helper returns "" when there is nothing to read; otherwise the first token is
        // skipped and the next two are parsed, so "a,12.97,77.59" gives latti 12.97 and longi
        // 77.59.
        String get_data = Utils.getLocation_ByHirarchy(Demo_Registration_Activity.this);
        if (!get_data.equals("")) {
            StringTokenizer tokenizers = new StringTokenizer(get_data, ",");
            tokenizers.nextToken();
            latti = Double.parseDouble(tokenizers.nextToken());
            longi = Double.parseDouble(tokenizers.nextToken());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0], which belongs to READ_SMS as the first entry of the request array,
        // decides; getPhoneNumber then rechecks all three permissions itself.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_SMS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhoneNumber();
                } else {
                    Toast.makeText(this, "Permission denied to read phone state", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void checkPermissions() {
        // All three must already be granted to skip the prompt.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS)
                        == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED
                ) {
            getPhoneNumber();
        } else {
            // The request for all three permissions is tagged with
            // MY_PERMISSIONS_REQUEST_READ_SMS, the only code onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_SMS);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Theme colours are stored as ints; a missing key leaves the view transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", Color.TRANSPARENT));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", Color.TRANSPARENT));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", Color.TRANSPARENT));

        // State 1 means a code is pending: the form is restored from the saved model and the OTP
        // dialog is reopened, so leaving and coming back keeps the verification step. State 2
        // means already verified, so the screen is skipped.
        if (staffPreference.getInt("isDemoReq_Send", 0) == 1) {
            DemoRegistrationModel modl = Utils.getDemoRegistrationPreference(Demo_Registration_Activity.this);
            edt_Name.setText(modl.getName());
            edt_Email.setText(modl.getEmail());
            edt_Mobile_No.setText(modl.getMobile_no());
            edt_Ref_By.setText(modl.getRef());
            edt_CityArea.setText(modl.getCity());
            Disp_Otp_Dialog();
        } else if (staffPreference.getInt("isDemoReq_Send", 0) == 2) {
            Utils.FinishAcivity(this, Main_Activity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regi_btn_done:
                // Disabled to block repeat submits; each path below that does not reach the OTP
                // step enables it again.
                btnDone.setEnabled(false);
                // Errors accumulate so the user sees every problem in one dialog rather than one
                // per tap.
                StringBuilder strB = new StringBuilder();
                if (edt_Name.getText().toString().trim().length() == 0) {
                    strB.append("Please Enter Name!" + "\n");
                }

                if (edt_Email.getText().toString().trim().length() == 0) {
                    strB.append("Please Enter Email!" + "\n");
                } else if (!Utils.isValidEmailAdd(edt_Email.getText().toString())) {
                    strB.append("Please Enter Valid Email!" + "\n");
                }

                // Checks run in order and the first match wins; cell_no is set only when the
                // number passes both the length and the format checks.
                if (edt_Mobile_No.getText().toString().trim().length() == 0) {
                    strB.append("Enter Mobile No." + "\n");
                } else if (edt_Mobile_No.getText().toString().trim().length() < 10) {
                    strB.append("Enter Valid Mobile No." + "\n");
                } else if (!Utils.isValidCellPhone(edt_Mobile_No.getText().toString())) {
                    strB.append("Enter Valid Mobile No." + "\n");
                } else if (edt_Mobile_No.getText().toString().trim().length() == 10) {
                    cell_no = "0" + edt_Mobile_No.getText().toString();
                } else if (edt_Mobile_No.getText().toString().trim().length() > 10) {
                    cell_no = edt_Mobile_No.getText().toString();
                }

                if (strB.toString().trim().length() > 0) {
                    btnDone.setEnabled(true);

                    Utils.CommanDialog(this, strB.toString().trim(), "Alert", false);
                } else {
                    if (checkinternet.isConnected()) {
                        Log.e("Acme", "checkinternet.isConnected()");
                        new DrmoRegistrationTask().execute();
                    } else {
                        btnDone.setEnabled(true);
                        Utils.CommanDialog(this, this.getString(R.string.network_error), "Connection Error", false);
                    }
                }

                break;
            default:
                break;
        }
    }

    public void Disp_Otp_Dialog() {
        // Built fresh on each call; the back key can cancel it but a touch outside cannot.
        final Dialog otpDialog = new Dialog(this);
        otpDialog.setContentView(R.layout.demo_registration_otp_dialog);
        otpDialog.setCancelable(true);
        otpDialog.setCanceledOnTouchOutside(false);

        otpDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edt_OTP = (EditText) otpDialog.findViewById(R.id.edt_OTP);


        Button btn_done = (Button) otpDialog.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Dismissed before the check, so an empty or wrong code also closes it; with state
                // still 1, the next onResume reopens it.
                otpDialog.dismiss();

                if (edt_OTP.getText().toString().equals("")) {
                    Toast.makeText(Demo_Registration_Activity.this, "Please Enter OTP.", Toast.LENGTH_SHORT).show();
                }  else if(staffPreference.getInt("Demo_Key", 0) == Integer.parseInt(edt_OTP.getText().toString())){
                    // commit writes synchronously, so state 2 is on disk before Main_Activity
                    // starts and a later onResume skips this screen.
                    sPrefEditor.putInt("isDemoReq_Send", 2);
                    sPrefEditor.commit();

                    Utils.FinishAcivity(Demo_Registration_Activity.this, Main_Activity.class);
                } else {
                    Toast.makeText(Demo_Registration_Activity.this, "You Have Enter Wrong OTP, Please Enter Right OTP.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        Button btn_cancel = (Button) otpDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
                // Cancel restores the saved form and enables Done again so the user can correct
                // details and submit again.
                DemoRegistrationModel modl = Utils.getDemoRegistrationPreference(Demo_Registration_Activity.this);
                edt_Name.setText(modl.getName());
                edt_Email.setText(modl.getEmail());
                edt_Mobile_No.setText(modl.getMobile_no());
                edt_Ref_By.setText(modl.getRef());
                edt_CityArea.setText(modl.getCity());
                btnDone.setEnabled(true);
            }
        });

        Button btn_Resend = (Button) otpDialog.findViewById(R.id.btn_Resend);
        btn_Resend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (checkinternet.isConnected()) {
                    // Sends only the stored registration id; the server is expected to reissue the
                    // code for that id.
                    new ResendTask().execute();
                } else {
                    Utils.CommanDialog(Demo_Registration_Activity.this, Demo_Registration_Activity.this.getString(R.string.network_error), "Connection Error", false);
                }
            }
        });

        otpDialog.show();

    }

    /**
     * Unlike Utils.CommanDialog, a true isFinish makes OK open the OTP dialog instead of just
     * closing. The dialog cannot be cancelled, so OK is the only way out.
     */
    public void CommanDialog(Context context, String msg, String title,
                             final boolean isFinish) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false)
                .setTitle(title)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinish) {
                            Disp_Otp_Dialog();
                        } else
                            dialog.dismiss();
                    }

                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Posts the validated form, stores the returned key and id, and leads into the OTP dialog on
     * status 200 or 500.
     */
    public class DrmoRegistrationTask extends AsyncTask<Void, Void, Integer> {
        MyCustomProgressDialog dialog;
        String strDbName = "";
        String strMsg = "";

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Demo_Registration_Activity.this);
            dialog.show();
            Log.e("Acme", "onPreExecute()");
        }


        @Override
        protected Integer doInBackground(Void... arg0) {

            // The form is saved to preferences before the network call, so onResume and the cancel
            // button can restore it whatever the request returns.
            DemoRegistrationModel regModel = new DemoRegistrationModel();
            regModel.setName(edt_Name.getText().toString().trim());
            regModel.setEmail(edt_Email.getText().toString().trim());
            regModel.setMobile_no(cell_no);
            regModel.setRef(edt_Ref_By.getText().toString().trim());
            regModel.setCity(edt_CityArea.getText().toString().trim());

            Utils.saveDemoRegistrationPreference(Demo_Registration_Activity.this, regModel);

            Log.e("Acme", "doInBackground()");
            HttpRequest gcm_util = new HttpRequest();
            jsData = new JSONObject();
            try {

                jsData.put("demo_Name", edt_Name.getText().toString().trim());
                jsData.put("demo_email", edt_Email.getText().toString().trim());
                jsData.put("demo_mobile_no", cell_no);
                jsData.put("demo_ref_by", edt_Ref_By.getText().toString().trim());
                jsData.put("demo_city_area", edt_CityArea.getText().toString().trim());
                // "Lat" is sent as the string made by joining loc_type and latti, while "Long"
                // goes as a number.
                jsData.put("Lat", loc_type + latti);
                jsData.put("Long", longi);

                Log.e("Acme", "jsData : " + jsData.toString());
                Log.e("Acme", "url : https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/send_demo_reg");

                response = gcm_util.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/send_demo_reg", jsData);

                // The response carries the OTP, so its body is not logged
                Log.e("Acme", "response received");

                // A failure while posting or parsing lands in the catch below, which sets the
                // message to "Server Error!" and skips the preference writes.
                JSONObject jsresp = new JSONObject(response);

                strMsg = jsresp.optString("message");
                status = jsresp.optInt("status");

                // Status 200 and 500 are handled the same way: key, state 1 and registration id
                // are stored together; optInt puts 0 for any missing field.
                if (status == 200) {
                    Log.e("Acme", "STATUS_200");
                    sPrefEditor.putInt("Demo_Key", jsresp.optInt("Demo_Key"));
                    sPrefEditor.putInt("isDemoReq_Send", 1);
                    sPrefEditor.putInt("Demo_Reg_Id", jsresp.optInt("Demo_Reg_Id"));
                    sPrefEditor.commit();
                } else if (status == 500) {
                    Log.e("Acme", "STATUS_500");
                    sPrefEditor.putInt("Demo_Key", jsresp.optInt("Demo_Key"));
                    sPrefEditor.putInt("isDemoReq_Send", 1);
                    sPrefEditor.putInt("Demo_Reg_Id", jsresp.optInt("Demo_Reg_Id"));
                    sPrefEditor.commit();
                }
            } catch (Exception e) {
                strMsg = "Server Error!";
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.e("Acme", "onPostExecute()");
            dialog.dismiss();
            // Both accepted statuses pass isFinish true, so pressing OK on the server's message
            // opens the OTP dialog.
            if (status == 200) {
                Log.e("Acme", "onPost - 200");
                CommanDialog(Demo_Registration_Activity.this, strMsg, "", true);
            } else if (status == 500) {
                Log.e("Acme", "onPost - 500");
                CommanDialog(Demo_Registration_Activity.this, strMsg, "", true);
            } else {
                Log.e("Acme", "else");
                // Any other status keeps the user on the form with Done enabled again.
                btnDone.setEnabled(true);
                CommanDialog(Demo_Registration_Activity.this, strMsg, "", false);
            }
        }
    }

    /**
     * Asks the server to send the code again for the stored registration id; the reply is only
     * checked for success, not parsed.
     */
    public class ResendTask extends AsyncTask<Void, Void, Integer> {
        MyCustomProgressDialog dialog;
        String strDbName = "";
        String strMsg = "";

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Demo_Registration_Activity.this);
            dialog.show();
        }


        @Override
        protected Integer doInBackground(Void... arg0) {

            HttpRequest gcm_util = new HttpRequest();
            jsData = new JSONObject();
            try {

                // Falls back to 0 when no registration id has been stored.
                jsData.put("Demo_Reg_Id", staffPreference.getInt("Demo_Reg_Id", 0));

                response = gcm_util.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/resend_demo_reg", jsData);

            } catch (Exception e) {
                strMsg = "Server Error!";
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            // Success is a plain substring test: a reply body containing "200" anywhere counts. On
            // failure strMsg is shown, which only the catch sets, to "Server Error!".
            if (response.contains("200")) {
                Toast.makeText(Demo_Registration_Activity.this, "Message Sent Successfully!", Toast.LENGTH_SHORT).show();
            } else {
                Utils.CommanDialog(Demo_Registration_Activity.this, strMsg, "", false);
            }
        }
    }
}
