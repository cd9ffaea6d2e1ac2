/*
 * Shows a demo receipt form and prints it to a paired Bluetooth printer as raw bytes. The Scan
 * button or a successful enable request opens DeviceListActivity; its chosen address comes back
 * through onActivityResult, which starts a background thread running this activity's run() to open
 * an RFCOMM socket. run() reports success to mHandler on the main thread, and the Print button
 * then writes to that shared mBluetoothSocket. If no socket exists, showAlert offers connect(),
 * which closes the socket, turns Bluetooth off and asks to turn it on again, so the cycle restarts
 * through REQUEST_ENABLE_BT.
 */
package com.galretra.Print;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Set;
import java.util.UUID;

/**
 * Also serves as the Runnable for the connection thread, so run() reads mBluetoothDevice and
 * assigns mBluetoothSocket on a worker thread.
 */
public class Print_Demo2_Activity extends Activity implements Runnable {

    RelativeLayout root,top_bar_layout;
    FrameLayout footer_bar_layout;

    SharedPreferences staffPreference;
    String current_date;
    /**
     * Used only in onCreate to fill current_date from the device clock.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy");
    TextView txtTitle, tv_Header_Str, tv_footer_Str;
    Button btn_Scan, btn_Disable, btn_Print;
    EditText edt_Lable, edt_Value;

    protected static final String TAG = "TAG";
    /**
     * Request codes that onActivityResult switches on to tell a device-list result from an
     * enable-Bluetooth result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord in run().
     */
    private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private ProgressDialog mBluetoothConnectProgressDialog;
    /**
     * Created in run() on the worker thread; it stays null until the first connection attempt, and
     * the Print button treats null as a lost connection.
     */
    private BluetoothSocket mBluetoothSocket;
    BluetoothDevice mBluetoothDevice;

    /**
     * Starts empty, so the first appended piece begins with a newline and the footer text opens
     * with a blank line.
     */
    String footer_str = "";

    InputStream mBTInputStream = null;
    OutputStream mBTOutputStream = null;

    @Override
    protected void onStart() {
        super.onStart();
        // Report the activity start to Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // Send a screen view.
        Google_Analytic_Tracker.pushOpenScreenEvent(this,"Print_Demo2_Activity");
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.print_demo2_screen);

        // Holds the theme colours that onResume applies each time the screen comes back.
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

        try {
            Calendar cal = Calendar.getInstance();
            current_date = formatter.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Demo Print Receipt");
        tv_Header_Str = (TextView) findViewById(R.id.tv_Header_Str);
        tv_footer_Str = (TextView) findViewById(R.id.tv_footer_Str);

        tv_Header_Str.setText("Northwind BlueTooth Demo Print" + "\n" + "------------------------------");

        // Builds the on-screen footer preview; the Print button sends the same lines as separate
        // byte arrays.
        footer_str = footer_str + "\n" + "------------------------------";
        footer_str = footer_str + "\n" + "* Developed by Northwind Group";
        footer_str = footer_str + "\n" + "* Print From Northwind TeamApp";
        footer_str = footer_str + "\n" + "* More Detail- www.teamapp.example";
        tv_footer_Str.setText(footer_str);

        edt_Lable = (EditText) this.findViewById(R.id.edt_Lable);
        edt_Lable.setText("Demo Item");
        edt_Value = (EditText) this.findViewById(R.id.edt_Value);
        edt_Value.setText("10");

        btn_Scan = (Button) this.findViewById(R.id.btn_Scan);
        btn_Disable = (Button) this.findViewById(R.id.btn_Disable);
        btn_Print = (Button) this.findViewById(R.id.btn_Print);

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Show the Bluetooth state on the toggle button
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            btn_Disable.setText("Disable");
            btn_Disable.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stat_sys_data_bluetooth), null, null, null);
        } else {
            btn_Disable.setText("Enable");
            btn_Disable.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bluetooth_connected), null, null, null);
        }

        btn_Scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Re-reads the adapter on each click rather than relying on the value cached in
                // onCreate.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter == null) {
                    Toast.makeText(Print_Demo2_Activity.this, "Bluetooth Device is Not Supported in Your Mobile", Toast.LENGTH_LONG).show();
                } else {
                    // Both branches end at DeviceListActivity: when Bluetooth is off, the
                    // REQUEST_ENABLE_BT result opens the list after the user accepts.
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        ListPairedDevices();
                        Intent connectIntent = new Intent(Print_Demo2_Activity.this, DeviceListActivity.class);
                        startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                    }
                }

            }
        });

        btn_Disable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no adapter the click does nothing.
                if (mBluetoothAdapter != null) {
                    if (mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                        btn_Disable.setText("Disable");
                        btn_Disable.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stat_sys_data_bluetooth), null, null, null);
                        Toast.makeText(getApplicationContext(), "Bluetooth Turned Off!", Toast.LENGTH_LONG).show();
                    } else {
                        // The toast and icon change are applied right away, before
                        // onActivityResult reports whether the user allowed Bluetooth.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        Toast.makeText(getApplicationContext(), "Bluetooth Turned On!", Toast.LENGTH_LONG).show();
                        btn_Disable.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bluetooth_connected), null, null, null);
                    }
                }
            }
        });

        btn_Print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {

                    //Header
                    String header = "Northwind BlueTooth Demo Print";
                    String whiteSpaceDashLine = "------------------------------";
                    // Pads the item name so the whole name-plus-padding part is 25 characters; for
                    // the default "Demo Item" (9 chars) that is 16 spaces, so the value starts at
                    // index 25, one column after "Qty", which begins at index 24 (2 + 4 + 18) in
                    // the heading line.
                    int addSpaceSize = 25;
                    addSpaceSize = addSpaceSize - edt_Lable.getText().toString().length();
                    String lableNQuatity = "  Item" + Utils.Spaces(18) + "Qty";
                    String lableText = edt_Lable.getText().toString() + Utils.Spaces(addSpaceSize) + edt_Value.getText().toString();

                    // getBytes() with no argument encodes with the platform default charset.
                    byte[] headerByte = header.getBytes();
                    byte[] whiteSpaceDashByte = whiteSpaceDashLine.getBytes();
                    byte[] lableNQtyByte = lableNQuatity.getBytes();
                    byte[] detailsByte = lableText.getBytes();
                    byte[] footerByte = whiteSpaceDashLine.getBytes();
                    byte[] developedByVayakByte = "* Developed by Northwind Group".getBytes();
                    byte[] printByVayakByte = "* Print From Northwind TeamApp".getBytes();
                    byte[] moreDetailByte = "* More Detail- www.teamapp.example".getBytes();

                    // A socket is needed to print; with none, the user is offered a reset through
                    // showAlert().
                    if (mBluetoothSocket != null) {
                        try {
                            // The stream is fetched from the socket on every print rather than
                            // kept in mBTOutputStream.
                            OutputStream mmOutputStream = mBluetoothSocket.getOutputStream();

                            // ESC ! 1 : select print mode
                            mmOutputStream.write(0x1B);
                            mmOutputStream.write(0x21);
                            mmOutputStream.write(0x01);

                            mmOutputStream.write(headerByte);

                            // Byte 13, the ASCII carriage return, is written after each text block
                            // to separate the printed lines.
                            mmOutputStream.write(13);

                            mmOutputStream.write(whiteSpaceDashByte);

                            mmOutputStream.write(13);

                            mmOutputStream.write(lableNQtyByte);

                            mmOutputStream.write(13);

                            mmOutputStream.write(detailsByte);

                            mmOutputStream.write(13);

                            mmOutputStream.write(footerByte);

                            mmOutputStream.write(13);

                            mmOutputStream.write(developedByVayakByte);

                            mmOutputStream.write(13);

                            mmOutputStream.write(printByVayakByte);

                            mmOutputStream.write(13);

                            mmOutputStream.write(moreDetailByte);


                            // Four more 13 bytes follow the last line, adding blank lines at the
                            // end of the receipt.
                            mmOutputStream.write(13);
                            mmOutputStream.write(13);
                            mmOutputStream.write(13);
                            mmOutputStream.write(13);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showAlert();
                    }
                } else {
                    Toast.makeText(Print_Demo2_Activity.this, "Please Switch On Bluetooth in Your Mobile", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the socket and turns Bluetooth off when the activity is destroyed; any exception,
        // including from a null adapter, is ignored so shutdown continues.
        try {
            if (mBluetoothSocket != null)
                mBluetoothSocket.close();
            mBluetoothAdapter.disable();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as onDestroy, then reports RESULT_CANCELED to the caller before finishing.
        try {
            if (mBluetoothSocket != null)
                mBluetoothSocket.close();
            mBluetoothAdapter.disable();
        } catch (Exception e) {
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing preference yields 0, which as an ARGB colour is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
    }

    public void onActivityResult(int mRequestCode, int mResultCode,
                                 Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);

        switch (mRequestCode) {
            case REQUEST_CONNECT_DEVICE:
                // Only a RESULT_OK answer from DeviceListActivity carries the "DeviceAddress"
                // extra that is read here.
                if (mResultCode == Activity.RESULT_OK) {
                    Bundle mExtra = mDataIntent.getExtras();
                    String mDeviceAddress = mExtra.getString("DeviceAddress");

                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);

                    // The dialog is indeterminate and cancelable; mHandler dismisses it on
                    // success, while a failed connection sends no message, so it stays until the
                    // user cancels it.
                    mBluetoothConnectProgressDialog = ProgressDialog.show(this, "Connecting...", mBluetoothDevice.getName() + " : " + mBluetoothDevice.getAddress(), true, true);
                    btn_Disable.setText("Enable");
                    btn_Disable.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bluetooth_connected), null, null, null);
                    // The connection runs off the main thread because BluetoothSocket.connect()
                    // blocks until it succeeds or fails.
                    Thread mBluetoothConnectThread = new Thread(this);
                    mBluetoothConnectThread.start();
                }
                break;

            case REQUEST_ENABLE_BT:
                // Reached from the Scan button, the toggle or connect(); once Bluetooth is on, the
                // device list opens so a printer can be picked.
                if (mResultCode == Activity.RESULT_OK) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(Print_Demo2_Activity.this, DeviceListActivity.class);

                    startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    Toast.makeText(this, "Message", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ListPairedDevices() {
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter.getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
            }
        }
    }

    public void run() {

        // Runs on the worker thread started from onActivityResult; it needs mBluetoothDevice set
        // first.
        try {
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(applicationUUID);
            mBluetoothSocket.getRemoteDevice();
            mBluetoothSocket.connect();
            // Message 0 is posted to mHandler because the dialog and toast must be touched from
            // the main thread.
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            // On failure the socket is closed but left assigned, and no message is sent to
            // mHandler.
            closeSocket(mBluetoothSocket);
            return;
        }
    }

    /**
     * Closes a socket and ignores any exception, so a failed close never reaches the caller.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            nOpenSocket.close();
        } catch (Exception e) {
        }
    }

    /**
     * Created on the main thread during field setup, so handleMessage runs there; every message,
     * whatever its what value, is treated as a successful connection.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mBluetoothConnectProgressDialog.dismiss();
            Toast.makeText(Print_Demo2_Activity.this, "Device Connected", Toast.LENGTH_LONG).show();
        }
    };


    public void showAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Bluetooth Conection Is Lost. Do you want to Reset Bluetooth Connection?");
        // "Yes" starts the reset in connect(); "No" only closes the dialog and leaves the socket
        // as it is.
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        connect();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = alertDialogBuilder.create();

        // show alert
        if (Build.VERSION.SDK_INT < 23) {
            alert11.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        alert11.show();

    }

    /**
     * Resets the link by closing any socket, switching Bluetooth off and asking to switch it on
     * again; the REQUEST_ENABLE_BT result then opens the device list for a new connection.
     */
    private void connect() {
        // Close the previous socket
        if (mBluetoothSocket != null) {
            try {
                mBluetoothSocket.close();
            } catch (Exception e) {
            }
        }

        // If Bluetooth is already off, only the socket is closed and no enable request is made.
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
            btn_Disable.setText("Disable");
            btn_Disable.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stat_sys_data_bluetooth), null, null, null);

            // Ask the user to turn Bluetooth back on
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }
}
