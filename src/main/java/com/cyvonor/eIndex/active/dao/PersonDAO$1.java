/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.cyvonor.eIndex.active.dao;

class PersonDAO$1 {}
