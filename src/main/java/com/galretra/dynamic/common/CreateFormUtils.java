/*
 * Builds Android form views at runtime from field descriptions and renders read-only list rows
 * from JSON. create_label walks a list of ScreenMast entries and gives each one a vertical
 * container holding a label, or a checkbox for type 8. It then calls create_wediget, which appends
 * the input widget chosen by the numeric field type. Text inputs get their keyboard from
 * setInputType, date fields are pre-filled by updateDisplay, and each drop-down is filled through
 * CursorUtils and keeps the selected row id in the spinner's tag. createListRowItem builds rows of
 * TextViews from the first JSON object and styles each cell with setFontSize, setFontStyle and
 * setFontColor.
 */
package com.galretra.dynamic.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretra.Common.Constants;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.adaptor.ComboFill_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every method works only on its arguments and the views it creates, and one
 * instance can be reused for any number of forms.
 */
public class CreateFormUtils {

    public CreateFormUtils() {
    }

    /**
     * this method will generate the Dynamic Form
     * according to ScreenMast.
     *
     * @param _context
     * @param _parentTableLayout
     * @param arrayList
     */
    public void create_label(final Context _context, final LinearLayout _parentTableLayout, ArrayList<ScreenMast> arrayList, DatabaseHandler handler) {
        // 1--for showing Label
        //2--for showing Text Box
        //3--for showing Multi Line Text Box
        //4--for showing Location
        //5--for showing Date
        //6--for showing Date & Time
        //7--for showing Time
        //8--for showing Check box
        //9--for showing Images
        //10--for showing Date & Time Automatically
        //11--for showing Drop Down Master
        //12--for showing Drop Down Help
        //13--for showing Custom Help Drop Down
        if (arrayList.size() > 0) {
            // Each entry gets its own container, so a field's label and its widget stay grouped as
            // siblings inside that container rather than directly in the parent.
            for (int i = 0; i < arrayList.size(); i++) {
                ScreenMast model = arrayList.get(i);
                LinearLayout labelTextContainer = new LinearLayout(_context);
                labelTextContainer.setPadding(10, 10, 10, 10);
                labelTextContainer.setOrientation(LinearLayout.VERTICAL);
                // Type 8 has no case in create_wediget, so for a checkbox field the CheckBox is
                // the container's only child and its label text is the checkbox text.
                if (model.getType_of_field() == 8) {
                    CheckBox checkBoxItem = new CheckBox(_context);
                    LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    checkBoxItem.setLayoutParams(llParam);
                    checkBoxItem.setPadding(5, 5, 5, 5);
                    checkBoxItem.setGravity(Gravity.CENTER);
                    checkBoxItem.setText(model.getLabel_name());
                    checkBoxItem.setTextColor(Color.WHITE);
                    labelTextContainer.addView(checkBoxItem);
                } else {
                    // Every field type other than 8 gets this label first, so in the container the
                    // label is child 0 and any widget that create_wediget adds comes after it.
                    TextView textView = new TextView(_context);
                    model.getValidation();
                    textView.setText(model.getLabel_name());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.6));
                    textView.setTextSize(17);
                    textView.setPadding(5, 0, 0, 0);
                    // The "label" tag marks the caption view, and the location and automatic
                    // date-time text views in create_wediget carry the same tag.
                    textView.setTag("label");
                    textView.setTextColor(Color.WHITE);
                    // The id is the entry's position in this list, so ids start at 0 on every call
                    // and can repeat if create_label runs more than once on the same screen.
                    textView.setId(i);
                    textView.setEllipsize(null);
                    textView.setScroller(null);
                    labelTextContainer.addView(textView);
                }
                // The field's input type goes in as input_type, which sets the keyboard for text
                // fields and is passed on to CursorUtils for the three drop-down types.
                create_wediget(_context, model.getType_of_field(), model.getValidation(), model.getLabel_name(), model.getTrno(), labelTextContainer, model.getInput_type(), handler);
                // The container is attached only after its widget has been added, so the parent
                // receives fields in list order, each one already complete.
                _parentTableLayout.addView(labelTextContainer);
            }
        }
    }

    /**
     * this method will create the input widget for the given field type
     * and add it to the parent layout.
     *
     * @param _context
     * @param _field_type
     * @param trim
     * @param _field_name
     * @param _trno
     * @param _parentTableLayout
     * @param input_type
     * @param handler
     */
    public void create_wediget(final Context _context, int _field_type, String trim, final String _field_name, final String _trno, final LinearLayout _parentTableLayout, final int input_type, DatabaseHandler handler) {
        // A field type with no case here, such as 1 or 8, adds nothing, which leaves just the
        // label or checkbox that create_label already placed.
        switch (_field_type) {
            case 2: {
                //create input text box
                final EditText mEditTextInputTextBox = new EditText(_context);
                // Returning false from the touch listener lets the touch continue to the EditText,
                // so focus and cursor placement still work and any error shown earlier is cleared
                // as the user starts editing.
                mEditTextInputTextBox.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mEditTextInputTextBox.setError(null);
                        return false;
                    }
                });
                mEditTextInputTextBox.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                mEditTextInputTextBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                // For this single-line box the keyboard and content rules come entirely from the
                // input_type code, and a code that setInputType doesn't handle leaves the
                // EditText's default.
                setInputType(mEditTextInputTextBox, input_type);
                _parentTableLayout.addView(mEditTextInputTextBox);
            }
            break;
            case 3: {
                // creating multi line edit text
                final EditText mEditTextMultiLineInputTextBox = new EditText(_context);
                mEditTextMultiLineInputTextBox.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mEditTextMultiLineInputTextBox.setError(null);
                        return false;
                    }
                });
                mEditTextMultiLineInputTextBox.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                mEditTextMultiLineInputTextBox.setGravity(Gravity.TOP | Gravity.LEFT);
                mEditTextMultiLineInputTextBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                // setInputType runs before the line counts are set, and only input type 8 adds the
                // multi-line text flag, so the field's height and its line-break handling come
                // from different settings.
                setInputType(mEditTextMultiLineInputTextBox, input_type);
                mEditTextMultiLineInputTextBox.setMinLines(3);
                mEditTextMultiLineInputTextBox.setMaxLines(3);
                _parentTableLayout.addView(mEditTextMultiLineInputTextBox);
            }
            break;
            case 4: {
                //create Location where
                TextView textViewLocationTextBox = new TextView(_context);
                textViewLocationTextBox.setText(_field_name);
                textViewLocationTextBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.6));
                textViewLocationTextBox.setTextSize(17);
                // This view uses a larger left indent and a grey colour, unlike the white caption
                // above it.
                textViewLocationTextBox.setPadding(30, 0, 0, 0);
                textViewLocationTextBox.setTag("label");
                textViewLocationTextBox.setTextColor(Color.parseColor("#d2d2d2"));
                textViewLocationTextBox.setEllipsize(null);
                textViewLocationTextBox.setScroller(null);
                // A non-empty address must have at least three comma-separated parts with the
                // second and third numeric. Otherwise nextToken throws NoSuchElementException or
                // parseDouble throws NumberFormatException, and that exception leaves
                // create_wediget.
                String address = Utils.getLocation_ByHirarchy(_context);
                if (!address.equals("")) {
                    StringTokenizer token = new StringTokenizer(address, ",");
                    token.nextToken();
                    double lat = Double.parseDouble(token.nextToken());
                    double longt = Double.parseDouble(token.nextToken());
                }
                // Replaces the field name set above, so the view shows the full address string
                // exactly as Utils returned it, including an empty one.
                textViewLocationTextBox.setText(address);
                _parentTableLayout.addView(textViewLocationTextBox);
            }
            break;
            // Types 5, 6 and 7 share one widget, so date, date-time and time fields all look the
            // same and all start with a dd-mm-yyyy date.
            case 5:
            case 6:
            case 7: {
                // create date picker
                final EditText mEditTextForDate = new EditText(_context);
                mEditTextForDate.setHint("Enter " + _field_name + " in (dd-mm-yyyy)");
                mEditTextForDate.setTextSize(17);
                // The field is not focusable so no keyboard text can be entered directly.
                mEditTextForDate.setFocusable(false);
                mEditTextForDate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                mEditTextForDate.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                // Each date field gets its own Calendar, captured by the touch listener, so fields
                // don't share a selected date.
                final Calendar mCalendarStartDate = Calendar.getInstance();
                // onTouch runs for every motion event of a gesture, such as down, move and up, so
                // the keyboard hide and the showDateDialog call can repeat within one tap.
                mEditTextForDate.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        InputMethodManager mgr = (InputMethodManager) _context.getSystemService(_context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(mEditTextForDate.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        showDateDialog(mEditTextForDate, mCalendarStartDate);
                        return false;
                    }
                });
                // Pre-fills the field with the Calendar's current date, so the field is never
                // empty when the form first shows.
                updateDisplay(mEditTextForDate, mCalendarStartDate);
                _parentTableLayout.addView(mEditTextForDate);
            }
            break;
            case 9: {
                //create Picture from camera&gallary
                LinearLayout linearLayoutImages = new LinearLayout(_context);
                // A LinearLayout defaults to horizontal orientation, so the two icons sit side by
                // side, each weighted 1 to take half the width, inside a fixed 300-pixel-tall box.
                linearLayoutImages.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300, (float) 1.0));
                linearLayoutImages.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                ImageView imageViewCameraIcon = new ImageView(_context);
                imageViewCameraIcon.setImageResource(R.drawable.ic_action_camera);
                imageViewCameraIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0));
                linearLayoutImages.addView(imageViewCameraIcon);
                ImageView imageViewGalleryIcon = new ImageView(_context);
                imageViewGalleryIcon.setImageResource(R.drawable.ic_action_picture);
                imageViewGalleryIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0));
                linearLayoutImages.addView(imageViewGalleryIcon);
                imageViewCameraIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                _parentTableLayout.addView(linearLayoutImages);
            }
            break;
            case 10: {
                //create Date time automacti
                TextView textViewDateTimeTextBox = new TextView(_context);
                textViewDateTimeTextBox.setText(_field_name);
                textViewDateTimeTextBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.6));
                textViewDateTimeTextBox.setTextSize(17);
                textViewDateTimeTextBox.setPadding(30, 0, 0, 0);
                textViewDateTimeTextBox.setTag("label");
                textViewDateTimeTextBox.setTextColor(Color.parseColor("#d2d2d2"));
                textViewDateTimeTextBox.setEllipsize(null);
                textViewDateTimeTextBox.setScroller(null);
                // The timestamp is taken once, when the widget is built, and is not refreshed
                // later. The pattern mixes a 24-hour HH with an AM/PM marker.
                textViewDateTimeTextBox.setText(Utils.getCurrentDateTimeUsingFormat("dd/MM/yyyy HH:mm:ss a"));
                _parentTableLayout.addView(textViewDateTimeTextBox);
            }
            break;
            // The spinner must be child 0 and the error text child 1 of this container, because
            // the touch listener finds the error view with getChildAt(1).
            case 11: {
                //for creating drop down list master
                final LinearLayout mLinearlayoutDropListContainer = new LinearLayout(_context);
                mLinearlayoutDropListContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                mLinearlayoutDropListContainer.setOrientation(LinearLayout.VERTICAL);
                // The drop-down container is attached to the parent before its children are added,
                // unlike the text widgets, but the order of its children is what the touch
                // listener relies on.
                _parentTableLayout.addView(mLinearlayoutDropListContainer);
                final Spinner mSpinnerList = new Spinner(_context);
                // CursorUtils fills the spinner and returns the adapter, and the selection
                // listener below keeps a reference to it so it can turn a position into a row id.
                final ComboFill_Adaptor comboFill_adaptor = CursorUtils.FillComboDropDownMaster(mSpinnerList, input_type, handler, _context);
                mSpinnerList.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                // The tag starts as the string "dropdown" and is replaced by the selected row id
                // when a selection event fires. Android fires one for the initial position after
                // layout, so readers must handle both a String and a Long tag.
                mSpinnerList.setTag("dropdown");
                mLinearlayoutDropListContainer.addView(mSpinnerList);
                TextView textViewError = new TextView(_context);
                textViewError.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                textViewError.setText("Please Select " + _field_name);
                textViewError.setTextColor(Color.WHITE);
                textViewError.setPadding(10, 0, 10, 0);
                // GONE takes up no space, so the hidden error line doesn't leave a gap below the
                // spinner until code elsewhere makes it visible.
                textViewError.setVisibility(View.GONE);
                textViewError.setBackgroundColor(Color.RED);
                mLinearlayoutDropListContainer.addView(textViewError);
                mSpinnerList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch on the spinner hides the error message again, so the warning
                        // clears as soon as the user goes to choose a value.
                        View textViewError = mLinearlayoutDropListContainer.getChildAt(1);
                        textViewError.setVisibility(View.GONE);
                        return false;
                    }
                });
                mSpinnerList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // getItemId returns a long, so the tag holds a boxed Long from here on.
                        mSpinnerList.setTag(comboFill_adaptor.getItemId(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            break;
            // Same layout and tag handling as type 11, but the spinner is filled by
            // CursorUtils.FillComboHelp.
            case 12: {
                //for creating help and drop down list
                final LinearLayout mLinearlayoutDropListHelpContainer = new LinearLayout(_context);
                mLinearlayoutDropListHelpContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                mLinearlayoutDropListHelpContainer.setOrientation(LinearLayout.VERTICAL);
                _parentTableLayout.addView(mLinearlayoutDropListHelpContainer);
                final Spinner mSpinnerHelpList = new Spinner(_context);
                final ComboFill_Adaptor helpAdapter = CursorUtils.FillComboHelp(mSpinnerHelpList, input_type, handler, _context);
                mSpinnerHelpList.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                mSpinnerHelpList.setTag("dropdown");
                mLinearlayoutDropListHelpContainer.addView(mSpinnerHelpList);
                TextView textViewError = new TextView(_context);
                textViewError.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                textViewError.setText("Please Select " + _field_name);
                textViewError.setTextColor(Color.WHITE);
                textViewError.setPadding(10, 0, 10, 0);
                textViewError.setVisibility(View.GONE);
                textViewError.setBackgroundColor(Color.RED);
                mLinearlayoutDropListHelpContainer.addView(textViewError);
                mSpinnerHelpList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Depends on the error TextView having been added second, right after
                        // mSpinnerHelpList.
                        View textViewError = mLinearlayoutDropListHelpContainer.getChildAt(1);
                        textViewError.setVisibility(View.GONE);
                        return false;
                    }
                });
                mSpinnerHelpList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mSpinnerHelpList.setTag(helpAdapter.getItemId(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            break;
            // Same layout and tag handling as type 11, but the spinner is filled by
            // CursorUtils.FillComboCustomHelp.
            case 13: {
                //for creating Custom Help And Drop Down
                final LinearLayout mLinearlayoutDropListCustomHelpContainer = new LinearLayout(_context);
                mLinearlayoutDropListCustomHelpContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                mLinearlayoutDropListCustomHelpContainer.setOrientation(LinearLayout.VERTICAL);
                _parentTableLayout.addView(mLinearlayoutDropListCustomHelpContainer);
                final Spinner mSpinnerCustomHelpList = new Spinner(_context);
                final ComboFill_Adaptor customHelp = CursorUtils.FillComboCustomHelp(mSpinnerCustomHelpList, input_type, handler, _context);
                mSpinnerCustomHelpList.setBackgroundResource(R.drawable.dynamic_edittext_bg);
                mSpinnerCustomHelpList.setTag("dropdown");
                mLinearlayoutDropListCustomHelpContainer.addView(mSpinnerCustomHelpList);
                TextView textViewError = new TextView(_context);
                textViewError.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4));
                textViewError.setText("Please Select " + _field_name);
                textViewError.setTextColor(Color.WHITE);
                textViewError.setPadding(10, 0, 10, 0);
                textViewError.setVisibility(View.GONE);
                textViewError.setBackgroundColor(Color.RED);
                mLinearlayoutDropListCustomHelpContainer.addView(textViewError);
                mSpinnerCustomHelpList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        View textViewError = mLinearlayoutDropListCustomHelpContainer.getChildAt(1);
                        textViewError.setVisibility(View.GONE);
                        return false;
                    }
                });
                mSpinnerCustomHelpList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The selected row id replaces the "dropdown" tag, so code reading this
                        // spinner later gets a Long once a selection has fired.
                        mSpinnerCustomHelpList.setTag(customHelp.getItemId(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            break;

        }
    }

    /**
     * this method will set the input type means where which key bord will
     * display like alphabetic numeric etc.
     *
     * @param _instanceOfEditText
     * @param _inputType
     */
    private void setInputType(EditText _instanceOfEditText, int _inputType) {
        //this methode will set input type on the basis of enum which shown below
        //1--for showing aplhabetic
        //2--for showing alpha numeric
        //3--for showing numeric
        //4--for showing decimal
        //5--for showing email address
        //6--for showing web email address
        //7--for showing password
        //8--for showing multi line text
        switch (_inputType) {
            // Codes 1 and 2 both map to plain text, so nothing limits an alphabetic field to
            // letters.
            case 1: {
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            break;
            case 2: {
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            break;
            case 3: {
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            break;
            case 4: {
                // The decimal flag only has an effect together with the number class, so the two
                // are OR-ed to allow a decimal point on a numeric keypad.
                _instanceOfEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
            break;
            case 5: {
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            break;
            case 6: {
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            }
            break;
            case 7: {
                // The password variation masks the entered characters and needs the text class
                // alongside it.
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            break;
            case 8: {
                // Only this code sets the multi-line flag. Any code from 1 to 7 makes the field
                // single-line, even when it is the multi-line box from type 3.
                _instanceOfEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
            break;
        }
    }

    /**
     * this method will show the date in edittext as a oman friendly date
     * format.
     *
     * @param _editTextDateHolder
     */
    private void updateDisplay(TextView _editTextDateHolder, Calendar _calendar) {
        // Logs day, month and year at error level every time a date field is built.
        Log.e("Date Day  :", "Day : " + _calendar.get(Calendar.DATE));
        Log.e("Month : ", "Month : " + (_calendar.get(Calendar.MONTH) + 1));
        Log.e("Year : ", "Year : " + _calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added. For example, month index 2 and day 7 give
        // "07-03-" followed by the year.
        int month = _calendar.get(Calendar.MONTH) + 1;
        String monthNew = month + "";
        // Zero-padding keeps the day and month at two digits, so the text always fits the
        // dd-mm-yyyy pattern shown in the hint.
        if (month < 10) {
            monthNew = "0" + monthNew;
        }
        int day = _calendar.get(Calendar.DATE);
        String dayNew = day + "";
        if (day < 10) {
            dayNew = "0" + dayNew;
        }
        _editTextDateHolder.setText(new StringBuilder()
                .append(dayNew).append("-").append(monthNew).append("-")
                .append(_calendar.get(Calendar.YEAR)));
    }

    /**
     * hook for showing a date dialog; currently does nothing.
     *
     * @param mEditTextForDate
     * @param _calendarEdit
     */
    public void showDateDialog(EditText mEditTextForDate, Calendar _calendarEdit) {
    }

    /**
     * attr_count is the starting index into _alStyle and _alAttrName. Each entry of _alTextSize
     * gives both the cell count and the layout weight of one row.
     */
    public void createListRowItem(Context _context, String json, LinearLayout _parent, int attr_count, String[] _alTextSize, String[] _alAttrName, String[] _alStyle, DatabaseHandler mDbAdapter) {

        try {
            // Only the first object of the array supplies values. An empty array or a non-array
            // string throws JSONException, which is caught below, so no rows are added.
            JSONArray jArray = new JSONArray(json);
            JSONObject jObject = jArray.getJSONObject(0);
            // temp advances once per cell across all rows, so _alStyle and _alAttrName need
            // attr_count plus the sum of all cell counts entries. For example, attr_count 2 and
            // sizes {"2","1"} use indices 2, 3 and 4.
            int temp = attr_count;
            for (int i = 0; i < _alTextSize.length; i++) {
                LinearLayout _llSingleRow = new LinearLayout(_context);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(_alTextSize[(i)]));
                _llSingleRow.setOrientation(LinearLayout.HORIZONTAL);
                _llSingleRow.setLayoutParams(mLayoutParams);
                // A non-numeric size throws NumberFormatException, which the JSONException catch
                // doesn't handle, so it leaves this method.
                for (int j = 0; j < Integer.parseInt(_alTextSize[i]); j++) {

                    TextView mTextView = new TextView(_context);
                    LinearLayout.LayoutParams mLayoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
                    mLayoutParamsText.setMargins(5, 0, 5, 0);
                    mLayoutParamsText.gravity = Gravity.CENTER;
                    // Cells in rows with more than one cell are kept to a single line and cut off
                    // with an ellipsis. A lone cell may wrap.
                    if (Integer.parseInt(_alTextSize[i]) > 1) {
                        mTextView.setSingleLine(true);
                    }
                    mTextView.setLayoutParams(mLayoutParamsText);
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);
                    mTextView.setHorizontallyScrolling(false);
                    // Each style entry is "size,style,colour" separated by commas. Fewer than
                    // three parts throws ArrayIndexOutOfBoundsException, and the colour part must
                    // parse as an integer.
                    String fontStyle[] = _alStyle[temp].split(",");
                    setFontSize(_context, fontStyle[0], mTextView);
                    setFontStyle(fontStyle[1], mTextView);
                    setFontColor(fontStyle[2], mTextView);
                    String helpDD = _alAttrName[temp].trim();

                    // A prefixed attribute names a JSON key inside its first parentheses, and that
                    // key's value is resolved to display text through the database handler.
                    if (helpDD.startsWith(Constants.HELP_DD)) {
                        // for help Id Desc
                        String helpDesc = helpDD.substring(helpDD.indexOf("(") + 1, helpDD.indexOf(")"));
                        Utils.setLog("Help Id :" + jObject.getString(helpDesc));
                        helpDD = mDbAdapter.getHelpDDText(jObject.getString(helpDesc));

                    } else if (helpDD.startsWith(Constants.CUST_HELP_DD)) {
                        // for custom help Id Desc
                        String customHelpDesc = helpDD.substring(helpDD.indexOf("(") + 1, helpDD.indexOf(")"));
                        Utils.setLog("Custom Help Id :" + jObject.getString(customHelpDesc));
                        helpDD = mDbAdapter.getCustomHelpDDText(jObject.getString(customHelpDesc));

                    } else if (helpDD.startsWith(Constants.DROP_DOWN_DD)) {
                        // for drop down master Desc
                        String strings[] = helpDD.substring(helpDD.indexOf("(") + 1, helpDD.indexOf(")")).split("~");
                        Utils.setLog("Drop down Id :" + jObject.getString(strings[0]));
                        helpDD = mDbAdapter.getDropDownMasterText(strings[1].trim(), jObject.getString(strings[0]).trim());

                    } else {
                        // A plain attribute is used directly as a JSON key. A missing key throws
                        // JSONException, which stops all remaining rows but keeps the rows already
                        // added.
                        helpDD = jObject.getString(helpDD);
                    }
                    mTextView.setText(helpDD);
                    // A cell whose text is empty or all spaces is not attached, but temp still
                    // advances, so later cells keep their matching style and attribute entries.
                    if (!TextUtils.isEmpty(helpDD.toString().trim())) {
                        _llSingleRow.addView(mTextView);
                    }
                    temp++;
                }
                // The row is added even when all of its cells were skipped, leaving an empty row
                // that still takes its weight.
                _parent.addView(_llSingleRow);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught, and each one is just printed. Parse and index errors in
            // the style or size data reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * font size
     *
     * @param _textView
     */
    public void setFontSize(Context _context, String _textSize, TextView _textView) {
        // The size is matched against the Constants values ignoring case. Any other value falls
        // through to the medium appearance.
        if (_textSize.equalsIgnoreCase(Constants.FONT_SIZE_SMALL)) {
            // The Context-taking setTextAppearance is the only form available before API 23 (M).
            // From M on, the single-argument form is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                _textView.setTextAppearance(_context, android.R.style.TextAppearance_Small);
            } else
                _textView.setTextAppearance(android.R.style.TextAppearance_Small);
        } else if (_textSize.equalsIgnoreCase(Constants.FONT_SIZE_MEDIUM)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                _textView.setTextAppearance(_context, android.R.style.TextAppearance_Medium);
            } else
                _textView.setTextAppearance(android.R.style.TextAppearance_Medium);
        } else if (_textSize.equalsIgnoreCase(Constants.FONT_SIZE_LARGE)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                _textView.setTextAppearance(_context, android.R.style.TextAppearance_Large);
            } else
                _textView.setTextAppearance(android.R.style.TextAppearance_Large);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                _textView.setTextAppearance(_context, android.R.style.TextAppearance_Medium);
            } else
                _textView.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
    }

    /**
     * font syle
     *
     * @param _textViem
     */
    public void setFontStyle(String _textStyle, TextView _textViem) {

        // Bold uses the shared bold typeface. Normal and any unrecognised value both give the
        // default normal face.
        if (_textStyle.equalsIgnoreCase(Constants.FONT_STYLE_BOLD)) {
            _textViem.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (_textStyle.equalsIgnoreCase(Constants.FONT_STYLE_NORMAL)) {
            _textViem.setTypeface(Typeface.defaultFromStyle(
                    Typeface.NORMAL));
        } else if (_textStyle.equalsIgnoreCase(Constants.FONT_STYLE_ITALIC)) {
            _textViem.setTypeface(Typeface.defaultFromStyle(
                    Typeface.ITALIC));
        } else {
            _textViem.setTypeface(Typeface.defaultFromStyle(
                    Typeface.NORMAL));
        }
    }

    /**
     * font color
     *
     * @param _textViem
     */
    public void setFontColor(String _color, TextView _textViem) {
        // A non-numeric colour string throws NumberFormatException here. Codes 1 to 9 pick fixed
        // colours, and any other number falls back to black, the same as code 1.
        switch (Integer.parseInt(_color)) {
            case 1:
                _textViem.setTextColor(Color.BLACK);
                break;

            case 2:
                _textViem.setTextColor(Color.BLUE);
                break;

            case 3:
                _textViem.setTextColor(Color.RED);
                break;

            case 4:
                _textViem.setTextColor(Color.MAGENTA);
                break;
            case 5:
                _textViem.setTextColor(Color.GRAY);
                break;
            case 6:
                _textViem.setTextColor(Color.DKGRAY);
                break;
            case 7:
                _textViem.setTextColor(Color.LTGRAY);
                break;
            case 8:
                _textViem.setTextColor(Color.GREEN);
                break;
            case 9:
                _textViem.setTextColor(Color.YELLOW);
                break;

            default:
                _textViem.setTextColor(Color.BLACK);
                break;
        }
    }
}
