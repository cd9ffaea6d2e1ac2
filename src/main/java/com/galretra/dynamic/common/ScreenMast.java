/*
 * Mutable holder for one row of screen-field settings: labels, field names, ordering, type codes,
 * validation text and default values. Every field is public and also has a plain getter and
 * setter, so both forms reach the same storage. No accessor checks or converts a value.
 */
package com.galretra.dynamic.common;

public class ScreenMast {
  
  /**
   * Unset strings stay null and unset ints stay 0 until a setter or a direct assignment fills
   * them.
   */
  public String Trno;
  public int Master_tnr;
  public String Field_name;
  public String Label_name;
  public int Sequence_no;
  /**
   * Type_of_field, Input_type and Defa_value_type hold raw int codes; nothing in this class
   * defines their meaning or checks their range.
   */
  public int Type_of_field;
  public int Input_type;
  public String Validation;
  public int Defa_value_type;
  public int Defa_value;
  public String Drop_down_add_str;

  public String getLabel_name() {
    return Label_name;
  }

  public void setLabel_name(String label_name) {
    Label_name = label_name;
  }

  public String getValidation() {
    return Validation;
  }

  public void setValidation(String validation) {
    Validation = validation;
  }

  public String getTrno() {
    return Trno;
  }

  public void setTrno(String trno) {
    Trno = trno;
  }

  public int getMaster_tnr() {
    return Master_tnr;
  }

  public void setMaster_tnr(int master_tnr) {
    Master_tnr = master_tnr;
  }

  public String getField_name() {
    return Field_name;
  }

  public void setField_name(String field_name) {
    Field_name = field_name;
  }

  public int getSequence_no() {
    return Sequence_no;
  }

  public void setSequence_no(int sequence_no) {
    Sequence_no = sequence_no;
  }

  public int getType_of_field() {
    return Type_of_field;
  }

  public void setType_of_field(int type_of_field) {
    Type_of_field = type_of_field;
  }

  public int getInput_type() {
    return Input_type;
  }

  public void setInput_type(int input_type) {
    Input_type = input_type;
  }

  public int getDefa_value_type() {
    return Defa_value_type;
  }

  public void setDefa_value_type(int defa_value_type) {
    Defa_value_type = defa_value_type;
  }

  public int getDefa_value() {
    return Defa_value;
  }

  public void setDefa_value(int defa_value) {
    Defa_value = defa_value;
  }

  public String getDrop_down_add_str() {
    return Drop_down_add_str;
  }

  public void setDrop_down_add_str(String drop_down_add_str) {
    Drop_down_add_str = drop_down_add_str;
  }
}
