/*
 * Wraps a BaseParameters in a BaseParameterMetaData, which answers each metadata query from that
 * parameter set's stored info.
 */
package com.JaldeLor.jdbc.base;

import java.sql.ParameterMetaData;

public final class BaseParameterMetaDataFactory
{
  //--------------------------- begin footprint -------------------------

  private static String footprint = "$Revision:   3.0.1.0  $";

  static ParameterMetaData getMetaData(BaseParameters parameters)
  {
      return new BaseParameterMetaData(parameters);
  }
}
