/*
 * Holds one event record as Gson fills it from the event-list replies. Gson matches JSON members
 * to field names exactly, so the capitalized field names are the wire names, and renaming a field
 * silently stops it being filled. A member missing from the reply leaves an int at 0 and a string
 * null. The class implements Serializable, so a whole record can be passed through Java
 * serialization.
 */
package transporter.dto;

import java.io.Serializable;

public class EventDTO implements Serializable {

    private String Address;
    /**
     * Dates stay as the strings the service sends; nothing here parses them.
     */
    private String EventDate;
    private String EventDetails;
    private int EventID;
    private String EventName;
    private String Gift;
    private String Lat;
    /**
     * In expressions inside this class, the simple name Long resolves to this field rather than to
     * java.lang.Long, so any code added here must write java.lang.Long in full to reach that
     * class's static methods.
     */
    private String Long;
    private String NextEventDate;
    private int PartyID;
    private String PartyName;
    private String Remark;
    private int RouteID;
    private String RouteName;
    private int StaffID;
    private String StaffName;
    /**
     * TotalPerson reads 0 both when the member is absent and when the service reports zero.
     */
    private int TotalPerson;
    /**
     * Typed Object, so Gson keeps whatever JSON type arrives: a string becomes a String, a number
     * becomes a Double, and null stays null.
     */
    private Object db_name;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getEventDetails() {
        return EventDetails;
    }

    public void setEventDetails(String eventDetails) {
        EventDetails = eventDetails;
    }

    public int getEventID() {
        return EventID;
    }

    public void setEventID(int eventID) {
        EventID = eventID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getGift() {
        return Gift;
    }

    public void setGift(String gift) {
        Gift = gift;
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

    public String getNextEventDate() {
        return NextEventDate;
    }

    public void setNextEventDate(String nextEventDate) {
        NextEventDate = nextEventDate;
    }

    public int getPartyID() {
        return PartyID;
    }

    public void setPartyID(int partyID) {
        PartyID = partyID;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getRouteID() {
        return RouteID;
    }

    public void setRouteID(int routeID) {
        RouteID = routeID;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public int getStaffID() {
        return StaffID;
    }

    public void setStaffID(int staffID) {
        StaffID = staffID;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public int getTotalPerson() {
        return TotalPerson;
    }

    public void setTotalPerson(int totalPerson) {
        TotalPerson = totalPerson;
    }

    public Object getDb_name() {
        return db_name;
    }

    public void setDb_name(Object db_name) {
        this.db_name = db_name;
    }
}
