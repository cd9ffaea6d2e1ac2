/*
 * Lets the user pick a Bluetooth device from two lists and hands its address back to the caller.
 * onCreate fills the paired list once, registers mReceiver and wires both lists to the same click
 * listener. Scan calls doDiscovery, which clears the second list and starts a scan; mReceiver adds
 * each unpaired device that is found and restores the title when the scan ends. Every row is
 * "name\naddress", so the click listener takes the last 17 characters as the address, checks it,
 * and finishes with RESULT_OK. onDestroy stops any scan and unregisters mReceiver.
 */
package com.galretra.Print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.R;

import java.util.Set;

/**
 * Bluetooth printer picker: lists the paired devices and, after Scan, the devices found nearby.
 * A tap returns RESULT_OK with the device's MAC address in the extra "DeviceAddress".
 */
public class DeviceListActivity extends Activity {

    /**
     * Shared by onCreate, doDiscovery, the click listener and onDestroy; all of them start or stop
     * discovery through it.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * The paired adapter is filled once in onCreate; the new-devices adapter is cleared on every
     * scan and filled only by mReceiver.
     */
    ArrayAdapter<String> mPairedDevicesArrayAdapter, mNewDevicesArrayAdapter;
    ListView lv_paired_devices, lv_new_devices;
    TextView txtTitle, tv_new_devices;
    Button btn_scan;
    RelativeLayout top_bar_layout;
    SharedPreferences staffPreference;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "DeviceListActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list_activity);
        // Backing out without a pick returns RESULT_CANCELED
        setResult(Activity.RESULT_CANCELED);
        // Holds the colour ints that onResume applies to the top bar and the title.
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Select Printer");
        tv_new_devices = (TextView) findViewById(R.id.tv_new_devices);
        btn_scan = (Button) findViewById(R.id.btn_scan);

        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        lv_paired_devices = (ListView) findViewById(R.id.lv_paired_devices);
        lv_paired_devices.setAdapter(mPairedDevicesArrayAdapter);
        lv_paired_devices.setOnItemClickListener(mDeviceClickListener);
        lv_new_devices = (ListView) findViewById(R.id.lv_new_devices);
        lv_new_devices.setAdapter(mNewDevicesArrayAdapter);
        lv_new_devices.setOnItemClickListener(mDeviceClickListener);

        // Registered before the Scan button can start discovery, so no ACTION_FOUND broadcast is
        // missed; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter.getBondedDevices();
        // "No Paired Devices" is exactly 17 characters long, so a tap on it passes the length
        // check and is then turned away by checkBluetoothAddress.
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
                // The address goes last so the click listener can cut it off the end of the row.
                mPairedDevicesArrayAdapter.add(mDevice.getName() + "\n" + mDevice.getAddress());
            }
        } else {
            mPairedDevicesArrayAdapter.add("No Paired Devices");
        }

        btn_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doDiscovery();
                // Hiding the button leaves one scan per visit to this screen.
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours are applied on every resume, so changes saved in the preferences show when the
        // user comes back.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery keeps running after the screen closes unless it is cancelled here.
        mBluetoothAdapter.cancelDiscovery();
        unregisterReceiver(mReceiver);
    }

    /**
     * The title reads "Scanning..." until mReceiver sees ACTION_DISCOVERY_FINISHED and sets it
     * back.
     */
    private void doDiscovery() {
        txtTitle.setText("Scanning...");
        tv_new_devices.setVisibility(View.VISIBLE);
        mNewDevicesArrayAdapter.clear();
        // A scan that is already running is cancelled, so that startDiscovery begins a fresh one.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String info = (String) parent.getItemAtPosition(position);
            // Rows read "name\nAA:BB:CC:DD:EE:FF"; the "No ... Found" rows carry no address
            if (info.length() < 17) {
                return;
            }
            // Discovery is stopped before the address goes back, so the radio is not still
            // scanning when the caller uses it.
            mBluetoothAdapter.cancelDiscovery();
            // A MAC address is 17 characters (six hex pairs and five colons), so
            // "Printer\n00:11:22:33:44:55" yields "00:11:22:33:44:55".
            String mDeviceAddress = info.substring(info.length() - 17);
            if (!BluetoothAdapter.checkBluetoothAddress(mDeviceAddress)) {
                return;
            }
            Intent mBackIntent = new Intent();
            mBackIntent.putExtra("DeviceAddress", mDeviceAddress);
            setResult(Activity.RESULT_OK, mBackIntent);
            finish();
        }
    };

    /**
     * A receiver registered with registerReceiver(receiver, filter) runs on the main thread, so it
     * can change the adapters and the title directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Paired devices are already in the first list
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                txtTitle.setText("Select Printer");
                // The placeholder "No Devices Found" has 16 characters, so the click listener
                // ignores it at the length check.
                if (mNewDevicesArrayAdapter.getCount() == 0) {
                    mNewDevicesArrayAdapter.add("No Devices Found");
                }
            }
        }
    };
}
