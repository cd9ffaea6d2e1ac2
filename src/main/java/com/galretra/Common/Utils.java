/*
 * Static helpers the screens share: dates between the shown and stored layouts, screen changes
 * with slide animations, alert dialogs, settings checks, location reading with a repeating alarm,
 * call and SMS intents, photo capture and scaling, cursor and JSON conversion handed to
 * CursorUtils, spinners filled from local tables, input checks and profile downloads into
 * StaffMngrData. Most methods take the Activity or Context they act on. The static fields are
 * process-wide values a screen sets before opening another screen, which reads them there.
 * setAlarm ties ServiceStarter, Sync_Data and LocationUtils into the background loop.
 */
package com.galretra.Common;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.DemoRegistrationModel;
import com.galretra.GetterSetter.Get_Party_List;
import com.galretra.LocationUtils;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.ComboFill_Adaptor;
import com.galretra.dynamic.common.CursorUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the screens: dates, screen changes, dialogs, spinners filled from the local
 * tables, photos, location and the profile downloads, plus the values screens hand to each other.
 *
 * Dates: the screens show "dd/MM/yyyy" (with " hh:mm:ss aa" when there is a time) and the tables
 * keep "yyyy/MM/dd" (with " hh:mm:ss aa"), so that text order is date order. Months passed as
 * numbers start at 0, as in Calendar.MONTH.
 */
public class Utils {

	/** Flag value used by every screen for a feature whose preference was never stored: shown. */
	public static final int PREF_VISI_DEFAULT = 1;

	/** The layout in which the tables keep date-times. */
	public static final String DATE_FORMAT_TO_SAVE_SERVER = "yyyy/MM/dd hh:mm:ss aa";

	/** File name of the camera capture in Pictures/GalreTra_Temp; each capture replaces the last. */
	public static String image_name = "GalreTra_Capture.jpg";

	/** The screen that opened a picker (Select_Party_Activity etc.); 0 means none. */
	public static int isFromEntry = 0;
	/** 1 when an entry screen is opened to edit row pk_pid instead of adding one. */
	public static int isFromEdit = 0;
	/**
	 * These statics last only as long as the process and are never saved, so after the process
	 * restarts a screen reads 0, "" or an empty list.
	 */
	public static int isFromSummary = 0;
	public static int pk_pid = 0;
	public static int ViewPhnList = 0;
	/** The delivery whose items DeliveryItem_List_Activity shows. */
	public static int itemID = 0;
	public static int Complain_ID = 0;
	public static int Delivery_ID = 0;
	public static int current_tab = 0;
	public static int MENU_ICON_COLOR = 0;
	public static String party_name = "";
	public static String dateTime = "";
	public static String sms_details = "";
	/**
	 * Shared mutable lists that callers fill and clear; ArrayList is not synchronized, so each
	 * list has to stay on one thread.
	 */
	public static ArrayList<Get_Party_List> contact_list = new ArrayList<Get_Party_List>();
	public static ArrayList<Map<String, String>> arrayDelJsonList = new ArrayList<Map<String, String>>();
	/** One map per sync step ("Msg", "Count") for the sync summary. */
	public static ArrayList<Map<String, String>> sync_count_arraylist = new ArrayList<Map<String, String>>();

	/** Drops single quotes as they are typed; the tables' SQL is built with quoted text. */
	public static InputFilter RistrictSingleQuates = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Only the newly inserted span is checked; quotes already in the field are left as
			// they are.
			String text = source.subSequence(start, end).toString();
			if (text.contains("'")) {
				// The returned text replaces the insertion, so pasting it's gives its. Returning
				// null below keeps the edit as typed.
				return text.replace("'", "");
			}
			return null;
		}
	};

	/** Folder under external storage for the photos of the dynamic forms. */
	public String path = "/GalreTra/Images";

	/** Action of the location alarm that ServiceStarter receives. */
	public static final String LOCATION_ALARM_ACTION = "com.galretra.VIEW_MY_LOCATION";
	/**
	 * 15 x 60 x 1000 = 900000 milliseconds.
	 */
	private static final long LOCATION_ALARM_INTERVAL = 15 * 60 * 1000;

	// HelpID of each HelpSub list (the lists come down with get_helpsub).
	private static final int HELP_LEAVE_TYPE = 1;
	private static final int HELP_PARTY_TYPE = 3;
	private static final int HELP_COMPLAIN_FOR = 6;
	private static final int HELP_FIRM = 7;
	private static final int HELP_PROJECT = 10;
	private static final int HELP_COMPLAIN_TYPE = 11;
	private static final int HELP_STOCK_TYPE = 13;
	private static final int HELP_SUPERVISOR_WORK_TYPE = 14;
	private static final int HELP_SALES_TYPE = 17;
	private static final int HELP_COLLECTION_TYPE = 18;
	private static final int HELP_PERSON_TYPE = 19;
	private static final int HELP_PERSON_STATUS = 20;
	private static final int HELP_TASK_TYPE = 35;

	public void makedirectory() {
		// Creates the folder and any missing parents, and does nothing when the folder exists. It
		// is an instance method because path is an instance field.
		File dir = new File(Environment.getExternalStorageDirectory() + path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	// ---------------------------------------------------------------- dates

	/** Day, month (from 0) and year as "dd/MM/yyyy". */
	public static String CommanDateFormat(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day, so only the date set next remains.
		c.clear();
		// Calendar is lenient by default, so out-of-range parts roll over: month 0 is January, and
		// day 31 of month 1 in a 28-day February gives the 3rd of month 2, shown as 03/03 with the
		// year.
		c.set(year, month, day);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	/** As CommanDateFormat; a day past the month's end rolls into the next month. */
	public static String GetNextDate(int year, int month, int day) {
		return CommanDateFormat(year, month, day);
	}

	/** As CommanDateFormat; a day of 0 or less rolls back into the previous month. */
	public static String GetPreviousDate(int year, int month, int day) {
		return CommanDateFormat(year, month, day);
	}

	/** date read with the pattern from and written with the pattern to; unreadable text is returned as it is. */
	public static String GetFormatedDate(String date, String from, String to) {
		if (date == null) {
			return "";
		}
		try {
			// A new SimpleDateFormat for each call, because the class is not thread-safe. parse
			// stops at the end of the pattern, so trailing text such as a time is ignored, and
			// lenient parsing rolls out-of-range parts over.
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/** "dd/MM/yyyy" (any time after it is ignored) to the table form "yyyy/MM/dd". */
	public static String GetUSDateFormat(String date) {
		// Moves the year to the front, dd/MM/yyyy to yyyy/MM/dd, the stored layout.
		return GetFormatedDate(date, "dd/MM/yyyy", "yyyy/MM/dd");
	}

	/** A table date "yyyy/MM/dd" (any time after it is ignored) as "dd/MM/yyyy". */
	public static String GetIndianDateFormat(String date) {
		return GetFormatedDate(date, "yyyy/MM/dd", "dd/MM/yyyy");
	}

	/** Shown "dd/MM/yyyy hh:mm:ss aa", a button's "dd/MM/yyyy hh:mm" (or a bare date) to the table form. */
	public static String GetDateInEncientFormat(String date) {
		// Length decides the pattern. Up to 10 characters is a bare date; up to 16, such as
		// "dd/MM/yyyy hh:mm", is read without seconds; longer, such as the 22-character
		// "dd/MM/yyyy hh:mm:ss aa", is read with seconds and AM/PM.
		if (date != null && date.trim().length() > 10) {
			return GetFormatedDate(date, date.trim().length() > 16 ? "dd/MM/yyyy hh:mm:ss aa" : "dd/MM/yyyy hh:mm",
					DATE_FORMAT_TO_SAVE_SERVER);
		}
		// null also arrives here and comes back as "" through GetFormatedDate.
		return GetUSDateFormat(date);
	}

	/** The reverse of GetDateInEncientFormat. */
	public static String GetDateInIndianFormat(String date) {
		if (date != null && date.trim().length() > 10) {
			// More than 10 characters means a time is present, and it is read in the full stored
			// layout with seconds and AM/PM; any other form fails to parse and is returned as
			// given.
			return GetFormatedDate(date, DATE_FORMAT_TO_SAVE_SERVER, "dd/MM/yyyy hh:mm:ss aa");
		}
		return GetIndianDateFormat(date);
	}

	/** A table date-time as "dd/MM/yyyy hh:mm:ss aa"; a bare date as "dd/MM/yyyy". */
	public static String GetDateTimeInIndianFormat(String date) {
		return GetDateInIndianFormat(date);
	}

	public static String GetCurrentDate() {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	}

	/** Tomorrow as "dd/MM/yyyy". */
	public static String GetCurrentDateOneDay() {
		Calendar c = Calendar.getInstance();
		// add() rolls the month and year as needed, so the last day of a month gives the 1st of
		// the next.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	public static String GetCurrentDateTime() {
		// hh runs 1 to 12, so the aa marker is what separates morning from afternoon.
		return new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(new Date());
	}

	/** Now in the table form. */
	public static String GetCurrentDateTimeInEncientFormate() {
		return getCurrentDateTimeUsingFormat(DATE_FORMAT_TO_SAVE_SERVER);
	}

	/** The current date and time in the table form, for the time stamps of closing. */
	public static String GetCurrentTime() {
		return getCurrentDateTimeUsingFormat(DATE_FORMAT_TO_SAVE_SERVER);
	}

	public static String getCurrentDateTimeUsingFormat(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** Milliseconds since 1970 as text. */
	public static String getCurrentTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** The text of an empty date field: 1 January 1900. */
	public static String GetDefaultDate() {
		// 22 characters with a time, so GetDateInEncientFormat reads it as a full date-time and
		// stores it with seconds.
		return "01/01/1900 12:00:00 AM";
	}

	public static String GetFirsDateOfMonth() {
		Calendar c = Calendar.getInstance();
		// Only the day changes; the time of day stays as now, which the dd/MM/yyyy output leaves
		// out.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	public static String GetLastDateOfMonth() {
		Calendar c = Calendar.getInstance();
		// getActualMaximum gives 28 to 31 for the current month and year, so February of a leap
		// year gives 29.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	public static String GetFirstDateOfPreviousMonth() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Day 1 first, then one month back, gives the 1st of the previous month; January steps
		// back into December of the year before.
		c.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	public static String GetLastDateOfPreviousMonth() {
		Calendar c = Calendar.getInstance();
		// The 1st of this month minus one day is the last day of the previous month, whatever its
		// length.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	/**
	 * Checks a picked "dd/MM/yyyy" date against today. A negative allowedDays allows today and
	 * that many days back (entries of past work); zero or more allows today and that many days
	 * ahead (leaves, plans, news). A date outside is refused with a message naming the range.
	 */
	public static boolean ValidateDate(Activity activity, String date, int type, int allowedDays) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			// Both sides are parsed from dd/MM/yyyy, so both are midnight and the time of day
			// drops out of the difference.
			long picked = sdf.parse(date).getTime();
			long today = sdf.parse(GetCurrentDate()).getTime();
			// Rounding absorbs a daylight-saving shift: a 23-hour or 25-hour gap still counts as 1
			// day.
			long days = Math.round((picked - today) / (24 * 60 * 60 * 1000.0));
			Calendar limit = Calendar.getInstance();
			// limit is today plus allowedDays and is used only for the text of the message.
			limit.add(Calendar.DAY_OF_MONTH, allowedDays);
			if (allowedDays < 0) {
				// allowedDays -3 accepts day offsets 0, -1, -2 and -3, that is today and three
				// days back; tomorrow (1) is refused.
				if (days <= 0 && days >= allowedDays) {
					return true;
				}
				CommanDialog(activity, "Please select a date from " + sdf.format(limit.getTime()) + " to "
						+ GetCurrentDate() + ".", "Invalid Date", false);
			} else {
				// allowedDays 7 accepts today through a week ahead and refuses yesterday (-1);
				// allowedDays 0 accepts only today.
				if (days >= 0 && days <= allowedDays) {
					return true;
				}
				CommanDialog(activity, "Please select a date from " + GetCurrentDate() + " to "
						+ sdf.format(limit.getTime()) + ".", "Invalid Date", false);
			}
		} catch (ParseException e) {
			// An unparseable date shows no message and falls through to false.
			e.printStackTrace();
		}
		return false;
	}

	// ---------------------------------------------------------------- screens and dialogs

	/** Opens cls over the current screen. */
	public static void WithoutFinishAcivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		// overridePendingTransition applies only right after startActivity or finish, so it has to
		// stay after that call.
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/** Opens cls over the current screen, handing on the extras this screen was opened with. */
	public static void WithoutFinishAcivitywithData(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		// Every extra this screen received is copied, so the new screen sees the same keys.
		if (activity.getIntent().getExtras() != null) {
			intent.putExtras(activity.getIntent().getExtras());
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/** Closes the screen (Back). */
	public static void FinishAcivity(Activity activity) {
		activity.finish();
		// Right-hand slides mark going back; the opening helpers use left-hand slides.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	/** Opens cls in place of the current screen. */
	public static void FinishAcivity(Activity activity, Class<?> cls) {
		// The new screen is started before this one finishes, so the slide plays between the two.
		activity.startActivity(new Intent(activity, cls));
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/** A message with OK; with isFinish, OK also closes the screen. */
	public static void CommanDialog(final Context context, String msg, String title, final boolean isFinish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// With cancelable off, only OK closes the message, so it cannot be skipped with Back.
		builder.setMessage(msg).setCancelable(false).setTitle(title)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The instanceof check lets a caller passing a non-Activity Context skip
						// the closing step.
						if (isFinish && context instanceof Activity) {
							FinishAcivity((Activity) context);
						}
					}
				});
		builder.create().show();
	}

	/** Asks before leaving a screen; type "YN" gives Yes/No buttons, any other OK/Cancel. */
	public static void ExitFromScreen(final Activity activity, String msg, String type, final boolean isFinish) {
		// equalsIgnoreCase called on the literal also handles a null type, which gives OK and
		// Cancel.
		boolean yesNo = "YN".equalsIgnoreCase(type);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton(yesNo ? "Yes" : "OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (isFinish) {
							FinishAcivity(activity);
						}
					}
				})
				.setNegativeButton(yesNo ? "No" : "Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Asks, then runs query. A query of the form "delete Field from Table where ..." clears that
	 * one field of the matching rows (the screens use it to remove a stored photo).
	 */
	public static void DeleteConfirmationDialog(final Activity activity, final String query, final DatabaseHandler db) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are you sure you want to delete?").setCancelable(false).setTitle("Delete")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Splits on runs of whitespace. "delete Photo from Visit where PkID = 5"
						// gives words delete, Photo, from, Visit, so it becomes "update Visit set
						// Photo = '' where PkID = 5".
						String sql = query.trim();
						String[] words = sql.split("\\s+");
						// A plain "delete from T where ..." has "from" as its second word, not its
						// third, so it runs unchanged and removes whole rows.
						if (words.length > 3 && words[0].equalsIgnoreCase("delete")
								&& words[2].equalsIgnoreCase("from")) {
							// indexOf finds the space before "where" and + 1 skips it, so where
							// starts at the word itself.
							String where = sql.substring(sql.toLowerCase().indexOf(" where ") + 1);
							sql = "update " + words[3] + " set " + words[1] + " = '' " + where;
						}
						// Runs on the main thread inside the click handler.
						db.DeleteDataByQuery(sql);
						dialog.dismiss();
						showToast(activity, "Deleted.");
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Shows the help text kept for the given screen in Disp_Help (ID, Title, Details); ID 0
	 * shows every entry. Details may hold HTML.
	 */
	public static void DisplayHelpFromTable(Activity activity, int id) {
		DatabaseHandler db = ((StaffManagemenApplication) activity.getApplicationContext()).getDbHelper();
		ArrayList<Map<String, String>> rows = getArrayListFromCursor(db.Get_Disp_Help(id));
		String heading = "Help";
		StringBuilder text = new StringBuilder();
		// One row supplies the heading and its Details become the body. Several rows keep the
		// heading "Help" and put each Title in bold above its Details: rows A/x and B/y give
		// "<b>A</b><br/>x<br/><br/><b>B</b><br/>y<br/><br/>". Html.fromHtml turns these tags into
		// formatted text when the body is shown.
		if (rows.size() == 1) {
			heading = rows.get(0).get("Title");
			text.append(rows.get(0).get("Details"));
		} else {
			for (Map<String, String> row : rows) {
				text.append("<b>").append(row.get("Title")).append("</b><br/>").append(row.get("Details"))
						.append("<br/><br/>");
			}
		}
		// No rows, or one row whose Details are empty, show the fallback text.
		if (text.length() == 0) {
			text.append("No help is available for this screen.");
		}

		final Dialog dialog = new Dialog(activity);
		// Called before setContentView, as Android requires for window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.disp_dialog_layout);
		dialog.setCancelable(true);
		// setLayout after setContentView makes the dialog as wide as the screen, with the height
		// following the text.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		((TextView) dialog.findViewById(R.id.textView1)).setText(heading);
		((TextView) dialog.findViewById(R.id.textView2)).setText(Html.fromHtml(text.toString()));
		Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
		btn_done.setText("Ok");
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The shared dialog layout has a cancel button that this use hides, leaving Ok, Back and a
		// tap outside to close it.
		dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		dialog.show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void setLog(String msg) {
		Log.d("Utils", msg);
	}

	public static void hideKeyboard(Activity activity) {
		// getCurrentFocus is null when no view has focus, and the keyboard is then left alone.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Sets the text colour of every label (TextView, not edit boxes or buttons) inside layout. */
	public static void changeAllTextViewColors(ViewGroup layout, int color) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			// Nested groups are walked recursively. EditText and Button are subclasses of
			// TextView, so they are excluded explicitly to keep the colours of inputs and buttons.
			if (child instanceof ViewGroup) {
				changeAllTextViewColors((ViewGroup) child, color);
			} else if (child instanceof TextView && !(child instanceof EditText) && !(child instanceof Button)) {
				((TextView) child).setTextColor(color);
			}
		}
	}

	/** The device id, which the notification service addresses this phone by. */
	public static void DispNotificationID(Activity activity) {
		// A null id is shown as an empty message.
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		CommanDialog(activity, id == null ? "" : id, "Notification ID", false);
	}

	/** Writes the device log to a file and offers it to a mail or share app. */
	public static void extractLogToFile(Activity activity) {
		try {
			// The app's external files folder needs no storage permission, and the time stamp
			// gives each file a new name.
			File file = new File(activity.getExternalFilesDir(null), "log_" + System.currentTimeMillis() + ".txt");
			// logcat -d dumps the current buffer and exits, so the read loop ends; -v time adds a
			// time to each line.
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
			InputStream in = process.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 at the end of the stream, which the > 0 test also stops on.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " log");
			// getUriForFile throws IllegalArgumentException when the provider with this authority
			// does not cover the folder, and that failure lands in the error dialog below.
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.galretra.provider", file));
			// Lets the receiving app read the file through the content Uri without any storage
			// permission.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(Intent.createChooser(intent, "Send Log"));
		} catch (Exception e) {
			e.printStackTrace();
			CommanDialog(activity, "The log could not be extracted.", "Error Message", false);
		}
	}

	public static String GetAppversion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String GetAppInstallDate(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			// firstInstallTime is milliseconds since 1970 and is not changed by updates.
			return new SimpleDateFormat("dd/MM/yyyy").format(new Date(info.firstInstallTime));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The menu icon background: shape 0 circle, 1 rounded square, 2 square (as R.array.icon_shape). */
	public static Drawable getShapeDrawable(int shape, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		if (shape == 1) {
			drawable.setShape(GradientDrawable.RECTANGLE);
			// 20 pixels of corner radius, not scaled by screen density.
			drawable.setCornerRadius(20);
		} else if (shape == 2) {
			drawable.setShape(GradientDrawable.RECTANGLE);
		} else {
			drawable.setShape(GradientDrawable.OVAL);
		}
		return drawable;
	}

	/** The tile background: the shape in color, fully opaque while pressed; multi-colour tiles get a border. */
	public static Drawable getShapeDrawable(Activity activity, int shape, int color, boolean isMulti) {
		// Color.rgb drops the alpha, so a half-transparent 0x80FF0000 becomes 0xFFFF0000 for the
		// pressed state and the border.
		int opaque = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
		GradientDrawable normal = (GradientDrawable) getShapeDrawable(shape, color);
		if (isMulti) {
			// Border width is 1 dp in pixels, rounded: density 2.0 gives 2 px and 1.5 also gives
			// 2.
			normal.setStroke(Math.round(activity.getResources().getDisplayMetrics().density), opaque);
		}
		StateListDrawable selector = new StateListDrawable();
		// States are matched in the order they were added, and the empty set matches every state,
		// so the pressed entry must come first.
		selector.addState(new int[] { android.R.attr.state_pressed }, getShapeDrawable(shape, opaque));
		selector.addState(new int[] {}, normal);
		return selector;
	}

	// ---------------------------------------------------------------- auto time, GPS, internet

	public static boolean isAutoTimeEnabled(Context context) {
		// A missing setting counts as on, through the default of 1.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
	}

	/** Sets automatic time (1) or manual time (0); only old platforms let an app do this. */
	public static void SetEnabled(Activity activity, int value) {
		try {
			// On platforms that refuse the write it throws, and the user is sent to the date
			// settings instead.
			Settings.System.putInt(activity.getContentResolver(), Settings.System.AUTO_TIME, value);
		} catch (Exception e) {
			showAutoTimeSettingsAlert(activity);
		}
	}

	public static void showAutoTimeSettingsAlert(Context context) {
		showSettingsAlert(context, "Date & Time", "Please turn on automatic date & time to continue.",
				Settings.ACTION_DATE_SETTINGS, false);
	}

	public static boolean isMockLocationEnable(Activity activity) {
		String value = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
		// Null or empty means not allowed; any value other than "0" counts as allowed.
		return !TextUtils.isEmpty(value) && !value.equals("0");
	}

	public static void showGPSMockDialogAlert(Activity activity, boolean isFinish) {
		showSettingsAlert(activity, "Mock Location",
				"Mock locations are allowed on this phone. Please turn them off in the developer options.",
				Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, isFinish);
	}

	public static void showInternetSettingsAlert(Activity activity, boolean isFinish) {
		showSettingsAlert(activity, "Internet", "Internet is off. Please turn on mobile data or Wi-Fi.",
				Settings.ACTION_WIRELESS_SETTINGS, isFinish);
	}

	/** Settings opens the given settings screen; Cancel closes the current screen when isFinish. */
	private static void showSettingsAlert(final Context context, String title, String msg, final String action,
			final boolean isFinish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the settings screen by its action; the button press also closes
						// this dialog, as every AlertDialog button does.
						context.startActivity(new Intent(action));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (isFinish) {
							// The cast expects an Activity whenever isFinish is true;
							// showAutoTimeSettingsAlert always passes false.
							FinishAcivity((Activity) context);
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Told when no position was found: offers the location and internet settings. When the
	 * position is compulsory the message cannot be dismissed by tapping outside it.
	 */
	public static void CheckGPSInterNetStatus(final Activity activity, String msg, double latti, double longi,
			boolean isCompulsory) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable when compulsory, which blocks Back and taps outside; each of the three
		// buttons still closes the dialog. The coordinates are shown as passed, for example 0.0,
		// 0.0 when nothing was found.
		builder.setTitle("Location").setCancelable(!isCompulsory)
				.setMessage(msg + "\n\nLocation : " + latti + ", " + longi)
				.setPositiveButton("Location", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNeutralButton("Internet", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// ---------------------------------------------------------------- location

	/**
	 * The last known position as "type,latitude,longitude", or "" when none: the first of GPS (G),
	 * Google Play services' fused provider (P) and network (N) with a fix from the last 10
	 * minutes, otherwise the newest fix of any of them.
	 */
	public static String getLocation_ByHirarchy(Context context) {
		// The array order sets the priority: a fresh GPS fix beats fused, and fused beats network.
		// types holds the letter for each provider at the same index.
		String[] providers = { LocationManager.GPS_PROVIDER, "fused", LocationManager.NETWORK_PROVIDER };
		String[] types = { "G", "P", "N" };
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		String newestType = "";
		// The try covers the whole loop, so a missing location permission stops it at the first
		// call; a fix remembered before that still counts.
		try {
			for (int i = 0; i < providers.length; i++) {
				// null means the provider has no cached fix.
				Location location = manager.getLastKnownLocation(providers[i]);
				if (location == null) {
					continue;
				}
				// Fresh means less than 600000 ms, ten minutes, old; the first fresh fix in
				// priority order is returned at once.
				if (System.currentTimeMillis() - location.getTime() < 10 * 60 * 1000) {
					return types[i] + "," + location.getLatitude() + "," + location.getLongitude();
				}
				// Otherwise the newest stale fix is remembered: GPS 30 minutes old and network 12
				// minutes old give the network fix with type N.
				if (newest == null || location.getTime() > newest.getTime()) {
					newest = location;
					newestType = types[i];
				}
			}
		} catch (SecurityException e) {
			Log.e("Utils", "No location permission");
		}
		if (newest == null) {
			return "";
		}
		// Three comma-separated fields, type letter, latitude and longitude, which setAlarm splits
		// on ",".
		return newestType + "," + newest.getLatitude() + "," + newest.getLongitude();
	}

	/** The postal address of a point, or "" when none is found. Blocks: call it off the UI thread. */
	public static String GetAddress(Context context, double latti, double longi) {
		try {
			// Asks for one result only. Geocoder throws IOException when its network lookup is
			// unavailable, and that is caught below and returned as "".
			List<Address> addresses = new Geocoder(context).getFromLocation(latti, longi, 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				StringBuilder sb = new StringBuilder();
				// getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
				// "" is returned.
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					if (sb.length() > 0) {
						sb.append(", ");
					}
					sb.append(address.getAddressLine(i));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Looks up and shows the address of a stored point. Stored latitudes carry the location type
	 * letter in front (G12.97), which is dropped.
	 */
	public static void DispAddressFromLatLong(Context context, String lat, String lng, String DataFrom) {
		// The lookup runs in an AsyncTask so the blocking geocoder stays off the UI thread.
		new DispAddressTask(context, lat, lng).execute();
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and show, then dismiss, the wait dialog;
	 * doInBackground does the lookup in between.
	 */
	private static class DispAddressTask extends AsyncTask<Void, Void, String> {
		Context context;
		String lat, lng;
		MyCustomProgressDialog dialog;

		DispAddressTask(Context context, String lat, String lng) {
			this.context = context;
			// Nulls become "" so the checks below never see null; "" then fails parseDouble and
			// ends as "Address not found.".
			this.lat = lat == null ? "" : lat.trim();
			this.lng = lng == null ? "" : lng.trim();
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(context);
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// "G12.97" becomes "12.97". Only one leading letter is dropped, and the longitude
				// is used as given.
				if (lat.length() > 0 && Character.isLetter(lat.charAt(0))) {
					lat = lat.substring(1);
				}
				return GetAddress(context, Double.parseDouble(lat), Double.parseDouble(lng));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String address) {
			dialog.dismiss();
			// An empty result covers bad numbers, no match and geocoder errors alike.
			CommanDialog(context, address.equals("") ? "Address not found." : address, "Address", false);
		}
	}

	/** The phone's state when a position is kept: battery, GPS, internet and time setting. */
	public static String getRemarkString(Context context) {
		StringBuilder sb = new StringBuilder();
		// registerReceiver with a null receiver registers nothing and only returns the last sticky
		// battery broadcast.
		Intent battery = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			if (level >= 0 && scale > 0) {
				// Multiplied before dividing: level 45 of scale 100 gives 45%, and level 3 of
				// scale 4 gives 75%.
				sb.append("Battery:").append(level * 100 / scale).append("%,");
			}
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		sb.append("GPS:").append(gps ? "On" : "Off").append(",");
		sb.append("Internet:").append(new Isconnected(context).isConnected() ? "On" : "Off").append(",");
		sb.append("Auto Time:").append(isAutoTimeEnabled(context) ? "On" : "Off");
		// The result looks like "Battery:45%,GPS:On,Internet:Off,Auto Time:On", without the
		// battery part when the level is unknown.
		return sb.toString();
	}

	/**
	 * Keeps the current position (when location tracking is on for this staff and the hour is
	 * inside the staff's Loc_From_Time to Loc_Upto_Time window), starts the background sync and
	 * sets the location alarm again. The alarm goes to ServiceStarter, which calls this again, so
	 * positions are kept and data synced every 15 minutes, also after a restart of the phone.
	 */
	public static void setAlarm(Context context) {
		Intent intent = new Intent(context, ServiceStarter.class);
		intent.setAction(LOCATION_ALARM_ACTION);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// Newer platforms require a mutability flag on every PendingIntent; FLAG_IMMUTABLE exists
		// from API 23, so it is added from there.
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// The same request code and action give the same PendingIntent on every call, so cancel
		// below finds the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first keeps one pending alarm at a time, however often setAlarm is called.
		alarmManager.cancel(pendingIntent);
		// A one-shot alarm, set before the early returns below, so skipping the location step
		// still keeps the chain going. From API 19 set() is inexact, so the 15 minutes can
		// stretch.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + LOCATION_ALARM_INTERVAL, pendingIntent);
		// Each alarm also runs the full sync without a dialog; Sync_Data skips it for an install
		// that is not registered.
		new Sync_Data(context, "SYNC_ALL_In_Background", null).execute();

		SharedPreferences staffPreference = context.getSharedPreferences("StaffMngrData", 0);
		// Whole hours: from 9 and upto 18 keep hours 9 through 17. upto equal to or below from, as
		// with both at the default 0, sets no window, so every hour counts.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int from = staffPreference.getInt("Loc_From_Time", 0);
		int upto = staffPreference.getInt("Loc_Upto_Time", 0);
		// Loc_Req defaults to 1, so tracking is on for a staff member whose flag was never stored.
		if (staffPreference.getInt("Loc_Req", PREF_VISI_DEFAULT) != 1 || (upto > from && (hour < from || hour >= upto))) {
			return;
		}
		String get_loc = getLocation_ByHirarchy(context);
		// When no provider has any fix, nothing is kept this round.
		if (get_loc.equals("")) {
			return;
		}
		String[] loc = get_loc.split(",");
		// loc[0] is the type letter G, P or N.
		LocationUtils.saveLocation(context, loc[0], loc[1], loc[2]);
	}

	// ---------------------------------------------------------------- calls and SMS

	/** Calls "tel:number" (or opens the dialler when calling is not permitted). */
	public static void Call(Context context, String url) {
		boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED;
		// Without the CALL_PHONE grant, ACTION_DIAL opens the dialler with the number filled in,
		// and that needs no permission.
		Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse(url));
		startFrom(context, intent);
	}

	/** Opens the SMS app for "tel:number". */
	public static void Sms(Context context, String url) {
		// "tel:123" becomes "smsto:123"; a number without "tel:" is used as is.
		startFrom(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + url.replace("tel:", ""))));
	}

	/**
	 * Opens the SMS app for the numbers (one or several, with or without "tel:"), after offering
	 * the stored SMS templates as the text.
	 */
	public static void SendSms(String numbers, final Context context, DatabaseHandler db) {
		// replace removes every "tel:" in the string, so "tel:1;tel:2" becomes "1;2".
		final String to = numbers.replace("tel:", "");
		final ArrayList<Map<String, String>> templates = getArrayListFromCursor(db.getSmsTempLates());
		if (templates.size() == 0) {
			// With no templates the SMS app opens straight away, without a dialog.
			startFrom(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to)));
			return;
		}
		// Index 0 is the no-template choice, so template i sits at i + 1, and which - 1 maps a
		// pick back to it.
		String[] titles = new String[templates.size() + 1];
		titles[0] = "Without Template";
		for (int i = 0; i < templates.size(); i++) {
			titles[i + 1] = templates.get(i).get("Sms_Title");
		}
		new AlertDialog.Builder(context).setTitle("Select Sms Template")
				.setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
						if (which > 0) {
							// sms_body is the extra SMS apps read as the prefilled message.
							intent.putExtra("sms_body", templates.get(which - 1).get("Sms_Text"));
						}
						startFrom(context, intent);
					}
				}).create().show();
	}

	private static void startFrom(Context context, Intent intent) {
		// A non-Activity context such as a service or the application can only start an activity
		// in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- photos

	/** Pictures/GalreTra_Temp/image_name, the file the camera writes into. */
	public static File getOutputMediaFile() {
		// A shared public Pictures folder, created on first use.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"GalreTra_Temp");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		return new File(mediaStorageDir.getPath() + File.separator + image_name);
	}

	/** Starts the camera into getOutputMediaFile(); the screen gets requestCode back. */
	public static void CameraIntent(Context context, int requestCode) {
		// The context must be an Activity, since the result comes back through
		// startActivityForResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes through a content Uri from the same provider authority
		// extractLogToFile uses.
		Uri uri = FileProvider.getUriForFile(context, "com.galretra.provider", getOutputMediaFile());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Grants the camera app write access to that Uri, and read access as well.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/** Lets the user pick a picture; the screen gets its Uri back under requestCode. */
	public static void GalleryIntent(Context context, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/** Reads the camera capture (scaled down), shows it in imageView and returns it. */
	public static Bitmap setCameraCaptureBitmapToImage(Activity activity, ImageView imageView) {
		String file = getOutputMediaFile().getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without pixels, to choose the sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		options.inSampleSize = sampleSize(options, 1024);
		options.inJustDecodeBounds = false;
		// The second pass decodes at 1/inSampleSize per side. A missing file gives null, which
		// setImageBitmap shows as an empty image.
		Bitmap bitmap = BitmapFactory.decodeFile(file, options);
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}

	/** Reads a picked picture, scaled down. */
	public static Bitmap getBmpOfGalleryImage(Activity activity, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The stream is opened twice because the size pass consumes the first one.
			InputStream in = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options, 1024);
			options.inJustDecodeBounds = false;
			in = activity.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int sampleSize(BitmapFactory.Options options, int maxSide) {
		int sample = 1;
		// Doubles while half the longer side still reaches maxSide: 4000 px gives 2000 at 2 and
		// 1000 at 4, so 2, a 2000 px decode. Sides under 2048 keep 1.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		return sample;
	}

	/** Scales bmp down so its longer side is at most Image_Quality x 100 pixels (800 by default). */
	public static Bitmap ResizeImage(Activity activity, Bitmap bmp) {
		// Image_Quality is in hundreds of pixels; a stored 0 or less turns scaling off.
		int maxSide = activity.getSharedPreferences("StaffMngrData", 0).getInt("Image_Quality", 8) * 100;
		int longer = Math.max(bmp.getWidth(), bmp.getHeight());
		if (maxSide <= 0 || longer <= maxSide) {
			return bmp;
		}
		// Both sides scale by maxSide/longer in integer maths: 1600x1200 at 800 gives 800x600,
		// with the longer side landing exactly on maxSide.
		return Bitmap.createScaledBitmap(bmp, bmp.getWidth() * maxSide / longer, bmp.getHeight() * maxSide / longer, true);
	}

	/** The photo as base64 JPEG text, the form the tables and the server keep. */
	public static String encodeImage(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90; any transparency is lost.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// NO_WRAP keeps the text on one line, with no line breaks inside stored or posted JSON.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** A base64 photo back to a Bitmap; null when the text is not one. */
	public static Bitmap decodeImage(String image) {
		try {
			// DEFAULT decoding also accepts line breaks. Null or invalid base64 throws and is
			// caught as null, and valid base64 that is not an image also gives null from
			// decodeByteArray.
			byte[] bytes = Base64.decode(image, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** Shows a base64 photo full screen. */
	public static void callZoomActivity(Context context, String image) {
		Intent intent = new Intent(context, ImageZoomActivity.class);
		// Opens the base ImageZoomActivity, which takes image_string as base64 text;
		// ImageZoomActivity_From_Url is the variant for URLs.
		intent.putExtra("image_string", image);
		startFrom(context, intent);
	}

	// ---------------------------------------------------------------- cursors and JSON

	/** Every row as a map of column name to text ("" for NULL); closes the cursor. */
	public static ArrayList<Map<String, String>> getArrayListFromCursor(Cursor cursor) {
		return CursorUtils.getArrayListFromCursor(cursor);
	}

	public static ArrayList<Map<String, String>> getArrayListFromJSON(JSONArray jsonArray) {
		return CursorUtils.getArrayListFromJSON(jsonArray);
	}

	/**
	 * Every row as a JSON object keyed by column name, the body the uploads post: INTEGER
	 * columns as numbers, other columns as text without single quotes. Closes the cursor.
	 */
	public static JSONArray getJsonFromCursor(Cursor cursor) {
		return CursorUtils.getJsonFromCursor(cursor);
	}

	/** The first column of every row as "3,7,9" ("" for none); the cursor stays open. */
	public static String getCommaSepStringFromCursor(Cursor cursor) {
		return CursorUtils.getCommaSepStringFromCursor(cursor);
	}

	// ---------------------------------------------------------------- spinners

	/** Rows with ID and Disp_Txt into the spinner (an empty list when the query finds none). */
	public static void FillComboByQuery(Spinner spinner, String query, DatabaseHandler db, Activity activity) {
		spinner.setAdapter(new ComboFill_Adaptor(activity, getArrayListFromCursor(db.getCursorByQuery(query))));
	}

	private static void FillComboByQuery(Spinner spinner, String query, String[] args, DatabaseHandler db,
			Context context) {
		// Bound ? arguments keep the values out of the SQL text, so quotes in them need no
		// escaping.
		Cursor cursor = db.getReadableDatabase().rawQuery(query, args);
		// getArrayListFromCursor reads every row into memory and closes the cursor.
		spinner.setAdapter(new ComboFill_Adaptor(context, getArrayListFromCursor(cursor)));
	}

	/** The texts of a string-array resource. */
	public static void FillCombo(Spinner spinner, int arrayId, Activity activity) {
		FillCombo(spinner, activity.getResources().getStringArray(arrayId), activity);
	}

	private static void FillCombo(Spinner spinner, String[] texts, Activity activity) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, texts);
		// Sets the layout of the rows in the open drop-down list, apart from the closed spinner's
		// look.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** The position of the row whose id is value, or 0. */
	public static int FillComboBySelectedValue(Spinner spinner, int value, Activity activity) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Compares each row's getItemId with value; for a string-array ArrayAdapter getItemId
			// is the position itself. No match returns 0, so the first entry is chosen.
			if (adapter.getItemId(i) == value) {
				return i;
			}
		}
		return 0;
	}

	/** The active entries of one HelpSub list, by name. */
	private static void FillComboHelp(Spinner spinner, int helpId, DatabaseHandler db, Context context) {
		// Active = 1 leaves out retired entries, and ordering by Disp_Txt lists the rest by name.
		FillComboByQuery(spinner, "Select SHelpID as ID, HName as Disp_Txt From HelpSub where HelpID = ? AND Active = 1 "
				+ "order by Disp_Txt", new String[] { String.valueOf(helpId) }, db, context);
	}

	public static void getHelpData(Spinner spinner, DatabaseHandler db, Activity activity, int helpId) {
		FillComboHelp(spinner, helpId, db, activity);
	}

	/** As getHelpData, with the entry whose id is selected (text) chosen. */
	public static void getHelpData(Spinner spinner, DatabaseHandler db, Activity activity, int helpId, String selected) {
		FillComboHelp(spinner, helpId, db, activity);
		try {
			// A null, blank or non-numeric selected lands in the catch and leaves the first entry
			// chosen.
			spinner.setSelection(FillComboBySelectedValue(spinner, Integer.parseInt(selected.trim()), activity));
		} catch (Exception e) {
			Log.e("Utils", "No selection: " + selected);
		}
	}

	/** The name of entry id of HelpSub list helpId, or "". */
	public static String getHelpDataByID(DatabaseHandler db, Activity activity, int helpId, int id) {
		return firstText(db, "Select HName From HelpSub where HelpID = ? AND SHelpID = ?",
				new String[] { String.valueOf(helpId), String.valueOf(id) });
	}

	/** The name of HelpSub entry id, or "". */
	public static String getHelpDiaplytextById(DatabaseHandler db, int id) {
		return firstText(db, "Select HName From HelpSub where SHelpID = ?", new String[] { String.valueOf(id) });
	}

	private static String firstText(DatabaseHandler db, String query, String[] args) {
		Cursor cursor = db.getReadableDatabase().rawQuery(query, args);
		String text = "";
		// Only the first row is read; a NULL value also gives "".
		if (cursor.moveToFirst() && cursor.getString(0) != null) {
			text = cursor.getString(0);
		}
		cursor.close();
		return text;
	}

	public static void getHelpLeaveType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_LEAVE_TYPE, db, activity);
	}

	public static void getHelpPartyType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_PARTY_TYPE, db, activity);
	}

	public static void getHelpComplainFor(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_COMPLAIN_FOR, db, activity);
	}

	public static void getHelpFirm(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_FIRM, db, activity);
	}

	public static void getHelpProjType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_PROJECT, db, activity);
	}

	public static void getHelpComplainType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_COMPLAIN_TYPE, db, activity);
	}

	public static void getHelpStockType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_STOCK_TYPE, db, activity);
	}

	public static void getSupervisorWorkType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_SUPERVISOR_WORK_TYPE, db, activity);
	}

	public static void getHelpSalesType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_SALES_TYPE, db, activity);
	}

	public static void getHelpCollectionType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_COLLECTION_TYPE, db, activity);
	}

	public static void getPersonTypeCombo(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_PERSON_TYPE, db, activity);
	}

	public static void getPersonDataStatusCombo(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_PERSON_STATUS, db, activity);
	}

	public static void getTaskTypeCombo(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboHelp(spinner, HELP_TASK_TYPE, db, activity);
	}

	/** The routes (Zone_Master), with route zoneId chosen. */
	public static void getHelpZone(Spinner spinner, DatabaseHandler db, Activity activity, int zoneId) {
		// Loads every route by passing "0" before choosing zoneId; an unknown zoneId picks
		// position 0.
		getChangeRoute(spinner, db, activity, "0");
		spinner.setSelection(FillComboBySelectedValue(spinner, zoneId, activity));
	}

	/** The routes under bottom level bottomLevelId, or all routes for "0". */
	public static void getChangeRoute(Spinner spinner, DatabaseHandler db, Activity activity, String bottomLevelId) {
		if (bottomLevelId.equals("0")) {
			// Only the exact string "0" means all routes; any other text is bound as a
			// Bottom_Level_Id.
			FillComboByQuery(spinner, "Select PkID as ID, ZoneName as Disp_Txt From Zone_Master order by Disp_Txt", db, activity);
		} else {
			FillComboByQuery(spinner, "Select PkID as ID, ZoneName as Disp_Txt From Zone_Master where Bottom_Level_Id = ? "
					+ "order by Disp_Txt", new String[] { bottomLevelId }, db, activity);
		}
	}

	/** The visit analysis filters; the position is the type id the report uses. */
	public static void getType(Spinner spinner, Activity activity) {
		FillCombo(spinner, new String[] { "All", "Visited", "Not Visited", "Optimize Visit" }, activity);
	}

	/** The survey setups, with setup surveyType chosen. */
	public static void fillSurveyTypes(Spinner spinner, DatabaseHandler db, Activity activity, int surveyType) {
		FillComboByQuery(spinner, "Select PkId as ID, Name as Disp_Txt From Survey_Setup order by Disp_Txt", db, activity);
		spinner.setSelection(FillComboBySelectedValue(spinner, surveyType, activity));
	}

	public static void FillComboMaterialEntryType(Spinner spinner, DatabaseHandler db, Activity activity) {
		FillComboByQuery(spinner, "Select pkid as ID, EntryType as Disp_Txt From MaterialEntryType where Active = 1 "
				+ "order by pkid", db, activity);
	}

	/** The price lists that have prices for the party type (an empty list when none). */
	public static void getPriceListTypeBypartyType(Spinner spinner, DatabaseHandler db, Activity activity, int partyType) {
		// DISTINCT removes the repeats that come from one price list having many item prices. Each
		// name comes from HelpSub by SHelpID alone.
		FillComboByQuery(spinner, "Select DISTINCT pricelist_id as ID, (Select HName From HelpSub where SHelpID = "
				+ "pricelist_id) as Disp_Txt From Item_price_mast where party_type_id = ? order by Disp_Txt",
				new String[] { String.valueOf(partyType) }, db, activity);
	}

	// ---------------------------------------------------------------- input checks

	/** True when any text (or the text of any TextView) in list holds a double quote. */
	public static boolean CheckIsQuotes(ArrayList<?> list) {
		for (Object item : list) {
			// Non-TextView items go through String.valueOf, so a null item becomes "null" and
			// holds no quote.
			String text = item instanceof TextView ? ((TextView) item).getText().toString() : String.valueOf(item);
			if (text.contains("\"")) {
				return true;
			}
		}
		return false;
	}

	/** Cuts a number typed as text to at most before digits before the point and after after it. */
	public static String numericValidation(String str, int before, int after) {
		int dot = str.indexOf('.');
		if (dot < 0) {
			// With before 3 and after 2: "12345" gives "123", "12.3456" gives "12.34", "1234.5"
			// gives "123.5", and "5." stays "5." with an empty fraction.
			return str.length() > before ? str.substring(0, before) : str;
		}
		String whole = str.substring(0, dot);
		String fraction = str.substring(dot + 1);
		if (whole.length() > before) {
			whole = whole.substring(0, before);
		}
		if (fraction.length() > after) {
			fraction = fraction.substring(0, after);
		}
		return whole + "." + fraction;
	}

	/** "" when value is within min and max (a max of 0 sets no upper limit), else the message. */
	public static String getNumericRangeValidation(Integer value, String label, Integer min, Integer max) {
		// The Integer arguments are unboxed, so a null one throws NullPointerException.
		if (value < min) {
			return label + " must be at least " + min + " !";
		}
		// With min 1 and max 0, 5 passes and 0 fails; with max 10, 11 gets the "not more than 10"
		// message.
		if (max > 0 && value > max) {
			return label + " must not be more than " + max + " !";
		}
		return "";
	}

	public static boolean isValidEmailAdd(String email) {
		// Trimmed first, so spaces around a typed address do not fail the match; a null argument
		// throws.
		return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	public static boolean isValidCellPhone(String number) {
		// Patterns.PHONE is loose: digits with spaces, dashes, dots, brackets and a leading plus
		// match, and no country length is checked.
		return Patterns.PHONE.matcher(number.trim()).matches();
	}

	/** n non-breaking spaces for text shown as HTML (none for n of 0 or less). */
	public static String HtmlSpaces(int n) {
		// 3 gives "&nbsp;&nbsp;&nbsp;", which HTML keeps where it would collapse plain spaces into
		// one.
		return Spaces(n).replace(" ", "&nbsp;");
	}

	/** n plain spaces (none for n of 0 or less). */
	public static String Spaces(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(" ");
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- preferences and downloads

	public static void saveDemoRegistrationPreference(Activity activity, DemoRegistrationModel model) {
		// commit writes to disk before returning, unlike apply; its success value is not read.
		activity.getSharedPreferences("StaffMngrData", 0).edit()
				.putString("Demo_Name", model.getName())
				.putString("Demo_Email", model.getEmail())
				.putString("Demo_Mobile_No", model.getMobile_no())
				.putString("Demo_Ref", model.getRef())
				.putString("Demo_City", model.getCity())
				.commit();
	}

	public static DemoRegistrationModel getDemoRegistrationPreference(Activity activity) {
		SharedPreferences staffPreference = activity.getSharedPreferences("StaffMngrData", 0);
		DemoRegistrationModel model = new DemoRegistrationModel();
		// Keys never saved read as "", so an unsaved registration gives a model of empty strings.
		model.setName(staffPreference.getString("Demo_Name", ""));
		model.setEmail(staffPreference.getString("Demo_Email", ""));
		model.setMobile_no(staffPreference.getString("Demo_Mobile_No", ""));
		model.setRef(staffPreference.getString("Demo_Ref", ""));
		model.setCity(staffPreference.getString("Demo_City", ""));
		return model;
	}

	/**
	 * Downloads the staff's profile (get_staff_profile) into the preferences: its feature flags,
	 * labels and limits. Runs the request on the calling thread. 1 = stored, 2 = no profile,
	 * 0 = failed.
	 */
	public static int GetPerfFromWS(int staff_id, int Fk_Reg_ID, String db_name, Context context) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("Staff_ID", staff_id);
			jsonObj.put("Fk_Reg_ID", Fk_Reg_ID);
			jsonObj.put("db_name", db_name);
			// Any failure, from the request or the reply, lands in the catch and returns 0; the
			// reply text itself is handled by SavePrefFromResponse.
			String response = new HttpRequest().sendJSONPost(Constants.SERVER_URL + Constants.GET_STAFF_PROFILE, jsonObj);
			return SavePrefFromResponse(context, response);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** As GetPerfFromWS for the company's item setup (get_item_setup). */
	public static int GetItemSetUpFromWS(String db_name, Context context) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("db_name", db_name);
			// Same flow as GetPerfFromWS, with only db_name in the request.
			String response = new HttpRequest().sendJSONPost(Constants.SERVER_URL + Constants.DOWNLOAD_ITEM_SETUP, jsonObj);
			return SavePrefFromResponse(context, response);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Stores every key of the reply (one object, or the first object of an array) under its own
	 * name in StaffMngrData: whole numbers and true/false (as 1/0) with putInt, the rest as text.
	 */
	private static int SavePrefFromResponse(Context context, String response) throws Exception {
		// nextValue reads the first JSON value, so the reply may be an object or an array. Empty
		// text or a bare value ends in an exception that the callers turn into 0.
		Object json = new JSONTokener(response).nextValue();
		JSONObject row;
		if (json instanceof JSONArray) {
			if (((JSONArray) json).length() == 0) {
				return 2;
			}
			// Only the first element is stored; any later elements are ignored.
			row = ((JSONArray) json).getJSONObject(0);
		} else {
			row = (JSONObject) json;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("StaffMngrData", 0).edit();
		Iterator<String> keys = row.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = row.get(key);
			// intValue keeps only the low 32 bits of a Long, so a value beyond the int range
			// changes.
			if (value instanceof Integer || value instanceof Long) {
				editor.putInt(key, ((Number) value).intValue());
			} else if (value instanceof Boolean) {
				editor.putInt(key, (Boolean) value ? 1 : 0);
			} else if (value != JSONObject.NULL) {
				// Doubles, strings, nested objects and arrays are stored as text, so 2.5 becomes
				// "2.5" and an array its JSON. JSON null is skipped, which leaves any older value
				// stored under that key in place.
				editor.putString(key, value.toString());
			}
		}
		// All keys are written in one commit.
		editor.commit();
		return 1;
	}
}
