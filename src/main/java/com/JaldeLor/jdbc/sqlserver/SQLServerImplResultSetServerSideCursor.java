/*
 * Moves a result set through the rows of a server-side cursor by passing each positioning call to
 * the TDSCursorRequest it was built from. Each fetch or repositioning records in
 * positionedOnValidRow whether the cursor now sits on a row, and relative() and
 * isCursorPositionValid() read that flag. Forward-only cursors keep their own row count and are
 * closed when next() finds no row, while other cursor types ask the server for their position.
 */
package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseImplResultSet;
import com.JaldeLor.jdbc.sqlserver.tds.TDSCursorRequest;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLServerImplResultSetServerSideCursor extends SQLServerImplResultSet {
	
	private static String footprint = "$Revision:   3.0.1.0  $";
	
	TDSCursorRequest tdsCursorRequest;
	/**
	 * True only after a fetch landed on a row; relative() refuses to move while it is false.
	 */
	boolean positionedOnValidRow;
	
	public SQLServerImplResultSetServerSideCursor(TDSCursorRequest tdsCursorRequest) {
		super(tdsCursorRequest);
		
		this.tdsCursorRequest = tdsCursorRequest;
		positionedOnValidRow = false;
		// Starts before the first row; for forward-only cursors next() adds one per row fetched,
		// so after three rows getRow() returns 3.
		cursorPosition = 0;
		maxCursorPosition = -1;
	}

	public int getScrollType() {
		return tdsCursorRequest.getScrollType();
	}

	protected boolean isCursorPositionValid() throws SQLException {
		return positionedOnValidRow;
	}

	protected boolean next() throws SQLException {
		if(isClosed) return false;
		
		if(tdsCursorRequest.fetchNext(warnings)) {
			positionedOnValidRow = true;
			if(tdsCursorRequest.getScrollType() == ResultSet.TYPE_FORWARD_ONLY)
				cursorPosition++;
			return true;
		} else {
			// A forward-only cursor can't move back, so running past its last row closes the
			// result set.
			if(tdsCursorRequest.getScrollType() == ResultSet.TYPE_FORWARD_ONLY)
				close();
			
			positionedOnValidRow = false;
			return false;
		}
	}

	protected boolean previous() throws SQLException {
		if(isClosed) return false;
		
		if(tdsCursorRequest.fetchPrevious(warnings)) {
			positionedOnValidRow = true;
			return true;
		} else {
			positionedOnValidRow = false;
			return false;
		}
	}

	protected boolean first() throws SQLException {
		if(isClosed) return false;
		
		if(tdsCursorRequest.fetchFirst(warnings)) {
			positionedOnValidRow = true;
			return true;
		} else {
			positionedOnValidRow = false;
			return false;
		}
	}

	protected boolean last() throws SQLException {
		if(isClosed) return false;
		
		if(tdsCursorRequest.fetchLast(warnings)) {
			positionedOnValidRow = true;
			return true;
		} else {
			positionedOnValidRow = false;
			return false;
		}
	}

	protected void beforeFirst() throws SQLException {
		if(isClosed) return;
		
		tdsCursorRequest.positionBeforeFirst(warnings);
		positionedOnValidRow = false;
	}

	protected void afterLast() throws SQLException {
		if(isClosed) return;
		
		tdsCursorRequest.positionAfterLast(warnings);
		positionedOnValidRow = false;
	}
		

	protected boolean absolute(int row) throws SQLException {
		if(isClosed) return false;
		
		// Row 0 fails with error 6041 and state HY107 before any server call; negative rows go on
		// to the server.
		if(row == 0)
			throw exceptions.getException(6041, "HY107");
		
		if(tdsCursorRequest.fetchAbsolute(row, warnings)) {
			positionedOnValidRow = true;
			return true;
		} else {
			positionedOnValidRow = false;
			return false;
		}
	}

	protected boolean relative(int row) throws SQLException {
		if(isClosed) return false;
		
		// A relative move needs a current row, so after beforeFirst(), afterLast() or a failed
		// fetch this throws 6042 with state HY109.
		if(!positionedOnValidRow)
			throw exceptions.getException(6042, "HY109");
		else if(tdsCursorRequest.fetchRelative(row, warnings)) {
			positionedOnValidRow = true;
			return true;
		} else {
			positionedOnValidRow = false;
			return false;
		}
	}

	protected int getRow() throws SQLException {
		if(isClosed) return 0;
		
		// Only scrollable cursors ask the server for their position; forward-only ones return the
		// local count.
		if(tdsCursorRequest.getScrollType() == ResultSet.TYPE_FORWARD_ONLY)
			return cursorPosition;
		else
			return tdsCursorRequest.getCurrentPosition(warnings);
	}

	protected boolean isAfterLast() throws SQLException {
		if(isClosed) return false;
		
		return tdsCursorRequest.isAfterLastRow(warnings);
	}

	protected boolean isBeforeFirst() throws SQLException {
		if(isClosed) return false;
		
		return tdsCursorRequest.isBeforeFirstRow(warnings);
	}

	protected boolean isFirst() throws SQLException {
		if(isClosed) return false;
		
		return tdsCursorRequest.isOnFirstRow(warnings);
	}

	protected boolean isLast() throws SQLException {
		if(isClosed) return false;
		
		return tdsCursorRequest.isOnLastRow(warnings);
	}

	protected void refreshRow() throws SQLException {
		// Moving zero rows fetches the current row again, so this fails like relative() when no
		// row is current.
		relative(0);
	}

}
