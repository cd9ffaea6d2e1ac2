package com.galretra.DataBaseHandler;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the app's local SQLite store.
 * Holds the schema upgrade steps, applied version by version, and a query builder for schemes.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * to create new tables/add new fields when the app has update
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Add new fields to tables if needed

        // order_main sync column
        if (oldVersion == 2) {
            // This test is an exact match, so only a database opened at version 2 gets the Sync
            // column here. Every later block uses oldVersion < N, so the steps are cumulative and
            // run in file order. For example, a database at version 66 opened by a build at 105
            // runs the blocks for 67, 68, 69 and so on up to 105. It skips every block for 66 and
            // below.
            String query = "ALTER TABLE order_main ADD COLUMN Sync INTEGER";
            database.execSQL(query);
        }

        // VERSION 4: complaint reverse
        if (oldVersion < 4) {
            // SQLite rejects ALTER TABLE ADD COLUMN when the table already has a column of that
            // name. Each add is therefore wrapped in a check on existsColumnInTable. Without the
            // check, a database that already carries the column would throw and roll back the
            // whole upgrade.
            boolean isCol1Exists = existsColumnInTable(database, "Complain_Master", "Complain_Reverse");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Complain_Master ADD COLUMN Complain_Reverse INTEGER";
                database.execSQL(query);
            }
        }

        // version 5
        if (oldVersion < 5) {
            boolean isCol1Exists = existsColumnInTable(database, "order_sub", "extra1");
            if (!isCol1Exists) {
                // DEFAULT '' fills every existing order_sub row, so extra1 to extra3 read ''
                // instead of NULL for rows written before this version.
                String query = "ALTER TABLE order_sub ADD COLUMN extra1 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "order_sub", "extra2");
            if (!isCol2Exists) {
                String query = "ALTER TABLE order_sub ADD COLUMN extra2 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol3Exists = existsColumnInTable(database, "order_sub", "extra3");
            if (!isCol3Exists) {
                String query = "ALTER TABLE order_sub ADD COLUMN extra3 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol4Exists = existsColumnInTable(database, "item_master", "extra_field_no");
            if (!isCol4Exists) {
                // Items already stored read 0 in extra_field_no rather than NULL.
                String query = "ALTER TABLE item_master ADD COLUMN extra_field_no INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol5Exists = existsColumnInTable(database, "item_master", "extra_field_text");
            if (!isCol5Exists) {
                String query = "ALTER TABLE item_master ADD COLUMN extra_field_text TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 6
        if (oldVersion < 6) {
            boolean isCol1Exists = existsColumnInTable(database, "Entry_Master", "Custom_Visit_str");
            if (!isCol1Exists) {
                // Visits stored before this version read '' in Custom_Visit_str.
                String query = "ALTER TABLE Entry_Master ADD COLUMN Custom_Visit_str TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 7
        if (oldVersion < 7) {
            boolean isCol1Exists = existsColumnInTable(database, "Complain_Master", "F_Visit_Id");
            if (!isCol1Exists) {
                // Complaints stored before this version read 0 in F_Visit_Id.
                String query = "ALTER TABLE Complain_Master ADD COLUMN F_Visit_Id INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        // version 8
        if (oldVersion < 8) {
            // modify prospective table
            boolean isCol1Exists = existsColumnInTable(database, "Prospective_Clients", "Party_Status_ID");
            // Existing prospective clients read 0 in Party_Status_ID and '' in Lat and Long.
            if (!isCol1Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Party_Status_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Prospective_Clients", "Lat");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Lat TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol3Exists = existsColumnInTable(database, "Prospective_Clients", "Long");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Long TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 9
        if (oldVersion < 9) {
            // add fields staff master
            boolean isCol1Exists = existsColumnInTable(database, "Staff_Master", "No_Location_Alert");
            if (!isCol1Exists) {
                // Staff rows already stored read 0 in No_Location_Alert.
                String query = "ALTER TABLE Staff_Master ADD COLUMN No_Location_Alert INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            // modify party table
            boolean isCol2Exists = existsColumnInTable(database, "Party_Master", "Party_Status_ID");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Party_Status_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol2aExists = existsColumnInTable(database, "Party_Master", "Last_Visit_Party_Status_ID");
            if (!isCol2aExists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Last_Visit_Party_Status_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol3Exists = existsColumnInTable(database, "Party_Master", "Email_ID");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Email_ID TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol4Exists = existsColumnInTable(database, "Party_Master", "Website");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Website TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol5Exists = existsColumnInTable(database, "Party_Master", "Extra1");
            if (!isCol5Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra1 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol6Exists = existsColumnInTable(database, "Party_Master", "Extra2");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra2 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol7Exists = existsColumnInTable(database, "Party_Master", "Extra3");
            if (!isCol7Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra3 TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 10
        if (oldVersion < 10) {
            boolean isCol1Exists = existsColumnInTable(database, "Location_Master", "remark");
            if (!isCol1Exists) {
                // Locations stored before this version read '' in remark.
                String query = "ALTER TABLE Location_Master ADD COLUMN remark TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }


        // version 44
        if (oldVersion < 44) {
            // Drops stock_main with all its rows, so an upgrade from below 44 starts with an empty
            // stock_main in the new layout. The later price_list_id step (version 68) and Address
            // step (version 81) extend this rebuilt table.
            String query = "DROP TABLE stock_main";
            database.execSQL(query);

            if(!isTableExists(database, "stock_main")) {
                //Table - 'stock_main'
                query = " CREATE TABLE stock_main ( ";
                // AUTOINCREMENT stops SQLite from reusing an id after its row is deleted. Sync
                // starts at 0 for any row inserted without a value for it.
                query += " pk_pid     INTEGER  PRIMARY KEY AUTOINCREMENT, ";
                query += " party_id   INTEGER, ";
                query += " date_time  DATETIME, ";
                query += " desc_main  TEXT, ";
                query += " staff_id   INTEGER, ";
                query += " stock_type INTEGER, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT, ";
                query += " Lat        TEXT, ";
                query += " Long       TEXT, ";
                query += " Sync INTEGER  DEFAULT ( 0 ) ";
                query += " ); ";
                database.execSQL(query);
            }

            // stock_sub is emptied and rebuilt in the same step as stock_main, so both tables
            // start empty together.
            query = "DROP TABLE stock_sub";
            database.execSQL(query);

            if(!isTableExists(database, "stock_sub")) {
                // table stock-sub
                query = " CREATE TABLE stock_sub ( ";
                query += " pk_pid INTEGER PRIMARY KEY AUTOINCREMENT, ";
                query += " main_id INTEGER, ";
                query += " qty INTEGER, ";
                query += " item_id INTEGER, ";
                query += " desc_sub TEXT, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT ";
                query += " ); ";
                database.execSQL(query);
            }

        }

        // version 46
        if (oldVersion < 46) {
            boolean isCol1Exists = existsColumnInTable(database, "Send_Complain", "Comp_Type");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Send_Complain ADD COLUMN Comp_Type INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Send_Complain", "Comp_For");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Send_Complain ADD COLUMN Comp_For INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }


        // version 47
        if (oldVersion < 47) {
            // Created only if absent. The in_out, advance_paid, no_of_workers and Address columns
            // come from the version 63, 71, 76 and 81 steps. For oldVersion below 47, all of those
            // run later in this same call.
            if(!isTableExists(database, "Site_Staff_Attendence_Entry")) {
                //Table - Site_Staff_Attendence_Entry
                String query = " CREATE TABLE Site_Staff_Attendence_Entry ( ";
                query += "pk_id           INTEGER PRIMARY KEY AUTOINCREMENT,";
                query += "project_id      INTEGER,";
                query += "supervisor_id   INTEGER,";
                query += "site_staff_id   INTEGER,";
                query += "site_work_type  INTEGER,";
                query += "attendance_type INTEGER,";
                query += "date_time       TEXT,";
                query += "Lat             TEXT,";
                query += "Long            TEXT,";
                query += "photo           TEXT,";
                query += "work_detail     TEXT,";
                query += "extra1          TEXT,";
                query += "extra2          TEXT,";
                query += "extra3          TEXT,";
                query += "sync            INTEGER  DEFAULT ( 0 ) ";
                query += " ); ";
                database.execSQL(query);
            }

            // Site_Staff_Master has no primary key or unique constraint, so inserting the same
            // Pk_PID twice keeps both rows.
            if(!isTableExists(database, "Site_Staff_Master")) {
                //Table - Site_Staff_Master
                String query = " CREATE TABLE Site_Staff_Master ( ";
                query += "Pk_PID      INTEGER,";
                query += "Name        TEXT,";
                query += "Staff_Type  INTEGER,";
                query += "Department  INTEGER,";
                query += "Designation INTEGER,";
                query += "MobileNo1   TEXT,";
                query += "MobileNo2   TEXT,";
                query += "Emp_ID      TEXT,";
                query += "Zone        INTEGER,";
                query += "Extra1      TEXT,";
                query += "Extra2      TEXT,";
                query += "Extra3      TEXT,";
                query += "Working_Hrs INTEGER,";
                query += "Leave_On    TEXT";
                query += " ); ";
                database.execSQL(query);
            }
        }

        // version 56
        if (oldVersion < 56) {
            // Drops mat_man_main and all its rows; the table below replaces it. The version 81
            // step later adds Address to this rebuilt table.
            String query = "DROP TABLE mat_man_main";
            database.execSQL(query);

            if(!isTableExists(database, "mat_man_main")) {
                //Table - 'mat_man_main'
                query = " CREATE TABLE mat_man_main ( ";
                query += " pk_pid     INTEGER  PRIMARY KEY AUTOINCREMENT, ";
                query += " party_id   INTEGER, ";
                query += " date_time  DATETIME, ";
                query += " desc_main  TEXT, ";
                query += " staff_id   INTEGER, ";
                query += " entry_type INTEGER, ";
                query += " proj_type INTEGER, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT, ";
                query += " Lat        TEXT, ";
                query += " Long       TEXT, ";
                query += " Sync INTEGER  DEFAULT ( 0 ) ";
                query += " ); ";
                database.execSQL(query);
            }

            // mat_man_sub is emptied and rebuilt in the same step as mat_man_main.
            query = "DROP TABLE mat_man_sub";
            database.execSQL(query);

            if(!isTableExists(database, "mat_man_sub")) {
                // table mat_man_sub
                query = " CREATE TABLE mat_man_sub ( ";
                query += " pk_pid INTEGER PRIMARY KEY AUTOINCREMENT, ";
                query += " main_id INTEGER, ";
                query += " qty INTEGER, ";
                query += " item_id INTEGER, ";
                query += " desc_sub TEXT, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT ";
                query += " ); ";
                database.execSQL(query);
            }

            // MaterialEntryType is created and seeded only when absent, so the seven rows below
            // are inserted at most once.
            if(!isTableExists(database, "MaterialEntryType")) {
                // table MaterialEntryType with its default entry types
                query = " CREATE TABLE MaterialEntryType ( ";
                query += " pkid INTEGER PRIMARY KEY AUTOINCREMENT, ";
                query += " EntryType TEXT, ";
                query += " Active INTEGER ";
                query += " ); ";
                database.execSQL(query);

                // The values are positional: pkid, EntryType, Active, in the column order of the
                // CREATE above. If those columns were reordered, text would land in the INTEGER
                // PRIMARY KEY and the insert would fail with a datatype mismatch. pkid is given
                // explicitly as 1 to 7, so AUTOINCREMENT hands out 8 to the next row inserted
                // without one. The seed runs only when the table was just created, so it never
                // hits the primary key a second time.
                query = "INSERT INTO MaterialEntryType Values (1,'Material Stock',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (2,'Material Consume',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (3,'Material Wastage',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (4,'Material Received (From Outside)',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (5,'Material Received (From Our Site)',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (6,'Material Send (To Outside)',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (7,'Material Send (To Our Site)',1);";
                database.execSQL(query);
            }
        }

        // version 57
        if (oldVersion < 57) {
            // Existing items read 0 in net_weight, until the version 60 step rebuilds item_master
            // for upgrades from below 60.
            boolean isCol3Exists = existsColumnInTable(database, "item_master", "net_weight");
            if (!isCol3Exists) {
                String query = "ALTER TABLE item_master ADD COLUMN net_weight REAL DEFAULT 0";
                database.execSQL(query);
            }
        }

        // version 60
        if (oldVersion < 60) {
            // Drops item_master with every item row. Any upgrade from below 60 ends with an empty
            // item_master in the layout created below.
            String query = "DROP TABLE item_master";
            database.execSQL(query);

            //table item_master
            if(!isTableExists(database, "item_master")) {
                // pk_pid is INTEGER PRIMARY KEY without AUTOINCREMENT. It is the rowid alias, so
                // an id freed by a delete can be handed out again. The layout already lists
                // extra_field_no, extra_field_text and net_weight, which the version 5 and 57
                // steps added, but here they have no DEFAULT. Rows inserted later without those
                // values hold NULL rather than 0 or ''.
                query = " CREATE TABLE item_master (";
                query += " pk_pid           INTEGER PRIMARY KEY,";
                query += " item_name        TEXT,";
                query += " item_code        TEXT,";
                query += " brand_id         INTEGER,";
                query += " category_id      TEXT,";
                query += " price1           REAL,";
                query += " price2           REAL,";
                query += " uom              INTEGER,";
                query += " description      TEXT,";
                query += " qty_on_hand      INTEGER,";
                query += " photo            INTEGER,";
                query += " extra_field_no   INTEGER,";
                query += " extra_field_text TEXT,";
                query += " net_weight REAL";
                query += " );";
                database.execSQL(query);
            }
        }


        // version 61
        if (oldVersion < 61) {
            // Parties and prospective clients already stored read 0 in Parent_Party_ID.
            boolean isCol1Exists = existsColumnInTable(database, "Party_Master", "Parent_Party_ID");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Parent_Party_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Prospective_Clients", "Parent_Party_ID");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Parent_Party_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol3Exists = existsColumnInTable(database, "Prospective_Clients", "Email_ID");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Email_ID INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol4Exists = existsColumnInTable(database, "Prospective_Clients", "Website");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Website INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol5Exists = existsColumnInTable(database, "Prospective_Clients", "Extra2");
            if (!isCol5Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra2 INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol6Exists = existsColumnInTable(database, "Prospective_Clients", "Extra3");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra3 INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol7Exists = existsColumnInTable(database, "Prospective_Clients", "Party_Type");
            if (!isCol7Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Party_Type INTEGER DEFAULT 0";
                database.execSQL(query);
            }

        }

        // version 62
        if (oldVersion < 62) {
            // work prog const
            boolean isCol1Exists = existsColumnInTable(database, "Work_Prog", "swork_type");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Work_Prog ADD COLUMN swork_type INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            // tour master start meter
            boolean isCol2Exists = existsColumnInTable(database, "Tour_Master", "start_meter");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN start_meter INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            // tour master end meter
            boolean isCol3Exists = existsColumnInTable(database, "Tour_Master", "end_meter");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN end_meter INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            // tour master start photo
            boolean isCol4Exists = existsColumnInTable(database, "Tour_Master", "start_photo");
            if (!isCol4Exists) {
                // No DEFAULT, so existing tours read NULL in start_photo, while start_meter and
                // end_meter above read 0.
                String query = "ALTER TABLE Tour_Master ADD COLUMN start_photo TEXT ";
                database.execSQL(query);
            }
        }

        // version 63
        if (oldVersion < 63) {
            boolean isCol2Exists = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "in_out");
            if (!isCol2Exists) {
                // DEFAULT 1 means every attendance row written before this version reads 1 in
                // in_out, not 0 or NULL.
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN in_out INTEGER DEFAULT 1";
                database.execSQL(query);
            }
        }

        // version 64
        if (oldVersion < 64) {

            //create new table 'delivery_main''
            if(!isTableExists(database, "delivery_main")) {
                // delivery_main starts without Sync, Address or the name and phone columns. The
                // version 66, 81 and 85 steps add them later in the same call when oldVersion is
                // below 64.
                String query = " CREATE TABLE delivery_main (";
                query += " pk_pid           INTEGER,";
                query += " om_id        INTEGER,";
                query += " party_id        INTEGER,";
                query += " zone_id         INTEGER,";
                query += " order_staff_id      INTEGER,";
                query += " del_staff_id           INTEGER,";
                query += " del_priority           INTEGER,";
                query += " del_date              DATETIME,";
                query += " sub_det_json      TEXT,";
                query += " del_status      INTEGER,";
                query += " del_status_date            DATETIME,";
                query += " Lat   TEXT,";
                query += " Long   TEXT,";
                query += " del_desc  TEXT,";
                query += " Photo TEXT";
                query += " );";
                database.execSQL(query);
            }
        }

        // version 65
        if (oldVersion < 65) {
            boolean isCol2Exists = existsColumnInTable(database, "Tour_Master", "da_type");
            if (!isCol2Exists) {
                // Existing tours read 1 in da_type, not 0.
                String query = "ALTER TABLE Tour_Master ADD COLUMN da_type INTEGER DEFAULT 1";
                database.execSQL(query);
            }
        }

        // version 66
        if (oldVersion < 66) {
            // delivery_main table : add column Sync,
            boolean isCol1Exists = existsColumnInTable(database, "delivery_main", "Sync");
            if (!isCol1Exists) {
                // Existing delivery rows read 0 in Sync. When oldVersion is below 64, this step
                // depends on the version 64 block having created delivery_main just before.
                String query = "ALTER TABLE delivery_main ADD COLUMN Sync INTEGER DEFAULT 0";
                database.execSQL(query);
            }

        }

        // version 67
        if (oldVersion < 67) {
            // 1. Entry_master - add column Gift_items
            boolean isCol1Exists = existsColumnInTable(database, "Entry_Master", "Gift_items");
            if (!isCol1Exists) {
                // No DEFAULT, so visits stored before this version read NULL in Gift_items.
                String query = "ALTER TABLE Entry_Master ADD COLUMN Gift_items TEXT ";
                database.execSQL(query);
            }


            //2. table gift master
            if(!isTableExists(database, "gift_master")) {
                // gift_master has no primary key, so duplicate pkid values are stored without
                // error. getQueryStringSchemes looks gift names up by pkid in this table.
                String query = " CREATE TABLE gift_master (";
                query += " pkid           INTEGER,";
                query += " item_name        TEXT,";
                query += " item_code        TEXT,";
                query += " gift_cat         INTEGER,";
                query += " op_qty      INTEGER,";
                query += " description           TEXT,";
                query += " extra1           TEXT";
                query += " );";
                database.execSQL(query);
            }
            // 3. presentation_master
            if(!isTableExists(database, "Presentation_Master")) {
                String query = " CREATE TABLE Presentation_Master (";
                query += " pk_id       INTEGER,";
                query += " pres_cat_id INTEGER,";
                query += " sr_no       INTEGER,";
                query += "title       TEXT,";
                query += " file_url    TEXT,";
                query += " remark      TEXT );";
                database.execSQL(query);
            }

            // 4. Item Price mast
            if(!isTableExists(database, "Item_price_mast")) {
                String query = " CREATE TABLE Item_price_mast ( ";
                query += " pk_id        INTEGER,";
                query += " item_id      INTEGER,";
                query += " price        INTEGER,";
                query += " pricelist_id INTEGER );";
                database.execSQL(query);
            }

            // 5. Item Schem mast
            if(!isTableExists(database, "Item_schem_mast")) {
                // Item_schem_mast starts with only these seven columns. getQueryStringSchemes also
                // reads giftitemid, gift_freebase, item_freebase, item_freeqtyval,
                // item_category_id and item_id_free_gift, which come from the version 68 and 69
                // steps.
                String query = " CREATE TABLE Item_schem_mast ( ";
                query += " pk_id      INTEGER,";
                query += " freebase   INTEGER,";
                query += " freeqtyval REAL,";
                query += " item_id    INTEGER,";
                query += " from_date  TEXT,";
                query += " minqtyval  REAL,";
                query += " upto_date  TEXT );";
                database.execSQL(query);
            }
        }

        // version 68
        if (oldVersion < 68) {
            // 1. Sales Secondary
            if(!isTableExists(database, "Sales_Secondary")) {
                String query = " CREATE TABLE Sales_Secondary (";
                query += "  pk_id        INTEGER,";
                query += " year         INTEGER,";
                query += " month        INTEGER,";
                query += " staff_id     INTEGER,";
                query += " sales_by     INTEGER,";
                query += " prod_value   TEXT,";
                query += "  entry_type   INTEGER,";
                query += "  party_type   INTEGER,";
                query += "   pur_by_zp_id INTEGER,";
                query += "  prod_qty     INTEGER,";
                query += "  sale_value   INTEGER,";
                query += "  extra1       TEXT,";
                query += "  extra2       TEXT";
                query += " );";
                database.execSQL(query);
            }
            // 2. Entry_Master
            boolean isCol2Exists = existsColumnInTable(database, "Entry_Master", "item_explain");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN item_explain TEXT ";
                database.execSQL(query);
            }

            isCol2Exists = existsColumnInTable(database, "Entry_Master", "no_sale_reason");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN no_sale_reason INTEGER ";
                database.execSQL(query);
            }

            isCol2Exists = existsColumnInTable(database, "Entry_Master", "feedback");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN feedback TEXT ";
                database.execSQL(query);
            }

            // 3. order_main
            boolean isCol3Exists = existsColumnInTable(database, "order_main", "price_list_id");
            if (!isCol3Exists) {
                String query = "ALTER TABLE order_main ADD COLUMN price_list_id INTEGER ";
                database.execSQL(query);
            }
            isCol3Exists = existsColumnInTable(database, "order_main", "Gift_items");
            if (!isCol3Exists) {
                String query = "ALTER TABLE order_main ADD COLUMN Gift_items TEXT ";
                database.execSQL(query);
            }

            // 4. item_price_mast
            boolean isCol4Exists = existsColumnInTable(database, "Item_price_mast", "party_type_id");
            if (!isCol4Exists) {
                // Item_price_mast exists here because the version 67 step creates it when
                // oldVersion is below 67.
                String query = "ALTER TABLE Item_price_mast ADD COLUMN party_type_id INTEGER ";
                database.execSQL(query);
            }
            isCol4Exists = existsColumnInTable(database, "Item_price_mast", "mrp");
            if (!isCol4Exists) {
                // Existing price rows read 0 in mrp.
                String query = "ALTER TABLE Item_price_mast ADD COLUMN mrp INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            // 5. stock_main
            boolean isCol5Exists = existsColumnInTable(database, "stock_main", "price_list_id");
            if (!isCol5Exists) {
                // Adds to the stock_main table rebuilt by the version 44 step.
                String query = "ALTER TABLE stock_main ADD COLUMN price_list_id INTEGER";
                database.execSQL(query);
            }

            // 6. item_schem_mast
            boolean isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "giftitemid");
            if (!isCol6Exists) {
                // The scheme columns added here and in the version 69 step have no DEFAULT, so
                // schemes stored before the upgrade hold NULL in them. getQueryStringSchemes
                // treats a NULL id differently from 0.
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN giftitemid INTEGER ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "from_date_str");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN from_date_str TEXT ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "upto_date_str");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN upto_date_str TEXT ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "item_freeqtyval");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_freeqtyval REAL ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "gift_freebase");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN gift_freebase INTEGER ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "item_freebase");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_freebase INTEGER ";
                database.execSQL(query);
            }

        }

        // SQLiteOpenHelper runs onUpgrade inside one transaction and records the new version only
        // after this method returns. An exception from any execSQL here therefore rolls back every
        // step of this call. The database keeps its old schema and old version, and the next open
        // starts again from the same oldVersion.
        if(oldVersion<69)
        {
            // 1. tour_route_km
            if (!isTableExists(database, "tour_route_km")) {
                String query = " CREATE TABLE tour_route_km (";
                query += "  pk_id           INTEGER,";
                query += " extra_num1      INTEGER,";
                query += " head_quarter_id INTEGER,";
                query += " head_quarter    TEXT,";
                query += " fix_km          INTEGER,";
                query += " remark          TEXT,";
                query += "  to_destination  TEXT";
                query += " );";
                database.execSQL(query);
            }

            //2. Tour_Master table: add "route_id" column
            boolean isCol1Exists = existsColumnInTable(database, "Tour_Master", "route_id");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN route_id INTEGER ";
                database.execSQL(query);
            }

            //3. item_schem_mast
            boolean isCol2Exists = existsColumnInTable(database, "Item_schem_mast", "item_category_id");
            if (!isCol2Exists) {
                // Together with item_id_free_gift below, this feeds the category and free-item
                // lookups in getQueryStringSchemes.
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_category_id  INTEGER ";
                database.execSQL(query);
            }

            isCol2Exists = existsColumnInTable(database, "Item_schem_mast", "item_id_free_gift");
            if(!isCol2Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_id_free_gift INTEGER ";
                database.execSQL(query);
            }
        }

        /**
         * Add All_entry Table
         */
        if (oldVersion < 70) {
            //create new table 'All-Entry''
            if (!isTableExists(database, "All_Entry")) {
                String query = " CREATE TABLE All_Entry (";
                // INTEGER PRIMARY KEY ASC is still the rowid alias, which is why AUTOINCREMENT is
                // accepted here. Ids of deleted rows are never reissued.
                query += " pk_id      INTEGER          PRIMARY KEY ASC AUTOINCREMENT,";
                query += " entry_date DATE,";
                query += " time_stamp VARCHAR,";
                query += " table_id   INTEGER,";
                query += " json       VARCHAR,";
                // SQLite has no boolean storage class. A BOOLEAN column gets NUMERIC affinity and
                // holds whatever integer or text is written to it.
                query += " sync       BOOLEAN,";
                query += " server_id  INTEGER";
                query += " );";
                database.execSQL(query);
            }

            //create new table 'Custom_Help'
            if (!isTableExists(database, "Custom_Help")) {
                String query = " CREATE TABLE Custom_Help ( ";
                query += " SHelpID NUMERIC,";
                query += " HelpID  NUMERIC,";
                query += " HName   TEXT,";
                query += " Active  INTEGER";
                query += " );";
                database.execSQL(query);
            }

            //create new table 'Dropdown_Master''
            if (!isTableExists(database, "Dropdown_Master")) {
                String query = " CREATE TABLE Dropdown_Master ( ";
                query += " ddid   INTEGER,";
                query += " detail TEXT,";
                query += " json   VARCHAR ";
                query += " );";
                database.execSQL(query);
            }

            // create Filed_Master table
            if (!isTableExists(database, "Filed_Master")) {
                String query = " CREATE TABLE Filed_Master ( ";
                // trno is the rowid alias; NOT NULL rejects an explicit NULL on insert.
                query += " trno INTEGER PRIMARY KEY NOT NULL,";
                query += " master_trno    INTEGER     DEFAULT ( NULL ),";
                query += " field_name     VARCHAR,";
                query += " label_name     VARCHAR,";
                query += " sequence_no    INTEGER,";
                query += " validation     TEXT,";
                query += " type_of_field  TEXT,";
                query += " input_type     TEXT,";
                query += " defavaluetype  INTEGER,";
                query += " defavalue      INTEGER,";
                query += " dropdownaddstr TEXT";
                query += " );";
                database.execSQL(query);
            }

            // create Form_Master table
            if (!isTableExists(database, "Form_Master")) {
                String query = " CREATE TABLE Form_Master ( ";
                query += " trno INTEGER PRIMARY KEY UNIQUE,";
                query += " table_name TEXT,";
                query += " title_name       TEXT ,";
                query += " webcolumns       INTEGER ,";
                query += " is_master        BOOLEAN ,";
                query += " details          TEXT ,";
                query += " active           BOOLEAN ,";
                query += " moblistfields    VARCHAR ,";
                query += " moblistdispstyle TEXT ,";
                query += " font_style       VARCHAR ";
                query += " );";
                database.execSQL(query);
            }

            // create Menu_Master table
            if (!isTableExists(database, "Menu_Master")) {
                String query = " CREATE TABLE Menu_Master (";
                query += " pkid           INTEGER       PRIMARY KEY,";
                query += " menu_title     TEXT,";
                query += " menu_subtitle  TEXT,";
                query += " icon_url       TEXT,";
                query += " dis_index      INTEGER,";
                query += " open_form_type TEXT,";
                query += " open_form_no   INTEGER,";
                query += " active         BOOLEAN ";
                query += " );";
                database.execSQL(query);
            }


            // create Image_master table
            if (!isTableExists(database, "image_master")) {
                String query = " CREATE TABLE image_master ( ";
                query += " id         INTEGER PRIMARY KEY AUTOINCREMENT,";
                query += " pk_id      INTEGER REFERENCES All_Entry ( pk_id ),";
                query += " image_name VARCHAR,";
                query += " sync       BOOLEAN  ";
                query += " );";
                database.execSQL(query);
            }
        }


        //Version 71
        if (oldVersion < 71) {

            boolean isCol1Exists = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "advance_paid");
            if (!isCol1Exists) {
                // Existing attendance rows read 0 in advance_paid.
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN advance_paid INTEGER DEFAULT 0";
                database.execSQL(query);
            }


        }

        //Version 72
        if (oldVersion < 72) {

            boolean isCol1Exists = existsColumnInTable(database, "Zone_Master", "Bottom_Level_Id");
            if (!isCol1Exists) {
                // Existing zones read 0 in all three level ids.
                String query = "ALTER TABLE Zone_Master ADD COLUMN Bottom_Level_Id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol2Exists = existsColumnInTable(database, "Zone_Master", "Middle_Level_Id");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Zone_Master ADD COLUMN Middle_Level_Id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol3Exists = existsColumnInTable(database, "Zone_Master", "Top_Level_Id");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Zone_Master ADD COLUMN Top_Level_Id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

        }

        //Version 73
        if (oldVersion < 73) {

            boolean isCol1Exists = existsColumnInTable(database, "Party_Master", "Sr_No");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Sr_No  INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        //Version 74
        if (oldVersion < 74) {

            boolean isCol1Exists = existsColumnInTable(database, "Send_Route_Plan", "route_id");
            if (!isCol1Exists) {
                // Existing route plans on both tables read 0 in route_id.
                String query = "ALTER TABLE Send_Route_Plan ADD COLUMN route_id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol2Exists = existsColumnInTable(database, "Route_Plan", "route_id");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Route_Plan ADD COLUMN route_id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol3Exists = existsColumnInTable(database, "Tour_Master", "visit_route_id");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN visit_route_id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        //Version 75
        if (oldVersion < 75) {

            boolean isCol1Exists = existsColumnInTable(database, "Tour_Master", "workingType");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN workingType  INTEGER ";
                database.execSQL(query);
            }

            boolean isCol2Exists = existsColumnInTable(database, "Tour_Master", "workingDay");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN workingDay  REAL";
                database.execSQL(query);
            }
        }

        //Version 76
        if (oldVersion < 76) {

            boolean isCol1Exists = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "no_of_workers");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN no_of_workers INTEGER ";
                database.execSQL(query);
            }
        }

        //Version 77
        if (oldVersion < 77) {

            boolean isCol1Exists = existsColumnInTable(database, "Location_Master", "address");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Location_Master ADD COLUMN address TEXT ";
                database.execSQL(query);
            }
        }

        //Version 78
        if (oldVersion < 78) {
            // IF NOT EXISTS makes this step a no-op when a PerDataCollection table is already
            // present, even one with different columns. That is why no isTableExists check wraps
            // it.
            String query = "";
            query += " CREATE TABLE IF NOT EXISTS PerDataCollection (";
            query += " PKID         INTEGER PRIMARY KEY ASC AUTOINCREMENT,";
            query += " RouteId      INT,";
            query += " AreaFunction VARCHAR,";
            query += " Mobile       TEXT,";
            query += " Name         TEXT,";
            query += " PerType      INT,";
            query += " Phone        TEXT,";
            query += " BirthDate    DATE,";
            query += " Email        TEXT,";
            query += " Lat          TEXT,";
            query += " Long         TEXT,";
            query += " EntDateTime  DATE,";
            query += " ExtNum1      TEXT,";
            query += " ExtNum2      TEXT,";
            query += " Extra1       TEXT,";
            query += " Extra2       TEXT,";
            query += " Extra3       TEXT,";
            query += " SYNC         INT";
            query += ");";
            database.execSQL(query);
        }

        //Version 80
        if (oldVersion < 80) {
            boolean isCol1Exists = existsColumnInTable(database, "Party_Master", "BirthDate");
            if (!isCol1Exists) {
                // No DEFAULT, so existing parties read NULL in BirthDate and AnniversaryDate.
                String query = "ALTER TABLE Party_Master ADD COLUMN BirthDate DATETIME";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Party_Master", "AnniversaryDate");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN AnniversaryDate DATETIME";
                database.execSQL(query);
            }
        }

        // Each ALTER below needs its table to exist already, or execSQL throws and the whole
        // upgrade rolls back. PerDataCollection, Site_Staff_Attendence_Entry, mat_man_main and
        // delivery_main come from the version 78, 47, 56 and 64 steps, which run earlier in this
        // call when needed.
        if (oldVersion < 81) {
            // Add Address columns
            boolean isColStartAddress = existsColumnInTable(database, "Tour_Master", "Start_Address");
            if (!isColStartAddress) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN Start_Address TEXT";
                database.execSQL(query);
            }
            boolean isColEndAddress = existsColumnInTable(database, "Tour_Master", "End_Address");
            if (!isColEndAddress) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN End_Address TEXT";
                database.execSQL(query);
            }

            boolean isColInAddress = existsColumnInTable(database, "Entry_Master", "In_Address");
            if (!isColInAddress) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN In_Address TEXT";
                database.execSQL(query);
            }

            boolean isColOutAddress = existsColumnInTable(database, "Entry_Master", "Out_Address");
            if (!isColOutAddress) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN Out_Address TEXT";
                database.execSQL(query);
            }

            boolean isColExpenseAddress = existsColumnInTable(database, "Expense_Master", "Address");
            if (!isColExpenseAddress) {
                String query = "ALTER TABLE Expense_Master ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColRecPaymentAddress = existsColumnInTable(database, "Rec_Payment_Master", "Address");
            if (!isColRecPaymentAddress) {
                String query = "ALTER TABLE Rec_Payment_Master ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColOrderAddress = existsColumnInTable(database, "order_main", "Address");
            if (!isColOrderAddress) {
                String query = "ALTER TABLE order_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColStockMainAddress = existsColumnInTable(database, "stock_main", "Address");
            if (!isColStockMainAddress) {
                String query = "ALTER TABLE stock_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColPartyLAddress = existsColumnInTable(database, "Party_Master", "LAddress");
            if (!isColPartyLAddress) {
                String query = "ALTER TABLE Party_Master ADD COLUMN LAddress TEXT";
                database.execSQL(query);
            }

            boolean isColWorkProgAddress = existsColumnInTable(database, "Work_Prog", "Address");
            if (!isColWorkProgAddress) {
                String query = "ALTER TABLE Work_Prog ADD COLUMN Address TEXT";
                database.execSQL(query);
            }


            // For upgrades from below 84, this Address column is lost again when the version 84
            // step rebuilds PerDataCollection.
            boolean isColPerDataAddress = existsColumnInTable(database, "PerDataCollection", "Address");
            if (!isColPerDataAddress) {
                String query = "ALTER TABLE PerDataCollection ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColSSAEAddress = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "Address");
            if (!isColSSAEAddress) {
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColMySalesAddress = existsColumnInTable(database, "My_Sales", "Address");
            if (!isColMySalesAddress) {
                String query = "ALTER TABLE My_Sales ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColProsLAddress = existsColumnInTable(database, "Prospective_Clients", "LAddress");
            if (!isColProsLAddress) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN LAddress TEXT";
                database.execSQL(query);
            }

            boolean isColMatManMainLAddress = existsColumnInTable(database, "mat_man_main", "Address");
            if (!isColMatManMainLAddress) {
                String query = "ALTER TABLE mat_man_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColDeliveryLAddress = existsColumnInTable(database, "delivery_main", "Address");
            if (!isColDeliveryLAddress) {
                String query = "ALTER TABLE delivery_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }
        }


        if (oldVersion < 82) {
            if (!isTableExists(database, "UserInfo")) {
                String query = "CREATE TABLE UserInfo ( ID INTEGER PRIMARY KEY AUTOINCREMENT,UserData TEXT )";
                database.execSQL(query);
            }
            // photo and Status are added as a pair, keyed on photo alone. A table that has photo
            // gets neither column here.
            boolean isColumnExists = existsColumnInTable(database, "PerDataCollection", "photo");
            if (!isColumnExists) {
                String query1 = "ALTER TABLE PerDataCollection ADD COLUMN photo TEXT";
                database.execSQL(query1);

                String query2 = "ALTER TABLE PerDataCollection ADD COLUMN Status INT";
                database.execSQL(query2);
            }

            boolean isCol = existsColumnInTable(database, "Rec_Payment_Master", "HandOverPhoto");
            if (!isCol) {
                String query = "ALTER TABLE Rec_Payment_Master ADD COLUMN HandOverPhoto TEXT";
                database.execSQL(query);
            }
        }

        if(oldVersion < 83) {
            boolean isCol=existsColumnInTable(database,"PerDataCollection","ParentPartyID");
            if(!isCol)
            {
                String query="ALTER TABLE PerDataCollection ADD COLUMN ParentPartyID INT";
                database.execSQL(query);
            }
        }

        if(oldVersion < 84) {

            // Every collected row in PerDataCollection is discarded here. When oldVersion is below
            // 78, the version 78 step created this table earlier in the same call, so it is
            // present for the drop.
            String query="DROP TABLE PerDataCollection";
            database.execSQL(query);

            // The rebuilt table has no RouteId, AreaFunction, Lat, Long, Extra3, Address or
            // ParentPartyID. The version 78, 81 and 83 steps added those columns, and none of them
            // survives an upgrade that passes this point. photo and Status, from the version 82
            // step, are kept in the new layout.
            query = "CREATE TABLE PerDataCollection (" +
                    "PKID              INTEGER PRIMARY KEY ASC AUTOINCREMENT," +
                    "Mobile            TEXT," +
                    "Name              TEXT," +
                    "PerType           INT," +
                    "Phone             TEXT," +
                    "BirthDate         DATE," +
                    "Email             TEXT," +
                    "EntDateTime       DATE," +
                    "ExtNum1           TEXT," +
                    "ExtNum2           TEXT," +
                    "Extra1            TEXT," +
                    "Extra2            TEXT," +
                    "SYNC              INT," +
                    "photo             TEXT," +
                    "PerDataCollection INT," +
                    "Status            INT," +
                    "EventID           INT" +
                    ");";
            database.execSQL(query);
        }


        if(oldVersion < 85) {
            boolean isCol=existsColumnInTable(database,"delivery_main","party_name");
            if(!isCol)
            {
                String query1="ALTER TABLE delivery_main ADD COLUMN PartyName TEXT";
                database.execSQL(query1);
            }

            // For upgrades from below 81, the version 81 step already added Address to
            // delivery_main. This check then skips the ALTER.
            isCol =existsColumnInTable(database,"delivery_main","Address");
            if(!isCol)
            {
                String query2="ALTER TABLE delivery_main ADD COLUMN Address TEXT";
                database.execSQL(query2);
            }

            isCol =existsColumnInTable(database,"delivery_main","zone_name");
            if(!isCol)
            {
                String query3="ALTER TABLE delivery_main ADD COLUMN zone_name TEXT";
                database.execSQL(query3);
            }
            isCol =existsColumnInTable(database,"delivery_main","order_staff_name");
            if(!isCol)
            {
                String query4="ALTER TABLE delivery_main ADD COLUMN order_staff_name TEXT";
                database.execSQL(query4);
            }
            isCol =existsColumnInTable(database,"delivery_main","phone_no1");
            if(!isCol)
            {
                String query5="ALTER TABLE delivery_main ADD COLUMN phone_no1 TEXT";
                database.execSQL(query5);
            }
            isCol =existsColumnInTable(database,"delivery_main","phone_no2");
            if(!isCol)
            {
                String query6="ALTER TABLE delivery_main ADD COLUMN phone_no2 TEXT";
                database.execSQL(query6);
            }
        }

        if(oldVersion < 86) {
            boolean isCol=existsColumnInTable(database,"Tour_Master","vehicleType");
            if(!isCol)
            {
                String query="ALTER TABLE Tour_Master ADD COLUMN vehicleType INT";
                database.execSQL(query);
            }
        }

        if(oldVersion < 87) {
            String query = "";
            // SQLite does not enforce the sizes in VARCHAR(50), BOOLEAN(1) or NUMERIC(18,3); it
            // uses them only to pick an affinity. VARCHAR columns get TEXT affinity, and BOOLEAN
            // and NUMERIC columns get NUMERIC affinity. A 60-character label therefore fits in a
            // VARCHAR(50) column unchanged. IF NOT EXISTS lets the step pass when Survey_Setup is
            // already present.
            query += " CREATE TABLE IF NOT EXISTS Survey_Setup (" +
                    "    PkId             INTEGER," +
                    "    Name             VARCHAR( 100 )," +
                    "    Details          VARCHAR( 500 )," +
                    "    Name1Label       VARCHAR( 50 )," +
                    "    Name2Req         BOOLEAN( 1 )," +
                    "    Name2Comp        BOOLEAN( 1 )," +
                    "    Name2Label       VARCHAR( 50 )," +
                    "    Mobile1Label     VARCHAR( 50 )," +
                    "    Mobile2Req       BOOLEAN( 1 )," +
                    "    Mobile2Comp      BOOLEAN( 1 )," +
                    "    Mobile2Label     VARCHAR( 50 )," +
                    "    AddressReq       BOOLEAN( 1 )," +
                    "    AddressComp      BOOLEAN( 1 )," +
                    "    CityReq          BOOLEAN( 1 )," +
                    "    CityComp         BOOLEAN( 1 )," +
                    "    PincodeReq       BOOLEAN( 1 )," +
                    "    PincodeComp      BOOLEAN( 1 )," +
                    "    MTypeLabel       VARCHAR( 50 )," +
                    "    MExtText1Req     BOOLEAN( 1 )," +
                    "    MExtText1Comp    BOOLEAN( 1 )," +
                    "    MExtText1Label   VARCHAR( 50 )," +
                    "    MExtText1MaxLen  INTEGER," +
                    "    MExtText2Req     BOOLEAN( 1 )," +
                    "    MExtText2Comp    BOOLEAN( 1 )," +
                    "    MExtText2Label   VARCHAR( 50 )," +
                    "    MExtText2MaxLen  INTEGER," +
                    "    MExtText3Req     BOOLEAN( 1 )," +
                    "    MExtText3Comp    BOOLEAN( 1 )," +
                    "    MExtText3Label   VARCHAR( 50 )," +
                    "    MExtText3MaxLen  INTEGER," +
                    "    MExtText4Req     BOOLEAN( 1 )," +
                    "    MExtText4Comp    BOOLEAN( 1 )," +
                    "    MExtText4Label   VARCHAR( 50 )," +
                    "    MExtText4MaxLen  INTEGER," +
                    "    MExtText5Req     BOOLEAN( 1 )," +
                    "    MExtText5Comp    BOOLEAN( 1 )," +
                    "    MExtText5Label   VARCHAR( 50 )," +
                    "    MExtText5MaxLen  INTEGER," +
                    "    MExtText6Req     BOOLEAN( 1 )," +
                    "    MExtText6Comp    BOOLEAN( 1 )," +
                    "    MExtText6Label   VARCHAR( 50 )," +
                    "    MExtText6MaxLen  INTEGER," +
                    "    MExtText7Req     BOOLEAN( 1 )," +
                    "    MExtText7Comp    BOOLEAN( 1 )," +
                    "    MExtText7Label   VARCHAR( 50 )," +
                    "    MExtText7MaxLen  INTEGER," +
                    "    MExtText8Req     BOOLEAN( 1 )," +
                    "    MExtText8Comp    BOOLEAN( 1 )," +
                    "    MExtText8Label   VARCHAR( 50 )," +
                    "    MExtText8MaxLen  INTEGER," +
                    "    MExtText9Req     BOOLEAN( 1 )," +
                    "    MExtText9Comp    BOOLEAN( 1 )," +
                    "    MExtText9Label   VARCHAR( 50 )," +
                    "    MExtText9MaxLen  INTEGER," +
                    "    MExtText10Req    BOOLEAN( 1 )," +
                    "    MExtText10Comp   BOOLEAN( 1 )," +
                    "    MExtText10Label  VARCHAR( 50 )," +
                    "    MExtText10MaxLen INTEGER," +
                    "    MExtNum1Req      BOOLEAN( 1 )," +
                    "    MExtNum1Comp     BOOLEAN( 1 )," +
                    "    MExtNum1Label    VARCHAR( 50 )," +
                    "    MExtNum1Decimal  INTEGER," +
                    "    MExtNum1Min      NUMERIC( 18, 3 )," +
                    "    MExtNum1Max      NUMERIC( 18, 3 )," +
                    "    MExtNum2Req      BOOLEAN( 1 )," +
                    "    MExtNum2Comp     BOOLEAN( 1 )," +
                    "    MExtNum2Label    VARCHAR( 50 )," +
                    "    MExtNum2Decimal  INTEGER," +
                    "    MExtNum2Min      NUMERIC( 18, 3 )," +
                    "    MExtNum2Max      NUMERIC( 18, 3 )," +
                    "    MExtNum3Req      BOOLEAN( 1 )," +
                    "    MExtNum3Comp     BOOLEAN( 1 )," +
                    "    MExtNum3Label    VARCHAR( 50 )," +
                    "    MExtNum3Decimal  INTEGER," +
                    "    MExtNum3Min      NUMERIC( 18, 3 )," +
                    "    MExtNum3Max      NUMERIC( 18, 3 )," +
                    "    MExtNum4Req      BOOLEAN( 1 )," +
                    "    MExtNum4Comp     BOOLEAN( 1 )," +
                    "    MExtNum4Label    VARCHAR( 50 )," +
                    "    MExtNum4Decimal  INTEGER," +
                    "    MExtNum4Min      NUMERIC( 18, 3 )," +
                    "    MExtNum4Max      NUMERIC( 18, 3 )," +
                    "    MExtNum5Req      BOOLEAN( 1 )," +
                    "    MExtNum5Comp     BOOLEAN( 1 )," +
                    "    MExtNum5Label    VARCHAR( 50 )," +
                    "    MExtNum5Decimal  INTEGER," +
                    "    MExtNum5Min      NUMERIC( 18, 3 )," +
                    "    MExtNum5Max      NUMERIC( 18, 3 )," +
                    "    MExtNum6Req      BOOLEAN( 1 )," +
                    "    MExtNum6Comp     BOOLEAN( 1 )," +
                    "    MExtNum6Label    VARCHAR( 50 )," +
                    "    MExtNum6Decimal  INTEGER," +
                    "    MExtNum6Min      NUMERIC( 18, 3 )," +
                    "    MExtNum6Max      NUMERIC( 18, 3 )," +
                    "    MExtNum7Req      BOOLEAN( 1 )," +
                    "    MExtNum7Comp     BOOLEAN( 1 )," +
                    "    MExtNum7Label    VARCHAR( 50 )," +
                    "    MExtNum7Decimal  INTEGER," +
                    "    MExtNum7Min      NUMERIC( 18, 3 )," +
                    "    MExtNum7Max      NUMERIC( 18, 3 )," +
                    "    MExtNum8Req      BOOLEAN( 1 )," +
                    "    MExtNum8Comp     BOOLEAN( 1 )," +
                    "    MExtNum8Label    VARCHAR( 50 )," +
                    "    MExtNum8Decimal  INTEGER," +
                    "    MExtNum8Min      NUMERIC( 18, 3 )," +
                    "    MExtNum8Max      NUMERIC( 18, 3 )," +
                    "    MExtNum9Req      BOOLEAN( 1 )," +
                    "    MExtNum9Comp     BOOLEAN( 1 )," +
                    "    MExtNum9Label    VARCHAR( 50 )," +
                    "    MExtNum9Decimal  INTEGER," +
                    "    MExtNum9Min      NUMERIC( 18, 3 )," +
                    "    MExtNum9Max      NUMERIC( 18, 3 )," +
                    "    MExtNum10Req     BOOLEAN( 1 )," +
                    "    MExtNum10Comp    BOOLEAN( 1 )," +
                    "    MExtNum10Label   VARCHAR( 50 )," +
                    "    MExtNum10Decimal INTEGER," +
                    "    MExtNum10Min     NUMERIC( 18, 3 )," +
                    "    MExtNum10Max     NUMERIC( 18, 3 )," +
                    "    MExtDate1Req     BOOLEAN( 1 )," +
                    "    MExtDate1Label   VARCHAR( 50 )," +
                    "    MExtDate2Req     BOOLEAN( 1 )," +
                    "    MExtDate2Label   VARCHAR( 50 )," +
                    "    MExtDate3Req     BOOLEAN( 1 )," +
                    "    MExtDate3Label   VARCHAR( 50 )," +
                    "    MExtDate4Req     BOOLEAN( 1 )," +
                    "    MExtDate4Label   VARCHAR( 50 )," +
                    "    MExtDate5Req     BOOLEAN( 1 )," +
                    "    MExtDate5Label   VARCHAR( 50 )," +
                    "    MExtCmb1Req      BOOLEAN( 1 )," +
                    "    MExtCmb1Label    VARCHAR( 50 )," +
                    "    MExtCmb1HelpId   INTEGER," +
                    "    MExtCmb2Req      BOOLEAN( 1 )," +
                    "    MExtCmb2Label    VARCHAR( 50 )," +
                    "    MExtCmb2HelpId   INTEGER," +
                    "    MExtCmb3Req      BOOLEAN( 1 )," +
                    "    MExtCmb3Label    VARCHAR( 50 )," +
                    "    MExtCmb3HelpId   INTEGER," +
                    "    MExtCmb4Req      BOOLEAN( 1 )," +
                    "    MExtCmb4Label    VARCHAR( 50 )," +
                    "    MExtCmb4HelpId   INTEGER," +
                    "    MExtCmb5Req      BOOLEAN( 1 )," +
                    "    MExtCmb5Label    VARCHAR( 50 )," +
                    "    MExtCmb5HelpId   INTEGER," +
                    "    MExtCmb6Req      BOOLEAN( 1 )," +
                    "    MExtCmb6Label    VARCHAR( 50 )," +
                    "    MExtCmb6HelpId   INTEGER," +
                    "    MExtCmb7Req      BOOLEAN( 1 )," +
                    "    MExtCmb7Label    VARCHAR( 50 )," +
                    "    MExtCmb7HelpId   INTEGER," +
                    "    TTypeLabel       VARCHAR( 50 )," +
                    "    TExtText1Req     BOOLEAN( 1 )," +
                    "    TExtText1Comp    BOOLEAN( 1 )," +
                    "    TExtText1Label   VARCHAR( 50 )," +
                    "    TExtText1MaxLen  INTEGER," +
                    "    TExtText2Req     BOOLEAN( 1 )," +
                    "    TExtText2Comp    BOOLEAN( 1 )," +
                    "    TExtText2Label   VARCHAR( 50 )," +
                    "    TExtText2MaxLen  INTEGER," +
                    "    TExtText3Req     BOOLEAN( 1 )," +
                    "    TExtText3Comp    BOOLEAN( 1 )," +
                    "    TExtText3Label   VARCHAR( 50 )," +
                    "    TExtText3MaxLen  INTEGER," +
                    "    TExtText4Req     BOOLEAN( 1 )," +
                    "    TExtText4Comp    BOOLEAN( 1 )," +
                    "    TExtText4Label   VARCHAR( 50 )," +
                    "    TExtText4MaxLen  INTEGER," +
                    "    TExtText5Req     BOOLEAN( 1 )," +
                    "    TExtText5Comp    BOOLEAN( 1 )," +
                    "    TExtText5Label   VARCHAR( 50 )," +
                    "    TExtText5MaxLen  INTEGER," +
                    "    TExtNum1Req      BOOLEAN( 1 )," +
                    "    TExtNum1Comp     BOOLEAN( 1 )," +
                    "    TExtNum1Label    VARCHAR( 50 )," +
                    "    TExtNum1Decimal  INTEGER," +
                    "    TExtNum1Min      NUMERIC( 18, 3 )," +
                    "    TExtNum1Max      NUMERIC( 18, 3 )," +
                    "    TExtNum2Req      BOOLEAN( 1 )," +
                    "    TExtNum2Comp     BOOLEAN( 1 )," +
                    "    TExtNum2Label    VARCHAR( 50 )," +
                    "    TExtNum2Decimal  INTEGER," +
                    "    TExtNum2Min      NUMERIC( 18, 3 )," +
                    "    TExtNum2Max      NUMERIC( 18, 3 )," +
                    "    TExtNum3Req      BOOLEAN( 1 )," +
                    "    TExtNum3Comp     BOOLEAN( 1 )," +
                    "    TExtNum3Label    VARCHAR( 50 )," +
                    "    TExtNum3Decimal  INTEGER," +
                    "    TExtNum3Min      NUMERIC( 18, 3 )," +
                    "    TExtNum3Max      NUMERIC( 18, 3 )," +
                    "    TExtNum4Req      BOOLEAN( 1 )," +
                    "    TExtNum4Comp     BOOLEAN( 1 )," +
                    "    TExtNum4Label    VARCHAR( 50 )," +
                    "    TExtNum4Decimal  INTEGER," +
                    "    TExtNum4Min      NUMERIC( 18, 3 )," +
                    "    TExtNum4Max      NUMERIC( 18, 3 )," +
                    "    TExtNum5Req      BOOLEAN( 1 )," +
                    "    TExtNum5Comp     BOOLEAN( 1 )," +
                    "    TExtNum5Label    VARCHAR( 50 )," +
                    "    TExtNum5Decimal  INTEGER," +
                    "    TExtNum5Min      NUMERIC( 18, 3 )," +
                    "    TExtNum5Max      NUMERIC( 18, 3 )," +
                    "    TExtDate1Req     BOOLEAN( 1 )," +
                    "    TExtDate1Label   VARCHAR( 50 )," +
                    "    TExtDate2Req     BOOLEAN( 1 )," +
                    "    TExtDate2Label   VARCHAR( 50 )," +
                    "    TExtCmb1Req      BOOLEAN( 1 )," +
                    "    TExtCmb1Label    VARCHAR( 50 )," +
                    "    TExtCmb1HelpId   INTEGER," +
                    "    TExtCmb2Req      BOOLEAN( 1 )," +
                    "    TExtCmb2Label    VARCHAR( 50 )," +
                    "    TExtCmb2HelpId   INTEGER," +
                    "    TExtCmb3Req      BOOLEAN( 1 )," +
                    "    TExtCmb3Label    VARCHAR( 50 )," +
                    "    TExtCmb3HelpId   INTEGER" +
                    " );";

            database.execSQL(query);

            query = "";
            // This table gets ExtDate1 and ExtDate2 here; the version 88 step adds ExtDate3 to
            // ExtDate5.
            query += " CREATE TABLE IF NOT EXISTS Survey_Transaction( " +
                    "PkId        INTEGER ," +
                    " SurveyId    INTEGER ," +
                    " StaffId     INTEGER ," +
                    " EntryDate   DATETIME ," +
                    " Type        INTEGER ," +
                    " ExtText1    VARCHAR(250) ," +
                    " ExtText2    VARCHAR(250) ," +
                    " ExtText3    VARCHAR(250) ," +
                    " ExtText4    VARCHAR(250) ," +
                    " ExtText5    VARCHAR(250) ," +
                    " ExtNum1     NUMERIC(18, 3) ," +
                    " ExtNum2     NUMERIC(18, 3) ," +
                    " ExtNum3     NUMERIC(18, 3) ," +
                    " ExtNum4     NUMERIC(18, 3) ," +
                    " ExtNum5     NUMERIC(18, 3) ," +
                    " ExtDate1    DATETIME ," +
                    " ExtDate2    DATETIME ," +
                    " ExtCmb1     INTEGER ," +
                    " ExtCmb2     INTEGER ," +
                    " ExtCmb3     INTEGER ," +
                    " Lat         VARCHAR(50) ," +
                    " Long        VARCHAR(50) ," +
                    " IDATETIME   DATETIME ," +
                    " Sync        INTEGER ," +
                    " Address     VARCHAR" +
                    "  )";
            database.execSQL(query);

            query = "";
            query += " CREATE TABLE IF NOT EXISTS Survey_Master (" +
                    "    PkId       INTEGER," +
                    "    StaffId    INTEGER," +
                    "    RouteId    INTEGER," +
                    "    EntryDate  DATETIME," +
                    "    Type       INTEGER," +
                    "    Name1      VARCHAR( 100 )," +
                    "    Name2      VARCHAR( 100 )," +
                    "    Mobile1    VARCHAR( 50 )," +
                    "    Mobile2    VARCHAR( 50 )," +
                    "    Address    VARCHAR( 500 )," +
                    "    City       VARCHAR( 50 )," +
                    "    Pincode    VARCHAR( 50 )," +
                    "    ExtText1   VARCHAR( 250 )," +
                    "    ExtText2   VARCHAR( 250 )," +
                    "    ExtText3   VARCHAR( 250 )," +
                    "    ExtText4   VARCHAR( 250 )," +
                    "    ExtText5   VARCHAR( 250 )," +
                    "    ExtText6   VARCHAR( 250 )," +
                    "    ExtText7   VARCHAR( 250 )," +
                    "    ExtText8   VARCHAR( 250 )," +
                    "    ExtText9   VARCHAR( 500 )," +
                    "    ExtText10  VARCHAR( 500 )," +
                    "    ExtNum1    NUMERIC( 18, 3 )," +
                    "    ExtNum2    NUMERIC( 18, 3 )," +
                    "    ExtNum3    NUMERIC( 18, 3 )," +
                    "    ExtNum4    NUMERIC( 18, 3 )," +
                    "    ExtNum5    NUMERIC( 18, 3 )," +
                    "    ExtNum6    NUMERIC( 18, 3 )," +
                    "    ExtNum7    NUMERIC( 18, 3 )," +
                    "    ExtNum8    NUMERIC( 18, 3 )," +
                    "    ExtNum9    NUMERIC( 18, 3 )," +
                    "    ExtNum10   NUMERIC( 18, 3 )," +
                    "    ExtDate1   DATETIME," +
                    "    ExtDate2   DATETIME," +
                    "    ExtDate3   DATETIME," +
                    "    ExtDate4   DATETIME," +
                    "    ExtDate5   DATETIME," +
                    "    ExtCmb1    INTEGER," +
                    "    ExtCmb2    INTEGER," +
                    "    ExtCmb3    INTEGER," +
                    "    ExtCmb4    INTEGER," +
                    "    ExtCmb5    INTEGER," +
                    "    ExtCmb6    INTEGER," +
                    "    ExtCmb7    INTEGER," +
                    "    Lat        VARCHAR( 50 )," +
                    "    Long       VARCHAR( 50 )," +
                    "    Idatetime  DATETIME," +
                    "    SetupId  INTEGER," +
                    "     LAddress  VARCHAR," +
                    "     Sync  INTEGER " +
                    " );";
            database.execSQL(query);

        }

        //Version 88
        if (oldVersion < 88) {
            // When oldVersion is below 87, Survey_Transaction and Survey_Setup were created by the
            // version 87 step earlier in this call.
            boolean isCol=existsColumnInTable(database,"Survey_Transaction","ExtDate3");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Transaction ADD COLUMN ExtDate3 DATETIME";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Transaction","ExtDate4");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Transaction ADD COLUMN ExtDate4 DATETIME";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Transaction","ExtDate5");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Transaction ADD COLUMN ExtDate5 DATETIME";
                database.execSQL(query);
            }

            isCol =existsColumnInTable(database,"Survey_Setup","TExtDate3Req");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate3Req  BOOLEAN";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate3Label");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate3Label  VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate4Req");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate4Req  BOOLEAN";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate4Label");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate4Label   VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate5Req");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate5Req  BOOLEAN";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate5Label");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate5Label   VARCHAR(50)";
                database.execSQL(query);
            }
        }

        //Version 89
        if (oldVersion < 89) {
            //Prospective_Clients
            boolean isCol=existsColumnInTable(database,"Prospective_Clients","Extra4");
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN Extra4 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Prospective_Clients","Extra5");
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN Extra5 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Prospective_Clients","GstNo");
            if(!isCol)
            {
                // The 15 in VARCHAR(15) is not enforced, so a longer GstNo is stored whole.
                String query="ALTER TABLE Prospective_Clients ADD COLUMN GstNo VARCHAR(15)";
                database.execSQL(query);
            }

            //Party_Master
            isCol=existsColumnInTable(database,"Party_Master","Extra4");
            if(!isCol)
            {
                String query="ALTER TABLE Party_Master ADD COLUMN Extra4 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Party_Master","Extra5");
            if(!isCol)
            {
                String query="ALTER TABLE Party_Master ADD COLUMN Extra5 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Party_Master","GstNo");
            if(!isCol)
            {
                String query="ALTER TABLE Party_Master ADD COLUMN GstNo VARCHAR(15)";
                database.execSQL(query);
            }

        }

        //Version 90
        if (oldVersion < 90) {
            boolean isCol=existsColumnInTable(database,"Prospective_Clients","Extra4");
            if(!isCol)
            {
                String query="ALTER TABLE gift_master ADD COLUMN min_rate REAL DEFAULT 0.0";
                database.execSQL(query);

                query="ALTER TABLE gift_master ADD COLUMN min_rate REAL DEFAULT 0.0";
                database.execSQL(query);
            }

        }

        //Version 91
        if (oldVersion < 91) {
            boolean isCol=existsColumnInTable(database,"order_sub","free_qty");
            if(!isCol)
            {
                // Existing order lines read 0 in free_qty and stock_qty rather than NULL.
                String query="ALTER TABLE order_sub ADD COLUMN free_qty INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"order_sub","stock_qty");
            if(!isCol)
            {
                String query="ALTER TABLE order_sub ADD COLUMN stock_qty INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        if(oldVersion < 92) {
            boolean isCol = existsColumnInTable(database, "Tour_Master", "Extra_DD1");
            if (!isCol) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN Extra_DD1  INTEGER ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "What_Next_Id");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN What_Next_Id  INTEGER ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "Extra_DD1");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN Extra_DD1  INTEGER ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "item_explain_ids");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN item_explain_ids  TEXT ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "item_intrested_ids");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN item_intrested_ids  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 94) {
            boolean isCol = existsColumnInTable(database, "Tour_Master", "workingDayDetails");
            if (!isCol) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN workingDayDetails  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 95) {
            // extra4 and extra5 arrive together, keyed on extra4 alone. A table that already has
            // extra4 gets neither column from this step.
            boolean isCol = existsColumnInTable(database, "order_main", "extra4");
            if (!isCol) {
                String query = "ALTER TABLE order_main ADD COLUMN extra4  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE order_main ADD COLUMN extra5  TEXT ";
                database.execSQL(query);
            }
        }

        if (oldVersion < 96) {
            if (!isTableExists(database, "party_multy")) {
                String query = " CREATE TABLE party_multy (";
                query += " PkId           INTEGER,";
                query += " GroupId         INTEGER,";
                query += " Details           TEXT,";
                query += " Active           INTEGER";
                query += " );";
                database.execSQL(query);
            }
        }

        if (oldVersion < 97) {
            boolean isCol = existsColumnInTable(database, "Prospective_Clients", "MultyChk1");
            if (!isCol) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN MultyChk1  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 98)
        {
            // All five columns are added as a set, keyed on desig1 only.
            boolean isCol=existsColumnInTable(database,"Prospective_Clients","desig1");
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN desig1  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN desig2  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN desig3  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN desig4  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN DeciMaker  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 100) {
            // All six Party_Master columns, MultyChk1 included, are added as a set, keyed on
            // Desig1 only.
            boolean isCol = existsColumnInTable(database, "Party_Master", "Desig1");
            if (!isCol) {

                String query = "ALTER TABLE Party_Master ADD COLUMN MultyChk1  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig1  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig2  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig3  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig4  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN DecisionMaker TEXT ";
                database.execSQL(query);

            }
        }

        if(oldVersion < 101)
        {
            boolean isCol=existsColumnInTable(database,"order_main","photo");
            if(!isCol)
            {
                String query="ALTER TABLE order_main ADD COLUMN photo TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 102) {
            boolean isCol = existsColumnInTable(database, "Prospective_Clients", "BirthDate");
            if (!isCol) {
                // The Prospective_Clients BirthDate is TEXT, while the Party_Master BirthDate from
                // version 80 is DATETIME with NUMERIC affinity. A numeric-looking value is stored
                // as a number in Party_Master but as text here, so comparisons across the two
                // columns can differ.
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN BirthDate TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Prospective_Clients ADD COLUMN AnniversaryDate TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 103) {
            boolean isCol=existsColumnInTable(database,"Route_Plan","party_id");
            if(!isCol) {
                // party_id and srno are added as a pair, keyed on party_id. Existing route rows
                // read 0 in both.
                String query="ALTER TABLE Route_Plan ADD COLUMN party_id  INTEGER  DEFAULT 0 ";
                database.execSQL(query);

                query="ALTER TABLE Route_Plan ADD COLUMN srno INTEGER  DEFAULT 0";
                database.execSQL(query);
            }
        }

        if(oldVersion < 104) {
            boolean isCol=existsColumnInTable(database,"Send_Route_Plan","party_id");
            if(!isCol) {
                // Same pair on Send_Route_Plan, keyed on party_id, with both columns reading 0 for
                // existing rows.
                String query="ALTER TABLE Send_Route_Plan ADD COLUMN party_id INTEGER DEFAULT 0";
                database.execSQL(query);

                query="ALTER TABLE Send_Route_Plan ADD COLUMN srno INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }
        if(oldVersion < 105) {
            String query="ALTER TABLE stock_main ADD COLUMN photo TEXT ";
            database.execSQL(query);
        }
    }

    // query for item schemes with their bases, gift and free item names
    public String getQueryStringSchemes()
    {
        // Only builds the SQL string; nothing is executed here. There is no WHERE or ORDER BY, so
        // every Item_schem_mast row comes back in unspecified order. The string ends right after
        // the table name with no trailing space, so anything appended must start with one.
        String query_str = "";
        query_str += "select from_date,upto_date,freebase,gift_freebase,item_freebase,";

        // Maps the numeric base code to a label: 1 gives 'Qty', 2 gives 'Amt', 3 gives 'Wt.'.
        // There is no ELSE, so any other value yields NULL in base, including 0 and NULL. For
        // example, freebase = 2 gives base 'Amt', and freebase = 0 gives base NULL. The two CASE
        // blocks below apply the same mapping to gift_freebase and item_freebase.
        query_str += "(CASE WHEN freebase = 1 THEN 'Qty'  WHEN freebase = 2 THEN 'Amt'";
        query_str += " WHEN freebase =3 THEN 'Wt.' END) as base,";

        query_str += "(CASE WHEN gift_freebase = 1 THEN 'Qty'  WHEN gift_freebase = 2 THEN 'Amt'";
        query_str += " WHEN gift_freebase =3 THEN 'Wt.' END) as gift_base,";

        query_str += "(CASE WHEN item_freebase = 1 THEN 'Qty'  WHEN item_freebase = 2 THEN 'Amt'";
        query_str += " WHEN item_freebase =3 THEN 'Wt.' END) as item_base,";

        // These three values pass through unchanged, whatever the base codes above resolve to.
        query_str += "minqtyval,freeqtyval,item_freeqtyval,";

        // giftitemid 0 yields an empty string. Any other value runs the subquery against
        // gift_master.pkid. A NULL giftitemid, which schemes saved before the version 68 step
        // hold, fails "= 0", so it reaches the ELSE branch. That branch matches no row and yields
        // NULL, not ''. gift_master has no key, so if two rows share a pkid, the scalar subquery
        // returns the name from whichever row SQLite reads first.
        query_str += " (CASE WHEN giftitemid = 0 THEN '' ELSE (select item_name from gift_master where pkid= giftitemid) END) as giftItem , ";
        // Same rule as the gift lookup, against item_master.pk_pid. 0 gives '', and a NULL id or
        // an id with no matching item gives NULL.
        query_str += " (CASE WHEN item_id_free_gift = 0 THEN '' ELSE (select item_name from item_master where pk_pid= item_id_free_gift) END) as item_name_free_gift, ";

        query_str += "giftitemid,item_id_free_gift,";

        query_str += "item_category_id,item_id, ";
        // Reads the category name from HelpSub by SHelpID. A category id of 0 gives '', and a NULL
        // id or an unmatched id gives NULL.
        query_str += " (CASE WHEN item_category_id = 0 THEN '' ELSE (select HName from HelpSub where SHelpID=item_category_id) END) as item_category, ";
        // item_id 0 gives ''. Otherwise the name comes from item_master, which the version 60 step
        // rebuilt empty for upgrades from below 60.
        query_str += " (CASE WHEN item_id = 0 THEN '' ELSE (select item_name from item_master where pk_pid=item_id) END) as item_name ";
        query_str += " FROM Item_schem_mast";
        return query_str;
    }

    /**
     * SQLiteOpenHelper calls onCreate instead of onUpgrade when the file has no version yet. None
     * of the upgrade steps above run on that path.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {}
}
