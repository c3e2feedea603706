package com.cyvonor.eIndex.active.security;

/**
 * Defines a region or group of facilities that a person can have access to. An example of
 * region values is URA and contract facilities.  Regions are used with facilities to establish a
 * group of facilities that a user has access to.
 */
public class Region
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: Region.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

  /**
   * Name or symbol that represents the region.
   */
  private String regionCode;

  /**
   * Description of the region.
   */
  private String description;

  /**
   * Instantiates a new Region object.
   * @param regionCode The region code or short region name.
   * @param description Description of the region.
   */
  public Region(String regionCode, String description){
    // Both values are kept as given, null included. The fields are private and assigned only here,
    // so a Region never changes after construction.
    this.regionCode = regionCode;
    this.description = description;
  }

  /**
   * Gets the name or symbol that represents the region.
   *
   * @return Region code.
   */
  public String getRegionCode(){
    return regionCode;
  }

  /**
   * Gets the description of this Region
   *
   * @return Region description.
   */
  public String getRegionDescription()
  {
    return description;
  }
}
