/*
 * Collects a hand-drawn signature and returns it to the calling screen. The draw and erase buttons
 * switch the pad's pen between black and white and swap which button is highlighted. Clear wipes
 * the pad and resets the pen. Save puts a transparent-background bitmap into a static field of the
 * application class and finishes with RESULT_OK. The caller therefore reads the bitmap from that
 * field, not from the result intent. onResume applies theme colours stored in shared preferences.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureActivity extends Activity {

    SignaturePad mSignaturePad;
    TextView txtTitle,tv_itemCount;
    Button btn_clear,btn_save,btn_draw,btn_erase;
    RelativeLayout top_bar_layout,footer_bar_layout,root;
    SharedPreferences staffPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_screen);
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        top_bar_layout= (RelativeLayout) findViewById(R.id.top_bar_layout);
        root= (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout= (RelativeLayout) findViewById(R.id.footer_bar_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount= (TextView) findViewById(R.id.tv_itemCount);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_clear= (Button) findViewById(R.id.btn_clear);
        btn_draw= (Button) findViewById(R.id.btn_draw);
        btn_erase   = (Button) findViewById(R.id.btn_erase);

        txtTitle.setText("Signature");
        // Starts in draw mode: the draw button is highlighted and the erase button is transparent
        // before any button is pressed.
        btn_draw.setBackgroundColor(getResources().getColor(R.color.blue));
        btn_erase.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Equal minimum and maximum widths give every stroke the same thickness of 8, however fast
        // the finger moves.
        mSignaturePad.setMaxWidth(8);
        mSignaturePad.setMinWidth(8);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is not placed in the intent. Only the marker string "signature"
                // travels with RESULT_OK, so the caller must read
                // StaffManagemenApplication.signature afterwards.
                StaffManagemenApplication.signature = mSignaturePad.getTransparentSignatureBitmap();
                Intent i = new Intent();
                i.putExtra("signature","signature");
                setResult(RESULT_OK,i);
                finish();
            }
        });
        btn_erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_erase.setBackgroundColor(getResources().getColor(R.color.blue));
                btn_draw.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // erasing paints with white
                mSignaturePad.setPenColor(Color.WHITE);
                // While erasing, the draw button shows the draw icon; the draw handler switches it
                // back to the erase icon.
                btn_draw.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_draw),
                        null, null);
            }
        });
        btn_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_draw.setBackgroundColor(getResources().getColor(R.color.blue));
                btn_erase.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mSignaturePad.setPenColor(Color.BLACK);
                btn_draw.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_erase),
                        null, null);
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
                // After a clear, the pen is black again even if erase was last selected. The
                // button highlights are left as they were.
                mSignaturePad.setPenColor(Color.BLACK);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours are re-applied on every resume from "StaffMngrData". A missing key gives 0,
        // which as an ARGB colour is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color",0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC",0));
    }
}
