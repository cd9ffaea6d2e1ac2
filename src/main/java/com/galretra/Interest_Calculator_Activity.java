/*
 * Runs an interest calculator screen that solves for one of four quantities: interest and maturity
 * amount, duration, rate, or principal. It takes the other quantities from the EditTexts. The
 * cal-type spinner picks the unknown and enables or disables the matching fields. The other three
 * spinners store single-letter codes in Num_DMY, cal_style and Comp_Style. onClick checks the
 * needed inputs, parses them as whole numbers, and calls the matching Find_ method, which reads
 * those codes. It writes the integer result back into the unknown field. Background colors come
 * from shared preferences on every resume.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;

public class Interest_Calculator_Activity extends Activity implements
		View.OnClickListener {
	/**
	 * Holds the color values read in onResume under the keys Top_BG, ic_bg_color and Bottom_BG.
	 */
	SharedPreferences staffPreference;

	/**
	 * Single-letter codes set only by the spinner listeners. Num_DMY is D, M or Y for the duration
	 * unit. cal_style is S or C. Comp_Style is M, Q, H or Y. All start empty until a selection
	 * callback runs.
	 */
	String Num_DMY = "", cal_style = "", Comp_Style = "";

	RelativeLayout top_bar_layout, root;
	FrameLayout footer_bar_layout;
	LinearLayout int_cal_style_layout, reinvest_after_layout, matu_amnt_layout;
	Spinner spinner_cal_type, spinner_duration, spinner_int_cal_style,
			spinner_reinvest_after;
	Button btn_Clear_All, btn_Calculate;
	TextView txtTitle;

	EditText edt_Prin_Amt, edt_Int_Rate, edt_Duration, edt_Int_Amt,
			edt_Matu_Amt;

	@Override
	protected void onStart() {
		super.onStart();
		// reportActivityStart here is paired with reportActivityStop in onStop, so GoogleAnalytics
		// sees this screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Interest_Calculator_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_calcualtor_screen);
		// The opened preferences are only read here; onResume applies them.
		staffPreference = Interest_Calculator_Activity.this
				.getSharedPreferences("StaffMngrData", 0); // 0 - for private
															// mode

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Interest Calculator");

		spinner_cal_type = (Spinner) findViewById(R.id.spinner_cal_type);
		// The branches refer to layouts and EditTexts assigned further down in onCreate, so this
		// listener relies on those fields being set before any selection callback runs.
		spinner_cal_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						switch (pos) {
						// Mode 0 solves for interest and maturity: principal, rate and duration
						// are inputs, and the two result fields are locked and emptied.
						case 0:
							int_cal_style_layout.setVisibility(View.VISIBLE);
							matu_amnt_layout.setVisibility(View.VISIBLE);
							edt_Int_Amt.setEnabled(false);
							edt_Matu_Amt.setEnabled(false);
							edt_Int_Amt.setText("");
							edt_Matu_Amt.setText("");
							edt_Int_Rate.setEnabled(true);
							edt_Duration.setEnabled(true);
							edt_Prin_Amt.setEnabled(true);
							break;
						// Mode 1 solves for duration, so duration is locked and cleared. Interest
						// becomes an input, and the compounding rows are hidden.
						case 1:
							int_cal_style_layout.setVisibility(View.GONE);
							matu_amnt_layout.setVisibility(View.GONE);
							edt_Int_Amt.setEnabled(true);
							edt_Matu_Amt.setEnabled(true);
							edt_Int_Rate.setEnabled(true);
							edt_Duration.setEnabled(false);
							edt_Duration.setText("");
							edt_Prin_Amt.setEnabled(true);
							break;
						// Mode 2 solves for the rate, so the rate field is locked and cleared.
						case 2:
							int_cal_style_layout.setVisibility(View.GONE);
							matu_amnt_layout.setVisibility(View.GONE);
							edt_Int_Amt.setEnabled(true);
							edt_Matu_Amt.setEnabled(true);
							edt_Int_Rate.setEnabled(false);
							edt_Int_Rate.setText("");
							edt_Duration.setEnabled(true);
							edt_Prin_Amt.setEnabled(true);
							break;
						// Mode 3 solves for principal, so the principal field is locked and
						// cleared.
						case 3:
							int_cal_style_layout.setVisibility(View.GONE);
							matu_amnt_layout.setVisibility(View.GONE);
							edt_Int_Amt.setEnabled(true);
							edt_Matu_Amt.setEnabled(true);
							edt_Int_Rate.setEnabled(true);
							edt_Duration.setEnabled(true);
							edt_Prin_Amt.setEnabled(false);
							edt_Prin_Amt.setText("");
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		spinner_duration = (Spinner) findViewById(R.id.spinner_duration);
		spinner_duration
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Changing the unit clears the duration, since the same number would mean
						// days, months or years depending on Num_DMY.
						switch (pos) {
						case 0:
							Num_DMY = "D";
							edt_Duration.setText("");
							break;
						case 1:
							Num_DMY = "M";
							edt_Duration.setText("");
							break;
						case 2:
							Num_DMY = "Y";
							edt_Duration.setText("");
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		spinner_int_cal_style = (Spinner) findViewById(R.id.spinner_int_cal_style);
		spinner_int_cal_style
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Find_Interest treats any cal_style other than S as compound, including
						// the initial empty value. Only the compound choice shows the reinvest
						// row.
						switch (pos) {
						case 0:
							cal_style = "S";
							reinvest_after_layout.setVisibility(View.GONE);
							break;
						case 1:
							cal_style = "C";
							reinvest_after_layout.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		spinner_reinvest_after = (Spinner) findViewById(R.id.spinner_reinvest_after);
		spinner_reinvest_after
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// These codes become compounding periods per year in Find_Interest and
						// Calc_Compound_Int: M is 12, Q is 4, H is 2 and Y is 1.
						switch (pos) {
						case 0:
							Comp_Style = "M";
							break;
						case 1:
							Comp_Style = "Q";
							break;
						case 2:
							Comp_Style = "H";
							break;
						case 3:
							Comp_Style = "Y";
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		int_cal_style_layout = (LinearLayout) findViewById(R.id.int_cal_style_layout);
		reinvest_after_layout = (LinearLayout) findViewById(R.id.reinvest_after_layout);
		matu_amnt_layout = (LinearLayout) findViewById(R.id.matu_amnt_layout);

		btn_Clear_All = (Button) findViewById(R.id.btn_Clear_All);
		btn_Calculate = (Button) findViewById(R.id.btn_Calculate);

		edt_Prin_Amt = (EditText) findViewById(R.id.edt_Prin_Amt);
		edt_Duration = (EditText) findViewById(R.id.edt_Duration);
		edt_Int_Rate = (EditText) findViewById(R.id.edt_Int_Rate);
		edt_Int_Amt = (EditText) findViewById(R.id.edt_Int_Amt);
		edt_Matu_Amt = (EditText) findViewById(R.id.edt_Matu_Amt);

		edt_Int_Rate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int size = s.toString().length();
				if (size < 0) {
					edt_Int_Rate.setText("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field is refilled with "0". The Calculate checks treat "0" as
				// missing, so it still prompts for a rate.
				String str_Int_Rate = edt_Int_Rate.getText().toString();
				if (str_Int_Rate.length() == 0) {
					edt_Int_Rate.setText("0");
				}

				if (str_Int_Rate.isEmpty()) {
					return;
				}

				// Passes the text through Utils.numericValidation with arguments 2 and 2. If the
				// returned text differs, it replaces the field.
				String editText = Utils.numericValidation(str_Int_Rate, 2, 2);
				// setText inside afterTextChanged calls this watcher again. Returning when the
				// validated text is unchanged ends that re-entry.
				if (editText.equals(str_Int_Rate)) // add this check to prevent
													// loop
				{
					return;
				}

				edt_Int_Rate.setText(editText);
				int length = edt_Int_Rate.getText().length();
				// After setText replaces the text, the cursor is moved to the end of the new text.
				edt_Int_Rate.setSelection(length);
			}

		});

		btn_Clear_All.setOnClickListener(this);
		btn_Calculate.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so color changes saved elsewhere apply when the user returns. The
		// default 0 is a fully transparent color.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Calculate:
			// The id is matched against the same 0 to 3 meanings the cal-type listener gives
			// positions. Each branch checks its three inputs in order and toasts for the first
			// that is empty or exactly "0".
			int i = (int) spinner_cal_type.getSelectedItemId();
			switch (i) {
			case 0:
				if (!edt_Prin_Amt.getText().toString().equals("")
						&& !edt_Prin_Amt.getText().toString().equals("0")) {
					if (!edt_Int_Rate.getText().toString().equals("")
							&& !edt_Int_Rate.getText().toString().equals("0")) {
						if (!edt_Duration.getText().toString().equals("")
								&& !edt_Duration.getText().toString()
										.equals("0")) {
							// Values are parsed with Integer.parseInt, so only whole-number text
							// reaches the calculation.
							int prin_Amt = Integer.parseInt(edt_Prin_Amt
									.getText().toString());
							int ir = Integer.parseInt(edt_Int_Rate.getText()
									.toString());
							int dun = Integer.parseInt(edt_Duration.getText()
									.toString());
							int interest = Find_Interest(prin_Amt, ir, dun,
									Num_DMY);
							edt_Int_Amt.setText("" + interest);

							// Example: a principal of 10000 with interest 600 gives a maturity
							// amount of 10600.
							int maturity_Amt = prin_Amt + interest;
							edt_Matu_Amt.setText("" + maturity_Amt);
						} else {
							Toast.makeText(this, "Please Enter Duration!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, "Please Enter Rate Of Interest!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "Please Enter Principal Amount!",
							Toast.LENGTH_LONG).show();
				}
				break;

			case 1:
				if (!edt_Prin_Amt.getText().toString().equals("")
						&& !edt_Prin_Amt.getText().toString().equals("0")) {
					if (!edt_Int_Rate.getText().toString().equals("")
							&& !edt_Int_Rate.getText().toString().equals("0")) {
						if (!edt_Int_Amt.getText().toString().equals("")
								&& !edt_Int_Amt.getText().toString().equals("0")) {
							int prin_Amt = Integer.parseInt(edt_Prin_Amt
									.getText().toString());
							int ireq = Integer.parseInt(edt_Int_Rate.getText()
									.toString());
							int ia = Integer.parseInt(edt_Int_Amt.getText()
									.toString());
							int duration = Find_Duration(ia, ireq, prin_Amt,
									Num_DMY);
							edt_Duration.setText("" + duration);
						} else {
							Toast.makeText(this, "Please Enter Interest Amount!", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Toast.makeText(this, "Please Enter Rate Of Interest!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "Please Enter Principal Amount!",
							Toast.LENGTH_LONG).show();
				}
				break;

			case 2:
				if (!edt_Prin_Amt.getText().toString().equals("")
						&& !edt_Prin_Amt.getText().toString().equals("0")) {
					if (!edt_Int_Amt.getText().toString().equals("")
							&& !edt_Int_Amt.getText().toString().equals("0")) {
						if (!edt_Duration.getText().toString().equals("")
								&& !edt_Duration.getText().toString()
										.equals("0")) {
							int prin_Amt = Integer.parseInt(edt_Prin_Amt
									.getText().toString());
							int dun = Integer.parseInt(edt_Duration.getText()
									.toString());
							int ia = Integer.parseInt(edt_Int_Amt.getText()
									.toString());
							// cal_style and Comp_Style keep their last chosen values, even though
							// mode 2 hides the style rows.
							int interest = Find_Int_Rate(ia, prin_Amt, dun,
									Num_DMY, cal_style, Comp_Style);
							edt_Int_Rate.setText("" + interest);

						} else {
							Toast.makeText(this, "Please Enter Duration!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, "Please Enter Interest Amount!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "Please Enter Principal Amount!",
							Toast.LENGTH_LONG).show();
				}
				break;

			case 3:
				if (!edt_Int_Rate.getText().toString().equals("")
						&& !edt_Int_Rate.getText().toString().equals("0")) {
					if (!edt_Int_Amt.getText().toString().equals("")
							&& !edt_Int_Amt.getText().toString().equals("0")) {
						if (!edt_Duration.getText().toString().equals("")
								&& !edt_Duration.getText().toString()
										.equals("0")) {
							int ir = Integer.parseInt(edt_Int_Rate.getText()
									.toString());
							int dun = Integer.parseInt(edt_Duration.getText()
									.toString());
							int ia = Integer.parseInt(edt_Int_Amt.getText()
									.toString());
							int prin_Amt = Find_Principal(ia, ir, dun, Num_DMY);
							edt_Prin_Amt.setText("" + prin_Amt);
						} else {
							Toast.makeText(this, "Please Enter Duration!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, "Please Enter Interest Amount!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "Please Enter Interest Rates!",
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			break;

		case R.id.btn_Clear_All:
			edt_Prin_Amt.setText("");
			edt_Int_Rate.setText("");
			edt_Duration.setText("");
			edt_Int_Amt.setText("");
			edt_Matu_Amt.setText("");
			// Selects the first calculation type. When the selection actually changes, its
			// listener restores mode 0's field states.
			spinner_cal_type.setSelection(0);
			break;

		default:
			break;
		}
	}

	/**
	 * Reads cal_style and Comp_Style from the fields. Num_DMY is a parameter that shadows the
	 * field of the same name. Any exception, such as division by zero when the unit code is
	 * unmatched, makes it return 0.
	 */
	public int Find_Interest(int prin_Amount, int interestRate, int duration,
			String Num_DMY) {
		try {
			int dmy_Dur = 0, interest = 0;

			// dmy_Dur is how many duration units make a year. It stays 0 if Num_DMY matches none
			// of the three codes.
			if (Num_DMY.equalsIgnoreCase("D")) {
				dmy_Dur = 365;
			}
			if (Num_DMY.equalsIgnoreCase("M")) {
				dmy_Dur = 12;
			}
			if (Num_DMY.equalsIgnoreCase("Y")) {
				dmy_Dur = 1;
			}

			if (cal_style.equalsIgnoreCase("S")) {
				// Simple interest is P times r times t over units-per-year times 100. The long
				// cast keeps the product from overflowing int. Example: 10000 at 12 for 6 months
				// gives 720000 / 1200 = 600.
				interest = (int) (((long) prin_Amount * interestRate * duration)
						/ (dmy_Dur * 100));
			} else {
				// compounding periods per year
				int comp_Read = 0;
				if (Comp_Style.equalsIgnoreCase("M")) {
					comp_Read = 12;
				}
				if (Comp_Style.equalsIgnoreCase("Q")) {
					comp_Read = 4;
				}
				if (Comp_Style.equalsIgnoreCase("H")) {
					comp_Read = 2;
				}
				if (Comp_Style.equalsIgnoreCase("Y")) {
					comp_Read = 1;
				}

				// duration / dmy_Dur is integer division, so only whole years count: 18 months
				// gives 1. Example: 1000 at 12 for 2 years quarterly gives rate_Factor 1.03 and
				// exponent 8. power is about 1266.77, and the interest is truncated to 266.
				if (duration >= dmy_Dur) {
					int rate_Div = comp_Read * 100;
					double rate_Factor = 1 + (double) interestRate / rate_Div;
					double power = prin_Amount
							* Math.pow(rate_Factor, duration / dmy_Dur * comp_Read);
					double power1 = Math.pow(rate_Factor, comp_Read / dmy_Dur);
					double logprod = Math.log10(power / (power1 * prin_Amount))
							/ Math.log10(rate_Factor);
					// throws when no compounding style is selected
					int period = dmy_Dur / comp_Read;
					interest = (int) (power - prin_Amount);
				} else {
					// Under a year, one period's interest is scaled by the fraction of periods.
					// Example: 1000 at 12 for 6 months quarterly gives 30 times 2 = 60.
					interest = (int) ((prin_Amount * (1 + (double) interestRate / (comp_Read * 100)) - prin_Amount)
							* ((double) duration / dmy_Dur * comp_Read));
				}
			}
			return interest;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Inverts the simple-interest formula, with 100, 1200 or 36500 matching years, months or days.
	 * Example: interest 600 at 12 for 6 months gives 720000 / 72 = 10000. A zero divisor or an
	 * unmatched unit leaves 0.
	 */
	public int Find_Principal(int interest, int interestRate, int duration,
			String Num_DMY) {
		int prin_Amount = 0;
		try {
			if (Num_DMY.equalsIgnoreCase("Y")) {
				prin_Amount = (int) ((100L * interest) / (interestRate * duration));
			} else if (Num_DMY.equalsIgnoreCase("M")) {
				prin_Amount = (int) ((1200L * interest) / (interestRate * duration));
			} else if (Num_DMY.equalsIgnoreCase("D")) {
				prin_Amount = (int) ((36500L * interest) / (interestRate * duration));
			}
		} catch (Exception e) {

		}

		return prin_Amount;
	}

	/**
	 * Only the simple style uses the formula here. Any other cal_style hands off to
	 * Calc_Compound_Int with maturity taken as interest plus principal.
	 */
	public int Find_Int_Rate(int interest, int prin_Amount, int duration,
			String Num_DMY, String cal_style, String Comp_Style) {
		int ir = 0, ret = 0;
		try {
			if (cal_style.equalsIgnoreCase("S")) {
				if (Num_DMY.equalsIgnoreCase("Y")) {
					// Example: interest 600 on 10000 for 6 months gives 720000 / 60000 = 12. The
					// long literal keeps the numerator from overflowing.
					ir = (int) ((interest * 100L) / (prin_Amount * duration));
				} else if (Num_DMY.equalsIgnoreCase("M")) {
					ir = (int) ((interest * 1200L) / (prin_Amount * duration));
				} else if (Num_DMY.equalsIgnoreCase("D")) {
					ir = (int) ((interest * 36500L) / (prin_Amount * duration));
				}
			} else {
				ret = Calc_Compound_Int(prin_Amount, duration, Num_DMY,
						interest, (interest + prin_Amount), Comp_Style);
				return ret;
			}

		} catch (Exception e) {

		}
		return ir;
	}

	/**
	 * Solves the compound formula for the annual rate: ((A/P) to the power 1/(years times
	 * periods)) minus 1, times periods times 100. The interest parameter is not used. Exceptions
	 * leave 0.
	 */
	public int Calc_Compound_Int(int prin_Amount, int duration,
			String Num_DMY, int interest, int matu_Amt, String Comp_Style) {
		int dmy_Dur = 0, ir = 0;
		try {
			if (Num_DMY.equalsIgnoreCase("D")) {
				dmy_Dur = 365;
			}
			if (Num_DMY.equalsIgnoreCase("M")) {
				dmy_Dur = 12;
			}
			if (Num_DMY.equalsIgnoreCase("Y")) {
				dmy_Dur = 1;
			}

			// compounding periods per year
			double comp_Read = 0.0;
			if (Comp_Style.equalsIgnoreCase("M")) {
				comp_Read = 12.0;
			}
			if (Comp_Style.equalsIgnoreCase("Q")) {
				comp_Read = 4.0;
			}
			if (Comp_Style.equalsIgnoreCase("H")) {
				comp_Read = 2.0;
			}
			if (Comp_Style.equalsIgnoreCase("Y")) {
				comp_Read = 1.0;
			}

			// Durations shorter than one year leave the rate at 0. Example: A = 1266 and P = 1000
			// over 2 years quarterly gives (1.266)^(1/8) - 1, about 0.0299. Times 400 that is
			// about 11.97, which truncates to 11.
			if (duration >= dmy_Dur) {
				ir = (int) ((Math.pow((double) matu_Amt / prin_Amount,
						1.0 / (duration / dmy_Dur * comp_Read)) - 1.0) * (comp_Read * 100.0));
			}
		} catch (Exception e) {

		}
		return ir;
	}

	/**
	 * Returns the duration in the unit given by Num_DMY. Example: interest 600 at 12 on 10000 in
	 * months gives 720000 / 120000 = 6. Results are truncated to whole units.
	 */
	public int Find_Duration(int interest, int interestRate, int prin_Amount,
			String Num_DMY) {
		int duration = 0;
		try {
			if (Num_DMY.equalsIgnoreCase("Y")) {
				duration = (int) ((100L * interest) / (interestRate * prin_Amount));
			} else if (Num_DMY.equalsIgnoreCase("M")) {
				duration = (int) ((1200L * interest) / (interestRate * prin_Amount));
			} else if (Num_DMY.equalsIgnoreCase("D")) {
				duration = (int) ((36500L * interest) / (interestRate * prin_Amount));
			}
		} catch (Exception e) {

		}

		return duration;
	}

}
