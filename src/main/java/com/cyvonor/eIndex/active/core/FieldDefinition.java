/*
 * Describes one column of a data object: its position index, column and field names, maximum size,
 * a FieldBinder that moves values between JDBC and Java objects, and a FieldComparator that
 * decides when two values are equal. Key and behaviour flags start false and are switched on by
 * chaining is() with marker objects, and a FieldComparator passed to is() replaces the binder's
 * default. The copy constructor repeats all of this under a new index. The nested binders pair a
 * SQL column type with a Java type for reading, binding, match text and null-sentinel checks, and
 * the shared comparator constants at the end supply the equality rules.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiNull;
import com.cyvonor.eIndex.active.person.Uid;
import com.cyvonor.eIndex.active.util.DateUtil;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FieldDefinition
{
    static final String RCS_ID =
        "\n" +
        "Copyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" +
        "$Id: FieldDefinition.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

	//Dirty flag field states.
	public static final int
		FIELD_UNINITIALIZED = 0,
		FIELD_UNCHANGED_NOT_NULL = 1,
		FIELD_UNCHANGED_NULL = 2,
		FIELD_CHANGED_NOT_NULL = 3,
		FIELD_CHANGED_NULL = 4;

    /**
     * Position of the field within its definition; being final, a copy under another index needs
     * the copy constructor.
     */
    public final int index;
	/**
	 * fieldName equals dbColumn except for name-only fields, whose dbColumn is empty.
	 */
	private final String dbColumn, fieldName;
	/**
	 * Upper bound on string length checked by VarcharToStringBinder.setParameter; -1 for name-only
	 * fields.
	 */
	private final int size;
    private FieldBinder binder = null;
	/**
	 * Starts as the binder's default comparator and can be replaced through is().
	 */
	private FieldComparator comparator = null;

    private boolean primaryKey = false;
    private boolean uniqueKey1 = false;
    private boolean uniqueKey2 = false;
	private boolean parentKey = false;
    private boolean excludeInsert = false;
    private boolean readOnly = false;

    /**
     * binder must be non-null, since its default comparator is read at once.
     */
    FieldDefinition(int index, String dbColumn, int size, FieldBinder binder)
	{
        this.index = index;
		this.dbColumn = dbColumn;
		this.fieldName = dbColumn;
		this.size = size;
		this.binder = binder;
		this.comparator = binder.getDefaultComparator();
	}

	/**
	 * Copies every attribute, including flags and any comparator set through is(), but takes the
	 * new index; the flags are plain booleans, so later is() calls on one object leave the other
	 * unchanged.
	 */
	FieldDefinition(int index, FieldDefinition fieldDef)
	{
        this.index = index;
		dbColumn = fieldDef.dbColumn;
		fieldName = fieldDef.fieldName;
		size = fieldDef.size;
		binder = fieldDef.binder;
		comparator = fieldDef.comparator;

		primaryKey = fieldDef.primaryKey;
        uniqueKey1 = fieldDef.uniqueKey1;
        uniqueKey2 = fieldDef.uniqueKey2;
		parentKey = fieldDef.parentKey;

        excludeInsert = fieldDef.excludeInsert;
        readOnly = fieldDef.readOnly;
	}

	/**
	 * Field without a column: dbColumn is empty, size is -1, and binder and comparator stay null,
	 * so their getters return null.
	 */
	FieldDefinition(int index, String fieldName)
	{
        this.index = index;
		dbColumn = "";
		size = -1;
		this.fieldName = fieldName;
	}

	public String toString()
	{
		return dbColumn;
	}

	public int getSize()
	{
		return size;
	}

	public String getDatabaseColumn()
	{
		return dbColumn;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public FieldBinder getFieldBinder()
	{
		return binder;
	}

	public FieldComparator getFieldComparator()
	{
		return comparator;
	}

    public boolean isPrimaryKey()
    {
        return primaryKey;
    }

	public boolean isParentKey()
	{
		return parentKey;
	}

    public boolean isUniqueKey1()
    {
        return uniqueKey1;
    }

    public boolean isUniqueKey2()
    {
        return uniqueKey2;
    }

	public boolean isExcludeInsert()
    {
        return excludeInsert;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Fluent setter: each call sets one flag or the comparator and returns this, so a definition
     * reads as a chain such as is(new PrimaryKeyField()).is(new ReadOnly()). Flags can only be
     * set, never cleared; null or any other type falls through to the exception.
     */
    public FieldDefinition is(Object obj)
	{
		if (obj instanceof PrimaryKeyField)
		{
			primaryKey = true;
		}
        else if (obj instanceof UniqueKeyField1)
        {
            uniqueKey1 = true;
        }
        else if (obj instanceof UniqueKeyField2)
        {
            uniqueKey2 = true;
        }
		else if (obj instanceof ParentKeyField)
		{
			parentKey = true;
		}
		else if (obj instanceof FieldComparator)
		{
			// Replaces whatever comparator the binder supplied; the last one passed wins.
			comparator = (FieldComparator)obj;
		}
		else if (obj instanceof ExcludeInsert)
		{
			excludeInsert = true;
		}
        else if (obj instanceof ReadOnly)
        {
            readOnly = true;
        }
        else
        {
            throw new EiRuntimeException("Invalid object type sent to FieldDefinition.is() method: " + obj);
        }

        return this;
    }

	/**
	 * Empty marker types: only their runtime class matters, as an argument to is().
	 */
	static class PrimaryKeyField
	{
	}

    static class UniqueKeyField1
    {
    }

    static class UniqueKeyField2
    {
    }

    static class ParentKeyField
	{
	}

	static class ExcludeInsert
	{
	}

    static class ReadOnly
    {
    }

    /**
     * Maps a VARCHAR column to String, treating empty text and null alike in both directions.
     */
    public static class VarcharToStringBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            String string = rs.getString(index);

            // Empty text reads back as null, so '' and SQL NULL look the same to callers and
            // comparators.
            if ((string != null) && (string.length() == 0))
            {
                string = null;
            }

            return string;
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException, EiException
        {
            int length;

            if (value == null )
            {
                ps.setNull(index, java.sql.Types.VARCHAR);
            }
            else
            {
                String stringValue;

                stringValue = (String)value;
                length = stringValue.length();

                // An empty string is stored as SQL NULL, matching the read side.
                if (length == 0)
                {
                    ps.setNull(index, java.sql.Types.VARCHAR);
                }
                else
                {
                    // Length is counted in chars against the size: with size 10, an 11-character
                    // value throws ExceedMaxStringLength naming column and table, and nothing is
                    // bound.
                    if (length > field.getSize() )
                    {
                        throw new EiException.ExceedMaxStringLength(
                            field.getDatabaseColumn(), tableName, field.getSize(), stringValue);
                    }

                    ps.setString(index, stringValue);
                }
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return STRING_IGNORE_CASE_COMPARATOR;
        }

        /**
         * value must be non-null; the match text is its toString form.
         */
        public String getMatchValue(Object value)
        {
            return value.toString();
        }

		/**
		 * Identity check against the shared EiNull sentinel, not an equality test.
		 */
		public boolean isNull(Object obj)
		{
			return obj == EiNull.STRING;
		}
    }

	/**
	 * Maps a Y/N text column to Boolean.
	 */
	public static class YesNoToBooleanBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            String string;
            boolean retVal = false;

            string = rs.getString(index);

            if (string != null)
            {
                // Only 'Y' or 'y' gives true; 'N', any other text and SQL NULL all read as false,
                // so null is never returned.
                if (string.equalsIgnoreCase("Y"))
                {
                    retVal = true;
                }
            }

            return new Boolean(retVal);
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException, EiException
        {
            Boolean boolValue;

            if (value == null )
            {
                ps.setNull(index, java.sql.Types.VARCHAR);
            }
            else
            {
                boolValue = (Boolean)value;

                // Writes exactly 'Y' or 'N'; a null value becomes SQL NULL.
                if (boolValue.booleanValue() == true)
                {
                    ps.setString(index, "Y");
                }
                else
                {
                    ps.setString(index, "N");
                }
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

		public boolean isNull(Object obj)
		{
			return obj == EiNull.BOOLEAN;
		}
	}

	/**
	 * Float kept as text: read with Float.parseFloat, which throws NumberFormatException on
	 * non-numeric text, and written with Float.toString, so 1.5f is stored as "1.5".
	 */
	public static class VarcharToFloatBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            String string = rs.getString(index);
            return (string == null) ? null : new Float(Float.parseFloat(string));
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException, EiException
        {
            if (value == null )
            {
                ps.setNull(index, java.sql.Types.VARCHAR);
            }
            else
            {
				Float floatValue;

				floatValue = (Float)value;
                ps.setString(index, floatValue.toString());
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

		public boolean isNull(Object obj)
		{
			return obj == EiNull.FLOAT;
		}
	}

	public static class FloatToFloatBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            // getFloat yields 0 for SQL NULL, so this never returns null and a stored NULL reads
            // as 0.0.
            return new Float(rs.getFloat(index));
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException, EiException
        {
            if( value == null )
            {
                ps.setNull(index, java.sql.Types.FLOAT);
            }
            else
            {
				Float floatValue;

				floatValue = (Float)value;
                ps.setFloat(index, floatValue.floatValue());
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

		public boolean isNull(Object obj)
		{
			return obj == EiNull.FLOAT;
		}
	}

    /**
     * Reads and writes the column as text through toString; empty text reads as null, and no
     * length check is made on write.
     */
    public static class LongToStringBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            String string;

			string = rs.getString(index);

			if ((string != null) && (string.length() == 0))
			{
				string = null;
			}

			return string;
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException
        {
            if( value == null )
            {
                ps.setNull(index, java.sql.Types.LONGVARCHAR);
            }
            else
            {
                ps.setString(index, value.toString());
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

        public boolean isNull(Object obj)
        {
            return obj == EiNull.LONG;
        }
    }

    public static class NumericToLongBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            // getLong yields 0 for SQL NULL, so a NULL column reads as Long 0.
            return new Long(rs.getLong(index));
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException
        {
            if( value == null )
            {
                ps.setNull(index, java.sql.Types.NUMERIC);
            }
            else
            {
				Long longValue;

				longValue = (Long)value;
                ps.setLong(index, longValue.longValue());
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

		public boolean isNull(Object obj)
		{
			return obj == EiNull.LONG;
		}
	}

    public static class DateToDateBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException
        {
            // Returns null for SQL NULL, as getDate does.
            return rs.getDate(index);
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException
        {
            if (value == null)
            {
                ps.setNull(index, java.sql.Types.DATE);
            }
            else
            {
                ps.setDate(index, (Date)value);
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        /**
         * Borrows a YYYYMMDD formatter from DateUtil and hands it back once the text is built.
         */
        public String getMatchValue(Object value)
        {
            EiDateFormat df = DateUtil.getDateFormat(EnumDateFormat.YYYYMMDD);
            String val = df.format((Date)value);
            DateUtil.freeDateFormat(df);
            return val;
        }

		public boolean isNull(Object obj)
		{
			return obj == EiNull.SQL_DATE;
		}
	}

    public static class TimestampToTimestampBinder implements FieldBinder
    {
        public Object getParameter( EiConnection eiConnection, ResultSet rs, int index ) throws SQLException
        {
            return rs.getTimestamp( index );
        }

        public void setParameter( EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException
        {
            if ( value == null )
            {
                ps.setNull( index, java.sql.Types.TIMESTAMP );
            }
            else
            {
                ps.setTimestamp( index, (Timestamp)value );
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue( Object value )
        {
            EiDateFormat df = DateUtil.getDateFormat( EnumDateFormat.YYYYMMDD );
            // Matches on the same YYYYMMDD format as the date binders.
            String val = df.format( (Timestamp)value );
            DateUtil.freeDateFormat( df );
            return val;
        }

        public boolean isNull( Object obj )
        {
            return obj == EiNull.TIMESTAMP;
        }
    }

    /**
     * Date stored as text in yyyyMMdd form.
     */
    public static class VarcharToDateBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException, EiException
        {
            java.sql.Date        date = null;
            String               dateString = null;
            SimpleDateFormat     sdf = null;

            try
            {
                // A new formatter per call, since one SimpleDateFormat must not be used by several
                // threads at once.
                sdf = new SimpleDateFormat("yyyyMMdd");
                dateString = rs.getString(index);
                // Null or empty text yields a null date; only non-empty text is parsed.
                if ((dateString != null) && (dateString.length() > 0))
                    date = new java.sql.Date(sdf.parse(dateString).getTime());
            }
            catch (ParseException e)
            {
                // Parse errors surface as SQLException carrying only the parse message.
                throw new SQLException(e.getMessage());
            }

            return date;
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException
        {
            if (value == null)
            {
                ps.setNull(index, java.sql.Types.DATE);
            }
            else
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                // Formats with the same yyyyMMdd pattern the read side parses, so a value
                // round-trips at day precision.
                String dateString = sdf.format((Date)value);
                ps.setString(index, dateString);
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            EiDateFormat df = DateUtil.getDateFormat(EnumDateFormat.YYYYMMDD);
            String val = df.format((Date)value);
            DateUtil.freeDateFormat(df);
            return val;
        }

		public boolean isNull(Object obj)
		{
			return obj == EiNull.SQL_DATE;
		}
	}

    /**
     * Uid stored as text: rebuilt from the column string on read and written back with toString.
     */
    public static class VarcharToUidBinder implements FieldBinder
    {
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException, EiException
        {
            Uid uid;
            String stringUid;

            stringUid = rs.getString(index);
            uid = null;

            // Only SQL NULL gives null; an empty string is passed to the Uid constructor as is.
            if (stringUid != null)
            {
                uid = new Uid(stringUid);
            }

            return uid;
        }

        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException
        {
            if (value == null )
            {
                ps.setNull(index, java.sql.Types.VARCHAR);
            }
            else
            {
                ps.setString(index, value.toString());
            }
        }

        public FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

		public boolean isNull(Object obj)
		{
			// Uses the Uid.NULL sentinel rather than an EiNull constant.
			return obj == Uid.NULL;
		}
	}

	/**
	 * Reports any two values as equal, nulls included.
	 */
	protected static class NullComparator implements FieldComparator
    {
		public boolean compareField(Object obj1, Object obj2)
		{
			return true;
		}
	}

	/**
	 * Two nulls are equal and one null is not; otherwise equals() decides, so Long 5 equals Long 5
	 * but not Integer 5.
	 */
	public static class GenericComparator implements FieldComparator
    {
		public boolean compareField(Object obj1, Object obj2)
		{
			if ((obj1 == null) && (obj2 == null) )
			{
                return true;
			}

			if ( (obj1 == null) && (obj2 != null) )
            {
				return false;
			}

			if( (obj1 != null) && (obj2 == null) )
            {
				return false;
			}

			return obj1.equals(obj2);
		}
    }

	/**
	 * Empty strings count as null before comparing, so "" equals null, and non-null strings
	 * compare ignoring case, so "Smith" equals "SMITH"; non-String arguments throw
	 * ClassCastException.
	 */
	public static class StringIgnoreCaseComparator implements FieldComparator
    {
		public boolean compareField(Object obj1, Object obj2)
		{
			String s1, s2;

			s1 = (String)obj1;
			s2 = (String)obj2;

			if( (s1 != null) && (s1.length() == 0) )
			{
				s1 = null;
			}

			if( (s2 != null) && (s2.length() == 0) )
			{
				s2 = null;
			}

			if ( (s1 == null) && (s2 == null) )
			{
                return true;
			}

			if ( (s1 == null) && (s2 != null) )
			{
				return false;
			}

			if ( (s1 != null) && (s2 == null) )
			{
				return false;
			}

			return s1.equalsIgnoreCase( s2 );
		}
	}

	/**
	 * Converts one field between JDBC and its Java form; index is the 1-based JDBC column or
	 * parameter position, and a null value means SQL NULL on write.
	 */
	public interface FieldBinder
    {
        Object getParameter(EiConnection eiConnection, ResultSet rs, int index) throws SQLException, EiException;
        void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName, int index,
            FieldDefinition field, Object value) throws SQLException, EiException;
        /**
         * Supplies the comparator the first FieldDefinition constructor adopts.
         */
        FieldComparator getDefaultComparator();
        /**
         * Text form of a value used for matching; the shown binders call toString or a date format
         * and expect a non-null value.
         */
        String getMatchValue(Object value);
		/**
		 * Tells whether obj is the binder's null sentinel, compared by identity.
		 */
		boolean isNull(Object obj);
	}

    public interface FieldComparator
    {
        public abstract boolean compareField(Object obj1, Object obj2);
    }

    /**
     * Shared stateless comparators, returned by the binders' getDefaultComparator and usable with
     * is().
     */
    public static final FieldComparator GENERIC_COMPARATOR = new GenericComparator();
    public static final FieldComparator STRING_IGNORE_CASE_COMPARATOR = new StringIgnoreCaseComparator();
	public static final FieldComparator NULL_COMPARATOR = new NullComparator();
}
