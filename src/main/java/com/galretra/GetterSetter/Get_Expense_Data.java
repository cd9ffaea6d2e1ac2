/*
 * Holds one record of four ints and two Strings behind plain getter and setter pairs. Only the
 * default constructor exists, so every field starts at 0 or null until it is set.
 */
package com.galretra.GetterSetter;

public class Get_Expense_Data {

    int Pk_PID;
    int Fk_Staff_ID;
    int Fk_Expense_ID;
    /**
     * Because this is an int, only whole amounts up to 2,147,483,647 fit, and a fractional value
     * cannot be stored.
     */
    int Expense_Amt;
    String Detail;
    String date;

    public int getPk_PID() {
        return Pk_PID;
    }
    public void setPk_PID(int pk_PID) {
        Pk_PID = pk_PID;
    }
    public int getFk_Staff_ID() {
        return Fk_Staff_ID;
    }
    public void setFk_Staff_ID(int fk_Staff_ID) {
        Fk_Staff_ID = fk_Staff_ID;
    }
    public int getFk_Expense_ID() {
        return Fk_Expense_ID;
    }
    public void setFk_Expense_ID(int fk_Expense_ID) {
        Fk_Expense_ID = fk_Expense_ID;
    }
    public int getExpense_Amt() {
        return Expense_Amt;
    }
    public void setExpense_Amt(int expense_Amt) {
        Expense_Amt = expense_Amt;
    }
    public String getDetail() {
        return Detail;
    }
    public void setDetail(String detail) {
        Detail = detail;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
}
