/*
 * Drives the settings-style screens end to end under Robolectric, using the AppTest fixtures. Each
 * test opens its screen the way a user would, through a tile on the main screen's Other tab, types
 * into fields, and then checks the screen, the stored prefs and the calls and rows recorded by the
 * stub server. The tests take the server's call count before a refused action and compare it
 * afterwards, which shows that the action never reached the network. The demo-registration tests
 * start from cleared prefs and follow isDemoReq_Send from 0 to 1 when the form is sent, and to 2
 * when the code is confirmed.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import com.galretra.AppTest;
import com.galretra.Change_Password_Activity;
import com.galretra.Company_HolyDays_Activity;
import com.galretra.Demo_Registration_Activity;
import com.galretra.Info_Activity;
import com.galretra.Interest_Calculator_Activity;
import com.galretra.Main_Activity;
import com.galretra.My_Profile_Screen;
import com.galretra.R;
import com.galretra.Social_Sharing_Activity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Password, info and holidays, interest calculator, profile and share, demo registration. */
public class SettingsJobsTest extends AppTest {

	/** Opens the screen behind a tile of the "Other" tab as the user does. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T fromOtherTab(String tile) {
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_other).performClick();
		clickTile(main, R.id.gridView4, tile);
		ShadowLooper.idleMainLooper();
		// The tile's started intent names the target class. Loading that class and building it
		// with the same intent gives the screen any extras the tile set.
		Intent next = shadowOf(main).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			// A missing class fails the test as an assertion, instead of a checked exception that
			// every caller would have to declare.
			throw new AssertionError(e);
		}
	}

	static void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		// Spinners report a new selection through a posted callback, so the looper is idled before
		// the caller goes on.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void changePasswordSendsTheNewPassword() {
		Change_Password_Activity screen = fromOtherTab("Change Password");
		// The user name is filled in from the logged-in staff, and the old password typed must
		// match the stored one, asha123.
		assertEquals("asha", text(screen, R.id.change_pass_activity_edtUName));
		type(screen, R.id.change_pass_activity_edtOldPass, "asha123");
		type(screen, R.id.change_pass_activity_edtNewPass, "asha456");
		type(screen, R.id.change_pass_activity_edtReNewPass, "asha456");
		click(screen, R.id.btn_Reset);
		assertEquals("Password Change successfully", alertMessage());
		// The new password reaches both the staff row on the server and the local prefs, and the
		// old-password field is cleared afterwards.
		assertEquals("asha456", serverRow("staff", "Staff_ID", 1).get("password"));
		assertEquals("asha456", prefs().getString("password", ""));
		assertEquals("", text(screen, R.id.change_pass_activity_edtOldPass));
	}

	@Test
	public void changePasswordRefusesAWrongOrEmptyOldPassword() {
		Change_Password_Activity screen = fromOtherTab("Change Password");
		// The server's call count is taken first; an unchanged count at the end shows that both
		// refusals were decided on the device.
		int before = server.calls().size();
		type(screen, R.id.change_pass_activity_edtNewPass, "x1");
		type(screen, R.id.change_pass_activity_edtReNewPass, "x1");
		click(screen, R.id.btn_Reset);
		assertEquals("Please enter old password \n", alertMessage());
		type(screen, R.id.change_pass_activity_edtOldPass, "guess");
		click(screen, R.id.btn_Reset);
		// A wrong old password is turned down too, and the stored password stays asha123.
		assertEquals("Old password is not valid", alertMessage());
		assertEquals(before, server.calls().size());
		assertEquals("asha123", prefs().getString("password", ""));
	}

	@Test
	public void infoShowsTheCompanyInfoFromTheServer() {
		Info_Activity info = fromOtherTab("Info");
		// Opening the screen is enough to call get_app_setting.
		assertTrue(server.calls().contains("get_app_setting"));
		assertTrue(text(info, R.id.info_activity_txtCompanyInfo).startsWith("Stub Tools Pvt. Ltd."));
		assertEquals("Sync from the menu to send your entries.", text(info, R.id.info_activity_txtHelpInfo).trim());
		// The stored company info keeps its HTML markup, while the text view shows it as formatted
		// text starting with the plain company name.
		assertTrue(prefs().getString("company_info", "").contains("<b>Stub Tools Pvt. Ltd.</b>"));
	}

	@Test
	public void companyHolidaysAreDownloadedAndListed() {
		Company_HolyDays_Activity screen = fromOtherTab("Company Hollidays");
		// No holidays are listed before the sync; the sync downloads two, and the toast reports
		// the count.
		assertEquals("0", text(screen, R.id.tv_itemCount));
		click(screen, R.id.btn_sync);
		assertEquals("2", text(screen, R.id.tv_itemCount));
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_entries)).getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Comp. Hollidays -2 New Downloaded"));
	}

	@Test
	public void unregisteredInstallCannotSyncHolidays() {
		// With isRegistered = 0, syncing is refused with the demo-mode alert, no server call is
		// made and the count stays 0.
		prefs().edit().putInt("isRegistered", 0).commit();
		Company_HolyDays_Activity screen = fromOtherTab("Company Hollidays");
		int before = server.calls().size();
		click(screen, R.id.btn_sync);
		assertTrue(alertMessage().startsWith("You Are in Demo Mode Not Registered User"));
		assertEquals(before, server.calls().size());
		assertEquals("0", text(screen, R.id.tv_itemCount));
	}

	@Test
	public void interestCalculatorWorksOutSimpleInterest() {
		Interest_Calculator_Activity calc = fromOtherTab("Interest Calculator");
		// As the figures show, the duration at spinner position 1 counts in twelfths of a year:
		// 10000 × 8% × 6 / 12 = 400, so maturity is 10000 + 400 = 10400.
		select(calc, R.id.spinner_duration, 1);
		type(calc, R.id.edt_Prin_Amt, "10000");
		type(calc, R.id.edt_Int_Rate, "8");
		type(calc, R.id.edt_Duration, "6");
		click(calc, R.id.btn_Calculate);
		assertEquals("400", text(calc, R.id.edt_Int_Amt));
		assertEquals("10400", text(calc, R.id.edt_Matu_Amt));

		// With these spinner positions, 10% over 2 gives 2100, which is what 10000 compounded
		// twice yields (10000 × 1.1 × 1.1 = 12100). Simple interest would give 2000.
		select(calc, R.id.spinner_duration, 2);
		select(calc, R.id.spinner_int_cal_style, 1);
		select(calc, R.id.spinner_reinvest_after, 3);
		type(calc, R.id.edt_Int_Rate, "10");
		type(calc, R.id.edt_Duration, "2");
		click(calc, R.id.btn_Calculate);
		assertEquals("2100", text(calc, R.id.edt_Int_Amt));

		// Clear All empties the principal, so the next calculation is refused with a toast and
		// leaves the interest field empty.
		click(calc, R.id.btn_Clear_All);
		type(calc, R.id.edt_Duration, "6");
		click(calc, R.id.btn_Calculate);
		assertEquals("Please Enter Principal Amount!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(calc, R.id.edt_Int_Amt));
	}

	@Test
	public void myProfileRefreshesFromTheServer() {
		My_Profile_Screen profile = fromOtherTab("My Profile");
		// Before the sync the profile shows the stored staff id and user name. The sync calls both
		// profile services and fills in the name and mobile number.
		assertEquals("Staff ID : 1", text(profile, R.id.tv_staff_id));
		assertEquals("User Name : asha", text(profile, R.id.tv_user_name));
		click(profile, R.id.btn_sync);
		assertTrue(server.calls().containsAll(List.of("get_staff_profile", "get_staff_list")));
		assertEquals("Name : Asha Rao", text(profile, R.id.tv_name));
		assertEquals("Mobile No. 1 : 9800000001", text(profile, R.id.tv_mobile1));
	}

	@Test
	public void shareListsTheCompanyMessagesAndSharesOne() {
		Social_Sharing_Activity share = fromOtherTab("Share");
		// The messages come from this screen's own sync. Tapping one starts a chooser whose
		// EXTRA_INTENT is an ACTION_SEND carrying the message as its text.
		click(share, R.id.btn_sync);
		ListView list = share.findViewById(R.id.lv_entries);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1", text(share, R.id.tv_itemCount));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("10% off on all tools this week", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void demoRegistrationSendsTheFormAndChecksTheCode() {
		// Prefs are cleared, so the screen opens with no demo state and shows the form.
		prefs().edit().clear().commit();
		Demo_Registration_Activity demo = Robolectric.buildActivity(Demo_Registration_Activity.class).setup().get();
		type(demo, R.id.edt_Name, "Nila Patel");
		type(demo, R.id.edt_Email, "nila@shop.example");
		type(demo, R.id.edt_Mobile_No, "9876543210");
		type(demo, R.id.edt_CityArea, "Surat");
		click(demo, R.id.regi_btn_done);
		// The last row of demo_regs is the one just sent, and the mobile number goes out with a
		// leading 0 added.
		Map<String, Object> sent = server.rows("demo_regs").get(server.rows("demo_regs").size() - 1);
		assertEquals("09876543210", sent.get("demo_mobile_no"));
		// Sending the form moves isDemoReq_Send to 1, and the alert names the number the code went
		// to.
		assertEquals(1, prefs().getInt("isDemoReq_Send", 0));
		assertEquals("A code was sent to 09876543210", alertMessage());
		// Confirming the alert brings up the code dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Dialog otp = ShadowDialog.getLatestDialog();
		otp.findViewById(R.id.btn_Resend).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Message Sent Successfully!", ShadowToast.getTextOfLatestToast());
		// The key the server recorded may read back with a trailing .0, which is removed before it
		// is typed as the code.
		type(otp, R.id.edt_OTP, sent.get("Demo_Key").toString().replace(".0", ""));
		otp.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		// The right code sets isDemoReq_Send to 2, opens the main screen and closes this one, all
		// without setting isRegistered.
		assertEquals(2, prefs().getInt("isDemoReq_Send", 0));
		assertEquals(Main_Activity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(demo.isFinishing());
		assertFalse(prefs().contains("isRegistered"));
	}

	@Test
	public void demoRegistrationChecksTheFormAndTheCode() {
		// With isDemoReq_Send = 1 and a stored key, the screen opens straight into the code
		// dialog. A wrong code only shows a toast and keeps the state at 1.
		prefs().edit().clear().putInt("isDemoReq_Send", 1).putInt("Demo_Key", 4321).commit();
		Demo_Registration_Activity demo = Robolectric.buildActivity(Demo_Registration_Activity.class).setup().get();
		Dialog otp = ShadowDialog.getLatestDialog();
		type(otp, R.id.edt_OTP, "1111");
		otp.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("You Have Enter Wrong OTP, Please Enter Right OTP.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getInt("isDemoReq_Send", 0));

		int before = server.calls().size();
		type(demo, R.id.edt_Email, "not-an-email");
		click(demo, R.id.regi_btn_done);
		// Every failing form check is listed in one alert, one per line, and nothing is sent.
		assertEquals("Please Enter Name!\nPlease Enter Valid Email!\nEnter Mobile No.", alertMessage());
		assertEquals(before, server.calls().size());

		// At state 2 the screen forwards to the main screen as soon as it starts.
		prefs().edit().putInt("isDemoReq_Send", 2).commit();
		demo = Robolectric.buildActivity(Demo_Registration_Activity.class).setup().get();
		assertEquals(Main_Activity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
	}
}
