package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.SQLException;

/**
 * Cursor over search rows. index runs from -1 (before the first row) to result.length (after the
 * last), and getResultRow throws at either end.
 */
public final class PersonSearchResult {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: PersonSearchResult.java,v 1.3 2002/06/07 22:44:43 jdoe Exp $";

	private int index = -1; // before the first row.
	private final Object[] result;
	private EiServer eiServer;

	PersonSearchResult (final EiServer eiServer,final Object[] result){
		this.result = result;
		this.eiServer= eiServer;
	}

	public boolean next (){
		if (index < result.length - 1){
			index++;
			return true;
		}
		// Past the end, index stays at result.length, so a later previous() returns the last row.
		// With 3 rows, next() from index 2 sets index 3, and previous() goes back to 2.
		index = result.length;
		return false;
	}

	public boolean previous (){
		if (index > 0){
			index--;
			return true;
		}
		index = -1;
		return false;
	}

	public DemographicsResultRO getResultRow ()throws EiException{
		if ((index == -1) || (index == result.length)){ // out of range.
			throw new EiException.InvalidParameter("Result row out of range.");
		}
		return (DemographicsResultRO) result[index];
	}

	public void first (){
		// With an empty result, first() sets 0, which equals result.length, so getResultRow still
		// throws.
		index = 0;
	}

	public void last (){
		index = result.length-1;
	}

	public boolean setResultRow (final int row){
		// NOTE: index is the row number - 1; -1 is before the first row and result.length after the last.
		/*
		row =< 0 Row is set before first row and getResultRow will return EiException.
		row > result.length Row is set after last row and getResultRow will return EiException.
		 */
		if (row < 1){
			index = -1;
			return false;
		}

		if (row > result.length){
			index = result.length;
			return false;
		}

		index = row - 1;
		return true;
	}

	public int size (){
		return result.length;
	}

	/**
	 * Counts leading rows whose score is at or above the threshold and stops at the first row
	 * below it; later rows are not counted. In one-exact-match mode exactly one such row is
	 * needed, otherwise any number.
	 */
	boolean hasExactMatch ()throws SQLException, EiException{
		boolean retBool = false;
		int numAboveMatch = 0;
		DemographicsResultRO demoResultRow;
		float match_threshold = ControlKey.getInstance(eiServer).getMatchThreshold () ;


		for (int i = 0; i < result.length; i++){
			demoResultRow = (DemographicsResultRO) result[i];
			if (demoResultRow.getComparisonScore () >= match_threshold){
				numAboveMatch++;
			}
			else
				break;
		}
		if (numAboveMatch > 0){
			if (ControlKey.getInstance(eiServer).isOneExactMatchEnabled ()){
				if (numAboveMatch == 1){
					retBool = true;
				}
			}
			else
				retBool = true;
		}

		return retBool;
	}

}
