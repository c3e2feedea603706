/*
 * Serializable fixed-width record plus a layout table mapping each field name to {length, offset}.
 * getField cuts a field from the record and trims it, while setField truncates or space-pads a
 * value to the field length and splices it back. The record must be set before either is used.
 */
package com.galmebex.jwr;

import java.util.Hashtable;

public class MatchKey implements java.io.Serializable {

   String  standardizedRecord;
   Hashtable<String, int[]> mkht = new Hashtable<String, int[]>();     // field name -> {length, offset}

   MatchKey()  {
   }

   /**
    * Stores the given table itself, so every key built from the same layout shares one map.
    */
   MatchKey(Hashtable<String, int[]> x)  {    // Initialize with a field layout
      mkht = x;
   }

   public String getRecord()  {
      return standardizedRecord;
   }

   public void setRecord(String s)  {
      standardizedRecord = s;
   }

   /**
    * Returns null for an unknown name. For example, layout {5, 10} yields characters 10 through
    * 14, trimmed.
    */
   public String getField(String fieldName) {
      String rec = getRecord();
      int offlen[] =  mkht.get(fieldName);
      if (offlen == null) {
         return null;
      } else {
         return rec.substring(offlen[1], offlen[1] + offlen[0]).trim();
      }
   }
   public String getField(String fieldName, int start, int len)  {
      return getField(fieldName);
   }
   public void setField(String fieldName, String value) throws MatchException {
      int offlen[] =  mkht.get(fieldName);
      if (offlen == null) {
         throw new MatchException ( "Field " + fieldName + " not found in MatchKey");
      }
      // With a field length of 4, "ABCDEF" becomes "ABCD" and "AB" becomes "AB  ", so the record
      // length never changes.
      if (value.length() > offlen[0]) {
         value = value.substring(0, offlen[0]);
      }
      StringBuffer sb1 = new StringBuffer(value);
      for (int i = sb1.length(); i < offlen[0]; i++) {
          sb1.append(" ");
      }
      String rec = getRecord();
      StringBuffer sb = new StringBuffer(rec.length());
      sb.append(rec.substring(0,offlen[1]));
      sb.append(sb1.toString());
      sb.append(rec.substring(offlen[1] + offlen[0]));
      setRecord(sb.toString());
      return;
   }
   public Hashtable<String, int[]> getFields() {
      return mkht;      
   }
   void setFields(Hashtable<String, int[]> x)  {
   }

}
