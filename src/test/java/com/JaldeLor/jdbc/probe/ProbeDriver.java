package com.JaldeLor.jdbc.probe;

import com.JaldeLor.jdbc.base.BaseDriver;

/** A driver of the base classes with no database behind it, for the driver tests. */
public class ProbeDriver extends BaseDriver
{
}
