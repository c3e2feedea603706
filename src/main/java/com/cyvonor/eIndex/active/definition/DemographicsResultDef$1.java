/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyvonor.eIndex.active.definition;

class DemographicsResultDef$1
{
}
