package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseDriver;

public class SQLServerDriver extends BaseDriver {
    
    private static String footprint = "$Revision:   3.0.1.0  $"; 
    
    // Register the driver when the class is loaded.
    static {
        // Loading the class is enough to register one instance with BaseDriver.
        BaseDriver.registerDriver(new SQLServerDriver());
    }

    //  Dumps the driver information.

    public static void main(String[] args) {
        // On failure only the exception message is printed.
        try {
             BaseDriver.dumpDriverInfo(new SQLServerDriver());
        } catch(Exception e) {
            System.err.println(e.getMessage());
        }
    }
}
