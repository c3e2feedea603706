package com.cyvonor.eIndex;

/**
 * This interface preserves the version information for eIndex.
  <pre>
 * Version-Major
 * Version-Minor
 * Version-Patch
 * Version-Build
  </pre>
 */
public interface Version {
/**
 * The major version number
 */
public static final int MAJOR = 4;
/**
 * The minor version number
 */
public static final int MINOR = 5;
/**
 * The patch version number
 */
public static final int PATCH = 3;
/**
 * The build version number
 */
public static final int BUILD = 1070;
}
