package com.cyvonor.eIndex.active.core;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration with no elements, returned where a collection is absent.
 */
public class EmptyEnumeration implements Enumeration {

	public static final EmptyEnumeration INSTANCE = new EmptyEnumeration();

	private EmptyEnumeration() {
	}

	public boolean hasMoreElements() {
		return false;
	}

	public Object nextElement() {
		throw new NoSuchElementException();
	}
}
