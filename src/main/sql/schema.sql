-- The database the app ships in src/main/assets (the file named by R.string.DB_NAME).
-- DatabaseHandler.createDataBase copies it into the database folder on a new install and every
-- query runs on that copy. scripts/make-db.sh builds the file from this script.
--
-- The file starts at DATABASE_VERSION (105): the helper sees no version change, so neither
-- onCreate nor any onUpgrade step runs on it. Every column those steps add is therefore already
-- here, with the type and default the step gives it.
--
-- App_Share_Master, which the code makes itself (CREATE TABLE IF NOT EXISTS) before any use, is
-- left out. Comp_Hollidays, which the code makes only in its download, is here with the code's
-- columns, because Company_HolyDays_Activity reads it before any download.
--
-- Types follow the code's use: INTEGER for ids, flags and counters (amounts too: the code parses
-- them with Integer.parseInt), REAL for prices, TEXT for dates (the code compares substr() of
-- them), names, phone numbers and coordinates (Lat and latitude hold a letter before the number).
-- Rows the app makes itself have an AUTOINCREMENT key; rows that come from the server keep the
-- server's id in a plain column. Sync flags start at 0 so that new rows are picked up for upload.
--
-- SQLite names a plain result column by its declared name, whatever case the query writes, so the
-- case below is the one the screens read back (cursor.getColumnIndex, map keys, JSON keys).

PRAGMA user_version = 105;

----------------------------------------------------------------------------------------------------
-- Lookup tables filled by the downloads
----------------------------------------------------------------------------------------------------

CREATE TABLE HelpSub (
    SHelpID INTEGER,
    HelpID  INTEGER,
    HName   TEXT,
    Active  INTEGER
);

CREATE TABLE Zone_Master (
    PkID            INTEGER,
    ZoneName        TEXT,
    Bottom_Level_Id INTEGER DEFAULT 0,
    Middle_Level_Id INTEGER DEFAULT 0,
    Top_Level_Id    INTEGER DEFAULT 0
);

CREATE TABLE Staff_Master (
    Pk_PID            INTEGER,
    Name              TEXT,
    Staff_Type        INTEGER,
    Department        TEXT,
    Designation       TEXT,
    MobileNo1         TEXT,
    MobileNo2         TEXT,
    Department_ID     INTEGER,
    Designation_ID    INTEGER,
    Manage_By         TEXT,
    No_Location_Alert INTEGER DEFAULT 0
);

CREATE TABLE Department_Master (
    ID         INTEGER,
    Department TEXT
);

CREATE TABLE Designation_Master (
    ID          INTEGER,
    Designation TEXT
);

CREATE TABLE Party_Master (
    Pk_PartyID                 INTEGER,
    Party_Name                 TEXT,
    Address                    TEXT,
    Area                       TEXT,
    City                       TEXT,
    Firm_Id                    INTEGER,
    Marketing_Staff_ID         INTEGER,
    Service_Staff_ID           INTEGER,
    Party_Type                 INTEGER,
    Pay_Received_Amt           INTEGER,
    Pay_Received_Detail        TEXT,
    Ph_Lable1                  TEXT,
    Ph_No1                     TEXT,
    Ph_Lable2                  TEXT,
    Ph_No2                     TEXT,
    Ph_Lable3                  TEXT,
    Ph_No3                     TEXT,
    Ph_Lable4                  TEXT,
    Ph_No4                     TEXT,
    Zone_Id                    INTEGER,
    Lat                        TEXT,
    Long                       TEXT,
    Last_Visit_Party_Status_ID INTEGER DEFAULT 0,
    Email_ID                   TEXT,
    Website                    TEXT,
    Extra1                     TEXT,
    Extra2                     TEXT,
    Extra3                     TEXT,
    Party_Status_ID            INTEGER DEFAULT 0,
    Parent_Party_ID            INTEGER DEFAULT 0,
    Sr_No                      INTEGER DEFAULT 0,
    BirthDate                  DATETIME,
    AnniversaryDate            DATETIME,
    LAddress                   TEXT,
    Extra4                     VARCHAR(50),
    Extra5                     VARCHAR(50),
    GstNo                      VARCHAR(15),
    MultyChk1                  TEXT,
    Desig1                     TEXT,
    Desig2                     TEXT,
    Desig3                     TEXT,
    Desig4                     TEXT,
    DecisionMaker              TEXT
);

-- Company news and messages sent to this staff.
CREATE TABLE Com_News (
    Pk_PID          INTEGER,
    Date            TEXT,
    Title           TEXT,
    Details         TEXT,
    Title_BG_Color  TEXT,
    Extra           TEXT,
    Entry_By        INTEGER,
    Entry_Date_Time TEXT,
    Read            INTEGER DEFAULT 0
);

CREATE TABLE Com_Msg (
    Pk_PID          INTEGER,
    Date            TEXT,
    Title           TEXT,
    Details         TEXT,
    Title_BG_Color  TEXT,
    Extra           TEXT,
    Entry_By        INTEGER,
    Entry_Date_Time TEXT,
    Read            INTEGER DEFAULT 0
);

-- Complaints, inquiries (Complain_Type 'I') and follow-ups ('F') handed over to this staff.
CREATE TABLE Complain_Master (
    Pk_PID           INTEGER,
    Fk_Party_ID      INTEGER,
    Party_Name       TEXT,
    Phone_No         TEXT,
    Address          TEXT,
    Zone_ID          INTEGER,
    Zone_Name        TEXT,
    date_time        TEXT,
    Payment_Rec      INTEGER,
    Complain_Detail  TEXT,
    Remark1          TEXT,
    Remark2          TEXT,
    Remark3          TEXT,
    Complain_Type    TEXT,
    Entry_By         INTEGER,
    Entry_Date_Time  TEXT,
    HandOver_By_ID   INTEGER,
    HandOver_By_Name TEXT,
    HandOver_To      INTEGER,
    Closed           INTEGER DEFAULT 0,
    Closed_Date      TEXT,
    Close_Details    TEXT,
    Close_Sync       INTEGER DEFAULT 0,
    Complain_Reverse INTEGER,
    F_Visit_Id       INTEGER DEFAULT 0
);

-- Company holidays, as DatabaseHandler.CeateAlarmTable makes it before the holiday download.
CREATE TABLE Comp_Hollidays (Pk_PID INTEGER PRIMARY KEY,H_Date DATETIME,H_Detail TEXT);

----------------------------------------------------------------------------------------------------
-- Entries made on the device and uploaded by the sync
----------------------------------------------------------------------------------------------------

-- Tours (attendance): one row per day started, ended later.
CREATE TABLE Tour_Master (
    Pk_PID            INTEGER PRIMARY KEY AUTOINCREMENT,
    Fk_Staff_ID       INTEGER,
    Start_date_time   TEXT,
    Start_Lat         TEXT,
    Start_Log         TEXT,
    Start_Detail      TEXT,
    Start_Extra       TEXT,
    End_date_time     TEXT,
    End_Lat           TEXT,
    End_Log           TEXT,
    End_Detail        TEXT,
    End_Extra         TEXT,
    Photo             TEXT,
    Manual_Start_Time TEXT,
    Manual_End_Time   TEXT,
    Start_Syn         INTEGER DEFAULT 0,
    End_Syn           INTEGER DEFAULT 0,
    Ser_Id            INTEGER DEFAULT 0,
    start_meter       INTEGER DEFAULT 0,
    end_meter         INTEGER DEFAULT 0,
    start_photo       TEXT,
    da_type           INTEGER DEFAULT 1,
    route_id          INTEGER,
    visit_route_id    INTEGER DEFAULT 0,
    workingType       INTEGER,
    workingDay        REAL,
    Start_Address     TEXT,
    End_Address       TEXT,
    vehicleType       INT,
    Extra_DD1         INTEGER,
    workingDayDetails TEXT
);

-- Visits.
CREATE TABLE Entry_Master (
    Pk_Pid             INTEGER PRIMARY KEY AUTOINCREMENT,
    Entry_Type         INTEGER,
    Fk_Staff_ID        INTEGER,
    In_date_time       TEXT,
    In_Lat             TEXT,
    In_Long            TEXT,
    Out_date_time      TEXT,
    Out_Lat            TEXT,
    Out_Long           TEXT,
    Fk_Party_ID        INTEGER,
    Party_Name         TEXT,
    Zone_Id            INTEGER,
    Phone_No           TEXT,
    Service_To_Person  TEXT,
    Status             INTEGER,
    Work_Done          TEXT,
    What_Next          TEXT,
    Followup_Date_Req  INTEGER,
    Followup_Date      TEXT,
    End_Ext1           TEXT,
    End_Ext2           TEXT,
    End_Ext3           TEXT,
    Photo              TEXT,
    Wd_TypeID          INTEGER,
    In_Manual          INTEGER,
    Out_Manual         INTEGER,
    Start_Extra        TEXT,
    Manual_Start_Time  TEXT,
    Manual_End_Time    TEXT,
    Start_Syn          INTEGER DEFAULT 0,
    End_Syn            INTEGER DEFAULT 0,
    Ser_Id             INTEGER DEFAULT 0,
    Custom_Visit_str   TEXT DEFAULT '',
    Gift_items         TEXT,
    item_explain       TEXT,
    no_sale_reason     INTEGER,
    feedback           TEXT,
    In_Address         TEXT,
    Out_Address        TEXT,
    What_Next_Id       INTEGER,
    Extra_DD1          INTEGER,
    item_explain_ids   TEXT,
    item_intrested_ids TEXT
);

CREATE TABLE Expense_Master (
    Pk_PID        INTEGER PRIMARY KEY AUTOINCREMENT,
    Fk_Staff_ID   INTEGER,
    Fk_Expense_ID INTEGER,
    Proj_Id       INTEGER,
    Expense_Amt   INTEGER,
    Detail        TEXT,
    Exp_Date      TEXT,
    Extra         TEXT,
    Photo         TEXT,
    Lat           TEXT,
    Long          TEXT,
    Sync          INTEGER DEFAULT 0,
    Address       TEXT
);

-- Collections (payments received). Edit_Payment_Activity reads columns 0 to 19 by position, in
-- this order.
CREATE TABLE Rec_Payment_Master (
    Pk_PID        INTEGER PRIMARY KEY AUTOINCREMENT,
    Party_ID      INTEGER,
    Party_Name    TEXT,
    Rec_Date      TEXT,
    Rec_Amt       INTEGER,
    Firm_ID       INTEGER,
    Rec_Type      INTEGER,
    Bank_Name     TEXT,
    Bank_Branch   TEXT,
    Cheque_No     TEXT,
    Cheque_Date   TEXT,
    Pay_Hand_Over INTEGER,
    Given_Type    INTEGER,
    Depo_Date     TEXT,
    Depo_Bank     TEXT,
    Depo_Branch   TEXT,
    Depo_Detail   TEXT,
    Comsn_Per     INTEGER,
    Extra         TEXT,
    Col_Rec_Syn   INTEGER DEFAULT 0,
    Col_Paid_Syn  INTEGER DEFAULT 0,
    Ser_Id        INTEGER DEFAULT 0,
    Sales_Type    INTEGER,
    Phone_No      TEXT,
    Zone_ID       INTEGER,
    Lat           TEXT,
    Long          TEXT,
    Photo         TEXT,
    Address       TEXT,
    HandOverPhoto TEXT
);

CREATE TABLE My_Sales (
    Pk_PID      INTEGER PRIMARY KEY AUTOINCREMENT,
    Date        TEXT,
    Sales_Type  INTEGER,
    Amt         INTEGER,
    Comsn_Per   INTEGER,
    Details     TEXT,
    Extra       TEXT,
    Party_Name  TEXT,
    Fk_Party_ID INTEGER,
    Phone_No    TEXT,
    Zone_ID     INTEGER,
    Lat         TEXT,
    Long        TEXT,
    Sync        INTEGER DEFAULT 0,
    Address     TEXT
);

-- isApproved: 0 pending, 1 approved, 2 rejected (set by the leave download).
CREATE TABLE Leave_Master (
    Pk_PID           INTEGER PRIMARY KEY AUTOINCREMENT,
    Leave_Type       INTEGER,
    Date             TEXT,
    From_Date        TEXT,
    Days             INTEGER,
    Reason           TEXT,
    Extra            TEXT,
    isApproved       INTEGER DEFAULT 0,
    Approved_By      TEXT,
    Approved_Comment TEXT,
    Entry_Date_Time  TEXT,
    Sync             INTEGER DEFAULT 0,
    Ser_Id           INTEGER DEFAULT 0
);

-- Route plans of this staff: own applications (isMine 1) and plans downloaded from the server.
CREATE TABLE Route_Plan (
    Pk_PID           INTEGER PRIMARY KEY AUTOINCREMENT,
    Fk_Staff_ID      INTEGER,
    date_time        TEXT,
    City             TEXT,
    Area             TEXT,
    Party_List       TEXT,
    Approved_By      INTEGER,
    isApproved       INTEGER DEFAULT 0,
    Approved_Comment TEXT,
    Entry_Date_Time  TEXT,
    isMine           INTEGER DEFAULT 0,
    Sync             INTEGER,  -- no default: the screens put 0, a downloaded plan is not sent back
    Ser_ID           INTEGER DEFAULT 0,
    route_id         INTEGER DEFAULT 0,
    party_id         INTEGER DEFAULT 0,
    srno             INTEGER DEFAULT 0
);

-- Route plans a manager makes for the staff.
CREATE TABLE Send_Route_Plan (
    Pk_PID           INTEGER PRIMARY KEY AUTOINCREMENT,
    Fk_Staff_ID      INTEGER,
    date_time        TEXT,
    City             TEXT,
    Area             TEXT,
    Party_List       TEXT,
    Approved_By      INTEGER,
    isApproved       INTEGER DEFAULT 0,
    Approved_Comment TEXT,
    Entry_Date_Time  TEXT,
    Sync             INTEGER DEFAULT 0,
    route_id         INTEGER DEFAULT 0,
    party_id         INTEGER DEFAULT 0,
    srno             INTEGER DEFAULT 0
);

-- Complaints entered on the device and handed over to a staff.
CREATE TABLE Send_Complain (
    Pk_PID          INTEGER PRIMARY KEY AUTOINCREMENT,
    Fk_Party_ID     INTEGER,
    Party_Name      TEXT,
    Phone_No        TEXT,
    Address         TEXT,
    Zone_ID         INTEGER,
    HandOver_To     INTEGER,
    date_time       TEXT,
    Payment_Rec     INTEGER,
    Complain_Detail TEXT,
    Remark1         TEXT,
    Remark2         TEXT,
    Remark3         TEXT,
    Complain_Type   TEXT,
    Entry_By        INTEGER,
    Entry_Date_Time TEXT,
    Sync            INTEGER DEFAULT 0,
    Comp_Type       INTEGER DEFAULT 0,
    Comp_For        INTEGER DEFAULT 0
);

-- News and messages a manager sends. Send_Msg_News reads columns 1 to 5 by position.
CREATE TABLE Send_News (
    Pk_PID          INTEGER PRIMARY KEY AUTOINCREMENT,
    Date            TEXT,
    Title           TEXT,
    Details         TEXT,
    Title_BG_Color  TEXT,
    Extra           TEXT,
    Entry_By        INTEGER,
    Entry_Date_Time TEXT,
    Read            INTEGER DEFAULT 0,
    Sync            INTEGER DEFAULT 0
);

CREATE TABLE Send_Msg (
    Pk_PID          INTEGER PRIMARY KEY AUTOINCREMENT,
    Date            TEXT,
    Title           TEXT,
    Details         TEXT,
    Title_BG_Color  TEXT,
    Extra           TEXT,
    Msg_to          TEXT,
    Entry_By        INTEGER,
    Entry_Date_Time TEXT,
    Read            INTEGER DEFAULT 0,
    Sync            INTEGER DEFAULT 0
);

-- Notes and to-do items (Common_Add_Activity reads columns 1 to 5 by position).
CREATE TABLE My_Notes (
    Pk_PID         INTEGER PRIMARY KEY AUTOINCREMENT,
    Date           TEXT,
    Title          TEXT,
    Details        TEXT,
    Title_BG_Color TEXT,
    Extra          TEXT,
    Read           INTEGER DEFAULT 0
);

CREATE TABLE My_WorkToDo (
    Pk_PID         INTEGER PRIMARY KEY AUTOINCREMENT,
    Date           TEXT,
    Title          TEXT,
    Details        TEXT,
    Title_BG_Color TEXT,
    Extra          TEXT,
    Read           INTEGER DEFAULT 0
);

CREATE TABLE Change_Request (
    Pk_PID    INTEGER PRIMARY KEY AUTOINCREMENT,
    Party_ID  INTEGER,
    Change    TEXT,
    Old_Value TEXT,
    New_Value TEXT,
    Req_Date  TEXT,
    Sync      INTEGER DEFAULT 0
);

CREATE TABLE Prospective_Clients (
    Pk_PID                     INTEGER PRIMARY KEY AUTOINCREMENT,
    Party_Name                 TEXT,
    Address                    TEXT,
    Area                       TEXT,
    City                       TEXT,
    Marketing_Staff_ID         INTEGER,
    Zone_Id                    INTEGER,
    Ph_Lable1                  TEXT,
    Ph_No1                     TEXT,
    Ph_Lable2                  TEXT,
    Ph_No2                     TEXT,
    Ph_Lable3                  TEXT,
    Ph_No3                     TEXT,
    Ph_Lable4                  TEXT,
    Ph_No4                     TEXT,
    Extra                      TEXT,
    Sync                       INTEGER DEFAULT 0,
    Party_Status_ID            INTEGER DEFAULT 0,
    Lat                        TEXT DEFAULT '',
    Long                       TEXT DEFAULT '',
    Last_Visit_Party_Status_ID INTEGER DEFAULT 0,
    Email_ID                   TEXT DEFAULT '',
    Website                    TEXT DEFAULT '',
    Extra1                     TEXT DEFAULT '',
    Extra2                     TEXT DEFAULT '',
    Extra3                     TEXT DEFAULT '',
    Parent_Party_ID            INTEGER DEFAULT 0,
    Party_Type                 INTEGER DEFAULT 0,
    LAddress                   TEXT,
    Extra4                     VARCHAR(50),
    Extra5                     VARCHAR(50),
    GstNo                      VARCHAR(15),
    MultyChk1                  TEXT,
    desig1                     TEXT,
    desig2                     TEXT,
    desig3                     TEXT,
    desig4                     TEXT,
    DeciMaker                  TEXT,
    BirthDate                  TEXT,
    AnniversaryDate            TEXT
);

-- Site progress reports.
CREATE TABLE Work_Prog (
    Pk_PID     INTEGER PRIMARY KEY AUTOINCREMENT,
    Project_ID INTEGER,
    Staff_ID   INTEGER,
    date_time  TEXT,
    Lat        TEXT,
    Long       TEXT,
    Photo      TEXT,
    Comment    TEXT,
    Extra      TEXT,
    Sync       INTEGER DEFAULT 0,
    swork_type INTEGER DEFAULT 0,
    Address    TEXT
);

-- Location fixes (latitude carries the fix type letter, e.g. G23.0225).
CREATE TABLE Location_Master (
    Pk_PID    INTEGER PRIMARY KEY AUTOINCREMENT,
    date_time TEXT,
    latitude  TEXT,
    longitude TEXT,
    Staff_ID  INTEGER,
    loc_type  TEXT,
    db_name   TEXT,
    Sync      INTEGER DEFAULT 0,
    remark    TEXT DEFAULT '',
    address   TEXT
);

CREATE TABLE order_main (
    pk_pid        INTEGER PRIMARY KEY AUTOINCREMENT,
    party_id      INTEGER,
    date_time     TEXT,
    desc_main     TEXT,
    staff_id      INTEGER,
    order_type    INTEGER,
    extra1        TEXT,
    extra2        TEXT,
    extra3        TEXT,
    Lat           TEXT,
    Long          TEXT,
    Sync          INTEGER DEFAULT 0,
    price_list_id INTEGER,
    Gift_items    TEXT,
    Address       TEXT,
    extra4        TEXT,
    extra5        TEXT,
    photo         TEXT
);

CREATE TABLE order_sub (
    pk_pid    INTEGER PRIMARY KEY AUTOINCREMENT,
    main_id   INTEGER,
    item_id   INTEGER,
    qty       INTEGER,
    rate      REAL,
    total     REAL,
    desc_sub  TEXT,
    extra1    TEXT DEFAULT '',
    extra2    TEXT DEFAULT '',
    extra3    TEXT DEFAULT '',
    free_qty  INTEGER DEFAULT 0,
    stock_qty INTEGER DEFAULT 0
);

-- Phone lists for bulk SMS and pending calls, and the SMS templates.
CREATE TABLE Bulk_Sms (
    Pk_Pid    INTEGER PRIMARY KEY AUTOINCREMENT,
    Person    TEXT,
    On_Phn_No TEXT,
    Per_ID    INTEGER,
    Date      TEXT,
    Details   TEXT,
    Extra     TEXT
);

CREATE TABLE Pend_Call (
    Pk_Pid    INTEGER PRIMARY KEY AUTOINCREMENT,
    Person    TEXT,
    On_Phn_No TEXT,
    Per_ID    INTEGER,
    Date      TEXT,
    Details   TEXT,
    Extra     TEXT
);

CREATE TABLE Sms_Template (
    Pk_Pid    INTEGER PRIMARY KEY AUTOINCREMENT,
    Sms_Title TEXT,
    Sms_Text  TEXT
);

CREATE TABLE Alarms (
    pk_pid      INTEGER PRIMARY KEY AUTOINCREMENT,
    alaram_desc TEXT
);

-- Read by DatabaseHandler.Get_Disp_Help (by ID) for Utils.DisplayHelpFromTable; nothing in the code writes it.
CREATE TABLE Disp_Help (
    ID INTEGER PRIMARY KEY,
    Title TEXT,
    Details TEXT
);
-- The help texts: nothing downloads them, so they ship with the asset (ID = the number the screens pass).
INSERT INTO Disp_Help (ID, Title, Details) VALUES
    (1, 'Tour', 'Start your working day with Start Tour: a photo and your location are kept. End Tour closes the day. Sync sends your tours to the office.'),
    (2, 'Visits', 'Start Visit when you reach a party and End Visit when you leave, or enter a single visit. Sync sends your visits to the office.'),
    (3, 'Expenses', 'Enter each expense with its type, project, amount and a photo of the bill. Sync sends them to the office for sanction.'),
    (4, 'Collections', 'Record payments received from parties in cash, cheque or bank, with photos, and print or share a receipt.'),
    (5, 'Sales', 'Record your sales with their commission; the list shows totals for the day.'),
    (6, 'Location', 'Your locations are kept while you work and uploaded with Sync; managers see them on the map.'),
    (7, 'Complaints and follow-ups', 'Work the complaints given to you: close them by visit, collection or directly, reverse or reschedule them.'),
    (8, 'Tour plan', 'Plan future tours date-wise or party-wise and send them for approval; approved plans show here.'),
    (9, 'Leave', 'Apply for leave, edit or delete it before it is synced, and see when it is approved.'),
    (10, 'Parties', 'Find your parties by name, mobile, zone, type or birthday, and call, message or navigate to them.'),
    (11, 'Reports', 'Choose whose data to see (your own from this device, a staff member, your web data or all staff) and the dates.'),
    (12, 'Messages and news', 'Read company news and official messages, or send them to staff.'),
    (13, 'Bulk SMS', 'Send one SMS to many parties and contacts, using the saved templates.'),
    (14, 'Pending calls', 'Keep a list of calls to make and call them from here.'),
    (15, 'Prospective clients', 'Register new prospective clients and sync them to the office.'),
    (16, 'My notes', 'Keep your own notes: add, edit and delete them.'),
    (17, 'My work to do', 'Keep a list of your work to do: add, edit and delete it.'),
    (18, 'Change password', 'Enter your old password and the new one twice.'),
    (19, 'Delete old data', 'Delete the data of a category up to a date, after it has been synced.'),
    (20, 'Theme', 'Choose a theme or your own colours, the icon shape and the number of columns of the menu.'),
    (21, 'Site live reporting', 'Report the work done at a site with a photo.'),
    (22, 'Change requests', 'Ask for a change to a party''s details and sync the requests.'),
    (23, 'Print', 'Print a receipt on a Bluetooth printer.'),
    (24, 'Staff', 'Call or message a colleague, see a staff member''s route or edit a staff member''s setup.'),
    (25, 'Items', 'Browse the items with their prices, schemes and gifts.'),
    (26, 'Orders and tasks', 'Take orders for your parties and see your tasks.'),
    (27, 'Site staff attendance', 'Mark the attendance of the staff at a site.'),
    (28, 'Material management', 'Record material movement for a project.'),
    (29, 'Stock taking', 'Record the stock at a party.'),
    (31, 'Stock taking', 'Record the stock at a party and sync it.'),
    (32, 'Site staff attendance', 'Mark the attendance of the staff at a site and sync it.'),
    (33, 'Material management', 'Record material movement for a project and sync it.'),
    (35, 'Tasks', 'See your tasks and the tasks you assigned, and add updates to them.');

-- Only emptied, by the delete-all-data routine.
CREATE TABLE User_Master (Pk_PID INTEGER PRIMARY KEY AUTOINCREMENT);
CREATE TABLE sim_hist    (Pk_PID INTEGER PRIMARY KEY AUTOINCREMENT);
CREATE TABLE loc_hist    (Pk_PID INTEGER PRIMARY KEY AUTOINCREMENT);
CREATE TABLE call_log    (Pk_PID INTEGER PRIMARY KEY AUTOINCREMENT);

----------------------------------------------------------------------------------------------------
-- Tables whose layout the code's own upgrade steps define (DatabaseHandler.onUpgrade), as they
-- stand after the last step
----------------------------------------------------------------------------------------------------

CREATE TABLE stock_main (
    pk_pid        INTEGER PRIMARY KEY AUTOINCREMENT,
    party_id      INTEGER,
    date_time     DATETIME,
    desc_main     TEXT,
    staff_id      INTEGER,
    stock_type    INTEGER,
    extra1        TEXT,
    extra2        TEXT,
    extra3        TEXT,
    Lat           TEXT,
    Long          TEXT,
    Sync          INTEGER DEFAULT ( 0 ),
    price_list_id INTEGER,
    Address       TEXT,
    photo         TEXT
);

CREATE TABLE stock_sub (
    pk_pid   INTEGER PRIMARY KEY AUTOINCREMENT,
    main_id  INTEGER,
    qty      INTEGER,
    item_id  INTEGER,
    desc_sub TEXT,
    extra1   TEXT,
    extra2   TEXT,
    extra3   TEXT
);

CREATE TABLE mat_man_main (
    pk_pid     INTEGER PRIMARY KEY AUTOINCREMENT,
    party_id   INTEGER,
    date_time  DATETIME,
    desc_main  TEXT,
    staff_id   INTEGER,
    entry_type INTEGER,
    proj_type  INTEGER,
    extra1     TEXT,
    extra2     TEXT,
    extra3     TEXT,
    Lat        TEXT,
    Long       TEXT,
    Sync       INTEGER DEFAULT ( 0 ),
    Address    TEXT
);

CREATE TABLE mat_man_sub (
    pk_pid   INTEGER PRIMARY KEY AUTOINCREMENT,
    main_id  INTEGER,
    qty      INTEGER,
    item_id  INTEGER,
    desc_sub TEXT,
    extra1   TEXT,
    extra2   TEXT,
    extra3   TEXT
);

-- The material entry types: no download fills this table (the version 56 step seeds it), so the
-- seven rows ship with the file.
CREATE TABLE MaterialEntryType (
    pkid      INTEGER PRIMARY KEY AUTOINCREMENT,
    EntryType TEXT,
    Active    INTEGER
);
INSERT INTO MaterialEntryType VALUES (1, 'Material Stock', 1);
INSERT INTO MaterialEntryType VALUES (2, 'Material Consume', 1);
INSERT INTO MaterialEntryType VALUES (3, 'Material Wastage', 1);
INSERT INTO MaterialEntryType VALUES (4, 'Material Received (From Outside)', 1);
INSERT INTO MaterialEntryType VALUES (5, 'Material Received (From Our Site)', 1);
INSERT INTO MaterialEntryType VALUES (6, 'Material Send (To Outside)', 1);
INSERT INTO MaterialEntryType VALUES (7, 'Material Send (To Our Site)', 1);

CREATE TABLE item_master (
    pk_pid           INTEGER PRIMARY KEY,
    item_name        TEXT,
    item_code        TEXT,
    brand_id         INTEGER,
    category_id      TEXT,
    price1           REAL,
    price2           REAL,
    uom              INTEGER,
    description      TEXT,
    qty_on_hand      INTEGER,
    photo            INTEGER,
    extra_field_no   INTEGER,
    extra_field_text TEXT,
    net_weight       REAL
);

CREATE TABLE gift_master (
    pkid        INTEGER,
    item_name   TEXT,
    item_code   TEXT,
    gift_cat    INTEGER,
    op_qty      INTEGER,
    description TEXT,
    extra1      TEXT,
    min_rate    REAL DEFAULT 0.0
);

CREATE TABLE Presentation_Master (
    pk_id       INTEGER,
    pres_cat_id INTEGER,
    sr_no       INTEGER,
    title       TEXT,
    file_url    TEXT,
    remark      TEXT
);

CREATE TABLE Item_price_mast (
    pk_id         INTEGER,
    item_id       INTEGER,
    price         INTEGER,
    pricelist_id  INTEGER,
    party_type_id INTEGER,
    mrp           INTEGER DEFAULT 0
);

CREATE TABLE Item_schem_mast (
    pk_id             INTEGER,
    freebase          INTEGER,
    freeqtyval        REAL,
    item_id           INTEGER,
    from_date         TEXT,
    minqtyval         REAL,
    upto_date         TEXT,
    giftitemid        INTEGER,
    from_date_str     TEXT,
    upto_date_str     TEXT,
    item_freeqtyval   REAL,
    gift_freebase     INTEGER,
    item_freebase     INTEGER,
    item_category_id  INTEGER,
    item_id_free_gift INTEGER
);

CREATE TABLE Sales_Secondary (
    pk_id        INTEGER,
    year         INTEGER,
    month        INTEGER,
    staff_id     INTEGER,
    sales_by     INTEGER,
    prod_value   TEXT,
    entry_type   INTEGER,
    party_type   INTEGER,
    pur_by_zp_id INTEGER,
    prod_qty     INTEGER,
    sale_value   INTEGER,
    extra1       TEXT,
    extra2       TEXT
);

CREATE TABLE tour_route_km (
    pk_id           INTEGER,
    extra_num1      INTEGER,
    head_quarter_id INTEGER,
    head_quarter    TEXT,
    fix_km          INTEGER,
    remark          TEXT,
    to_destination  TEXT
);

CREATE TABLE party_multy (
    PkId    INTEGER,
    GroupId INTEGER,
    Details TEXT,
    Active  INTEGER
);

-- Deliveries downloaded for this staff. The version 64-85 steps give the columns up to phone_no2
-- (the version 85 step names the party column PartyName); the download also writes pk_id and
-- party_name, the queries look rows up by pk_id and View_Delivery_Activity reads Party_Name.
CREATE TABLE delivery_main (
    pk_pid           INTEGER,
    om_id            INTEGER,
    party_id         INTEGER,
    zone_id          INTEGER,
    order_staff_id   INTEGER,
    del_staff_id     INTEGER,
    del_priority     INTEGER,
    del_date         DATETIME,
    sub_det_json     TEXT,
    del_status       INTEGER,
    del_status_date  DATETIME,
    Lat              TEXT,
    Long             TEXT,
    del_desc         TEXT,
    Photo            TEXT,
    Sync             INTEGER DEFAULT 0,
    Address          TEXT,
    PartyName        TEXT,
    zone_name        TEXT,
    order_staff_name TEXT,
    phone_no1        TEXT,
    phone_no2        TEXT,
    pk_id            INTEGER,
    Party_Name       TEXT
);

CREATE TABLE Site_Staff_Master (
    Pk_PID      INTEGER,
    Name        TEXT,
    Staff_Type  INTEGER,
    Department  INTEGER,
    Designation INTEGER,
    MobileNo1   TEXT,
    MobileNo2   TEXT,
    Emp_ID      TEXT,
    Zone        INTEGER,
    Extra1      TEXT,
    Extra2      TEXT,
    Extra3      TEXT,
    Working_Hrs INTEGER,
    Leave_On    TEXT
);

CREATE TABLE Site_Staff_Attendence_Entry (
    pk_id           INTEGER PRIMARY KEY AUTOINCREMENT,
    project_id      INTEGER,
    supervisor_id   INTEGER,
    site_staff_id   INTEGER,
    site_work_type  INTEGER,
    attendance_type INTEGER,
    date_time       TEXT,
    Lat             TEXT,
    Long            TEXT,
    photo           TEXT,
    work_detail     TEXT,
    extra1          TEXT,
    extra2          TEXT,
    extra3          TEXT,
    sync            INTEGER DEFAULT ( 0 ),
    in_out          INTEGER DEFAULT 1,
    advance_paid    INTEGER DEFAULT 0,
    no_of_workers   INTEGER,
    Address         TEXT
);

CREATE TABLE PerDataCollection (
    PKID              INTEGER PRIMARY KEY ASC AUTOINCREMENT,
    Mobile            TEXT,
    Name              TEXT,
    PerType           INT,
    Phone             TEXT,
    BirthDate         DATE,
    Email             TEXT,
    EntDateTime       DATE,
    ExtNum1           TEXT,
    ExtNum2           TEXT,
    Extra1            TEXT,
    Extra2            TEXT,
    SYNC              INT,
    photo             TEXT,
    PerDataCollection INT,
    Status            INT,
    EventID           INT
);

CREATE TABLE UserInfo (
    ID       INTEGER PRIMARY KEY AUTOINCREMENT,
    UserData TEXT
);

-- Dynamic forms.
CREATE TABLE All_Entry (
    pk_id      INTEGER PRIMARY KEY ASC AUTOINCREMENT,
    entry_date DATE,
    time_stamp VARCHAR,
    table_id   INTEGER,
    json       VARCHAR,
    sync       BOOLEAN,
    server_id  INTEGER
);

CREATE TABLE Custom_Help (
    SHelpID NUMERIC,
    HelpID  NUMERIC,
    HName   TEXT,
    Active  INTEGER
);

CREATE TABLE Dropdown_Master (
    ddid   INTEGER,
    detail TEXT,
    json   VARCHAR
);

CREATE TABLE Filed_Master (
    trno           INTEGER PRIMARY KEY NOT NULL,
    master_trno    INTEGER DEFAULT ( NULL ),
    field_name     VARCHAR,
    label_name     VARCHAR,
    sequence_no    INTEGER,
    validation     TEXT,
    type_of_field  TEXT,
    input_type     TEXT,
    defavaluetype  INTEGER,
    defavalue      INTEGER,
    dropdownaddstr TEXT
);

CREATE TABLE Form_Master (
    trno             INTEGER PRIMARY KEY UNIQUE,
    table_name       TEXT,
    title_name       TEXT,
    webcolumns       INTEGER,
    is_master        BOOLEAN,
    details          TEXT,
    active           BOOLEAN,
    moblistfields    VARCHAR,
    moblistdispstyle TEXT,
    font_style       VARCHAR
);

CREATE TABLE Menu_Master (
    pkid           INTEGER PRIMARY KEY,
    menu_title     TEXT,
    menu_subtitle  TEXT,
    icon_url       TEXT,
    dis_index      INTEGER,
    open_form_type TEXT,
    open_form_no   INTEGER,
    active         BOOLEAN
);

CREATE TABLE image_master (
    id         INTEGER PRIMARY KEY AUTOINCREMENT,
    pk_id      INTEGER REFERENCES All_Entry ( pk_id ),
    image_name VARCHAR,
    sync       BOOLEAN
);

-- Surveys. The upgrade steps give Sync no default; here it defaults to 0 because the survey
-- screens insert rows without Sync and the upload picks rows WHERE Sync = 0.
CREATE TABLE Survey_Master (
    PkId      INTEGER,
    StaffId   INTEGER,
    RouteId   INTEGER,
    EntryDate DATETIME,
    Type      INTEGER,
    Name1     VARCHAR(100),
    Name2     VARCHAR(100),
    Mobile1   VARCHAR(50),
    Mobile2   VARCHAR(50),
    Address   VARCHAR(500),
    City      VARCHAR(50),
    Pincode   VARCHAR(50),
    ExtText1  VARCHAR(250),
    ExtText2  VARCHAR(250),
    ExtText3  VARCHAR(250),
    ExtText4  VARCHAR(250),
    ExtText5  VARCHAR(250),
    ExtText6  VARCHAR(250),
    ExtText7  VARCHAR(250),
    ExtText8  VARCHAR(250),
    ExtText9  VARCHAR(500),
    ExtText10 VARCHAR(500),
    ExtNum1   NUMERIC(18, 3),
    ExtNum2   NUMERIC(18, 3),
    ExtNum3   NUMERIC(18, 3),
    ExtNum4   NUMERIC(18, 3),
    ExtNum5   NUMERIC(18, 3),
    ExtNum6   NUMERIC(18, 3),
    ExtNum7   NUMERIC(18, 3),
    ExtNum8   NUMERIC(18, 3),
    ExtNum9   NUMERIC(18, 3),
    ExtNum10  NUMERIC(18, 3),
    ExtDate1  DATETIME,
    ExtDate2  DATETIME,
    ExtDate3  DATETIME,
    ExtDate4  DATETIME,
    ExtDate5  DATETIME,
    ExtCmb1   INTEGER,
    ExtCmb2   INTEGER,
    ExtCmb3   INTEGER,
    ExtCmb4   INTEGER,
    ExtCmb5   INTEGER,
    ExtCmb6   INTEGER,
    ExtCmb7   INTEGER,
    Lat       VARCHAR(50),
    Long      VARCHAR(50),
    Idatetime DATETIME,
    SetupId   INTEGER,
    LAddress  VARCHAR,
    Sync      INTEGER DEFAULT 0
);

CREATE TABLE Survey_Transaction (
    PkId      INTEGER,
    SurveyId  INTEGER,
    StaffId   INTEGER,
    EntryDate DATETIME,
    Type      INTEGER,
    ExtText1  VARCHAR(250),
    ExtText2  VARCHAR(250),
    ExtText3  VARCHAR(250),
    ExtText4  VARCHAR(250),
    ExtText5  VARCHAR(250),
    ExtNum1   NUMERIC(18, 3),
    ExtNum2   NUMERIC(18, 3),
    ExtNum3   NUMERIC(18, 3),
    ExtNum4   NUMERIC(18, 3),
    ExtNum5   NUMERIC(18, 3),
    ExtDate1  DATETIME,
    ExtDate2  DATETIME,
    ExtCmb1   INTEGER,
    ExtCmb2   INTEGER,
    ExtCmb3   INTEGER,
    Lat       VARCHAR(50),
    Long      VARCHAR(50),
    IDATETIME DATETIME,
    Sync      INTEGER DEFAULT 0,
    Address   VARCHAR,
    ExtDate3  DATETIME,
    ExtDate4  DATETIME,
    ExtDate5  DATETIME
);

-- Survey layouts, downloaded.
CREATE TABLE Survey_Setup (
    PkId             INTEGER,
    Name             VARCHAR(100),
    Details          VARCHAR(500),
    Name1Label       VARCHAR(50),
    Name2Req         BOOLEAN(1),
    Name2Comp        BOOLEAN(1),
    Name2Label       VARCHAR(50),
    Mobile1Label     VARCHAR(50),
    Mobile2Req       BOOLEAN(1),
    Mobile2Comp      BOOLEAN(1),
    Mobile2Label     VARCHAR(50),
    AddressReq       BOOLEAN(1),
    AddressComp      BOOLEAN(1),
    CityReq          BOOLEAN(1),
    CityComp         BOOLEAN(1),
    PincodeReq       BOOLEAN(1),
    PincodeComp      BOOLEAN(1),
    MTypeLabel       VARCHAR(50),
    MExtText1Req     BOOLEAN(1),
    MExtText1Comp    BOOLEAN(1),
    MExtText1Label   VARCHAR(50),
    MExtText1MaxLen  INTEGER,
    MExtText2Req     BOOLEAN(1),
    MExtText2Comp    BOOLEAN(1),
    MExtText2Label   VARCHAR(50),
    MExtText2MaxLen  INTEGER,
    MExtText3Req     BOOLEAN(1),
    MExtText3Comp    BOOLEAN(1),
    MExtText3Label   VARCHAR(50),
    MExtText3MaxLen  INTEGER,
    MExtText4Req     BOOLEAN(1),
    MExtText4Comp    BOOLEAN(1),
    MExtText4Label   VARCHAR(50),
    MExtText4MaxLen  INTEGER,
    MExtText5Req     BOOLEAN(1),
    MExtText5Comp    BOOLEAN(1),
    MExtText5Label   VARCHAR(50),
    MExtText5MaxLen  INTEGER,
    MExtText6Req     BOOLEAN(1),
    MExtText6Comp    BOOLEAN(1),
    MExtText6Label   VARCHAR(50),
    MExtText6MaxLen  INTEGER,
    MExtText7Req     BOOLEAN(1),
    MExtText7Comp    BOOLEAN(1),
    MExtText7Label   VARCHAR(50),
    MExtText7MaxLen  INTEGER,
    MExtText8Req     BOOLEAN(1),
    MExtText8Comp    BOOLEAN(1),
    MExtText8Label   VARCHAR(50),
    MExtText8MaxLen  INTEGER,
    MExtText9Req     BOOLEAN(1),
    MExtText9Comp    BOOLEAN(1),
    MExtText9Label   VARCHAR(50),
    MExtText9MaxLen  INTEGER,
    MExtText10Req    BOOLEAN(1),
    MExtText10Comp   BOOLEAN(1),
    MExtText10Label  VARCHAR(50),
    MExtText10MaxLen INTEGER,
    MExtNum1Req      BOOLEAN(1),
    MExtNum1Comp     BOOLEAN(1),
    MExtNum1Label    VARCHAR(50),
    MExtNum1Decimal  INTEGER,
    MExtNum1Min      NUMERIC(18, 3),
    MExtNum1Max      NUMERIC(18, 3),
    MExtNum2Req      BOOLEAN(1),
    MExtNum2Comp     BOOLEAN(1),
    MExtNum2Label    VARCHAR(50),
    MExtNum2Decimal  INTEGER,
    MExtNum2Min      NUMERIC(18, 3),
    MExtNum2Max      NUMERIC(18, 3),
    MExtNum3Req      BOOLEAN(1),
    MExtNum3Comp     BOOLEAN(1),
    MExtNum3Label    VARCHAR(50),
    MExtNum3Decimal  INTEGER,
    MExtNum3Min      NUMERIC(18, 3),
    MExtNum3Max      NUMERIC(18, 3),
    MExtNum4Req      BOOLEAN(1),
    MExtNum4Comp     BOOLEAN(1),
    MExtNum4Label    VARCHAR(50),
    MExtNum4Decimal  INTEGER,
    MExtNum4Min      NUMERIC(18, 3),
    MExtNum4Max      NUMERIC(18, 3),
    MExtNum5Req      BOOLEAN(1),
    MExtNum5Comp     BOOLEAN(1),
    MExtNum5Label    VARCHAR(50),
    MExtNum5Decimal  INTEGER,
    MExtNum5Min      NUMERIC(18, 3),
    MExtNum5Max      NUMERIC(18, 3),
    MExtNum6Req      BOOLEAN(1),
    MExtNum6Comp     BOOLEAN(1),
    MExtNum6Label    VARCHAR(50),
    MExtNum6Decimal  INTEGER,
    MExtNum6Min      NUMERIC(18, 3),
    MExtNum6Max      NUMERIC(18, 3),
    MExtNum7Req      BOOLEAN(1),
    MExtNum7Comp     BOOLEAN(1),
    MExtNum7Label    VARCHAR(50),
    MExtNum7Decimal  INTEGER,
    MExtNum7Min      NUMERIC(18, 3),
    MExtNum7Max      NUMERIC(18, 3),
    MExtNum8Req      BOOLEAN(1),
    MExtNum8Comp     BOOLEAN(1),
    MExtNum8Label    VARCHAR(50),
    MExtNum8Decimal  INTEGER,
    MExtNum8Min      NUMERIC(18, 3),
    MExtNum8Max      NUMERIC(18, 3),
    MExtNum9Req      BOOLEAN(1),
    MExtNum9Comp     BOOLEAN(1),
    MExtNum9Label    VARCHAR(50),
    MExtNum9Decimal  INTEGER,
    MExtNum9Min      NUMERIC(18, 3),
    MExtNum9Max      NUMERIC(18, 3),
    MExtNum10Req     BOOLEAN(1),
    MExtNum10Comp    BOOLEAN(1),
    MExtNum10Label   VARCHAR(50),
    MExtNum10Decimal INTEGER,
    MExtNum10Min     NUMERIC(18, 3),
    MExtNum10Max     NUMERIC(18, 3),
    MExtDate1Req     BOOLEAN(1),
    MExtDate1Label   VARCHAR(50),
    MExtDate2Req     BOOLEAN(1),
    MExtDate2Label   VARCHAR(50),
    MExtDate3Req     BOOLEAN(1),
    MExtDate3Label   VARCHAR(50),
    MExtDate4Req     BOOLEAN(1),
    MExtDate4Label   VARCHAR(50),
    MExtDate5Req     BOOLEAN(1),
    MExtDate5Label   VARCHAR(50),
    MExtCmb1Req      BOOLEAN(1),
    MExtCmb1Label    VARCHAR(50),
    MExtCmb1HelpId   INTEGER,
    MExtCmb2Req      BOOLEAN(1),
    MExtCmb2Label    VARCHAR(50),
    MExtCmb2HelpId   INTEGER,
    MExtCmb3Req      BOOLEAN(1),
    MExtCmb3Label    VARCHAR(50),
    MExtCmb3HelpId   INTEGER,
    MExtCmb4Req      BOOLEAN(1),
    MExtCmb4Label    VARCHAR(50),
    MExtCmb4HelpId   INTEGER,
    MExtCmb5Req      BOOLEAN(1),
    MExtCmb5Label    VARCHAR(50),
    MExtCmb5HelpId   INTEGER,
    MExtCmb6Req      BOOLEAN(1),
    MExtCmb6Label    VARCHAR(50),
    MExtCmb6HelpId   INTEGER,
    MExtCmb7Req      BOOLEAN(1),
    MExtCmb7Label    VARCHAR(50),
    MExtCmb7HelpId   INTEGER,
    TTypeLabel       VARCHAR(50),
    TExtText1Req     BOOLEAN(1),
    TExtText1Comp    BOOLEAN(1),
    TExtText1Label   VARCHAR(50),
    TExtText1MaxLen  INTEGER,
    TExtText2Req     BOOLEAN(1),
    TExtText2Comp    BOOLEAN(1),
    TExtText2Label   VARCHAR(50),
    TExtText2MaxLen  INTEGER,
    TExtText3Req     BOOLEAN(1),
    TExtText3Comp    BOOLEAN(1),
    TExtText3Label   VARCHAR(50),
    TExtText3MaxLen  INTEGER,
    TExtText4Req     BOOLEAN(1),
    TExtText4Comp    BOOLEAN(1),
    TExtText4Label   VARCHAR(50),
    TExtText4MaxLen  INTEGER,
    TExtText5Req     BOOLEAN(1),
    TExtText5Comp    BOOLEAN(1),
    TExtText5Label   VARCHAR(50),
    TExtText5MaxLen  INTEGER,
    TExtNum1Req      BOOLEAN(1),
    TExtNum1Comp     BOOLEAN(1),
    TExtNum1Label    VARCHAR(50),
    TExtNum1Decimal  INTEGER,
    TExtNum1Min      NUMERIC(18, 3),
    TExtNum1Max      NUMERIC(18, 3),
    TExtNum2Req      BOOLEAN(1),
    TExtNum2Comp     BOOLEAN(1),
    TExtNum2Label    VARCHAR(50),
    TExtNum2Decimal  INTEGER,
    TExtNum2Min      NUMERIC(18, 3),
    TExtNum2Max      NUMERIC(18, 3),
    TExtNum3Req      BOOLEAN(1),
    TExtNum3Comp     BOOLEAN(1),
    TExtNum3Label    VARCHAR(50),
    TExtNum3Decimal  INTEGER,
    TExtNum3Min      NUMERIC(18, 3),
    TExtNum3Max      NUMERIC(18, 3),
    TExtNum4Req      BOOLEAN(1),
    TExtNum4Comp     BOOLEAN(1),
    TExtNum4Label    VARCHAR(50),
    TExtNum4Decimal  INTEGER,
    TExtNum4Min      NUMERIC(18, 3),
    TExtNum4Max      NUMERIC(18, 3),
    TExtNum5Req      BOOLEAN(1),
    TExtNum5Comp     BOOLEAN(1),
    TExtNum5Label    VARCHAR(50),
    TExtNum5Decimal  INTEGER,
    TExtNum5Min      NUMERIC(18, 3),
    TExtNum5Max      NUMERIC(18, 3),
    TExtDate1Req     BOOLEAN(1),
    TExtDate1Label   VARCHAR(50),
    TExtDate2Req     BOOLEAN(1),
    TExtDate2Label   VARCHAR(50),
    TExtCmb1Req      BOOLEAN(1),
    TExtCmb1Label    VARCHAR(50),
    TExtCmb1HelpId   INTEGER,
    TExtCmb2Req      BOOLEAN(1),
    TExtCmb2Label    VARCHAR(50),
    TExtCmb2HelpId   INTEGER,
    TExtCmb3Req      BOOLEAN(1),
    TExtCmb3Label    VARCHAR(50),
    TExtCmb3HelpId   INTEGER,
    TExtDate3Req     BOOLEAN,
    TExtDate3Label   VARCHAR(50),
    TExtDate4Req     BOOLEAN,
    TExtDate4Label   VARCHAR(50),
    TExtDate5Req     BOOLEAN,
    TExtDate5Label   VARCHAR(50)
);
