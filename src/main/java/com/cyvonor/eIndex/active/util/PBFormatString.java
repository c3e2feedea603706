package com.cyvonor.eIndex.active.util;

/**
 * This class represents the underlying details of custom
 * PowerBuilder-style formatting commands:
 * # = digit, ! = upper case, A = letter or digit, X = any character.
 */

public class PBFormatString {

    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: PBFormatString.java,v 1.1 2002/06/07 22:44:45 devuser1 Exp $";
    String pbFormat=null;

    /**
     * Everything but # ! A X is dropped, so "(###) ###-####" keeps only "##########". Positions
     * count in these stripped symbols.
     */
    public PBFormatString (String pbFormat) {
	// sanitize the string - remove everything but the formatting
	// characters
	this.pbFormat =  removeNonPBSymbols(pbFormat);
    }


    private String removeNonPBSymbols (String str) {
	int len = str.length();
	StringBuffer newStr = new StringBuffer();

	for (int i = 0; i < len; i ++) {
	    char ch = str.charAt(i);

	    // is ch part of the PowerBuilder formatting
	    if (ch == '#' || ch == '!' || ch == 'A' || ch == 'X')
		newStr.append(ch);
	} // for

	return newStr.toString();
    }// removeNonPBSymbols (String)


    /**
     * Converts the string to this format: characters at positions where
     * the format has '!' are changed to upper case. Characters beyond the
     * length of the format are unchanged.
     * @param  str input string
     * @return Converted string
     */

    public String convertToPBFormat (String str) {
	int len = this.pbFormat.length();
	Character ch_field=new Character('0');
	StringBuffer newStr = new StringBuffer (str);

	// Only the overlap of text and format is touched, so "ab1" with format "!!" gives "AB1".
	if (str.length()<len) len=str.length();

	for (int i=0; i < len; i++) {
	    char ch_pat= this.pbFormat.charAt(i);

	    switch(ch_pat) {
	    	case '!':
		    // Only '!' changes the text. '#', 'A' and 'X' leave it as is.
		    newStr.setCharAt(i, Character.toUpperCase(newStr.charAt(i)));
		    break;
	    } //end_switch
	} // for

	return newStr.toString();

    }// convertToPBFormat (String)


    public String toString() {
	return (pbFormat);
    }


    /**
     * Determines if string matches this format string with out
     * modification
     * @param  text input string
     * @param  matchLessLength true if the string may be shorter than the format
     * @return True if string matches
     */
    public boolean isMatch(String text, boolean matchLessLength) {
	int length;
	int patlength = this.pbFormat.length();
	length = patlength;
	Character ch_field=new Character('0');
	boolean rv;

	// With matchLessLength, shorter text is checked up to its own length and longer text fails, so
	// format "!##" accepts "A1" but not "A123". Otherwise the lengths must be equal.
	if (matchLessLength) {
            if (text.length()<patlength) length = text.length();
	    rv = text.length() <= patlength;
	}
	else {
	    rv = (text.length() == patlength);
	}

	// The loop stops at the first position that fails.
	for (int i = 0; ((i < length) && (rv == true)); i ++) {
	    char ch_pat = pbFormat.charAt(i);
	    char ch_str = text.charAt(i);

	    switch (ch_pat) {
	     	case '!':
		    // Non-letters such as digits pass '!'. Only lower-case letters fail.
		    rv = (Character.isUpperCase(ch_str) || !Character.isLetter(ch_str));
		    break;
		case '#':
		    rv= Character.isDigit(ch_str);
		    break;
		case 'A':
		    rv = Character.isLetterOrDigit(ch_str);
		    break;
		case 'X':
		    rv=true;
		    break;
	        default:
		    rv=false;
		    break;
            }
	} // for

	return rv;
    }// isMatch (String, boolean)

} // PBFormatString
