/*
 * Message class for ProbeDriver, adding nothing to BaseLocalMessages.
 */
package com.JaldeLor.jdbc.probe;

import com.JaldeLor.jdbc.base.BaseLocalMessages;

public class ProbeLocalMessages extends BaseLocalMessages
{
}
