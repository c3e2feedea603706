package com.JaldeLor.jdbc.base;

/**
 * The embedding lock of the driver. A connection opened with the embedded option (connection
 * property "embedded" true, as BaseDataSource.setEmbedded(true) passes it on) is locked. The
 * project has no licence key, so no input unlocks a connection.
 */
public final class BaseLicenseUtility
{
    private BaseLicenseUtility()
    {
    }

    public static boolean isLocked(BaseConnection connection)
    {
        BaseConnectionProperties props = connection.getConnectProperties();
        String embedded = (props == null) ? null : props.get("embedded");
        return embedded != null && embedded.trim().equalsIgnoreCase("true");
    }

    /**
     * @return whether the input unlocks a connection: false for every input
     */
    public static boolean unlock(String licenseInput)
    {
        return false;
    }
}
