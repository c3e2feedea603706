package com.cyvonor.eIndex;

/**
 * This class returns the current version information. This code
 * can be run from the command line.
   <pre>
 * Version-Major
 * Version-Minor
 * Version-Patch
 * Version-Build
   </pre>
 */
public class EIndexVersion implements Version {
public EIndexVersion() {

}
/**
 * @return the major version number
 */
public int getMajor() {
    // The getters return constants inherited from the Version interface, so changing a value there
    // changes what every getter and main report.
    return MAJOR;
}
/**
 * @return the minor version number
 */
public int getMinor() {
    return MINOR;
}
/**
 * @return the patch version number
 */
public int getPatch() {
    return PATCH;
}
/**
 * @return the build version number
 */
public int getBuild() {
    return BUILD;
}

/**
 * Prints the four version parts, one per line, for example "MAJOR = 4".
 */
public static void main(String argv[]) {
    EIndexVersion ver = new EIndexVersion();
    System.out.println("MAJOR = " + ver.getMajor());
    System.out.println("MINOR = " + ver.getMinor());
    System.out.println("PATCH = " + ver.getPatch());
    System.out.println("BUILD = " + ver.getBuild());
}

}
