/*
 * Builds a data-entry form at runtime from the field rows stored for FORM_NO, validates what the
 * user enters, and saves it as a JSON entry with any captured photo names. onCreate calls init,
 * findAllValues, setListeners and setValues in that order, because each step reads fields set by
 * the one before. The inner CreateForm adds one vertical row per field to lytMain. saveForm later
 * reads those rows back by index, so child i of lytMain must stay in step with field i of the same
 * query. Date, time and photo widgets open pickers or the camera. Their callbacks find the target
 * view through the shared fields isfor, DateTimeId and imgId, which hold a field's trno as a view
 * id.
 */
package com.galretra.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.galretra.Common.Constants;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.ComboFill_Adaptor;
import com.galretra.dynamic.common.CursorUtils;
import com.galretra.dynamic.common.Images;
import com.galretra.dynamic.common.ScreenMast;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both picker listeners, so every date and time result from the form arrives at
 * onDateSet or onTimeSet here. Those two methods tell which field to update from isfor and
 * DateTimeId, which the tapped widget set just before opening its dialog.
 */
public class DataInputActivity extends Activity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Taken from the application object in init. It supplies the field definitions through
     * getFieldByFormId and receives the saved entry and image rows.
     */
    private DatabaseHandler databaseHandler;
    private StaffManagemenApplication appApplication;
    private LinearLayout lytMain;
    /**
     * Private preferences file "StaffMngrData". In this class only the "Top_BG" colour is read
     * from it, for the top and footer bars.
     */
    private SharedPreferences staffPreference;
    private RelativeLayout top_bar_layout;
    private FrameLayout start_footer_bar_layout;
    private Button btn_start_save;
    /**
     * Read from the launching intent's extras in init and null when the extras are absent. FORM_NO
     * selects the field rows, TITLE goes to the top bar, and a FORM_TYPE of "R" relabels the save
     * button.
     */
    private String FORM_NO, FORM_TYPE, TITLE;
    private ArrayList<Map<String, String>> fieldList;
    private TextView txtTitle;
    private Uri fileUri;
    public final static int MEDIA_TYPE_IMAGE = 1;
    int image_quality = 0;
    /**
     * Request code passed to the camera intent by the photo widget and matched in
     * onActivityResult. Any other request code is passed straight to super.
     */
    public final static int CAMERA = 101;
    Bitmap bmpendPhoto;
    Calendar mCalendarStartDate;
    /**
     * Filled by saveForm with one file name per photo field it reads, an empty string when no
     * photo was taken. It is cleared at the start of every saveForm call, and getAllValues turns
     * each entry into an Images row.
     */
    public ArrayList<String> arr_images = new ArrayList<>();
    /**
     * Selects the picker flow for the next callback: "DateTime" from widget type 5, "Date" from
     * type 6 and "Time" from type 7. Each click listener sets it before showing its dialog, and
     * onDateSet and onTimeSet read it to decide what to write.
     */
    public String isfor = "Date";
    /**
     * Validation error total from the most recent saveForm. getAllValues stores the entry only
     * when it is 0 or less.
     */
    int count = 0;
    /**
     * View id of the date or time EditText last tapped; it equals that field's trno. SetDateTime
     * scans the form for this id to find where a picker result belongs.
     */
    int DateTimeId = 0;
    /**
     * View id of the photo ImageView whose camera icon was tapped last, equal to that field's
     * trno. It is saved in the instance state so the camera result can still find its target if
     * the activity is recreated while the camera is open.
     */
    int imgId = 0;

    /**
     * Runs the setup steps in a fixed order. Extras must be read before views are labelled, and
     * views must be found before listeners and the form are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before findAllValues, because every findViewById there looks up ids in this
        // layout.
        setContentView(R.layout.dynamic_data_input_activity);
        // Reads FORM_NO, FORM_TYPE and TITLE, which findAllValues and createForm need.
        init();
        findAllValues();
        setListeners();
        // Colours the bars and builds the dynamic form last, once lytMain has been found.
        setValues();
    }

    /**
     * Fetches the shared database handler and preferences, then copies the three form extras into
     * fields.
     */
    private void init() {
        // The cast requires the application class to be StaffManagemenApplication; any other
        // application class throws ClassCastException here.
        appApplication = (StaffManagemenApplication) getApplicationContext();
        databaseHandler = appApplication.getDbHelper();
        staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
        fieldList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();

        // Without extras all three strings stay null, and findAllValues then throws a
        // NullPointerException at FORM_TYPE.equalsIgnoreCase.
        if (extras != null) {
            FORM_NO = extras.getString("FORM_NO");
            FORM_TYPE = extras.getString("FORM_TYPE");
            TITLE = extras.getString("TITLE");

        }
    }

    /**
     * Binds the static layout views and sets the title. It relies on init having already filled
     * TITLE and FORM_TYPE.
     */
    private void findAllValues() {
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        start_footer_bar_layout = (FrameLayout) findViewById(R.id.start_footer_bar_layout);
        lytMain = (LinearLayout) findViewById(R.id.lytMain);
        btn_start_save = (Button) findViewById(R.id.btn_start_save);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText(TITLE);
        // The match ignores case, so "r" also switches the button text to "OK"; any other type
        // keeps the layout's own label.
        if (FORM_TYPE.equalsIgnoreCase("R"))
            btn_start_save.setText("OK");

    }

    /**
     * Brings back the camera target after recreation. fileUri is read under "file_uri", and imgId
     * keeps its current value when the bundle has no "img_id" key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
        imgId = savedInstanceState.getInt("img_id", imgId);
    }

    /**
     * Stores imgId so that a camera result arriving after the activity was recreated still goes to
     * the photo field that was tapped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("img_id", imgId);
    }

    /**
     * For a successful camera result, takes the thumbnail bitmap and writes it as a PNG under
     * external storage. It then finds the ImageView whose id equals imgId and puts the file name
     * in its tag and the bitmap in its image. saveForm later reads that tag as the photo's stored
     * name. Results that are not RESULT_OK, or that carry another request code, change nothing
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA) {

                try {
                    // A null data intent or a missing "data" extra throws here; the outer catch
                    // logs it and no photo is set.
                    Bitmap bmp = ((Bitmap) data.getExtras().get("data"));
                    FileOutputStream out = null;
                    // The name is the current millisecond count plus ".png", such as
                    // "1712345678901.png". Two captures in the same millisecond would share a
                    // name.
                    String filename = System.currentTimeMillis() + ".png";


                   Utils utils = new Utils();
                   // Called before the stream is opened, since FileOutputStream fails when the
                   // parent folder does not exist.
                   utils.makedirectory();
                   File sdCard = Environment.getExternalStorageDirectory();


                   // The path is built by plain string concatenation, so utils.path must begin
                   // with its own separator to land inside the storage root.
                   File file = new File(sdCard.toString() + utils.path, filename);

                    try {

                        out = new FileOutputStream(file);

                        // PNG is lossless, so Bitmap.compress ignores the quality value 100 for
                        // this format.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // SetImage walks the whole form on each call and returns the ImageView whose
                    // id equals imgId. If none matches it returns null and this line throws; the
                    // outer catch logs that. The tag holds only the bare file name, not the
                    // folder.
                    SetImage(lytMain).setTag(filename.toString());
                    SetImage(lytMain).setImageBitmap(bmp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("Exceptions=", ex.getMessage());
                }
            }

        }
        // Called for every result, including ones this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system camera with Code as the request code. No output file is passed, so
     * onActivityResult can only use the thumbnail in the result extras.
     */
    private void SelectPhotoDialog(int Code) {

        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The thumbnail bitmap comes back in onActivityResult
        startActivityForResult(camera_intent, Code);

    }

    /**
     * Wraps the file from getOutputMediaFile in a file Uri. When that method returns null because
     * the folder could not be created, Uri.fromFile throws.
     */
    public static Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a file named Utils.image_name in the public Pictures folder under "GalreTra_Temp".
     * Returns null when that folder cannot be created.
     */
    public static File getOutputMediaFile(int type) {

        // The folder sits in the shared Pictures directory and is created on first use by mkdirs.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "GalreTra_Temp");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("GalreTra_Temp", "Oops! Failed create "
                        + "GalreTra_Temp" + " directory");
                // A missing folder that mkdirs cannot create ends in null, so callers must expect
                // no file.
                return null;
            }
        }

        // The file name is the fixed Utils.image_name, so every call returns the same path and a
        // new capture there replaces the last one.
        return new File(mediaStorageDir.getPath() + File.separator
                + Utils.image_name);
    }

    /**
     * Only the save button gets a listener here; the per-field listeners are attached by
     * CreateForm while it builds the widgets.
     */
    private void setListeners() {

        btn_start_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validates and reads every field. On success it stores the entry and closes the
                // screen; on a validation error the form stays open.
                getAllValues();
            }

        });


    }

    /**
     * Empty override: changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Colours both bars from the same preference value, then builds the form.
     */
    private void setValues() {
        // With no "Top_BG" stored, the default 0 is a fully transparent colour, so the layout's
        // own background shows through.
        start_footer_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));

        // Must follow findAllValues, because createForm adds its rows to lytMain.
        createForm();

    }


    /**
     * Loads the field rows for FORM_NO and hands them to CreateForm, which appends one row per
     * field to lytMain in list order. saveForm, SetDateTime and SetImage re-run the same query and
     * map index i to child i, so they depend on the query returning the same order each time.
     */
    private void createForm() {
        CreateForm createForm = new CreateForm();
        // getScreenMastList needs the result set of this query.
        Cursor cursor = databaseHandler.getFieldByFormId(FORM_NO);
        ArrayList<ScreenMast> ScreenMast_list = getScreenMastList(cursor);
        // Passes the activity as the Context, so the widget listeners created inside can reach
        // this activity's pickers and camera.
        createForm.create_label(DataInputActivity.this, lytMain, ScreenMast_list, databaseHandler);
    }

    /**
     * Reads and validates the whole form. When no field failed, it inserts one entry row holding
     * the JSON text, inserts an image row per photo field linked to that entry, then returns
     * RESULT_OK to the caller and closes the screen.
     */
    private void getAllValues() {

        Utils.setLog("Child count " + lytMain.getChildCount());

        // saveForm first resets count and arr_images, then refills both while reading the rows.
        JSONArray mArrayListFormResult = saveForm(lytMain);
        Utils.setLog("mArrayListFormResult " + mArrayListFormResult.toString());
        // Any positive count means a field failed validation. That field already shows its error,
        // and nothing is stored or closed.
        if (count <= 0) {
            if (mArrayListFormResult != null) {

                // The stored text is the one-element array from saveForm, for example
                // [{"name":"abc","photo":"1712345678901.png"}].
                databaseHandler.insertIntoAllEntry(FORM_NO, mArrayListFormResult.toString());
                // The new entry's id is read back right after the insert, so the image rows are
                // linked to the entry that was just stored.
                int id = databaseHandler.GetLastEntryId();
                Log.e("Images Size", arr_images.size() + "===" + id);
                // arr_images holds one name per photo field, including empty names for fields with
                // no photo, so an image row is written for each of them.
                if (arr_images.size() > 0) {
                    for (int i = 0; i < arr_images.size(); i++) {
                        Images ImageData = new Images();
                        ImageData.pk_id = id;
                        ImageData.image_name = arr_images.get(i).toString();
                        // Every new image row starts with sync set to 0.
                        ImageData.sync = 0;
                        databaseHandler.InsertImages(ImageData);
                    }
                }
            }
            // The result is set before onBackPressed, so the caller receives RESULT_OK when this
            // activity finishes.
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }


    }

    /**
     * Copies each cursor row into a ScreenMast, in the cursor's order. An empty cursor gives an
     * empty list, because moveToFirst leaves it after the last row. Every named column must exist,
     * since a missing column makes getColumnIndex return -1 and the get call throw.
     */
    private ArrayList<ScreenMast> getScreenMastList(Cursor cursor) {
        ArrayList<ScreenMast> ScreenMast_list = new ArrayList<>();
        // Positions the cursor on the first row; the loop below then advances one row per pass
        // until it passes the last.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            ScreenMast screenmast = new ScreenMast();

            screenmast.setTrno(cursor.getString(cursor.getColumnIndex("trno")));
            // trno is read as a string but is later passed to Integer.parseInt for view ids and
            // results, so it must hold a plain decimal integer.
            screenmast.setMaster_tnr(cursor.getInt(cursor.getColumnIndex("master_trno")));
            screenmast.setField_name(cursor.getString(cursor.getColumnIndex("field_name")));
            screenmast.setLabel_name(cursor.getString(cursor.getColumnIndex("label_name")));
            screenmast.setSequence_no(cursor.getInt(cursor.getColumnIndex("sequence_no")));
            screenmast.setValidation(cursor.getString(cursor.getColumnIndex("validation")));
            screenmast.setType_of_field(cursor.getInt(cursor.getColumnIndex("type_of_field")));
            screenmast.setInput_type(cursor.getInt(cursor.getColumnIndex("input_type")));
            screenmast.setDefa_value_type(cursor.getInt(cursor.getColumnIndex("defavaluetype")));
            screenmast.setDefa_value(cursor.getInt(cursor.getColumnIndex("defavalue")));
            screenmast.setDrop_down_add_str(cursor.getString(cursor.getColumnIndex("dropdownaddstr")));
            ScreenMast_list.add(screenmast);
            cursor.moveToNext();
        }
        return ScreenMast_list;
    }

    /**
     * Rebuilds the field list and reads each row of lytMain in the same order through
     * get_wediget_data. Values go into one JSONObject, and the error count is carried from field
     * to field. The loop stops at the first field that pushes the count above 0, so only that
     * field shows an error. A form with no fields returns an empty array; otherwise the array
     * holds exactly one object.
     */
    private JSONArray saveForm(LinearLayout lytMain) {
        // Resetting here means errors from an earlier save attempt never block a later one.
        count = 0;
        // Cleared so that photo names from a failed attempt are not stored twice.
        arr_images.clear();
        JSONArray mjsonArrayFormResult = new JSONArray();
        JSONObject job_result = new JSONObject();
        ArrayList<Map<String, String>> mArrayList = new ArrayList<Map<String, String>>();
        Cursor cursor = databaseHandler.getFieldByFormId(FORM_NO);
        ArrayList<ScreenMast> ScreenMast_list = getScreenMastList(cursor);

        // With no field rows, nothing is read and the returned array stays empty.
        if (ScreenMast_list.size() > 0) {
            for (int i = 0; i < ScreenMast_list.size(); i++) {
                Map<String, String> hashMap_data = new LinkedHashMap<String, String>();
                ScreenMast model_ScreenMast = ScreenMast_list.get(i);
                // Requires lytMain to hold only the rows added by create_label, in the same order,
                // since child i is cast to LinearLayout for field i.
                LinearLayout lytCurrentChild = (LinearLayout) lytMain.getChildAt(i);

                // The running count goes in and the updated count comes back. trno is parsed as an
                // integer here, so a non-numeric trno throws NumberFormatException.
                ResultOfForm resultOfForm = get_wediget_data(model_ScreenMast.getType_of_field(), model_ScreenMast.getValidation(), lytCurrentChild,job_result,model_ScreenMast.getField_name(),i,count,model_ScreenMast.getInput_type(),Integer.parseInt(model_ScreenMast.getTrno()));
                count = resultOfForm.getCount();
                job_result = resultOfForm.getLinkedResult();
                resultOfForm.setFieldtrno(Integer.parseInt(model_ScreenMast.getTrno()));
                // Stops at the first invalid field, so the fields after it are neither validated
                // nor read.
                if (count > 0){
                    break;
                }

            }
            // The object is added once, after the loop. After an early stop it is only partly
            // filled, but getAllValues then stores nothing because count is above 0.
            mjsonArrayFormResult.put(job_result);
        }

        // Never null; callers get an empty array when the form has no fields.
        return mjsonArrayFormResult;
    }

    /**
     * For widget types 5, 6 and 7 (the date, time and date-time fields), returns the row's second
     * child when its id equals id, and null otherwise. Any other type, or a second child that is
     * not an EditText, also gives null, because the ClassCastException is caught and logged.
     */
    public EditText DateTime(int type,LinearLayout lytCurrentChild,int id){
        EditText mEditTextInputTextBox = null;
        switch (type) {
            case 5:
                try{
                    // Child 0 of a row is its label and child 1 the widget, as create_label and
                    // create_wediget add them in that order.
                    if(id==((EditText) lytCurrentChild.getChildAt(1)).getId()){
                        mEditTextInputTextBox = ((EditText) lytCurrentChild.getChildAt(1));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    Utils.setLog("Exception while create json");
                }

                break;
            case 6:
                try{
                    if(id==((EditText) lytCurrentChild.getChildAt(1)).getId()){
                        mEditTextInputTextBox = ((EditText) lytCurrentChild.getChildAt(1));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
            case 7:
                try {
                    if(id==((EditText) lytCurrentChild.getChildAt(1)).getId()){
                        mEditTextInputTextBox = ((EditText) lytCurrentChild.getChildAt(1));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;

        }
        // null means no match; callers must check it before use.
        return mEditTextInputTextBox;

    }
    /**
     * Reads one field's value from its row and puts it in mJsonObject under field_name. How the
     * value is read depends on widget_type, and only the text box types 2 and 3 apply a validation
     * rule. A failed rule raises errorCount by one and marks the EditText with setError; type 2
     * also shows a Toast. Types with no case here, such as the checkbox type 8, add nothing to the
     * JSON.
     */
    private ResultOfForm get_wediget_data(int widget_type,String validation,
                                          LinearLayout lytCurrentChild, JSONObject mJsonObject, String field_name, int currentPoint, int errorCount,int inputType,int fieldTrno) {


        // The case numbers must match those used by CreateForm.create_wediget, because each case
        // knows where that builder placed the widget in the row.
        switch (widget_type) {
            case 2:

                try {

                    // Trimmed, so a value of only spaces counts as empty for the required rule.
                    String text = ((EditText) lytCurrentChild.getChildAt(1)).getText().toString().trim();
                    Log.e("validation :", "validation : " + validation);

                    // Only the text "null" skips validation. A Java null here would throw at
                    // equals, and this method catches only JSONException.
                    if (!validation.equals("null")) {
                        // This is an else-if chain, so only the first keyword found is checked;
                        // "required,email" checks only required. onlyLetterNumber and onlyLetterSp
                        // are tested before onlyLetter because contains("onlyLetter") also matches
                        // both longer names.
                        if (validation.contains("required")) {
                            // An empty value passes every rule except required.
                            if (text.trim().length() == 0 ) {
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Enter  " + field_name);
                                Toast.makeText(DataInputActivity.this, "Enter  " + field_name, Toast.LENGTH_LONG).show();

                            }

                        }else if(validation.contains("email")){
                            Validation validate = new Validation(DataInputActivity.this);
                            // This branch re-reads and trims the same EditText, so it checks the
                            // same text as the other branches.
                            if(!validate.isValidEmail(((EditText) lytCurrentChild.getChildAt(1)).getText().toString().trim())){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid Email Address ....!!!");
                                Toast.makeText(DataInputActivity.this, "Please Enter Valid Email Address ....!!!", Toast.LENGTH_LONG).show();
                            }

                        }else if(validation.contains("onlyLetterNumber")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidAlphaNumeric(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);
                                Toast.makeText(DataInputActivity.this, "Please Enter Valid  " + field_name, Toast.LENGTH_LONG).show();
                            }

                        }else if(validation.contains("onlyLetterSp")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidAlphabetsWithSpecialChars(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);
                                Toast.makeText(DataInputActivity.this, "Please Enter Valid  " + field_name, Toast.LENGTH_LONG).show();

                            }

                        }else if(validation.contains("onlyLetter")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidAlphabets(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);
                                Toast.makeText(DataInputActivity.this, "Please Enter Valid  " + field_name, Toast.LENGTH_LONG).show();

                            }

                        }else if(validation.contains("phone")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidPhone(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);
                                Toast.makeText(DataInputActivity.this, "Please Enter Valid  " + field_name, Toast.LENGTH_LONG).show();

                            }

                        }else if(validation.contains("range")){

                            // format: range;min;max[,...]
                            String[] from_to = validation.split(",");
                            // Everything after the first comma is dropped; for
                            // "range;1;10,integer" this keeps "range;1;10". The integer rule is
                            // not applied as well.
                            String valid_to_from = from_to[0];
                            // "range;1;10" splits into ["range","1","10"], so range[1] is the
                            // minimum and range[2] the maximum. Both must parse as integers,
                            // because a NumberFormatException is not caught here.
                            String[] range =valid_to_from.split(";");

                            Validation validate = new Validation(DataInputActivity.this);
                            // isInRange returns a status string, and any value other than "valid"
                            // counts as an error.
                            if(!validate.isInRange(text,Integer.parseInt(range[1]),Integer.parseInt(range[2])).equals("valid")){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Value should in between "+range[1]+" and "+ range[2]);
                                Toast.makeText(DataInputActivity.this, field_name+" Value should in between "+range[1]+" and "+ range[2], Toast.LENGTH_LONG).show();

                            }

                        }else if(validation.contains("integer")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidInteger(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Numbers Only ....!!!");
                                Toast.makeText(DataInputActivity.this, "Please Enter Numbers Only ....!!!", Toast.LENGTH_LONG).show();

                            }

                        }



                    } else {
                        Log.e("In else ","In else ");
                    }
                    // The raw, untrimmed text is stored even when validation failed; getAllValues
                    // then discards the whole object.
                    mJsonObject.put(field_name, ((EditText) lytCurrentChild.getChildAt(1)).getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
            // Multi-line text box. It uses the same rules and order as type 2, but failures are
            // shown only through setError, with no Toast.
            case 3:
                try {
                    // Trimmed the same way as type 2, so spaces alone fail the required rule.
                    String text = ((EditText) lytCurrentChild.getChildAt(1)).getText().toString().trim();
                    Log.e("validation :", "validation : " + validation);

                    // The same "null" text convention as type 2 turns the rules off.
                    if (!validation.equals("null")) {
                        if (validation.contains("required")) {
                            if (text.trim().length() == 0 ) {
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Enter  " + field_name);
                                Toast.makeText(DataInputActivity.this, "Enter  " + field_name, Toast.LENGTH_LONG).show();

                            }

                        }else if(validation.contains("email")){
                            Validation validate = new Validation(DataInputActivity.this);
                            // Unlike type 2, the email check here uses the already trimmed text
                            // variable.
                            if(!validate.isValidEmail(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid Email Address ....!!!");
                            }

                        }else if(validation.contains("onlyLetterNumber")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidAlphaNumeric(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);

                            }

                        }else if(validation.contains("onlyLetterSp")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidAlphabetsWithSpecialChars(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);

                            }

                        }else if(validation.contains("onlyLetter")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidAlphabets(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);

                            }

                        }else if(validation.contains("phone")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidPhone(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Valid " + field_name);

                            }

                        }else if(validation.contains("range")){

                            // Here the first comma part is split on ";", so it must be
                            // "range;min;max". For example, "range;1;10" gives range[1]="1" and
                            // range[2]="10".
                            String[]range = validation.split(",")[0].split(";");
                            // min and max come from range[1] and range[2] as split above, for
                            // example 1 and 10.
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isInRange(text,Integer.parseInt(range[1]),Integer.parseInt(range[2])).equals("valid")){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Value should in between "+range[1]+" and "+ range[2]);

                            }
                        }else if(validation.contains("integer")){
                            Validation validate = new Validation(DataInputActivity.this);
                            if(!validate.isValidInteger(text)){
                                ++errorCount;
                                ((EditText) lytCurrentChild.getChildAt(1)).setError("Please Enter Numbers Only ....!!!");

                            }

                        }



                    } else {
                        Log.e("In else ","In else ");
                    }
                    // As with type 2, the untrimmed text is stored whether or not it passed.
                    mJsonObject.put(field_name, ((EditText) lytCurrentChild.getChildAt(1)).getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
            // Location field. Child 1 is the TextView that create_wediget filled with the location
            // string when the form was built, so that string is what gets stored.
            case 4:
                try {
                    // The location text is not refreshed at save time.
                    mJsonObject.put(field_name, ((TextView) lytCurrentChild.getChildAt(1)).getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }

                break;
            // Date and time fields store the text the pickers wrote, as shown: "dd-MM-yyyy" for
            // type 6, "H:m" for type 7, and the date plus a space plus the time for type 5.
            case 5:
                try {
                    mJsonObject.put(field_name, ((EditText) lytCurrentChild.getChildAt(1)).getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }

                break;
            case 6:
                try {
                    mJsonObject.put(field_name, ((EditText) lytCurrentChild.getChildAt(1)).getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }

                break;
            case 7:
                try {
                    mJsonObject.put(field_name, ((EditText) lytCurrentChild.getChildAt(1)).getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }

                break;

            // Photo field. The row's second child is a LinearLayout holding the camera icon and
            // the photo ImageView. The photo's tag holds the saved file name once onActivityResult
            // has set it.
            case 9:
                try {

                    // Stays empty when no photo was taken, and the empty name is still stored and
                    // added to arr_images.
                    String imagepath = "";
                    // the saved file name is kept in the photo ImageView's tag
                    for (int k = 0; k < lytCurrentChild.getChildCount(); ++k) {
                        Log.d("Linearlayout ",""+lytCurrentChild.getChildAt(k).getClass().getName());
                        // The class name is matched with contains, so subclasses whose names
                        // include "LinearLayout" or "ImageView" are matched too.
                        if (lytCurrentChild.getChildAt(k).getClass().getName().contains("LinearLayout")) {
                            LinearLayout lenearlayout = (LinearLayout) lytCurrentChild.getChildAt(k);
                            Log.d("Count ",""+lenearlayout.getChildCount());
                            for (int k1 = 0; k1 < lenearlayout.getChildCount(); ++k1) {
                                Log.e("Imageview ",""+lenearlayout.getChildAt(k1).getClass().getName());
                                // Both the camera icon and the photo are ImageViews; the tag test
                                // below decides which one supplies the name.
                                if (lenearlayout.getChildAt(k1).getClass().getName().contains("ImageView")) {
                                    try {
                                        // The camera icon has no tag, so getTag().toString()
                                        // throws and the empty catch skips it. If several
                                        // ImageViews carried a non-blank tag, the last one would
                                        // win.
                                        if(((ImageView)lenearlayout.getChildAt(k1)).getTag().toString().trim().length()>0) {
                                            imagepath = ((ImageView) lenearlayout.getChildAt(k1)).getTag().toString();
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                            }
                        }
                    }
                    // Appended once per photo field read, so arr_images keeps the field order of
                    // the form.
                    arr_images.add(imagepath);
                    Log.d("Image path==", imagepath);
                    // The JSON holds the bare file name, the same value stored with the image
                    // rows.
                    mJsonObject.put(field_name, imagepath);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;

            // Current date-time field. The text was set to the time the form was built, not the
            // time of saving.
            case 10:
                try {
                    // Child 1 is the TextView that create_wediget filled with the formatted
                    // date-time.
                    mJsonObject.put(field_name, ((TextView) lytCurrentChild.getChildAt(1)).getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
            // Drop-down master field. The row's second child is a container whose first child is
            // the Spinner, and the selected id is kept in the Spinner's tag.
            case 11:
                try {
                    final LinearLayout LinearLayout_data = (LinearLayout) lytCurrentChild.getChildAt(1);
                    Spinner spinner = (Spinner) LinearLayout_data.getChildAt(0);
                    // If the spinner never reported a selection, the tag is still the placeholder
                    // text "dropdown", and that is what gets stored.
                    mJsonObject.put(field_name, spinner.getTag());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
            // Help drop-down. It is read exactly like type 11, from the Spinner's tag.
            case 12:
                try {
                    final LinearLayout LinearLayout_data = (LinearLayout) lytCurrentChild.getChildAt(1);
                    Spinner spinner = (Spinner) LinearLayout_data.getChildAt(0);
                    mJsonObject.put(field_name, spinner.getTag());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
            // Custom help drop-down. It is read exactly like type 11, from the Spinner's tag.
            case 13:
                try {
                    final LinearLayout LinearLayout_data = (LinearLayout) lytCurrentChild.getChildAt(1);
                    Spinner spinner = (Spinner) LinearLayout_data.getChildAt(0);
                    mJsonObject.put(field_name, spinner.getTag());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.setLog("Exception while create json");
                }
                break;
        }
        // Returns the filled object and the updated count; saveForm reads both back with getCount
        // and getLinkedResult.
        return new ResultOfForm(mJsonObject,errorCount,fieldTrno,1);
    }


    /**
     * Same lookup as DateTime: returns the row's second child for types 5 to 7 when its id
     * matches, otherwise null. It first logs that child's id. The outer try also catches a row
     * whose second child is missing or not an EditText, which then gives null.
     */
    public EditText DateTimeGET(int type,LinearLayout lytCurrentChild,int id){
        EditText mEditTextInputTextBox = null;
        // Casting child 1 here can fail before the switch; the outer catch turns that into a null
        // result.
        try {
            Log.e("Date Time ==",""+((EditText) lytCurrentChild.getChildAt(1)).getId());
            switch (type) {
                case 5:
                    try{
                        if(id==((EditText) lytCurrentChild.getChildAt(1)).getId()){
                            mEditTextInputTextBox = ((EditText) lytCurrentChild.getChildAt(1));
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Utils.setLog("Exception while create json");
                    }
                    break;
                case 6:
                    try{
                        if(id==((EditText) lytCurrentChild.getChildAt(1)).getId()){
                            mEditTextInputTextBox = ((EditText) lytCurrentChild.getChildAt(1));
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Utils.setLog("Exception while create json");
                    }
                    break;
                case 7:
                    try {
                        if(id==((EditText) lytCurrentChild.getChildAt(1)).getId()){
                            mEditTextInputTextBox = ((EditText) lytCurrentChild.getChildAt(1));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.setLog("Exception while create json");
                    }
                    break;

            }
        }catch (Exception ex){
            ex.printStackTrace();
            Utils.setLog("Exception while create json");
        }
        return mEditTextInputTextBox;
    }

    /**
     * Scans every field row for a direct EditText child whose id equals DateTimeId and returns it,
     * or null when none matches. Ids come from the fields' trno values, so two fields sharing a
     * trno would make the later one win. onDateSet and onTimeSet call this to find the field the
     * user tapped.
     */
    public EditText SetDateTime(LinearLayout lytMain){
        JSONArray mjsonArrayFormResult = new JSONArray();
        JSONObject job_result = new JSONObject();
        ArrayList<Map<String, String>> mArrayList = new ArrayList<Map<String, String>>();
        Cursor cursor = databaseHandler.getFieldByFormId(FORM_NO);
        ArrayList<ScreenMast> ScreenMast_list = getScreenMastList(cursor);
        EditText mEditTextInputTextBox = null;
        // An empty field list gives null, and callers that use the result directly then throw.
        if (ScreenMast_list.size() > 0) {
            for (int i = 0; i < ScreenMast_list.size(); i++) {
                Map<String, String> hashMap_data = new LinkedHashMap<String, String>();
                ScreenMast model_ScreenMast = ScreenMast_list.get(i);
                LinearLayout lytCurrentChild = (LinearLayout) lytMain.getChildAt(i);


                // Only direct children of each row are searched; the date and time EditTexts are
                // added directly to their rows, so this finds them.
                for (int k = 0; k < lytCurrentChild.getChildCount(); ++k) {

                    if (lytCurrentChild.getChildAt(k).getClass().getName().contains("EditText")) {
                        // DateTimeId is set by the tapped widget's click listener, so this looks
                        // up whichever date or time field was last opened.
                        if(((EditText)lytCurrentChild.getChildAt(k)).getId()==DateTimeId){
                            mEditTextInputTextBox = ((EditText)lytCurrentChild.getChildAt(k));
                        }

                    }
                }

            }


        }

        // Holds the last match found across all rows.
        return mEditTextInputTextBox;
    }

    /**
     * Searches one level of nested LinearLayouts inside each field row for the ImageView whose id
     * equals imgId. Only photo rows nest their views this way, and each photo ImageView's id is
     * its field's trno. Returns the last match, or null when nothing matches.
     */
    public ImageView SetImage(LinearLayout lytMain){
        ImageView iv = null;
        JSONArray mjsonArrayFormResult = new JSONArray();
        JSONObject job_result = new JSONObject();
        ArrayList<Map<String, String>> mArrayList = new ArrayList<Map<String, String>>();
        Cursor cursor = databaseHandler.getFieldByFormId(FORM_NO);
        ArrayList<ScreenMast> ScreenMast_list = getScreenMastList(cursor);


        if (ScreenMast_list.size() > 0) {
            for (int i = 0; i < ScreenMast_list.size(); i++) {
                Map<String, String> hashMap_data = new LinkedHashMap<String, String>();
                ScreenMast model_ScreenMast = ScreenMast_list.get(i);
                LinearLayout lytCurrentChild = (LinearLayout) lytMain.getChildAt(i);



                // Only children of the nested layouts are checked, which is where the photo row
                // keeps its ImageViews.
                for (int k = 0; k < lytCurrentChild.getChildCount(); ++k) {
                    Log.d("Linearlayout ",""+lytCurrentChild.getChildAt(k).getClass().getName());
                    if (lytCurrentChild.getChildAt(k).getClass().getName().contains("LinearLayout")) {
                        LinearLayout lenearlayout = (LinearLayout) lytCurrentChild.getChildAt(k);
                        Log.d("Count ",""+lenearlayout.getChildCount());
                        for (int k1 = 0; k1 < lenearlayout.getChildCount(); ++k1) {
                            Log.e("Imageview ",""+lenearlayout.getChildAt(k1).getClass().getName());
                            if (lenearlayout.getChildAt(k1).getClass().getName().contains("ImageView")) {
                                Log.e("Imageview ",""+((ImageView)lenearlayout.getChildAt(k1)).getId());
                                // The camera icon has no id set, so only the photo ImageView can
                                // match the trno-based imgId.
                                if(((ImageView)lenearlayout.getChildAt(k1)).getId()==imgId){

                                    iv=((ImageView)lenearlayout.getChildAt(k1));
                                }

                            }
                        }
                    }
                }

            }


        }
        // null when no photo field carries imgId; onActivityResult relies on its catch for that
        // case.
        return iv;
    }


    /**
     * An inner class, so its listeners can set the activity's isfor, DateTimeId and imgId and call
     * SelectPhotoDialog and the picker dialogs with this activity as the callback.
     */
    public class CreateForm {

        /**
         * Adds one padded vertical row to lytMain for each field, in list order. Child 0 of each
         * row is a CheckBox for type 8 and a label TextView for every other type; create_wediget
         * then adds the input widget as child 1. saveForm, DateTime and DateTimeGET depend on this
         * order.
         */
        public void create_label(Context context, LinearLayout lytMain, ArrayList<ScreenMast> Screen_list, DatabaseHandler databaseHandler) {

            if (Screen_list.size() > 0) {
                for (int i = 0; i < Screen_list.size(); i++) {
                    LinearLayout lytFormField_parent = null;
                    ScreenMast model_ScreenMast = Screen_list.get(i);
                    // A new row for each field, so every field's widgets stay inside their own
                    // layout.
                    lytFormField_parent = new LinearLayout(context);
                    lytFormField_parent.setPadding(10, 10, 10, 10);
                    lytFormField_parent.setOrientation(LinearLayout.VERTICAL);
                    // A checkbox row gets no second child, because create_wediget has no case 8,
                    // and saveForm stores nothing for it.
                    if (model_ScreenMast.getType_of_field() == 8) {

                        // White text on the checkbox, matching the white label text used for the
                        // other field types.
                        CheckBox cb = new CheckBox(context);
                        cb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        cb.setPadding(5, 5, 5, 5);
                        cb.setGravity(Gravity.CENTER);
                        cb.setText(model_ScreenMast.getLabel_name());
                        cb.setTextColor(Color.WHITE);
                        lytFormField_parent.addView(cb);

                    } else {
                        // VALID_String is read but not used in the label.
                        TextView Label_Field = new TextView(context);
                        String VALID_String = model_ScreenMast.getValidation();


                        Label_Field.setText(model_ScreenMast.getLabel_name());
                        Label_Field.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));

                        Label_Field.setTextSize(17);
                        Label_Field.setPadding(5, 0, 0, 0);
                        // Tagged "label" and given the list index as its id.
                        Label_Field.setTag("label");
                        Label_Field.setTextColor(Color.WHITE);
                        // The label id is the field's position; it does not take part in the
                        // date-time or photo lookups, which use trno-based ids.
                        Label_Field.setId(i);

                        Label_Field.setEllipsize(null);
                        Label_Field.setScroller(null);
                        lytFormField_parent.addView(Label_Field);
                    }

                    // Adds the input widget as child 1 of the row, after the label or checkbox.
                    create_wediget(context, model_ScreenMast.getType_of_field(), model_ScreenMast.getValidation(), model_ScreenMast.getLabel_name(), model_ScreenMast.getTrno(), lytFormField_parent, model_ScreenMast.getInput_type(), databaseHandler);
                    // The row is added after its widgets, so the child index in lytMain equals the
                    // field's index in the list.
                    lytMain.addView(lytFormField_parent);
                }
            }
        }



        /**
         * Builds the input widget for one field and appends it to that field's row. Case numbers
         * match those read back in get_wediget_data. A type with no case adds no widget, which
         * leaves the row with only its label.
         */
        public void create_wediget(Context context, int widget_type, String VALID, String label_name,String  field_trno, LinearLayout lytFormField_parent, int input_trype, DatabaseHandler databaseHandler) {

            // Each case adds exactly one view, or one container, to lytFormField_parent.
            switch (widget_type) {
                case 2: // single-line text box
                    final EditText mEditTextInputTextBox = new EditText(context);

                    // Touching the box clears any validation error left by the last save attempt.
                    // Returning false lets the normal touch handling still focus the field.
                    mEditTextInputTextBox.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mEditTextInputTextBox.setError(null);
                            return false;
                        }
                    });
                    mEditTextInputTextBox.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    mEditTextInputTextBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    // The field's input_type chooses the keyboard and text kind; see setInputType
                    // for the codes.
                    setInputType(mEditTextInputTextBox, input_trype);

                    lytFormField_parent.addView(mEditTextInputTextBox);

                    break;
                // Built like the single-line box, with the text pinned to the top left and a fixed
                // three-line height.
                case 3: // multi-line text box
                    final EditText mEditTextMultiLineInputTextBox = new EditText(context);

                    mEditTextMultiLineInputTextBox.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mEditTextMultiLineInputTextBox.setError(null);
                            return false;
                        }
                    });

                    mEditTextMultiLineInputTextBox.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    mEditTextMultiLineInputTextBox.setGravity(Gravity.TOP | Gravity.LEFT);
                    mEditTextMultiLineInputTextBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    setInputType(mEditTextMultiLineInputTextBox, input_trype);
                    // Setting both min and max lines to 3 keeps the box the same height whatever
                    // the amount of text.
                    mEditTextMultiLineInputTextBox.setMinLines(3);
                    mEditTextMultiLineInputTextBox.setMaxLines(3);
                    lytFormField_parent.addView(mEditTextMultiLineInputTextBox);

                    break;

                // Shows the location string and stores it as the field's value; there is nothing
                // for the user to edit.
                case 4: // current location
                    TextView Label_Location = new TextView(context);
                    Label_Location.setText(label_name);
                    Label_Location.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));
                    Label_Location.setTextSize(17);
                    Label_Location.setPadding(30, 0, 0, 0);
                    Label_Location.setTag("label");
                    Label_Location.setTextColor(Color.parseColor("#d2d2d2"));
                    Label_Location.setEllipsize(null);
                    Label_Location.setScroller(null);
                    // Replaces the label_name text set above, so only the string from
                    // Utils.getLocation_ByHirarchy is shown and saved.
                    Label_Location.setText(Utils.getLocation_ByHirarchy(context));
                    lytFormField_parent.addView(Label_Location);
                    break;

                // The field's id is its trno, so the picker callbacks can find it again through
                // DateTimeId.
                case 5: // date followed by time picker
                    final EditText current_datetime = new EditText(context);
                    // Not focusable, so a tap opens the picker instead of the keyboard, and text
                    // changes only through the picker callbacks.
                    current_datetime.setFocusable(false);
                    current_datetime.setTextSize(17);
                    // trno must be a decimal integer, or parseInt throws while the form is being
                    // built.
                    int temp = Integer.parseInt(field_trno);
                    current_datetime.setId(temp);
                    current_datetime.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    current_datetime.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    Calendar c1 = Calendar.getInstance();

                    // Opens the date picker; onDateSet then chains the time picker because isfor
                    // is "DateTime".
                    current_datetime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the dialog appears, because the shared callbacks read
                            // isfor and DateTimeId when the user confirms.
                            isfor = "DateTime";
                            DateTimeId=current_datetime.getId();
                            Log.e("5==",""+DateTimeId);
                            Calendar c = Calendar.getInstance();
                            // An empty field opens at today's date. Otherwise the stored text is
                            // parsed so the picker opens at the date already chosen.
                            if(current_datetime.getText().toString().trim().length()==0) {
                                com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                                        DataInputActivity.this,
                                        c.get(Calendar.YEAR),
                                        c.get(Calendar.MONTH),
                                        c.get(Calendar.DAY_OF_MONTH)
                                );
                                datePickerDialog.setAccentColor(ContextCompat.getColor(DataInputActivity.this, R.color.blue));
                                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                            }else{
                                // The text is "dd-MM-yyyy" followed by an optional space and a
                                // time, as written by onDateSet and onTimeSet.
                                String datetime = current_datetime.getText().toString().trim();
                                String[] dd = datetime.split(" ");
                                // Splitting "dd-MM-yyyy" on "-" gives date[0] as the day, date[1]
                                // as the month and date[2] as the year.
                                String[] date = dd[0].split("-");

                                // The month is reduced by 1 because the picker counts months from
                                // 0; a text of "07-03-yyyy" opens at month index 2, day 7.
                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                        DataInputActivity.this,
                                        Integer.parseInt(date[2]),
                                        Integer.parseInt(date[1])-1,
                                        Integer.parseInt(date[0])
                                );
                                datePickerDialog.setAccentColor(ContextCompat.getColor(DataInputActivity.this, R.color.blue));
                                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                            }
                        }
                    });
                    lytFormField_parent.addView(current_datetime);
                    break;
                // Date-only field. It has the same id and focus handling as type 5, but sets isfor
                // to "Date", so onDateSet writes just the date.
                case 6: // date picker
                    final EditText user_time = new EditText(context);
                    user_time.setFocusable(false);
                    user_time.setTextSize(17);
                    int itemp = Integer.parseInt(field_trno);
                    user_time.setId(itemp);
                    user_time.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    user_time.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    Calendar c2 = Calendar.getInstance();

                    user_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Date" makes onDateSet replace the whole text with the new date and
                            // open no time picker.
                            isfor = "Date";
                            DateTimeId=user_time.getId();
                            Log.e("7==",""+DateTimeId);
                            Calendar c = Calendar.getInstance();
                            if(user_time.getText().toString().trim().length()==0) {
                                com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                                        DataInputActivity.this,
                                        c.get(Calendar.YEAR),
                                        c.get(Calendar.MONTH),
                                        c.get(Calendar.DAY_OF_MONTH)
                                );
                                datePickerDialog.setAccentColor(ContextCompat.getColor(DataInputActivity.this, R.color.blue));
                                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                            }else{
                                String datetime = user_time.getText().toString().trim();
                                // The text holds only "dd-MM-yyyy", so it is split on "-" without
                                // removing a time part first.
                                String[] date = datetime.split("-");

                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                        DataInputActivity.this,
                                        Integer.parseInt(date[2]),
                                        Integer.parseInt(date[1])-1,
                                        Integer.parseInt(date[0])
                                );
                                datePickerDialog.setAccentColor(ContextCompat.getColor(DataInputActivity.this, R.color.blue));
                                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                            }
                        }
                    });
                    lytFormField_parent.addView(user_time);
                    break;

                // Time-only field. It sets isfor to "Time", so onTimeSet replaces the whole text
                // with the chosen hour and minute.
                case 7: // time picker
                    final EditText user_date = new EditText(context);
                    user_date.setFocusable(false);
                    user_date.setTextSize(17);
                    int ittemp = Integer.parseInt(field_trno);
                    user_date.setId(ittemp);
                    user_date.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    user_date.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    Calendar c3 = Calendar.getInstance();

                    user_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // onTimeSet uses this value to write only "H:m".
                            isfor = "Time";
                            DateTimeId=user_date.getId();
                            Calendar c = Calendar.getInstance();
                            // An empty field opens at the current hour and minute.
                            if(user_date.getText().toString().length()==0) {
                                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                                        DataInputActivity.this,
                                        c.get(Calendar.HOUR_OF_DAY),
                                        c.get(Calendar.MINUTE),
                                        false
                                );
                                timePickerDialog.setAccentColor(ContextCompat.getColor(DataInputActivity.this, R.color.blue));
                                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        Log.d("TimePicker", "Dialog was cancelled");
                                    }
                                });
                                timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
                            }else{
                                String datetime = user_date.getText().toString().trim();
                                // The text is "H:m" as written by onTimeSet; "9:5" gives time[0] =
                                // "9" and time[1] = "5", which parseInt reads as 9 and 5.
                                String[] time = datetime.split(":");
                                Log.d("time","time is "+time[0]+"houre "+time[1]);
                                Log.e("time","time is "+user_date.getText().toString().trim());


                                // The false argument opens the picker in 12-hour mode, while
                                // onTimeSet writes the 24-hour hour it receives.
                                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                                        DataInputActivity.this,
                                        Integer.parseInt(time[0]),
                                        Integer.parseInt(time[1]),
                                        false
                                );
                                timePickerDialog.setAccentColor(ContextCompat.getColor(DataInputActivity.this, R.color.blue));
                                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        Log.d("TimePicker", "Dialog was cancelled");
                                    }
                                });
                                timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
                            }

                        }
                    });
                    lytFormField_parent.addView(user_date);
                    break;
                // Builds a fixed-height container holding a camera icon and a photo view. Tapping
                // the icon records the photo view's id in imgId and starts the camera.
                case 9: // camera photo
                    LinearLayout inner_lytFormField_parent = new LinearLayout(context);
                    // The height is a fixed 300 pixels and does not scale with screen density.
                    inner_lytFormField_parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300,
                            1.0f));
                    inner_lytFormField_parent.setBackgroundResource(R.drawable.dynamic_edittext_bg);

                    ImageView imgCamera = new ImageView(context);
                    imgCamera.setImageResource(R.drawable.ic_action_camera);
                    imgCamera.setScaleType(ImageView.ScaleType.CENTER);
                    imgCamera.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            1.0f));
                    inner_lytFormField_parent.addView(imgCamera);
                    // Starts with a placeholder picture. onActivityResult replaces it with the
                    // captured bitmap and tags it with the saved file name.
                    final ImageView imgPhoto = new ImageView(context);
                    imgPhoto.setImageResource(R.drawable.ic_action_picture);
                    // Its id is the field's trno, which SetImage compares with imgId to find it
                    // after the camera returns.
                    imgPhoto.setId(Integer.parseInt(field_trno));
                    final LinearLayout.LayoutParams layinglayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            1.0f);
                    layinglayout.setMargins(5, 10, 5, 10);
                    imgPhoto.setLayoutParams(layinglayout);
                    imgPhoto.setPadding(10, 10, 10, 10);
                    inner_lytFormField_parent.addView(imgPhoto);
                    // Only the camera icon starts a capture; the photo view itself has no click
                    // listener.
                    imgCamera.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Recorded before the camera starts, because onActivityResult has no
                            // other way to know which photo field asked for it.
                            imgId=imgPhoto.getId();
                            SelectPhotoDialog(CAMERA);
                        }
                    });
                    lytFormField_parent.addView(inner_lytFormField_parent);
                    break;

                // Shows the date and time at which the form was built, formatted by Utils with the
                // pattern given here.
                case 10: // current date and time
                    TextView Label_datetime = new TextView(context);
                    Label_datetime.setText(label_name);
                    Label_datetime.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));
                    Label_datetime.setTextSize(17);
                    Label_datetime.setPadding(30, 0, 0, 0);
                    Label_datetime.setTag("label");
                    Label_datetime.setTextColor(Color.parseColor("#d2d2d2"));
                    Label_datetime.setEllipsize(null);
                    Label_datetime.setScroller(null);
                    // The value is fixed when the row is built; saveForm reads this text, so a
                    // long-open form stores the time it was opened.
                    Label_datetime.setText(Utils.getCurrentDateTimeUsingFormat("dd/MM/yyyy HH:mm:ss a"));

                    lytFormField_parent.addView(Label_datetime);
                    break;

                // Spinner inside a vertical container, with a hidden error line under it. The
                // chosen item's id is written into the Spinner's tag.
                case 11: // drop down master
                    LinearLayout mLinearlayoutDropListContainer = new LinearLayout(context);
                    mLinearlayoutDropListContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    mLinearlayoutDropListContainer.setOrientation(LinearLayout.VERTICAL);
                    lytFormField_parent.addView(mLinearlayoutDropListContainer);

                    final Spinner mSpinnerList = new Spinner(context);
                    // input_trype is passed to CursorUtils here to fill the list, instead of
                    // choosing a keyboard as it does for text boxes.
                    final ComboFill_Adaptor dropdown_adapter = CursorUtils.FillComboDropDownMaster(mSpinnerList, input_trype, databaseHandler, context);
                    mSpinnerList.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    // The placeholder tag "dropdown" stays until onItemSelected replaces it with
                    // an item id.
                    mSpinnerList.setTag("dropdown");
                    mLinearlayoutDropListContainer.addView(mSpinnerList);

                    // Starts hidden. Touching the spinner hides it again, so the user's next touch
                    // clears any shown error.
                    final TextView txtError = new TextView(context);
                    txtError.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    txtError.setText("Please Select " + label_name);
                    txtError.setTextColor(Color.WHITE);
                    txtError.setPadding(10, 0, 10, 0);
                    txtError.setVisibility(View.GONE);
                    txtError.setBackgroundColor(Color.RED);
                    mLinearlayoutDropListContainer.addView(txtError);

                    // Returning false keeps the spinner's own touch handling, so the list still
                    // opens.
                    mSpinnerList.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            txtError.setVisibility(View.GONE);

                            return false;
                        }
                    });

                    // The adapter's item id for the selected position becomes the tag, which
                    // get_wediget_data stores as the value.
                    mSpinnerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // the selected id is read back from the tag when saving
                            mSpinnerList.setTag(dropdown_adapter.getItemId(position));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    break;
                // Same structure and tag handling as type 11, but the list is filled by
                // CursorUtils.FillComboHelp.
                case 12: // help drop down
                    LinearLayout mLinearlayoutDropListHelpContainer = new LinearLayout(context);
                    mLinearlayoutDropListHelpContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    mLinearlayoutDropListHelpContainer.setOrientation(LinearLayout.VERTICAL);
                    lytFormField_parent.addView(mLinearlayoutDropListHelpContainer);

                    final Spinner mSpinnerHelpList = new Spinner(context);
                    // The adapter is kept in a final local so the selection listener can map a
                    // position to its item id.
                    final ComboFill_Adaptor dropdown_help_adapter = CursorUtils.FillComboHelp(mSpinnerHelpList, input_trype, databaseHandler, context);
                    mSpinnerHelpList.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    mSpinnerHelpList.setTag("dropdown");
                    mLinearlayoutDropListHelpContainer.addView(mSpinnerHelpList);

                    final TextView mTextViewError = new TextView(context);
                    mTextViewError.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    mTextViewError.setText("Please Select " + label_name);
                    mTextViewError.setTextColor(Color.WHITE);
                    mTextViewError.setPadding(10, 0, 10, 0);
                    mTextViewError.setVisibility(View.GONE);
                    mTextViewError.setBackgroundColor(Color.RED);
                    mLinearlayoutDropListHelpContainer.addView(mTextViewError);

                    mSpinnerHelpList.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mTextViewError.setVisibility(View.GONE);

                            return false;
                        }
                    });

                    mSpinnerHelpList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mSpinnerHelpList.setTag(dropdown_help_adapter.getItemId(position));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    break;
                // Same structure and tag handling as type 11, but the list is filled by
                // CursorUtils.FillComboCustomHelp.
                case 13: // custom help drop down
                    LinearLayout mLinearlayoutDropListCustomHelpContainer = new LinearLayout(context);
                    mLinearlayoutDropListCustomHelpContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    mLinearlayoutDropListCustomHelpContainer.setOrientation(LinearLayout.VERTICAL);
                    lytFormField_parent.addView(mLinearlayoutDropListCustomHelpContainer);

                    final Spinner mSpinnerCustomHelpList = new Spinner(context);
                    // input_trype again chooses the data passed to CursorUtils, not a keyboard
                    // type.
                    final ComboFill_Adaptor dropdown_custom_help_adapter = CursorUtils.FillComboCustomHelp(mSpinnerCustomHelpList, input_trype, databaseHandler, context);
                    mSpinnerCustomHelpList.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                    mSpinnerCustomHelpList.setTag("dropdown");
                    mLinearlayoutDropListCustomHelpContainer.addView(mSpinnerCustomHelpList);

                    final TextView mTextViewCustomHelpError = new TextView(context);
                    mTextViewCustomHelpError.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    mTextViewCustomHelpError.setText("Please Select " + label_name);
                    mTextViewCustomHelpError.setTextColor(Color.WHITE);
                    mTextViewCustomHelpError.setPadding(10, 0, 10, 0);
                    mTextViewCustomHelpError.setVisibility(View.GONE);
                    mTextViewCustomHelpError.setBackgroundColor(Color.RED);
                    mLinearlayoutDropListCustomHelpContainer.addView(mTextViewCustomHelpError);

                    mSpinnerCustomHelpList.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mTextViewCustomHelpError.setVisibility(View.GONE);

                            return false;
                        }
                    });

                    mSpinnerCustomHelpList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mSpinnerCustomHelpList.setTag(dropdown_custom_help_adapter.getItemId(position));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    break;
            }
        }

        /**
         * Maps the field's input code to an Android input type. 1 and 2 give plain text, 3 whole
         * numbers, 4 decimal numbers, 5 and 6 email variants, 7 a hidden password and 8 multi-line
         * text. Any other code leaves the EditText's default input type.
         */
        private void setInputType(EditText mEditText, int len_value) {

            // len_value is the input_type column passed in from create_wediget.
            switch (len_value) {
                case 1:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 3:
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 4:
                    // Numbers with a decimal point allowed.
                    mEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    break;
                case 5:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case 6:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                    break;
                case 7:
                    // Password variation, so typed characters are masked on screen.
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 8:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    break;
            }
        }

        /**
         * Writes the calendar's date into tv_date as zero-padded "dd-MM-yyyy", the same form
         * onDateSet produces.
         */
        private void updateDisplay(TextView tv_date, Calendar day) {

            Log.e("Date Day  :", "Day : " + day.get(Calendar.DAY_OF_MONTH));

            Log.e("Month : ", "Month : " + day.get(Calendar.MONTH) + 1);
            Log.e("Year : ", "Year : " + day.get(Calendar.YEAR));

            // Calendar months start at 0, so 1 is added; month index 0 is written as "01".
            int month = day.get(Calendar.MONTH) + 1;
            String month_name = "" + month;
            if (month < 10)
                month_name = "0" + month;

            int date1 = day.get(Calendar.DAY_OF_MONTH);
            String date_name = "" + date1;
            if (date1 < 10)
                date_name = "0" + date1;

            // Day 7 of month index 2 is written as "07-03-" followed by the four-digit year.
            tv_date.setText(date_name + "-" + month_name + "-" + day.get(Calendar.YEAR));
        }


        /**
         * Turns one saved entry back into rows of text views. FIELD_NO_ARR[i] is the number of
         * values shown in row i and also that row's layout weight. MDE_FIELD_NO_ARR says where
         * each value comes from, and MDE_FONTS_ARR gives its "size,style,colour" triple. Both are
         * read from start_index onward, one entry per text view. For FIELD_NO_ARR {"2","1"} with
         * start_index 0, row one shows entries 0 and 1 and row two shows entry 2.
         */
        public void createListRowItem(Context context, String DATA_IN_JSON, LinearLayout lytList, int start_index, String[] FIELD_NO_ARR, String MDE_FIELD_NO_ARR[], String MDE_FONTS_ARR[], DatabaseHandler databaseHandler) {
            // DATA_IN_JSON is an array whose first object maps field names to values;
            // drop down, help and custom help fields hold ids.

            JSONArray Json_Array_DataArr = null;
            // Only the first object of the array is read, matching the one-object array that
            // saveForm produces.
            JSONObject Json_Object_Data = null;
            try {
                // Malformed JSON, or a missing key later on, ends the method at the catch below;
                // rows added before that stay in lytList.
                Json_Array_DataArr = new JSONArray(DATA_IN_JSON);
                Json_Object_Data = Json_Array_DataArr.getJSONObject(0);
                // Here Create Rows Based On Field
                int k = start_index;
                // One horizontal row for each FIELD_NO_ARR entry; each entry must be a decimal
                // integer.
                for (int i = 0; i < FIELD_NO_ARR.length; ++i) {
                    LinearLayout items_parent = new LinearLayout(context);
                    // The view count is also the row's weight, so a row of three values gets
                    // weight 3 inside lytList.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Integer.parseInt(FIELD_NO_ARR[i]));
                    items_parent.setOrientation(LinearLayout.HORIZONTAL);

                    items_parent.setLayoutParams(layoutParams);
                    // Each pass consumes one font entry through k and one field entry through
                    // start_index. The two start equal and advance together.
                    for (int j = 0; j < Integer.parseInt(FIELD_NO_ARR[i]); ++j) {

                        TextView tv_fieldDeScription = new TextView(context);

                        LinearLayout.LayoutParams LayoutParamschild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        LayoutParamschild.setMargins(5, 0, 5, 0);
                        LayoutParamschild.gravity = Gravity.CENTER;
                        // Rows with several values keep each on one line, cut off with an ellipsis
                        // at the end.
                        if (Integer.parseInt(FIELD_NO_ARR[i]) > 1) {
                            tv_fieldDeScription.setSingleLine(true);
                        }
                        tv_fieldDeScription.setLayoutParams(LayoutParamschild);


                        tv_fieldDeScription.setEllipsize(TextUtils.TruncateAt.END);
                        tv_fieldDeScription.setHorizontallyScrolling(false);
                        // Each font entry needs at least three comma-separated parts, such as
                        // "medium,bold,2"; fewer parts throw ArrayIndexOutOfBoundsException, which
                        // is not caught here.
                        String Font_Arr[] = MDE_FONTS_ARR[k++].split(",");

                        setFontSize(context, Font_Arr[0], tv_fieldDeScription);
                        setFontStyle(Font_Arr[1], tv_fieldDeScription);
                        setFontColor(Font_Arr[2], tv_fieldDeScription);


                        // A field entry is either a plain JSON key or one of three prefixes
                        // followed by a key in parentheses. The prefixed forms store ids and are
                        // turned back into display text through the database.
                        if (MDE_FIELD_NO_ARR[start_index].trim().startsWith(Constants.HELP_DD)) {
                            String help_id_is = MDE_FIELD_NO_ARR[start_index].trim();

                            // Takes the text between the first "(" and the first ")". For
                            // "<prefix>(status)" this gives "status", and the stored id under that
                            // key is looked up.
                            help_id_is = help_id_is.substring(help_id_is.indexOf("(") + 1, help_id_is.indexOf(")"));
                            Utils.setLog("Help Id :" + Json_Object_Data.getString(help_id_is));
                            tv_fieldDeScription.setText(databaseHandler.getHelpDDText(Json_Object_Data.getString(help_id_is)));
                        } else if (MDE_FIELD_NO_ARR[start_index].trim().startsWith(Constants.CUST_HELP_DD)) {
                            // Same extraction as the help prefix, but resolved through
                            // getCustomHelpDDText.
                            String help_id_is = MDE_FIELD_NO_ARR[start_index].trim();
                            help_id_is = help_id_is.substring(help_id_is.indexOf("(") + 1, help_id_is.indexOf(")"));
                            Utils.setLog("Custom Help Id :" + Json_Object_Data.getString(help_id_is));
                            tv_fieldDeScription.setText(databaseHandler.getCustomHelpDDText(Json_Object_Data.getString(help_id_is)));
                        } else if (MDE_FIELD_NO_ARR[start_index].trim().startsWith(Constants.DROP_DOWN_DD)) {
                            // format: field~master id
                            String Arr_HelpID[] = MDE_FIELD_NO_ARR[start_index].trim().substring(MDE_FIELD_NO_ARR[start_index].trim().indexOf("(") + 1, MDE_FIELD_NO_ARR[start_index].trim().indexOf(")")).split("~");
                            // For "<prefix>(status~4)", Arr_HelpID[0] is the JSON key "status" and
                            // Arr_HelpID[1] is "4". That second value is passed first to
                            // getDropDownMasterText, followed by the stored id.
                            Utils.setLog("Drop down Id :" + Json_Object_Data.getString(Arr_HelpID[0]));
                            // Both parts are trimmed, so spaces around "~" or in the stored value
                            // do not affect the lookup.
                            tv_fieldDeScription.setText(databaseHandler.getDropDownMasterText(Arr_HelpID[1].trim(), Json_Object_Data.getString(Arr_HelpID[0]).trim()));
                        } else
                            tv_fieldDeScription.setText(Json_Object_Data.getString(MDE_FIELD_NO_ARR[start_index].trim()));



                        // Blank values add no view, but both indexes still advance, so the entries
                        // after them stay aligned.
                        if (!TextUtils.isEmpty(tv_fieldDeScription.getText().toString().trim())) {
                            items_parent.addView(tv_fieldDeScription);
                        }

                        // Keeps the field index in step with the font index k.
                        ++start_index; //increment index

                    }
                    // The row is added even when all its values were blank, leaving an empty row
                    // in the list.
                    lytList.addView(items_parent);
                }

            } catch (JSONException e) {
                // Only JSON errors are caught; bad numbers in the arrays throw out of the method.
                e.printStackTrace();
            }

        }

        /**
         * Picks a system text appearance by comparing FontSize with the size constants, ignoring
         * case. Any other value gets the medium appearance.
         */
        public void setFontSize(Context context, String FontSize, TextView textView) {
            if (FontSize.equalsIgnoreCase(Constants.FONT_SIZE_SMALL)) {
                // Below API 23 the older overload that takes a Context is used, because the
                // single-argument setTextAppearance was added in API 23.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
                } else {
                    textView.setTextAppearance(android.R.style.TextAppearance_Small);
                }
            } else if (FontSize.equalsIgnoreCase(Constants.FONT_SIZE_MEDIUM)) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                } else {
                    textView.setTextAppearance(android.R.style.TextAppearance_Medium);
                }
            } else if (FontSize.equalsIgnoreCase(Constants.FONT_SIZE_LARGE)) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    textView.setTextAppearance(context, android.R.style.TextAppearance_Large);
                } else {
                    textView.setTextAppearance(android.R.style.TextAppearance_Large);
                }
            } else //If Not SET Take Medium
            {
                // Falls back to medium, the same appearance used for FONT_SIZE_MEDIUM.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                } else {
                    textView.setTextAppearance(android.R.style.TextAppearance_Medium);
                }
            }


        }

        /**
         * Sets the typeface from the style name, ignoring case; any other value gets the normal
         * typeface.
         */
        public void setFontStyle(String FontStyle, TextView textView) {
            if (FontStyle.equalsIgnoreCase(Constants.FONT_STYLE_BOLD)) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (FontStyle.equalsIgnoreCase(Constants.FONT_STYLE_NORMAL)) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (FontStyle.equalsIgnoreCase(Constants.FONT_STYLE_ITALIC)) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else //If Not SET Take NORMAL
            {
                // Same typeface as FONT_STYLE_NORMAL.
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }

        /**
         * Maps a numeric colour code to a text colour. The code must parse as an integer, or
         * parseInt throws NumberFormatException.
         */
        public void setFontColor(String FontColor, TextView textView) {

            // "3" gives red; any number outside 1 to 9 falls to the default.
            switch (Integer.parseInt(FontColor)) {
                case 1: //set black
                    textView.setTextColor(Color.BLACK);
                    break;
                case 2: //set blue
                    textView.setTextColor(Color.BLUE);
                    break;
                case 3: //set red
                    textView.setTextColor(Color.RED);
                    break;
                case 4: //set magenta
                    textView.setTextColor(Color.MAGENTA);
                    break;
                case 5: //set gray
                    textView.setTextColor(Color.GRAY);
                    break;
                case 6: //set DKGRAY
                    textView.setTextColor(Color.DKGRAY);
                    break;
                case 7: //set LTGRAY
                    textView.setTextColor(Color.LTGRAY);
                    break;
                case 8: //set GREEN
                    textView.setTextColor(Color.GREEN);
                    break;
                case 9:
                    textView.setTextColor(Color.YELLOW);
                    break;
                // Unknown codes use black, the same as code 1.
                default:
                    textView.setTextColor(Color.BLACK);
                    break;
            }

        }

        /**
         * Empty body, so calling it has no effect.
         */
        public void showDateDialog(final EditText textView, final Calendar mCalendarStartDate){

        }

    }


    /**
     * Receives the chosen date from both the date and the date-time widgets. It normalizes the
     * date to "dd-MM-yyyy" and writes it into the field with id DateTimeId. In DateTime mode it
     * keeps any existing time and then opens the time picker, and onTimeSet completes the value.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month from the picker starts at 0, so 1 is added; day 5 of month index 2 builds
        // "5-3-" plus the year.
        String date = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
        // Parsing with single-letter d and M accepts the unpadded numbers built above.
        SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
        Date d = null;
        try {
            d = df.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reformatting pads day and month, so "5-3-yyyy" becomes "05-03-yyyy", the form the click
        // listeners split apart.
        SimpleDateFormat precise_date = new SimpleDateFormat("dd-MM-yyyy");
        date = precise_date.format(d);

        // DateTime mode keeps the time part if the field already has one, and always goes on to
        // pick a time.
        if(isfor.equalsIgnoreCase("DateTime")){
          // SetDateTime returns null when no field has DateTimeId, and this call then throws.
          String oldtimestr = SetDateTime(lytMain).getText().toString().trim();

            // "dd-MM-yyyy H:m" splits into two parts; a field holding only a date, or nothing,
            // gives one part.
            String[] arr = oldtimestr.split(" ");
            Log.e("Date time",SetDateTime(lytMain).getText().toString()+"=="+arr.length);
            // With no earlier time the field gets just the date; otherwise the old time is kept
            // after the new date.
            if(arr.length==1)
                SetDateTime(lytMain).setText(date);
            else{
                SetDateTime(lytMain).setText(date+" "+arr[1]);
            }



            // The time picker opens at the current time when no time exists yet, or at the stored
            // time otherwise.
            Calendar c = Calendar.getInstance();
            // arr was taken before the text was rewritten, so it still shows whether a time was
            // present.
            if(arr.length==1) {
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                        DataInputActivity.this,
                        c.get(Calendar.HOUR_OF_DAY),
                        c.get(Calendar.MINUTE),
                        false
                );
                timePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.blue));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d("TimePicker", "Dialog was cancelled");
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
            }else{
                Log.e("Exception===",SetDateTime(lytMain).getText().toString().trim());
                // Reads the text just written, "dd-MM-yyyy H:m", and takes the part after the
                // space as the time.
                String time = SetDateTime(lytMain).getText().toString().trim().split(" ")[1];
                // "14:5" gives tt[0] = "14" and tt[1] = "5", which parse as 14 and 5.
                String[] tt = time.split(":");
                Log.d("time","time is "+tt[0]+"houre "+tt[1]);
                Log.e("time","time is "+tt[1]);


                // Opens at the stored time in 12-hour mode; onTimeSet replaces the time part when
                // the user confirms.
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                        DataInputActivity.this,
                        Integer.parseInt(tt[0]),
                        Integer.parseInt(tt[1]),
                        false
                );
                timePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.blue));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d("TimePicker", "Dialog was cancelled");
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
            }

        }else{
            // Date mode: the whole text becomes the new date, with no time picker.
            SetDateTime(lytMain).setText(date);
        }
    }
    /**
     * Read by onTimeSet before appending a new time. While it is null, String.replace throws and
     * the catch there uses the full text.
     */
    String prevtime;
    /**
     * Writes the chosen time into the field with id DateTimeId. In DateTime mode it replaces or
     * appends the time after the date; otherwise it replaces the whole text. The second value from
     * the picker is not used.
     */
    @Override
    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Hour and minute are not zero-padded, so 9 and 5 give "9:5"; the click listeners parse
        // this form back with split(":").
        String time = hourOfDay + ":" + minute;
       // DateTime mode keeps the date part already in the field.
       if(isfor.equalsIgnoreCase("DateTime")){
          String oldtimestr ="";
           // A null prevtime makes replace throw, and the catch takes the field text unchanged.
           try{
               // prevtime is removed from the text before it is split.
               oldtimestr =  SetDateTime(lytMain).getText().toString().trim().replace(prevtime,"");
           }catch(Exception ex){
                oldtimestr = SetDateTime(lytMain).getText().toString().trim();
           }
          // "dd-MM-yyyy 9:5" splits into the date and the old time; a date alone gives one part.
          String[] dd = oldtimestr.split(" ");
           Log.e("Length ==",dd.length+"=="+oldtimestr);

          // With two parts the old time is dropped, so the new time replaces it instead of being
          // added after it.
          if(dd.length==2)
            oldtimestr =dd[0];

          // The result is "dd-MM-yyyy" plus a space plus the new time, which onDateSet and the
          // click listener split on the space.
          String valu = oldtimestr+" "+time;
            SetDateTime(lytMain).setText(valu);

       }else {
           // Time mode replaces the whole field text with "H:m".
           SetDateTime(lytMain).setText(time);
       }
    }

}
