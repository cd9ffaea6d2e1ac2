/*
 * Builds a plain-text collection receipt from the intent extras and stored staff details, and
 * shows it on screen. From there the user can share the text or send it to a paired Bluetooth
 * printer. Scan turns Bluetooth on if needed, then opens DeviceListActivity. The chosen address
 * comes back through onActivityResult, which starts a thread running run() to open the RFCOMM
 * socket. run() reports success through mHandler on the main thread. The Print button writes the
 * receipt line by line to that socket, so it only works once a socket exists.
 */
package com.galretra.Print;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.R;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.UUID;

/**
 * Implements Runnable so the activity itself serves as the body of the background connect thread
 * started in onActivityResult.
 */
public class Print_Receipt_Activity extends Activity implements Runnable {
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    protected static final String TAG = "TAG";
    Button btn_Scan, btn_Disable, btn_Print;
    BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog mBluetoothConnectProgressDialog;
    private BluetoothSocket mBluetoothSocket;
    BluetoothDevice mBluetoothDevice;
    SharedPreferences staffPreference;
    RelativeLayout root, top_bar_layout;
    FrameLayout footer_bar_layout;
    private Bundle extra;
    private ArrayList<String> intented_arrayList;
    TextView html_string, txtTitle;
    LinearLayout btn_Share;
    String receiptText = "";
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord in run(); the printer must expose a
     * service with this UUID for connect() to succeed.
     */
    private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    String current_date;
    /**
     * Gives day, abbreviated month name and year, and is used once in onCreate to stamp the
     * receipt date.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy");
    String Title = "";

    /**
     * Reports the screen start to Google Analytics and pushes an open-screen event; onStop reports
     * the matching stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Print_Receipt_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Lays out a full-screen view, builds the receipt text when extras are present, and wires the
     * four buttons.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.print_receipt_screen);
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
        // The formatted date is stored in current_date so that the on-screen receipt and the
        // printed one carry the same date string.
        try {
            Calendar c = Calendar.getInstance();
            current_date = formatter.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Print Data");
        html_string = (TextView) findViewById(R.id.html_string);
        // Get Bundle From previous Class
        extra = getIntent().getExtras();
        // Without extras the receipt text stays empty and intented_arrayList stays null.
        if (extra != null) {
            // The "arrayList" extra holds one already-formatted receipt line per element, and each
            // is copied verbatim below.
            intented_arrayList = (ArrayList<String>) extra.getSerializable("arrayList");
            Title = extra.getString("Title");
            // On-screen order is title, group name, date, dashes, the list lines, dashes,
            // collector, a blank line, sign line, a blank line, thanks.
            receiptText = receiptText + Title;
            receiptText = receiptText + "\n" + staffPreference.getString("Group_Name", "");
            receiptText = receiptText + "\n" + "Date : " + current_date;
            receiptText = receiptText + "\n" + "--------------------------";
            for (int i = 0; i < intented_arrayList.size(); i++) {
                String str_collection = intented_arrayList.get(i);
                receiptText = receiptText + "\n";
                receiptText = receiptText + str_collection;
            }
            receiptText = receiptText + "\n" + "--------------------------";
            // The collector line joins the stored name and staff ID, falling back to "" and 0 if
            // unset, giving for example "Collection By : X (0)".
            receiptText = receiptText + "\n" + "Collection By : " + staffPreference.getString("Name", "") + " (" + staffPreference.getInt("Staff_ID", 0) + ")";
            receiptText = receiptText + "\n";
            receiptText = receiptText + "\n" + "Sign : _____________________";
            receiptText = receiptText + "\n";
            receiptText = receiptText + "\n" + "********* Thank You *********";
            html_string.setText(receiptText);
        }
        btn_Scan = (Button) findViewById(R.id.btn_Scan);
        btn_Disable = (Button) findViewById(R.id.btn_Disable);
        btn_Share = (LinearLayout) findViewById(R.id.btn_Share);
        btn_Print = (Button) findViewById(R.id.btn_Print);
        btn_Scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mView) {
                // If Bluetooth is off, the user is asked to enable it and the device list opens
                // later from the REQUEST_ENABLE_BT result. If it is on, the list opens at once.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(Print_Receipt_Activity.this, "Message1", Toast.LENGTH_LONG).show();
                } else {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        ListPairedDevices();
                        Intent connectIntent = new Intent(Print_Receipt_Activity.this, DeviceListActivity.class);
                        startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                    }
                }
            }
        });
        btn_Disable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mView) {
                // mBluetoothAdapter is only assigned by the Scan or Print handlers, so before
                // either is pressed this button does nothing.
                if (mBluetoothAdapter != null) mBluetoothAdapter.disable();
            }
        });
        // Shares the text currently shown in html_string, so it matches the receipt built in
        // onCreate.
        btn_Share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mView) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                share.putExtra(Intent.EXTRA_TEXT, html_string.getText().toString());
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
        btn_Print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mView) {
                // The adapter is fetched again here, so printing works even if Scan was never
                // pressed in this handler, provided a socket was already set by run().
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                    String str_date = "Date : " + current_date;
                    String orgnization = staffPreference.getString("Group_Name", "");
                    String collectionBy = "Collection By : " + staffPreference.getString("Name", "") + " (" + staffPreference.getInt("Staff_ID", 0) + ")";
                    // getBytes() uses the platform default charset, so non-ASCII names reach the
                    // printer in that encoding.
                    byte[] byte_orgnization = orgnization.getBytes();
                    byte[] byte_title = Title.getBytes();
                    byte[] byte_date = str_date.getBytes();
                    byte[] byte_dash2 = "--------------------------".getBytes();
                    byte[] byte_dash = "--------------------------".getBytes();
                    byte[] byte_collectionBy = collectionBy.getBytes();
                    byte[] byte_sign = "Sign : _____________________".getBytes();
                    byte[] byte_thanks = "********* Thank You *********".getBytes();
                    // mBluetoothSocket is assigned in run() before connect(). After a failed
                    // connect it stays set but closed, so the writes below throw and the catch
                    // shows the error.
                    if (mBluetoothSocket == null) {
                        Toast.makeText(getApplicationContext(), "Please Connect Printer First", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        OutputStream mmOut = mBluetoothSocket.getOutputStream();
                        // Three raw control bytes go out before any text, so they apply to
                        // everything printed after them.
                        mmOut.write(0x1B);
                        mmOut.write(0x21);
                        mmOut.write(0x01);
                        // The printed order puts the group name before the title, the reverse of
                        // the on-screen text. Each line ends with System.lineSeparator(), which is
                        // "\n" on Android.
                        mmOut.write(byte_orgnization);
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_title);
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_date);
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_dash);
                        mmOut.write(System.lineSeparator().getBytes());
                        for (int i = 0; i < intented_arrayList.size(); i++) {
                            byte[] byte_collection = intented_arrayList.get(i).getBytes();
                            mmOut.write(byte_collection);
                            mmOut.write(System.lineSeparator().getBytes());
                        }
                        // This extra separator leaves a blank line after the list, which the
                        // on-screen version has no equivalent of.
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_dash2);
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_collectionBy);
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_sign);
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(byte_thanks);
                        // The two trailing line feeds advance the paper past the thanks line.
                        mmOut.write(System.lineSeparator().getBytes());
                        mmOut.write(System.lineSeparator().getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Switch On Bluetooth in Your Mobile", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created on the main thread, so run() can post here from the background thread to dismiss the
     * dialog and show a toast. It is only sent on a successful connect.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mBluetoothConnectProgressDialog.dismiss();
            Toast.makeText(Print_Receipt_Activity.this, "DeviceConnected", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Closes any open printer socket so the connection does not outlive the activity. Close errors
     * are ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mBluetoothSocket != null)
                mBluetoothSocket.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the socket, returns result code 0, which is RESULT_CANCELED, and finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mBluetoothSocket != null)
                mBluetoothSocket.close();
        } catch (Exception ignored) {
        }
        setResult(0);
        finish();
    }

    /**
     * Reapplies the theme colours from preferences each time the screen resumes; any missing key
     * falls back to 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
    }

    /**
     * Handles the two requests started by the Scan flow. A chosen device starts a connection, and
     * an enabled adapter leads on to device selection.
     */
    @Override
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);
        switch (mRequestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (mResultCode == Activity.RESULT_OK) {
                    // DeviceListActivity returns the picked device's address under
                    // "DeviceAddress". It is resolved through the adapter set by the Scan handler.
                    Bundle mExtra = mDataIntent.getExtras();
                    String mDeviceAddress = mExtra.getString("DeviceAddress");
                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);
                    // Indeterminate, cancelable dialog showing name and address. mHandler
                    // dismisses it only on success.
                    mBluetoothConnectProgressDialog = ProgressDialog.show(this, "Connecting...", mBluetoothDevice.getName() + " : " + mBluetoothDevice.getAddress(), true, true);
                    // connect() blocks, so it runs off the main thread in run().
                    Thread mBlutoothConnectThread = new Thread(this);
                    mBlutoothConnectThread.start();
                }
                break;
            case REQUEST_ENABLE_BT:
                // Once the user enables Bluetooth, the flow continues exactly like the Scan
                // button's enabled branch.
                if (mResultCode == Activity.RESULT_OK) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(Print_Receipt_Activity.this, DeviceListActivity.class);
                    startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    Toast.makeText(Print_Receipt_Activity.this, "Message", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void ListPairedDevices() {
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter.getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
            }
        }
    }

    /**
     * Runs on the background thread. It creates the RFCOMM socket from the chosen device and
     * connects, then signals mHandler on success.
     */
    public void run() {
        try {
            mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(applicationUUID);
            mBluetoothSocket.getRemoteDevice();
            mBluetoothSocket.connect();
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            closeSocket(mBluetoothSocket);
            return;
        }
    }

    /**
     * Closes the given socket and logs the outcome. A close failure is only logged.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            nOpenSocket.close();
            Log.d(TAG, "SocketClosed");
        } catch (IOException ex) {
            Log.d(TAG, "CouldNotCloseSocket");
        }
    }
}
