/*
 * Bundles one entry of ten int and seventeen String values that must all be supplied at once
 * through the single 27-argument constructor; after that, each value can still be read or replaced
 * through its own getter and setter. Nothing is validated, parsed or cross-checked. Times,
 * coordinates and dates stay as the Strings given, and related values such as the in and out
 * groups, or Followup_Date_Req and Followup_Date, sit side by side with no rule tying them
 * together.
 */
package com.galretra.GetterSetter;

public class Get_Entry_Master_Values {

    /**
     * The fields have package access, so classes in this package can read or change them without
     * going through the accessors below.
     */
    int Pk_PID;
    int Entry_Type;
    /**
     * Filled from the constructor's Fk_Emp_ID argument, while this field and its accessors use the
     * Staff name.
     */
    int Fk_Staff_ID;
    int Fk_Party_ID;
    /**
     * Because this is an int, it holds whole numbers only, from -2,147,483,648 to 2,147,483,647,
     * and a negative value is stored as given.
     */
    int Pay_Rec_Amt;
    int Wd_TypeID;
    int Zone_Id;
    /**
     * Stored apart from Followup_Date, and setting one never changes the other, so a caller that
     * updates one must keep the other consistent itself.
     */
    int Followup_Date_Req;
    int In_Manual;
    int Out_Manual;
    /**
     * The in and out timestamps and coordinates are Strings, so their format is whatever the
     * caller supplies, and any arithmetic or comparison needs parsing first.
     */
    String In_date_time;
    String In_Lat;
    String In_Long;
    String Out_date_time;
    String Out_Lat;
    String Out_Long;
    String Service_To_Person;
    String Status;
    String Work_Done;
    String What_Next;
    String Remark1;
    String Remark2;
    String Remark3;
    String Photo;
    String Pay_Rec_Detail;
    String Party_Name;
    String Followup_Date;

    /**
     * Arguments map by position onto the fields in declaration order, ints first and then Strings.
     * The compiler rejects an int where a String belongs, but two same-typed arguments swapped,
     * such as In_Lat and In_Long, still compile and land in the wrong fields. There is no
     * no-argument constructor, so every instance starts from a full set of 27 values.
     */
    public Get_Entry_Master_Values(int PK_PID, int Entry_Type, int Fk_Emp_ID         , int Fk_Party_ID , int Pay_Rec_Amt,int Wd_TypeID
                                    ,int Zone_Id , int Followup_Date_Req, int In_Manual ,int Out_Manual
                                    ,String In_date_time,String In_Lat,String In_Long,String Out_date_time,String Out_Lat,String Out_Long
                                    ,String Service_To_Person ,String Status,String Work_Done,String What_Next,String Remark1
                                    ,String Remark2,String Remark3,String Photo,String Pay_Rec_Detail,String Party_Name,String Followup_Date){

        this.Pk_PID=PK_PID;
        // Apart from PK_PID and Fk_Emp_ID, each parameter shares its field's name. Here this. is
        // what sends the value to the field; dropping it would assign the parameter to itself and
        // leave the field at 0 or null.
        this.Entry_Type = Entry_Type;
        this.Fk_Staff_ID=Fk_Emp_ID;
        this.Fk_Party_ID=Fk_Party_ID;
        this.Pay_Rec_Amt = Pay_Rec_Amt;
        this.Wd_TypeID = Wd_TypeID;
        this.Zone_Id  = Zone_Id ;
        this.Followup_Date_Req = Followup_Date_Req;
        this. In_Manual  = In_Manual ;
        this.Out_Manual = Out_Manual;
        this.In_date_time=In_date_time;
        this.In_Lat=In_Lat;
        this.In_Long=In_Long;
        this.Out_date_time=Out_date_time;
        this.Out_Lat=Out_Lat;
        this.Out_Long=Out_Long;
        this.Service_To_Person = Service_To_Person;
        this.Status = Status;
        this.Work_Done = Work_Done;
        this.What_Next = What_Next;
        this.Remark1 = Remark1;
        this.Remark2 = Remark2;
        this.Remark3=Remark3;
        this.Photo = Photo;
        this.Pay_Rec_Detail = Pay_Rec_Detail;
        this.Party_Name = Party_Name;
        this.Followup_Date = Followup_Date;


    }

    /**
     * Each getter returns the stored value and each setter replaces it with no check, so any value
     * can change after construction, and the Strings can become null.
     */
    public int getPk_PID() {
        return Pk_PID;
    }

    public void setPk_PID(int pk_PID) {
        Pk_PID = pk_PID;
    }

    public int getEntry_Type() {
        return Entry_Type;
    }

    public void setEntry_Type(int entry_Type) {
        Entry_Type = entry_Type;
    }

    public int getFk_Staff_ID() {
        return Fk_Staff_ID;
    }

    public void setFk_Staff_ID(int fk_Staff_ID) {
        Fk_Staff_ID = fk_Staff_ID;
    }

    public int getFk_Party_ID() {
        return Fk_Party_ID;
    }

    public void setFk_Party_ID(int fk_Party_ID) {
        Fk_Party_ID = fk_Party_ID;
    }

    public int getPay_Rec_Amt() {
        return Pay_Rec_Amt;
    }

    public void setPay_Rec_Amt(int pay_Rec_Amt) {
        Pay_Rec_Amt = pay_Rec_Amt;
    }

    public int getWd_TypeID() {
        return Wd_TypeID;
    }

    public void setWd_TypeID(int wd_TypeID) {
        Wd_TypeID = wd_TypeID;
    }

    public int getZone_Id() {
        return Zone_Id;
    }

    public void setZone_Id(int zone_Id) {
        Zone_Id = zone_Id;
    }

    public int getFollowup_Date_Req() {
        return Followup_Date_Req;
    }

    public void setFollowup_Date_Req(int followup_Date_Req) {
        Followup_Date_Req = followup_Date_Req;
    }

    public int getIn_Manual() {
        return In_Manual;
    }

    public void setIn_Manual(int in_Manual) {
        In_Manual = in_Manual;
    }

    public int getOut_Manual() {
        return Out_Manual;
    }

    public void setOut_Manual(int out_Manual) {
        Out_Manual = out_Manual;
    }

    public String getIn_date_time() {
        return In_date_time;
    }

    public void setIn_date_time(String in_date_time) {
        In_date_time = in_date_time;
    }

    public String getIn_Lat() {
        return In_Lat;
    }

    public void setIn_Lat(String in_Lat) {
        In_Lat = in_Lat;
    }

    public String getIn_Long() {
        return In_Long;
    }

    public void setIn_Long(String in_Long) {
        In_Long = in_Long;
    }

    public String getOut_date_time() {
        return Out_date_time;
    }

    public void setOut_date_time(String out_date_time) {
        Out_date_time = out_date_time;
    }

    public String getOut_Lat() {
        return Out_Lat;
    }

    public void setOut_Lat(String out_Lat) {
        Out_Lat = out_Lat;
    }

    public String getOut_Long() {
        return Out_Long;
    }

    public void setOut_Long(String out_Long) {
        Out_Long = out_Long;
    }

    public String getService_To_Person() {
        return Service_To_Person;
    }

    public void setService_To_Person(String service_To_Person) {
        Service_To_Person = service_To_Person;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getWork_Done() {
        return Work_Done;
    }

    public void setWork_Done(String work_Done) {
        Work_Done = work_Done;
    }

    public String getWhat_Next() {
        return What_Next;
    }

    public void setWhat_Next(String what_Next) {
        What_Next = what_Next;
    }

    public String getRemark1() {
        return Remark1;
    }

    public void setRemark1(String remark1) {
        Remark1 = remark1;
    }

    public String getRemark2() {
        return Remark2;
    }

    public void setRemark2(String remark2) {
        Remark2 = remark2;
    }

    public String getRemark3() {
        return Remark3;
    }

    public void setRemark3(String remark3) {
        Remark3 = remark3;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getPay_Rec_Detail() {
        return Pay_Rec_Detail;
    }

    public void setPay_Rec_Detail(String pay_Rec_Detail) {
        Pay_Rec_Detail = pay_Rec_Detail;
    }

    public String getParty_Name() {
        return Party_Name;
    }

    public void setParty_Name(String party_Name) {
        Party_Name = party_Name;
    }

    public String getFollowup_Date() {
        return Followup_Date;
    }

    public void setFollowup_Date(String followup_Date) {
        Followup_Date = followup_Date;
    }
}
