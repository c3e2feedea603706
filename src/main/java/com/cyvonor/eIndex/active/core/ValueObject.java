package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.util.Enumeration;

/**
 * Represents a single value object based on it's ObjectDefinition.
 */
public class ValueObject {
  //
  // Source control ID
  //
  final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Inc.  All Rights Reserved.\n$Id: ValueObject.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

  //
  // Private instance data
  //
  private final int fieldCount;
  private final Object fieldValue[];
  private final int fieldStatus[]; // "status" as in NEW, BOUND, UPDATED, DELETED, etc.
  private int recordStatus;

  //
  // Status codes shared by the record status and the field status array
  //
  private final static int NEW = 0; // All fields default to this value
  private final static int BOUND = 1; // Record: loaded. Field: holds a value that has not been changed.
  private final static int UPDATED = 2; // Record: a bound record was changed. Field: null without a prior value.
  private final static int DELETED = 3; // Record: marked for deletion. Field: a bound value was changed.
  private final ObjectDefinition objectDef;

  /**
   * Constructs a ValueObject
   */
  public ValueObject(ObjectDefinition objectDef) {

    this.objectDef = objectDef;

    // Get the fieldCount from the ObjectDefinition class.
    // This avoids the need to do a next() loop over all fields.
    fieldCount = objectDef.getFieldCount();

    fieldValue = new Object[fieldCount]; // Holds object field values
    fieldStatus = new int[fieldCount]; // Array elements default to NEW (0)
    recordStatus = NEW;
  }

  /**
   * Mark this record as bound.
   */
  public void markAsBound() {
    recordStatus = BOUND;
  }

  /**
   * Get the ObjectDefinition for object.
   */
  public ObjectDefinition getObjectDefinition() {
    return objectDef;
  }

  /**
   * Get the number fields defined for this object
   */
  public int getFieldCount() {
    return fieldCount;
  }

  public String toString() {
    return getCommaDelimitedFields();
  }

  /**
   * Mark this object as deleted.
   */
  public void markForDeletion() {
    // BOUND, UPDATED and DELETED records can all be marked, and marking replaces UPDATED.
    if (recordStatus == NEW) {
      throw new EiRuntimeException("Can not delete unbound record.");
    }
    recordStatus = DELETED;
  }

  /**
   * Returns true if this <code>ValueObject</code> previously been marked for deletion and false if the <code>ValueObject</code>
   * has not yet been marked for deletion.
   */
  public boolean isMarkedForDeletion() {
    return recordStatus == DELETED;
  }

  /**
   * Returns true if this <code>ValueObject</code> was not loaded from the DBMS.
   */
  public boolean isNew() {
    return recordStatus == NEW;
  }

  /**
   * Returns true if this <code>ValueObject</code> was loaded from the DBMS.
   */
  public boolean isBound() {
    return recordStatus == BOUND;
  }

  /**
   * Sets all field values and field statuses to null and NEW, respectively. If a ValueObject instance was updated prior to a
   * <code>clearAll()</code> method call, the block of updated fields will be cleared of values. If a ValueObject instance
   * had fields loaded prior to a <code>clearAll()</code> method call, that same ValueObject instance will have all loaded
   * values cleared.
   */
  public void clearAll() {
    for (int i = 0; i < fieldCount; i++) {
      fieldValue[i] = null;
      fieldStatus[i] = NEW;
    }
    // Afterwards a loaded record reports isNew, and markForDeletion throws.
    recordStatus = NEW;
  }

  /**
   * Test whether any value for the record was changed.
   */
  public boolean isRecordChanged() {
    // Changes made to a NEW record never set this, and marking for deletion clears it.
    return recordStatus == UPDATED;
  }

  /**
   * Get the field value of the fieldDefinition passed in.
   */
  public Object getFieldValue(FieldDefinition field) {
    return fieldValue[field.getIndex()];
  }

  /**
   * Get a comma delineated list of all the ValueObject's fields. No validation taking place.
   */
  public String getCommaDelimitedFields() {
    StringBuffer sb = new StringBuffer();

    boolean first = true;
    for (int i = 0; i < fieldCount; i++) {
      if (!first) {
        sb.append(',');
      }
      // A null value is written as the text null, e.g. values 7, null and x give "7,null,x".
      sb.append(fieldValue[i]);
      first = false; // Set field to false (a notFirst)
    }

    return sb.toString();
  }

  /**
   * Use this method to initialize an individual element within the value array The primary use of this method is to
   * initialize a ValueObject with a read-only, non-updatable field.
   */
  public void initField(int fieldIndex, Object objValue) {

    // Field already initialized, throw an run-time exception
    if (fieldValue[fieldIndex] != null) {
      // Only a null value counts as uninitialized, so a field initialized with null may be
      // initialized again, and its status then becomes BOUND.
      throw new EiRuntimeException("Field already initialized.");
    }

    // This skips the read-only check and the record status, so it can set read-only fields on
    // bound records.
    fieldValue[fieldIndex] = objValue;

    // A null value gets status UPDATED, any other value BOUND.
    if (objValue == null) {
      fieldStatus[fieldIndex] = UPDATED;
    }
    else {
      fieldStatus[fieldIndex] = BOUND;
    }
  }

  /**
   * Copy the value and field status data from an internal ValueObject to this ValueObject. The primary key field value is
   * only copied if copyPrimaryKey is true.
   */
  public void copyValueObject(ValueObject valueObj, boolean copyPrimaryKey) throws EiException {
    copyValueObject(valueObj, copyPrimaryKey, true);
  }

  public void copyValueObject(ValueObject valueObj, boolean copyPrimaryKey, boolean likeObject) throws EiException {
    int fieldStatus;
    int maxField;

    // In a like object copy, check for type mismatch
    if (likeObject) {
      validateObjectDefinition(valueObj);
      maxField = fieldCount;
    }
    else {
      // Find out which count is smaller. A difference in field counts will only be allowed for the underlying objects. Trying
      // to copy more fields in one object type into less fields of another object type might be a bug, but it is very
      // difficult to detect.
      if (fieldCount > valueObj.fieldCount) {
        // Example: this object has 5 fields and the source 3, so indexes 0 to 2 are copied and 3
        // and 4 keep their values.
        maxField = valueObj.fieldCount;
      }
      else {
        maxField = fieldCount;
      }
    }

    // Get the primary key field information
    FieldDefinition primaryKeyFieldDef = objectDef.getPrimaryKeyField();
    // -1 matches no index, so with no primary key every field is copied even when copyPrimaryKey
    // is false.
    int primaryKeyIndex = (primaryKeyFieldDef != null) ? primaryKeyFieldDef.index : -1;

    for (int i = 0; i < maxField; i++) {

      // Don't copy the primary key field?
      if (!copyPrimaryKey && i == primaryKeyIndex) {
        continue;
      }

      fieldStatus = valueObj.fieldStatus[i];

      // Binders come from this object's definition, and fields without a binder are not copied at
      // all.
      FieldDefinition[] fields = objectDef.getFieldArray();
      FieldDefinition.FieldBinder binder = fields[i].getFieldBinder();

      if (binder != null) {
        switch (fieldStatus) {
          case NEW: // Do nothing if the from field is new
            break;
          case BOUND: // If from field holds a value, use setFieldValue() on this
            // ValueObject
          case DELETED: // If from field holds a changed value, use setFieldValue() on this ValueObject
            try {
              // Copying goes through setFieldValue, so read-only checks and record change tracking
              // apply as for any update. An equal value on a BOUND field leaves it unchanged.
              setFieldValue(i, valueObj.fieldValue[i]);
            }
            catch (EiException e) {
              // Only the message of the checked exception is kept.
              throw new EiRuntimeException(e.getMessage());
            }
            break;
          case UPDATED: // If updated to null
          case 4: // loaded as null, but nulled out
            setFieldNull(i);
            break;

          default:
            throw new EiRuntimeException("Undefined field status: " + fieldStatus);
        }
      }
    }
  }

  /**
   * Set the field value via a FieldDefinition object.
   */
  public void setFieldValue(FieldDefinition field, Object newValue) throws EiException {
    FieldDefinition.FieldBinder binder = field.getFieldBinder();

    // Values the binder treats as null get null statuses. Without a binder a null newValue is
    // ignored and the field keeps its value.
    if (binder != null && binder.isNull(newValue)) {
      setFieldNull(field.getIndex());
    }
    else {
      setFieldValue(field.getIndex(), newValue);
    }
  }

  /** Ensure that the two ObjectDefinition instances are the same. */
  private void validateObjectDefinition(ValueObject valueObject) {
    if (!objectDef.equals(valueObject.getObjectDefinition())) {
      throw new EiRuntimeException("Type mismatch: [" + objectDef + "][" + valueObject.getObjectDefinition() + "]");
    }
  }

  //
  // Sets a field value using an index value rather than a FieldDefinition object.
  //
  private void setFieldValue(int fieldIndex, Object newValue) throws EiException {

    // "Ignore" any updates when the newValue is null. To make a field null, method
    //
    // setFieldNull(FieldDefinition field)
    //
    // must be called.
    if (newValue == null) {
      // The field keeps both its value and its status. Only setFieldNull clears a field.
      return;
    }

    // Field transitions: NEW to BOUND, UPDATED, BOUND or 4 to DELETED when the value changes, and
    // DELETED keeps new values. Setting the same value on a BOUND field changes nothing.
    switch (fieldStatus[fieldIndex]) {

      case NEW:
        fieldStatus[fieldIndex] = BOUND;
        fieldValue[fieldIndex] = newValue;
        break;
      case BOUND:
        Object oldValue = fieldValue[fieldIndex];
        // A BOUND field always holds a non-null value, since null values never get that status, so
        // equals is called on a real object. The identity test skips equals for the same
        // reference.
        if (oldValue != newValue && !oldValue.equals(newValue)) {
          checkFieldModAllowed(fieldIndex);
          fieldStatus[fieldIndex] = DELETED;
          fieldValue[fieldIndex] = newValue;
          // The record becomes changed only when the value really differs, so re-setting an equal
          // value leaves it BOUND.
          enableRecordChanged(fieldIndex);
        }
        break;

      case UPDATED:
        checkFieldModAllowed(fieldIndex);
        fieldStatus[fieldIndex] = DELETED;
        fieldValue[fieldIndex] = newValue;
        enableRecordChanged(fieldIndex);
        break;

      case DELETED:
        fieldValue[fieldIndex] = newValue;
        break;
      // No read-only check or record change here, because the earlier BOUND to 4 step already did
      // both.
      case 4: // Prior value was loaded as null, then nulled out
        fieldStatus[fieldIndex] = DELETED;
        fieldValue[fieldIndex] = newValue;
        break;

      default:
        throw new EiRuntimeException("Undefined field status: " + fieldStatus[fieldIndex]);
    }
  }

  /**
   * Set the field to null .
   */
  public void setFieldNull(FieldDefinition field) throws EiException {
    setFieldNull(field.getIndex());
  }

  //
  // Set the field to null using an index value rather than a FieldDefinition object.
  //
  private void setFieldNull(int fieldIndex) throws EiException {

    switch (fieldStatus[fieldIndex]) {
      case NEW:
        // A NEW field set to null gets no read-only check and does not mark the record changed.
        fieldStatus[fieldIndex] = UPDATED;
        break;

      case BOUND:
        checkFieldModAllowed(fieldIndex);
        fieldStatus[fieldIndex] = 4;
        enableRecordChanged(fieldIndex);
        break;
      case UPDATED:
      case 4: // Already null
        break;
      case DELETED:
        fieldStatus[fieldIndex] = 4;
        break;

      default:
        throw new EiRuntimeException("Undefined field status: " + fieldStatus[fieldIndex]);
    }
    fieldValue[fieldIndex] = null;
  }

  // Set the record state to UPDATED for ALL field updates when this state is set to BOUND.
  private void enableRecordChanged(int fieldIndex) {
    // Only a BOUND record becomes UPDATED; NEW and DELETED records keep their status.
    if (recordStatus == BOUND) {
      recordStatus = UPDATED;
    }
  }

  /**
   * Get the field Value array.
   */
  public Object[] getFieldValueArray() {
    // This is the object's own storage; writing to it changes fields without updating their
    // statuses.
    return fieldValue;
  }

  /**
   * Get the field status array.
   */
  public int[] getFieldStatusArray() {
    // This is the object's own storage; writing to it changes statuses without the transition
    // rules.
    return fieldStatus;
  }

  /**
   * Compares the specified Object with the unique fields for this <code>ValueObject</code> for equality.
   */
  public boolean equalsUniqueKey(Object o) {
    // Objects of another definition throw instead of returning false.
    ValueObject voObject = (ValueObject)o;

    ObjectDefinition uniqueObjectDef = voObject.getObjectDefinition();
    if (!objectDef.equals(uniqueObjectDef)) {
      throw new EiRuntimeException("Mismatch of objects: [" + this + "],[" + voObject + "]");
    }

    for (Enumeration e = uniqueObjectDef.getUniqueFieldEnumeration1(); e.hasMoreElements();) {
      FieldDefinition uniqueField = (FieldDefinition)e.nextElement();

      Object uniqueVal1 = getFieldValue(uniqueField);
      Object uniqueVal2 = voObject.getFieldValue(uniqueField);

      if (!uniqueField.getFieldComparator().compareField(uniqueVal1, uniqueVal2)) {
        return false;
      }
    }

    // Fields from both unique enumerations must match, and the first mismatch returns false. With
    // both empty the result is true.
    for (Enumeration e = uniqueObjectDef.getUniqueFieldEnumeration2(); e.hasMoreElements();) {
      FieldDefinition uniqueField = (FieldDefinition)e.nextElement();

      Object uniqueVal1 = getFieldValue(uniqueField);
      Object uniqueVal2 = voObject.getFieldValue(uniqueField);

      if (!uniqueField.getFieldComparator().compareField(uniqueVal1, uniqueVal2)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Compares this <code>ValueObject</code> to <code>voObject</code> for equality.
   */
  public boolean equals(Object o) {
    if (!(o instanceof ValueObject)) {
      return false;
    }
    ValueObject voObject = (ValueObject)o;
    ObjectDefinition valueObjectDef = voObject.getObjectDefinition();
    // Make sure both are of the same type
    if (!objectDef.equals(valueObjectDef)) {
      throw new EiRuntimeException("Mismatch of objects: [" + this + "],[" + voObject + "]");
    }

    FieldDefinition fields[] = valueObjectDef.getFieldArray();
    for (int i = 0; i < fieldCount; i++) {
      Object objVal1 = fieldValue[i];
      Object objVal2 = voObject.fieldValue[i];

      // Conduct field comparison
      if (fields[i].getFieldComparator().compareField(objVal1, objVal2)) {
        continue;
      }
      else {
        return false;
      }

    }
    return true;
  }

  public int hashCode() {
    return objectDef.toString().hashCode();
  }

  /**
   * Set the object ID for this object.
   */
  public void setObjectId(Object objectId) throws EiException {
    FieldDefinition primaryKeyField = objectDef.getPrimaryKeyField();

    if (primaryKeyField == null) {
      throw new EiRuntimeException("Primary key not defined for object [" + objectDef + "]");
    }
    // A null or binder-null id makes the key field null rather than being ignored.
    setFieldValue(primaryKeyField, objectId);
  }

  /**
   * If the current object ID reflects an existing record on the database, that the record will be reset to be a new record.
   */
  public void setNew() throws EiException {
    FieldDefinition primaryKeyField = objectDef.getPrimaryKeyField();
    if (primaryKeyField != null) {
      // On a BOUND key this runs the read-only check and marks the record UPDATED, which the next
      // line then replaces with NEW. Other fields keep their values and statuses.
      setFieldNull(primaryKeyField);
    }
    recordStatus = NEW;
  }

  /**
   * Return the object ID for this object.
   */
  public Object getObjectId() {
    FieldDefinition primaryKeyField = objectDef.getPrimaryKeyField();
    return getFieldValue(primaryKeyField);
  }

  //
  // For a record that is not new, a read-only field may not be modified.
  //
  private void checkFieldModAllowed(int fieldIndex) throws EiException {
    // A NEW record may fill read-only fields, and so may any record before its first field change.
    if (recordStatus != NEW) {
      FieldDefinition fieldDefArray[] = objectDef.getFieldArray();
      FieldDefinition field = fieldDefArray[fieldIndex];

      if (field.isReadOnly()) {
        throw new EiException.NonUpdateableFieldModified(field.getDatabaseColumn(), objectDef.getTableName());
      }
    }
  }

}
