package com.galretra.Common;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galretra.DataBaseHandler.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sync_Data extends AsyncTask<Void, Void, Integer> {
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    static String response="",sync_msg="";
    DatabaseHandler db;
	static int total_item_sync;
    // Downloads the survey setup and replaces the local Survey_Setup table with it.
    private void getSurveySetup() {
        HttpRequest sh = new HttpRequest();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ID", "0");
            jsonObject.put("db_name", staffPreference.getString("db_name",""));
            response = sh.sendJSONPost("http://sync-host.example/staff_care_wcf_ws/RestServiceImpl.svc/getSurveySetup", jsonObject);
            JSONArray jArray = new JSONArray(response);
            total_item_sync=jArray.length();
            if (jArray.length() > 0) {
                db.DeleteAllData("Survey_Setup");
                int _LastNewsId = 0;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    cv.put("PkId", obj.getInt("PkId"));
                    cv.put("Name", obj.getString("Name"));
                    cv.put("Details", obj.getString("Details"));
                    cv.put("Name1Label", obj.getString("Name1Label"));
                    cv.put("Name2Req", obj.getString("Name2Req"));
                    cv.put("Name2Comp", obj.getString("Name2Comp"));
                    cv.put("Name2Label", obj.getString("Name2Label"));
                    cv.put("Mobile1Label", obj.getString("Mobile1Label"));
                    cv.put("Mobile2Req", obj.getString("Mobile2Req"));
                    cv.put("Mobile2Comp", obj.getString("Mobile2Comp"));
                    cv.put("Mobile2Label", obj.getString("Mobile2Label"));
                    cv.put("AddressReq", obj.getString("AddressReq"));
                    cv.put("AddressComp", obj.getString("AddressComp"));
                    cv.put("CityReq", obj.getString("CityReq"));
                    cv.put("CityComp", obj.getString("CityComp"));
                    cv.put("PincodeReq", obj.getString("PincodeReq"));
                    cv.put("PincodeComp", obj.getString("PincodeComp"));
                    cv.put("MTypeLabel", obj.getString("MTypeLabel"));
                    cv.put("MExtText1Req", obj.getString("MExtText1Req"));
                    cv.put("MExtText1Comp", obj.getString("MExtText1Comp"));
                    cv.put("MExtText1Label", obj.getString("MExtText1Label"));
                    cv.put("MExtText1MaxLen", obj.getInt("MExtText1MaxLen"));
                    cv.put("MExtText2Req", obj.getString("MExtText2Req"));
                    cv.put("MExtText2Comp", obj.getString("MExtText2Comp"));
                    cv.put("MExtText2Label", obj.getString("MExtText2Label"));
                    cv.put("MExtText2MaxLen", obj.getInt("MExtText2MaxLen"));
                    cv.put("MExtText3Req", obj.getString("MExtText3Req"));
                    cv.put("MExtText3Comp", obj.getString("MExtText3Comp"));
                    cv.put("MExtText3Label", obj.getString("MExtText3Label"));
                    cv.put("MExtText3MaxLen", obj.getInt("MExtText3MaxLen"));
                    cv.put("MExtText4Req", obj.getString("MExtText4Req"));
                    cv.put("MExtText4Comp", obj.getString("MExtText4Comp"));
                    cv.put("MExtText4Label", obj.getString("MExtText4Label"));
                    cv.put("MExtText4MaxLen", obj.getInt("MExtText4MaxLen"));
                    cv.put("MExtText5Req", obj.getString("MExtText5Req"));
                    cv.put("MExtText5Comp", obj.getString("MExtText5Comp"));
                    cv.put("MExtText5Label", obj.getString("MExtText5Label"));
                    cv.put("MExtText5MaxLen", obj.getInt("MExtText5MaxLen"));
                    cv.put("MExtText6Req", obj.getString("MExtText6Req"));
                    cv.put("MExtText6Comp", obj.getString("MExtText6Comp"));
                    cv.put("MExtText6Label", obj.getString("MExtText6Label"));
                    cv.put("MExtText6MaxLen", obj.getInt("MExtText6MaxLen"));
                    cv.put("MExtText7Req", obj.getString("MExtText7Req"));
                    cv.put("MExtText7Comp", obj.getString("MExtText7Comp"));
                    cv.put("MExtText7Label", obj.getString("MExtText7Label"));
                    cv.put("MExtText7MaxLen", obj.getInt("MExtText7MaxLen"));
                    cv.put("MExtText8Req", obj.getString("MExtText8Req"));
                    cv.put("MExtText8Comp", obj.getString("MExtText8Comp"));
                    cv.put("MExtText8Label", obj.getString("MExtText8Label"));
                    cv.put("MExtText8MaxLen", obj.getInt("MExtText8MaxLen"));
                    cv.put("MExtText9Req", obj.getString("MExtText9Req"));
                    cv.put("MExtText9Comp", obj.getString("MExtText9Comp"));
                    cv.put("MExtText9Label", obj.getString("MExtText9Label"));
                    cv.put("MExtText9MaxLen", obj.getInt("MExtText9MaxLen"));
                    cv.put("MExtText10Req", obj.getString("MExtText10Req"));
                    cv.put("MExtText10Comp", obj.getString("MExtText10Comp"));
                    cv.put("MExtText10Label", obj.getString("MExtText10Label"));
                    cv.put("MExtText10MaxLen", obj.getInt("MExtText10MaxLen"));
					
                    cv.put("MExtNum1Req", obj.getString("MExtNum1Req"));
                    cv.put("MExtNum1Comp", obj.getString("MExtNum1Comp"));
                    cv.put("MExtNum1Label", obj.getString("MExtNum1Label"));
                    cv.put("MExtNum1Decimal", obj.getInt("MExtNum1Decimal"));
                    cv.put("MExtNum1Min", obj.getDouble("MExtNum1Min"));
                    cv.put("MExtNum1Max", obj.getDouble("MExtNum1Max"));

                    cv.put("MExtNum2Req", obj.getString("MExtNum2Req"));
                    cv.put("MExtNum2Comp", obj.getString("MExtNum2Comp"));
                    cv.put("MExtNum2Label", obj.getString("MExtNum2Label"));
                    cv.put("MExtNum2Decimal", obj.getInt("MExtNum2Decimal"));
                    cv.put("MExtNum2Min", obj.getDouble("MExtNum2Min"));
                    cv.put("MExtNum2Max", obj.getDouble("MExtNum2Max"));

                    cv.put("MExtNum3Req", obj.getString("MExtNum3Req"));
                    cv.put("MExtNum3Comp", obj.getString("MExtNum3Comp"));
                    cv.put("MExtNum3Label", obj.getString("MExtNum3Label"));
                    cv.put("MExtNum3Decimal", obj.getInt("MExtNum3Decimal"));
                    cv.put("MExtNum3Min", obj.getDouble("MExtNum3Min"));
                    cv.put("MExtNum3Max", obj.getDouble("MExtNum3Max"));

                    cv.put("MExtNum4Req", obj.getString("MExtNum4Req"));
                    cv.put("MExtNum4Comp", obj.getString("MExtNum4Comp"));
                    cv.put("MExtNum4Label", obj.getString("MExtNum4Label"));
                    cv.put("MExtNum4Decimal", obj.getInt("MExtNum4Decimal"));
                    cv.put("MExtNum4Min", obj.getDouble("MExtNum4Min"));
                    cv.put("MExtNum4Max", obj.getDouble("MExtNum4Max"));

                    cv.put("MExtNum5Req", obj.getString("MExtNum5Req"));
                    cv.put("MExtNum5Comp", obj.getString("MExtNum5Comp"));
                    cv.put("MExtNum5Label", obj.getString("MExtNum5Label"));
                    cv.put("MExtNum5Decimal", obj.getInt("MExtNum5Decimal"));
                    cv.put("MExtNum5Min", obj.getDouble("MExtNum5Min"));
                    cv.put("MExtNum5Max", obj.getDouble("MExtNum5Max"));

                    cv.put("MExtNum6Req", obj.getString("MExtNum6Req"));
                    cv.put("MExtNum6Comp", obj.getString("MExtNum6Comp"));
                    cv.put("MExtNum6Label", obj.getString("MExtNum6Label"));
                    cv.put("MExtNum6Decimal", obj.getInt("MExtNum6Decimal"));
                    cv.put("MExtNum6Min", obj.getDouble("MExtNum6Min"));
                    cv.put("MExtNum6Max", obj.getDouble("MExtNum6Max"));

                    cv.put("MExtNum7Req", obj.getString("MExtNum7Req"));
                    cv.put("MExtNum7Comp", obj.getString("MExtNum7Comp"));
                    cv.put("MExtNum7Label", obj.getString("MExtNum7Label"));
                    cv.put("MExtNum7Decimal", obj.getInt("MExtNum7Decimal"));
                    cv.put("MExtNum7Min", obj.getDouble("MExtNum7Min"));
                    cv.put("MExtNum7Max", obj.getDouble("MExtNum7Max"));

                    cv.put("MExtNum8Req", obj.getString("MExtNum8Req"));
                    cv.put("MExtNum8Comp", obj.getString("MExtNum8Comp"));
                    cv.put("MExtNum8Label", obj.getString("MExtNum8Label"));
                    cv.put("MExtNum8Decimal", obj.getInt("MExtNum8Decimal"));
                    cv.put("MExtNum8Min", obj.getDouble("MExtNum8Min"));
                    cv.put("MExtNum8Max", obj.getDouble("MExtNum8Max"));

                    cv.put("MExtNum9Req", obj.getString("MExtNum9Req"));
                    cv.put("MExtNum9Comp", obj.getString("MExtNum9Comp"));
                    cv.put("MExtNum9Label", obj.getString("MExtNum9Label"));
                    cv.put("MExtNum9Decimal", obj.getInt("MExtNum9Decimal"));
                    cv.put("MExtNum9Min", obj.getDouble("MExtNum9Min"));
                    cv.put("MExtNum9Max", obj.getDouble("MExtNum9Max"));

                    cv.put("MExtNum10Req", obj.getString("MExtNum10Req"));
                    cv.put("MExtNum10Comp", obj.getString("MExtNum10Comp"));
                    cv.put("MExtNum10Label", obj.getString("MExtNum10Label"));
                    cv.put("MExtNum10Decimal", obj.getInt("MExtNum10Decimal"));
                    cv.put("MExtNum10Min", obj.getDouble("MExtNum10Min"));
                    cv.put("MExtNum10Max", obj.getDouble("MExtNum10Max"));

                    cv.put("MExtDate1Req", obj.getString("MExtDate1Req"));
                    cv.put("MExtDate1Label", obj.getString("MExtDate1Label"));
                    cv.put("MExtDate2Req", obj.getString("MExtDate2Req"));
                    cv.put("MExtDate2Label", obj.getString("MExtDate2Label"));
                    cv.put("MExtDate3Req", obj.getString("MExtDate3Req"));
                    cv.put("MExtDate3Label", obj.getString("MExtDate3Label"));
                    cv.put("MExtDate4Req", obj.getString("MExtDate4Req"));
                    cv.put("MExtDate4Label", obj.getString("MExtDate4Label"));
                    cv.put("MExtDate5Req", obj.getString("MExtDate5Req"));
                    cv.put("MExtDate5Label", obj.getString("MExtDate5Label"));
                    cv.put("MExtCmb1Req", obj.getString("MExtCmb1Req"));
                    cv.put("MExtCmb1Label", obj.getString("MExtCmb1Label"));
                    cv.put("MExtCmb1HelpId", obj.getInt("MExtCmb1HelpId"));
                    cv.put("MExtCmb2Req", obj.getString("MExtCmb2Req"));
                    cv.put("MExtCmb2Label", obj.getString("MExtCmb2Label"));
                    cv.put("MExtCmb2HelpId", obj.getInt("MExtCmb2HelpId"));
                    cv.put("MExtCmb3Req", obj.getString("MExtCmb3Req"));
                    cv.put("MExtCmb3Label", obj.getString("MExtCmb3Label"));
                    cv.put("MExtCmb3HelpId", obj.getInt("MExtCmb3HelpId"));
                    cv.put("MExtCmb4Req", obj.getString("MExtCmb4Req"));
                    cv.put("MExtCmb4Label", obj.getString("MExtCmb4Label"));
                    cv.put("MExtCmb4HelpId", obj.getInt("MExtCmb4HelpId"));
                    cv.put("MExtCmb5Req", obj.getString("MExtCmb5Req"));
                    cv.put("MExtCmb5Label", obj.getString("MExtCmb5Label"));
                    cv.put("MExtCmb5HelpId", obj.getInt("MExtCmb5HelpId"));
                    cv.put("MExtCmb6Req", obj.getString("MExtCmb6Req"));
                    cv.put("MExtCmb6Label", obj.getString("MExtCmb6Label"));
                    cv.put("MExtCmb6HelpId", obj.getInt("MExtCmb6HelpId"));
                    cv.put("MExtCmb7Req", obj.getString("MExtCmb7Req"));
                    cv.put("MExtCmb7Label", obj.getString("MExtCmb7Label"));
                    cv.put("MExtCmb7HelpId", obj.getInt("MExtCmb7HelpId"));
					
                    cv.put("TTypeLabel", obj.getString("TTypeLabel"));
					
                    cv.put("TExtText1Req", obj.getString("TExtText1Req"));
                    cv.put("TExtText1Comp", obj.getString("TExtText1Comp"));
                    cv.put("TExtText1Label", obj.getString("TExtText1Label"));
                    cv.put("TExtText1MaxLen", obj.getInt("TExtText1MaxLen"));
                    cv.put("TExtText2Req", obj.getString("TExtText2Req"));
                    cv.put("TExtText2Comp", obj.getString("TExtText2Comp"));
                    cv.put("TExtText2Label", obj.getString("TExtText2Label"));
                    cv.put("TExtText2MaxLen", obj.getInt("TExtText2MaxLen"));
                    cv.put("TExtText3Req", obj.getString("TExtText3Req"));
                    cv.put("TExtText3Comp", obj.getString("TExtText3Comp"));
                    cv.put("TExtText3Label", obj.getString("TExtText3Label"));
                    cv.put("TExtText3MaxLen", obj.getInt("TExtText3MaxLen"));
                    cv.put("TExtText4Req", obj.getString("TExtText4Req"));
                    cv.put("TExtText4Comp", obj.getString("TExtText4Comp"));
                    cv.put("TExtText4Label", obj.getString("TExtText4Label"));
                    cv.put("TExtText4MaxLen", obj.getInt("TExtText4MaxLen"));
                    cv.put("TExtText5Req", obj.getString("TExtText5Req"));
                    cv.put("TExtText5Comp", obj.getString("TExtText5Comp"));
                    cv.put("TExtText5Label", obj.getString("TExtText5Label"));
                    cv.put("TExtText5MaxLen", obj.getInt("TExtText5MaxLen"));

                    cv.put("TExtNum1Req", obj.getString("TExtNum1Req"));
                    cv.put("TExtNum1Comp", obj.getString("TExtNum1Comp"));
                    cv.put("TExtNum1Label", obj.getString("TExtNum1Label"));
                    cv.put("TExtNum1Decimal", obj.getInt("TExtNum1Decimal"));
                    cv.put("TExtNum1Min", obj.getDouble("TExtNum1Min"));
                    cv.put("TExtNum1Max", obj.getDouble("TExtNum1Max"));
                    cv.put("TExtNum2Req", obj.getString("TExtNum2Req"));
                    cv.put("TExtNum2Comp", obj.getString("TExtNum2Comp"));
                    cv.put("TExtNum2Label", obj.getString("TExtNum2Label"));
                    cv.put("TExtNum2Decimal", obj.getInt("TExtNum2Decimal"));
                    cv.put("TExtNum2Min", obj.getDouble("TExtNum2Min"));
                    cv.put("TExtNum2Max", obj.getDouble("TExtNum2Max"));
                    cv.put("TExtNum3Req", obj.getString("TExtNum3Req"));
                    cv.put("TExtNum3Comp", obj.getString("TExtNum3Comp"));
                    cv.put("TExtNum3Label", obj.getString("TExtNum3Label"));
                    cv.put("TExtNum3Decimal", obj.getInt("TExtNum3Decimal"));
                    cv.put("TExtNum3Min", obj.getDouble("TExtNum3Min"));
                    cv.put("TExtNum3Max", obj.getDouble("TExtNum3Max"));
                    cv.put("TExtNum4Req", obj.getString("TExtNum4Req"));
                    cv.put("TExtNum4Comp", obj.getString("TExtNum4Comp"));
                    cv.put("TExtNum4Label", obj.getString("TExtNum4Label"));
                    cv.put("TExtNum4Decimal", obj.getInt("TExtNum4Decimal"));
                    cv.put("TExtNum4Min", obj.getDouble("TExtNum4Min"));
                    cv.put("TExtNum4Max", obj.getDouble("TExtNum4Max"));
                    cv.put("TExtNum5Req", obj.getString("TExtNum5Req"));
                    cv.put("TExtNum5Comp", obj.getString("TExtNum5Comp"));
                    cv.put("TExtNum5Label", obj.getString("TExtNum5Label"));
                    cv.put("TExtNum5Decimal", obj.getInt("TExtNum5Decimal"));
                    cv.put("TExtNum5Min", obj.getDouble("TExtNum5Min"));
                    cv.put("TExtNum5Max", obj.getDouble("TExtNum5Max"));

                    cv.put("TExtDate1Req", obj.getString("TExtDate1Req"));
                    cv.put("TExtDate1Label", obj.getString("TExtDate1Label"));
                    cv.put("TExtDate2Req", obj.getString("TExtDate2Req"));
                    cv.put("TExtDate2Label", obj.getString("TExtDate2Label"));
                    cv.put("TExtDate3Req", obj.getString("TExtDate3Req"));
                    cv.put("TExtDate3Label", obj.getString("TExtDate3Label"));
                    cv.put("TExtDate4Req", obj.getString("TExtDate4Req"));
                    cv.put("TExtDate4Label", obj.getString("TExtDate4Label"));
                    cv.put("TExtDate5Req", obj.getString("TExtDate5Req"));
                    cv.put("TExtDate5Label", obj.getString("TExtDate5Label"));

                    cv.put("TExtCmb1Req", obj.getString("TExtCmb1Req"));
                    cv.put("TExtCmb1Label", obj.getString("TExtCmb1Label"));
                    cv.put("TExtCmb1HelpId", obj.getInt("TExtCmb1HelpId"));
                    cv.put("TExtCmb2Req", obj.getString("TExtCmb2Req"));
                    cv.put("TExtCmb2Label", obj.getString("TExtCmb2Label"));
                    cv.put("TExtCmb2HelpId", obj.getInt("TExtCmb2HelpId"));
                    cv.put("TExtCmb3Req", obj.getString("TExtCmb3Req"));
                    cv.put("TExtCmb3Label", obj.getString("TExtCmb3Label"));
                    cv.put("TExtCmb3HelpId", obj.getInt("TExtCmb3HelpId"));

                    _LastNewsId = obj.getInt("PkId");
                    db.InsertData("Survey_Setup", cv);
                }
                sPrefEditor.putInt("Last_News_Id", _LastNewsId);
                sPrefEditor.commit();
                sync_msg+="Survey -"+total_item_sync+" New Downloaded,\n";
            } else {
                sync_msg+="Survey -Not Found,\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sync_msg+="Survey -Not Found,\n";
        }
    }
}
