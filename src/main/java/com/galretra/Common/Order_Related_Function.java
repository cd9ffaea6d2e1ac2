/*
 * Builds plain-text receipt lines from the local database and opens Print_Receipt_Activity with
 * them. Each public method gets the DatabaseHandler from the application object, reads the header
 * row and then the item rows through cursors it closes itself, and passes a title and the line
 * list to startPrint. The text helper turns SQL NULL into "", so empty values print as blanks, and
 * extras joins an item's optional attributes.
 */
package com.galretra.Common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Print.Print_Receipt_Activity;
import com.galretra.StaffManagemenApplication;

import java.util.ArrayList;

/**
 * Receipt printing for entries kept in a main table and its item table. The lines are built from
 * the local database and handed to Print_Receipt_Activity ("Title" and "arrayList"), which shows,
 * shares or prints them.
 */
public class Order_Related_Function {

	private static final String LINE = "--------------------------------";

	/**
	 * Receipt of one order: order_main row pk_pid with its party and its order_sub items.
	 */
	public static void Print_Order_Receipt(int pk_pid, Activity activity) {
		// The cast requires the application class to be StaffManagemenApplication, or it throws
		// ClassCastException.
		DatabaseHandler db = ((StaffManagemenApplication) activity.getApplicationContext()).getDbHelper();
		ArrayList<String> lines = new ArrayList<String>();

		// Defaults of "" keep the footer printable when the order has no main row.
		String desc_main = "", qty = "", total = "";
		Cursor main = db.getOrderMainByID(pk_pid);
		// Only the first main row is read. With none, the header is left out, and the items and
		// blank totals are still printed.
		if (main.moveToFirst()) {
			lines.add(LINE);
			lines.add("Order Type  : " + text(main, "order_type"));
			// Stored dates in yyyy-MM-dd print as dd-MM-yyyy; a value that does not parse prints
			// as stored.
			lines.add("Order Date  : " + Utils.GetFormatedDate(text(main, "date_time"), "yyyy-MM-dd", "dd-MM-yyyy"));
			lines.add("Party Name  : " + text(main, "Party_Name"));
			lines.add(LINE);
			desc_main = text(main, "desc_main");
			qty = text(main, "qty");
			total = text(main, "total");
		}
		// Closed before the item query opens a second cursor, so only one cursor is held at a
		// time.
		main.close();

		Cursor sub = db.getOrderSubByID(pk_pid);
		while (sub.moveToNext()) {
			lines.add(text(sub, "Item_Name"));
			// Quantity 2 at rate 50 with total 100 prints as five spaces followed by "2 x 50 =
			// 100". The total is the stored value and is not computed here.
			lines.add("     " + text(sub, "qty") + " x " + text(sub, "rate") + " = " + text(sub, "total"));
			String extras = extras(sub);
			if (!extras.equals("")) {
				lines.add("     " + extras);
			}
		}
		sub.close();

		lines.add(LINE);
		// Footer totals come from the main row and are not summed from the item lines above.
		lines.add("Total Qty : " + qty + "   Total : " + total);
		lines.add(LINE);
		if (desc_main.length() > 0) {
			lines.add(desc_main);
			lines.add(LINE);
		}

		// Runs even when no row was found, giving a receipt of separators and blank totals.
		startPrint(activity, "Order Receipt", lines);
	}

	/**
	 * One receipt for the given stock_main entries, each with its party and its stock_sub items.
	 */
	public static void Print_Stock_Receipt(ArrayList<String> ids, Activity activity) {
		DatabaseHandler db = ((StaffManagemenApplication) activity.getApplicationContext()).getDbHelper();
		ArrayList<String> lines = new ArrayList<String>();

		// Each id adds its own header, item block and total block to one shared receipt. An id
		// that is not a number throws NumberFormatException before anything is printed.
		for (String id : ids) {
			long pk_pid = Long.parseLong(id);
			// Reset for each id, so one entry's description or quantity never carries into the
			// next entry's footer.
			String desc_main = "";
			String qty = "";
			Cursor main = db.getStockMainByID(pk_pid);
			if (main.moveToFirst()) {
				lines.add(LINE);
				lines.add("Stock Type  : " + text(main, "stock_type"));
				lines.add("Date  : " + Utils.GetFormatedDate(text(main, "date_time"), "yyyy-MM-dd", "dd-MM-yyyy"));
				lines.add("Party Name  : " + text(main, "Party_Name"));
				lines.add(LINE);
				desc_main = text(main, "desc_main");
				qty = text(main, "qty");
			}
			main.close();

			Cursor sub = db.getStockSubByID(pk_pid);
			while (sub.moveToNext()) {
				// Stock items print name and quantity on one line, without rate or total.
				lines.add(text(sub, "Item_Name") + " - " + text(sub, "qty"));
				String extras = extras(sub);
				if (!extras.equals("")) {
					lines.add("     " + extras);
				}
			}
			sub.close();

			lines.add(LINE);
			lines.add("Total Qty : " + qty);
			// An empty description adds nothing, so no blank line appears.
			if (desc_main.length() > 0) {
				lines.add(desc_main);
			}
		}
		// One closing separator after the last entry; an empty id list gives a receipt of this
		// line alone.
		lines.add(LINE);

		startPrint(activity, "Stock Receipt", lines);
	}

	private static void startPrint(Activity activity, String title, ArrayList<String> lines) {
		Intent intent = new Intent(activity, Print_Receipt_Activity.class);
		intent.putExtra("Title", title);
		// The list is put as a Serializable extra under "arrayList", next to the title under
		// "Title".
		intent.putExtra("arrayList", lines);
		activity.startActivity(intent);
	}

	/**
	 * The column's text, "" for SQL NULL.
	 */
	private static String text(Cursor cursor, String column) {
		// getColumnIndex gives -1 for a name the query does not return, so every column named by
		// the callers must be in that query's result.
		String value = cursor.getString(cursor.getColumnIndex(column));
		return value == null ? "" : value;
	}

	/**
	 * The item's non-empty extra1..extra3, joined with ", ".
	 */
	private static String extras(Cursor cursor) {
		String extras = "";
		for (String column : new String[] { "extra1", "extra2", "extra3" }) {
			String value = text(cursor, column);
			if (!value.equals("")) {
				// The separator is added only after a first value: extra1 "Red", extra2 empty and
				// extra3 "XL" give "Red, XL".
				extras += (extras.equals("") ? "" : ", ") + value;
			}
		}
		return extras;
	}
}
