/*
 * Carries one person record returned by the mobile-verification lookup, filled by Gson field by
 * field. Each JSON member must match a field name exactly, including capital letters, so renaming
 * a field or changing its case silently leaves it at its default. Unlike EventDTO, this class is
 * not Serializable and its db_name is a String.
 */
package transporter.dto;

public class PersonDataDTO {
    private String Address;
    private String AreaFunction;
    /**
     * BirthDate and EntDateTime are kept as raw strings, and any date parsing is left to callers.
     */
    private String BirthDate;
    private String Email;
    private String EntDateTime;
    /**
     * An int, so a reply without EventCount reads as 0, which cannot be told apart from a reported
     * count of zero.
     */
    private int EventCount;
    /**
     * ExtNum1, ExtNum2 and Extra1 to Extra3 are plain strings passed through unchanged; nothing in
     * this class gives them meaning.
     */
    private String ExtNum1;
    private String ExtNum2;
    private String Extra1;
    private String Extra2;
    private String Extra3;
    private String LastEventDetails;
    private String Lat;
    /**
     * As in EventDTO, this field hides java.lang.Long inside the class, so that class must be
     * named in full here.
     */
    private String Long;
    private String Mobile;
    private String Name;
    /**
     * ParentPartyID, PerType, PkId, RouteId, StaffId and Status are ints paired with name strings
     * such as ParentPartyName and StatusName; a missing id becomes 0, while a missing name becomes
     * null.
     */
    private int ParentPartyID;
    private String ParentPartyName;
    private int PerType;
    private String PerTypeName;
    private String Phone;
    private int PkId;
    /**
     * This field is RouteId with a lowercase d, while EventDTO uses RouteID; Gson matching is
     * case-sensitive, so a member named RouteID would not fill this field.
     */
    private int RouteId;
    private String RouteName;
    private int StaffId;
    private int Status;
    private String StatusName;
    private String db_name;
    /**
     * photo is the only lowercase field, so it is filled only from a member named exactly photo,
     * and it is stored as whatever string arrives, with no decoding.
     */
    private String photo;

    /**
     * The accessors below only read and write fields, with no validation or conversion.
     */
    public String getLastEventDetails() {
        return LastEventDetails;
    }

    public void setLastEventDetails(String lastEventDetails) {
        LastEventDetails = lastEventDetails;
    }

    public int getEventCount() {
        return EventCount;
    }

    public void setEventCount(int eventCount) {
        EventCount = eventCount;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAreaFunction() {
        return AreaFunction;
    }

    public void setAreaFunction(String areaFunction) {
        AreaFunction = areaFunction;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getEntDateTime() {
        return EntDateTime;
    }

    public void setEntDateTime(String entDateTime) {
        EntDateTime = entDateTime;
    }

    public String getExtNum1() {
        return ExtNum1;
    }

    public void setExtNum1(String extNum1) {
        ExtNum1 = extNum1;
    }

    public String getExtNum2() {
        return ExtNum2;
    }

    public void setExtNum2(String extNum2) {
        ExtNum2 = extNum2;
    }

    public String getExtra1() {
        return Extra1;
    }

    public void setExtra1(String extra1) {
        Extra1 = extra1;
    }

    public String getExtra2() {
        return Extra2;
    }

    public void setExtra2(String extra2) {
        Extra2 = extra2;
    }

    public String getExtra3() {
        return Extra3;
    }

    public void setExtra3(String extra3) {
        Extra3 = extra3;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getParentPartyID() {
        return ParentPartyID;
    }

    public void setParentPartyID(int parentPartyID) {
        ParentPartyID = parentPartyID;
    }

    public String getParentPartyName() {
        return ParentPartyName;
    }

    public void setParentPartyName(String parentPartyName) {
        ParentPartyName = parentPartyName;
    }

    public int getPerType() {
        return PerType;
    }

    public void setPerType(int perType) {
        PerType = perType;
    }

    public String getPerTypeName() {
        return PerTypeName;
    }

    public void setPerTypeName(String perTypeName) {
        PerTypeName = perTypeName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getPkId() {
        return PkId;
    }

    public void setPkId(int pkId) {
        PkId = pkId;
    }

    public int getRouteId() {
        return RouteId;
    }

    public void setRouteId(int routeId) {
        RouteId = routeId;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public int getStaffId() {
        return StaffId;
    }

    public void setStaffId(int staffId) {
        StaffId = staffId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getDb_name() {
        return db_name;
    }

    public void setDb_name(String db_name) {
        this.db_name = db_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
