/*
 * Runs the SQL for any data object whose value object carries an ObjectDefinition: inserts,
 * primary-key updates, loads, deletes, collection and full-table selects, and lookups of an object
 * id by unique key. Each call takes the statement text, field list and binders from the definition
 * and walks the fields in definition order. A field's position in that enumeration ties it to its
 * slot in the value arrays and, for selects, to its result column. Rows come back through
 * bindObject, which fills the value object and marks it bound. One instance is kept per server in
 * the singleton registry, and validation goes to the rule definition registered for the data
 * object's class.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *    The Generic DAO class is a Singleton class in the eIndex system. This
 *    implementation of the DAO pattern allows each data object in the system
 *    to perform any CRUD functions without adding or changing the Generic DAO.
 *  <p>
 *    This class is also responsible for the validating a data object against
 *    the rule definition registered for its class.
 *
 */
public final class GenericDAO {

   static final String RCS_ID = 
       "\nCopyright (c) 1996-2002 Example Software Inc."+
       "  All Rights Reserved.\n$Id: GenericDAO.java,v 1.2 2002/08/29 23:31:53 devuser1 Exp $";

   /**
    * The server given to the first getInstance call; used to look up object definitions, create
    * new data objects and reach the rule factory.
    */
   private final EiServer eiServer;


   private GenericDAO (EiServer eiServer) {
      this.eiServer = eiServer;
   }

   /**
    * Synchronized so two threads cannot both find no registered DAO and each register their own;
    * later calls get the instance already held in that server's registry.
    */
   public static synchronized GenericDAO getInstance(EiServer eiServer) {

      SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
      GenericDAO obj = 
           (GenericDAO)sr.getSingletonObject(EnumSingleton.GENERIC_DAO);
      if (obj == null) {
           obj = new GenericDAO(eiServer);
           sr.registerSingletonObject(EnumSingleton.GENERIC_DAO, obj);
      }

      return obj;
   }

   public void insertObject(EiConnection con, DataObject dataObj)
                            throws SQLException, EiException {

      ValueObject valObj = dataObj.getValueObject();
      ObjectDefinition objectDef = valObj.getObjectDefinition();
      PreparedStatement ps;
      // The statement comes from the definition, and its placeholders must match, in order, the
      // fields that are not excluded from insert and have a binder.
      ps = con.prepareStatement(objectDef.getInsertStatement());

      Enumeration fields = objectDef.getFieldEnumeration();
      // valueIndex follows every field so it stays aligned with the value array, while
      // statementIndex counts only bound parameters and starts at 1, as JDBC requires.
      int valueIndex = 0;
      int statementIndex = 1;

      FieldDefinition primaryKeyField;
      primaryKeyField = objectDef.getPrimaryKeyField();
      // A definition without a primary key field skips this check; with one, the key value must
      // already be set, since nothing here generates it.
      if (primaryKeyField != null) {
         Object objectId = valObj.getFieldValue(primaryKeyField);
         if (objectId == null) {
            throw new EiRuntimeException("Primary key not defined for object: "
                        + objectDef.getObjectName() );
         }
      }

      Object [] fieldValue = valObj.getFieldValueArray();
      while (fields.hasMoreElements()) {
         FieldDefinition field = (FieldDefinition)fields.nextElement();
         if (!field.isExcludeInsert()) {

             FieldDefinition.FieldBinder binder = field.getFieldBinder();
             if (binder != null) {
                 binder.setParameter(con, ps, objectDef.getTableName(),
                           statementIndex, field, fieldValue[valueIndex]);
                 statementIndex++;
             }
         } 
         // Advanced for every field, bound or not; with fields A, B (excluded) and C, value 0 goes
         // to parameter 1 and value 2 to parameter 2.
         valueIndex++;
      }
      ps.executeUpdate();
   }

   /**
    * Builds an UPDATE naming only changed fields and returns true once it runs; returns false when
    * nothing changed and the record is neither new nor marked for deletion, and throws for those
    * two states.
    */
   public boolean updateObject(EiConnection con, DataObject dataObj)
                            throws SQLException, EiException {

      ValueObject valObj = dataObj.getValueObject();
      ObjectDefinition objectDef = valObj.getObjectDefinition();

      FieldDefinition primaryKeyField;
      primaryKeyField = objectDef.getPrimaryKeyField();
      if (primaryKeyField == null) {
         throw new EiRuntimeException("Primary key not defined for object: "
                     + objectDef.getObjectName() );
      }
      
      Object objectId = valObj.getFieldValue(primaryKeyField);
      if (objectId == null) {
         throw new EiRuntimeException("Primary key not populated.  " +
                                      "Has the record been loaded?");
      }

      // Checked before isNew and isMarkedForDeletion, so a changed record is written whatever
      // those flags say.
      if (valObj.isRecordChanged()) {
         StringBuffer sb = new StringBuffer("UPDATE ");
         sb.append(objectDef.getTableName()).append(" SET ");
         Enumeration fields = objectDef.getFieldEnumeration();
         Vector parameterValues = new Vector();
         Vector parameterFields = new Vector();
         boolean first = true;
         // index follows every field, including those without a binder, to stay aligned with the
         // value and status arrays.
         int index = 0;

         Object [] fieldValue = valObj.getFieldValueArray();
         int [] fieldStatus = valObj.getFieldStatusArray();
         while (fields.hasMoreElements()) {
            FieldDefinition field = (FieldDefinition)fields.nextElement();
            if(field.getFieldBinder() != null){
               // status 3: new value is bound; status 4: column is set to null
               if (fieldStatus[index] == 3) {
                  if (first) {
                     first = false;
                  } else {
                     sb.append(',');
                  }
                  sb.append(field.getDatabaseColumn()).append("=?");
                  // Values and fields are queued side by side so the binding loop can pair each
                  // value with its field's binder in the same order as the placeholders.
                  parameterValues.add(fieldValue[index]);
                  parameterFields.add(field);
               } else if (fieldStatus[index] == 4) { 
                  if (first) {
                     first = false;
                  } else {
                     sb.append(',');
                  }
                  sb.append(field.getDatabaseColumn()).append("=null");
               }
             }
             index++;
          }  // while
         sb.append(" WHERE ").append(objectDef.getPrimaryKeyField())
                             .append("=?");
         // The key value is queued last so it binds to the WHERE placeholder after all SET
         // parameters.
         parameterValues.add(objectId);
         parameterFields.add(objectDef.getPrimaryKeyField());
         PreparedStatement ps;
         ps = con.prepareStatement(sb.toString());

         try {
            Enumeration newValues = parameterValues.elements();
            Enumeration binders = parameterFields.elements();
            int i = 1;
            while (newValues.hasMoreElements()) {
               FieldDefinition field = (FieldDefinition)binders.nextElement();
               FieldDefinition.FieldBinder binder = field.getFieldBinder();
               if (binder != null) {
                  binder.setParameter(con,ps,objectDef.getTableName(),i,field,newValues.nextElement());
               }
               // i advances even when a field has no binder, keeping parameter positions in step
               // with the placeholders.
               i++;
            }  // while

            ps.executeUpdate();
         } finally {
            // Closed in finally so the statement is released even when binding or executing
            // throws.
            ps.close();
         }
         return true;
      } else if (valObj.isNew()) {
         throw new EiRuntimeException("Unbound record can not be updated.");
      } else if (valObj.isMarkedForDeletion()) {
         throw new EiRuntimeException("Record marked for deletion " +
                                      "can not be updated.");
      } else {
         return false;
      }

   }

    /**
     * Fills the value object from the row whose primary key equals objectId; if no row matches,
     * the object is left untouched and not marked bound.
     */
    public void loadObject(EiConnection con, DataObject dataObj, Object objectId)
                           throws SQLException, EiException {

        ValueObject valObj = dataObj.getValueObject();
        ObjectDefinition objectDef = valObj.getObjectDefinition();

        if (objectDef.getPrimaryKeyField() == null) {
           throw new EiRuntimeException("Load object method can not be " +
                                         "executed if primary key undefined.");
        }

        PreparedStatement ps;
        ps = con.prepareStatement(objectDef.getSelectStatement());
        FieldDefinition primaryKeyField = objectDef.getPrimaryKeyField();
        // The select statement takes the key as its only parameter, at position 1.
        primaryKeyField.getFieldBinder().setParameter(con,ps,
                            objectDef.getTableName(),1,primaryKeyField,objectId);
        ResultSet rs = ps.executeQuery();


        try {
           if (rs.next()) {
              bindObject(con, valObj, rs, false);
           }
        } finally {
           rs.close();
        }

    }

   /**
    * Returns every object of the class whose parent key equals parentKeyId, or null when none
    * match, since bindAllObjects creates its Vector only on the first row.
    */
   public Vector selectCollection(EiConnection con, Object parentKeyId, EnumValueClass valueClass)
      throws SQLException, EiException {

      ObjectDefinition objectDef = valueClass.getObjectDefinition(eiServer);

      if (objectDef.getParentKeyField() == null) {
         throw new EiRuntimeException("Select collection method can not be " +
                                      "executed if parent key undefined.");
      }

      PreparedStatement ps;
      ps = con.prepareStatement(objectDef.getCollectionSelectStatement());
      FieldDefinition parentKeyField = objectDef.getParentKeyField();
      parentKeyField.getFieldBinder().setParameter(con,ps,objectDef.getTableName(),
                                                     1,parentKeyField,parentKeyId);
      ResultSet rs = ps.executeQuery();
      try {
         return bindAllObjects(con, rs, valueClass, false);
      } finally {
         rs.close();
      }
   }

   /**
    * Same null-on-no-rows result as selectCollection, but without a parameter or key check.
    */
   public Vector selectAll(EiConnection con, EnumValueClass valueClass)
      throws SQLException, EiException {

      ObjectDefinition objectDef = valueClass.getObjectDefinition(eiServer);

      PreparedStatement ps;
      ps = con.prepareStatement(objectDef.getSelectAllStatement());

      ResultSet rs = ps.executeQuery();
      try {
         return bindAllObjects(con, rs, valueClass, false);
      } finally {
         rs.close();
      }
   }

   /**
    * Deletes by key alone without loading the object, and the updated row count is not looked at.
    */
   public void deleteObject(EiConnection con, Object objectId, EnumValueClass valueClass)
      throws SQLException, EiException {

      ObjectDefinition objectDef = valueClass.getObjectDefinition(eiServer);

      if (objectDef.getPrimaryKeyField() == null) {
         throw new EiRuntimeException("Delete object method can not be " +
                                      "executed if primary key undefined.");
      }

      PreparedStatement ps;
      ps = con.prepareStatement(objectDef.getDeleteStatement());
      FieldDefinition primaryKeyField = objectDef.getPrimaryKeyField();
      primaryKeyField.getFieldBinder().setParameter(con,ps,objectDef.getTableName(),
                                                    1,primaryKeyField,objectId);
      ps.executeUpdate();
   }

   /**
    * Finds the stored primary key of the record matching the object's unique fields, using unique
    * set 1 when all its fields have values and set 2 otherwise. Returns null if no row matches and
    * throws InvalidUniqueKeyQuery if more than one does.
    */
   public Object selectObjectId(EiConnection con, DataObject dataObj)
                                 throws EiException, SQLException {

      ValueObject valObj = dataObj.getValueObject();
      ObjectDefinition objectDef = valObj.getObjectDefinition();

      if (objectDef.getPrimaryKeyField() == null) {
         throw new EiRuntimeException("Select object id method can not be " +
                                      "executed if primary key undefined.");
      }

      // If set 1 is (a, b) with b null, the scan stops at b and set 2 is chosen; an empty set 1
      // also leads to set 2.
      Enumeration e = objectDef.getUniqueFieldEnumeration1();
      int uniqueKeySet = 1; // default

      if (e.hasMoreElements()) {

         Object [] fieldValue = valObj.getFieldValueArray();
         int i = 1;

         while (e.hasMoreElements()) {

            FieldDefinition field = (FieldDefinition)e.nextElement();
            // Values are read by the field's own index in the value array, not by its position in
            // the unique set.
            Object objVal = fieldValue[field.getIndex()];
            if (objVal == null) {
               // first unique key set incomplete, fall back to the second
               uniqueKeySet = 2;
               break;
            } else {
               i++;
            }
         }
      } else {
         uniqueKeySet = 2;
      }

      Object retObj = null;
      PreparedStatement ps;

      if (uniqueKeySet == 1) {
         e = objectDef.getUniqueFieldEnumeration1();
         ps = con.prepareStatement(objectDef.getSelectObjectIdStatement1());
      } else {
         e = objectDef.getUniqueFieldEnumeration2();
         ps = con.prepareStatement(objectDef.getSelectObjectIdStatement2());
      }

      // If the chosen set has no fields, the exception at the end is thrown instead of running a
      // query.
      if (e.hasMoreElements()) {

         Object [] fieldValue = valObj.getFieldValueArray();
         int i = 1;

         while (e.hasMoreElements()) {
            FieldDefinition field = (FieldDefinition)e.nextElement();
            Object objVal = fieldValue[field.getIndex()];
            if (objVal == null) {
               throw new EiRuntimeException("Unique key field can not be null.");
            }
            field.getFieldBinder().setParameter(con,ps,objectDef.getTableName(),
                                                 i,field,objVal);
            i++;
         }

         ResultSet rs = ps.executeQuery();
         if (rs.next()) {
            // The primary key is read from the first column of the result.
            retObj = objectDef.getPrimaryKeyField().getFieldBinder().getParameter(
                     con,rs,1);
            // A second row means the unique set does not identify a single record.
            if (rs.next()) {
               rs.close();
               throw new EiException.InvalidUniqueKeyQuery(objectDef.getTableName());
            }
         }

         rs.close();
         return retObj;
      } else {
         throw new EiRuntimeException("Unique key set "+uniqueKeySet+" not defined.");
      }
   }

   /**
    * Creates and binds one new data object per row, returning null rather than an empty Vector
    * when there are no rows; rs is not closed here, and selectCollection and selectAll close it
    * themselves.
    */
   public Vector bindAllObjects(EiConnection con, ResultSet rs, EnumValueClass valueClass, boolean allowErrors)
          throws SQLException, EiException {

       Vector v = null;

       while (rs.next()) {

          if (v == null) {
             v = new Vector();
          }

          DataObject newObj = valueClass.newInstance(eiServer);

          bindObject(con, newObj.getValueObject(), rs, allowErrors);

          v.addElement(newObj);

       }

       return v;
   }

   /**
    * Reads fields in definition order with column numbers taken from each field's position, so the
    * select statement must list its columns in that same order.
    */
   private void bindObject (EiConnection con, ValueObject valObj, ResultSet rs, boolean allowErrors)
                      throws SQLException, EiException {

      int index = 1;

      ObjectDefinition objectDef = valObj.getObjectDefinition();
      Enumeration fieldEnum = objectDef.getFieldEnumeration();

      while (fieldEnum.hasMoreElements()) {

         FieldDefinition field = (FieldDefinition)fieldEnum.nextElement();
         FieldDefinition.FieldBinder binder = field.getFieldBinder();

         if (binder != null) {

            Object obj;

            try {
               obj = binder.getParameter(con, rs, index);
               valObj.initField(field.getIndex(), obj);
            } catch (SQLException e) {
               // fillInStackTrace resets the trace to this point before the same exception object
               // is rethrown.
               throw (SQLException)e.fillInStackTrace();
            } catch (EiException e) { 
               throw (EiException)e.fillInStackTrace();
            }

         }
         // Advanced even for fields without a binder, so they still use up a column; with fields
         // A, B (no binder) and C, C is read from column 3.
         index++;
      }

      // Reached only after every field is initialized, so an exception from any field leaves the
      // record unmarked.
      valObj.markAsBound();
   }


   /**
    * Runs the rule definition registered for the data object's runtime class; a class with no
    * registered rule definition passes without any check.
    */
   public void validateObject(DataObject dataObj, EiConnection con, EnumTransactionFunction func, boolean validatePrimaryKey)
                       throws SQLException, EiException {

      RuleDefFactory ruleDefFactory;
      ruleDefFactory = RuleDefFactory.getInstance(eiServer);

      RuleDefinition ruleDef = ruleDefFactory.getRuleDefinition(dataObj.getClass());

      // first check to see whether a RuleDefinition exists
      if (ruleDef != null) {
          ruleDef.validateObject(dataObj, con, func, validatePrimaryKey);
      }

   }

   public static ValueObject getValueObject(DataObject dataObj) {
      return dataObj.getValueObject();
   }

}
