package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The Environment class is a singleton object which reads all the
 * environment variables from the host it is running on and presents them as
 * properties in a Properties object.  The list is retrieved only once and
 * remains in an instance of this class.
 * @see java.util.Properties
 * @see java.lang.System
 */

public class Environment {

    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: Environment.java,v 1.1 2002/06/13 23:57:33 devuser2 Exp $";

    //Handle to Properties class

    private final Properties envProp = new Properties();


   /**
    * Constructor, no arguments required
    * @exception EiRuntimeException
    */
    private Environment()
        throws EiRuntimeException
    {
        // The environment is read once, here, so later changes to the process environment are not
        // seen.
        setPropertiesEnvVariables();
    }


   /**
    * getInstance singleton public constructor to get the single instance of the
    * Environment class.
    * @param eiServer singletons registry
    * @return  Environment singleton
    */

    public static synchronized Environment getInstance(EiServer eiServer)
    {
        // There is one instance per server, kept in that server's registry. The class lock makes
        // lookup and registration one step.
        SingletonRegistry  sr = SingletonRegistry.getInstance(eiServer);

        Environment obj = (Environment) sr.getSingletonObject(EnumSingleton.ENVIRONMENT);
        if (obj == null)
        {
            obj = new Environment();
            sr.registerSingletonObject(EnumSingleton.ENVIRONMENT, obj);
        }
        return obj;
    }


    /**
    * Private method to set the environmental variables onto the properties
    * object by executing one of the local operating system commands.  Only
    * executed once when class is instantiated.
    * @exception EiRuntimeException if the command output cannot be read
    */

    private void setPropertiesEnvVariables()
        throws EiRuntimeException
    {
        String buf = "";
        Process process = null;
        BufferedReader stdInput = null;

        try
        {
          Properties prop = System.getProperties();
          String os = prop.getProperty("os.name");

          // On Windows the variables are listed by cmd's set command, and elsewhere by env. Both
          // print one NAME=value pair per line.
          if (os.startsWith("Windows"))
              process = Runtime.getRuntime().exec("cmd /C set");
          else
              process = Runtime.getRuntime().exec("env");

          stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

          while ((buf = stdInput.readLine()) != null)
          {
              // Each line is split at its first '=' and the value keeps any later ones, so "A=b=c"
              // gives name A and value b=c.
              int i = buf.indexOf('=');
              if (i < 0)
                  continue;

              String varName = buf.substring(0,i);
              String varValue = buf.substring(i+1);
              // Name and value are trimmed. A name printed twice keeps the last value.
              envProp.setProperty(varName.trim(),varValue.trim());
          }
        }
        catch ( IOException ioe )
        {
            // A read failure becomes unchecked, carrying only the original message.
            throw new EiRuntimeException(ioe.getMessage());
        }
        finally
        {
            if (stdInput != null)
            {
                try { stdInput.close(); } catch (IOException e) { }
            }
            if (process != null)
                process.destroy();
        }

      return;
    }


    /**
    * Returns the value of the requested environment variable.  Returns null if
    * a value is not found.
    * @param name name of requested environment variable
    * @return String holding variable value, or null if not found
    * @exception EiException
    */

    public String getEnvVariable(String name)
        throws EiException
    {
          String value = null;

          if (name == null)
              throw new EiException.InvalidData("Environmental variable name cannot be null");

          if (name.length() < 1)
              throw new EiException.InvalidData("Environmental variable name cannot be empty");

          // The lookup is exact and case sensitive, so the name must match the form the command
          // printed.
          Object tmpValue = envProp.getProperty(name);

          if (tmpValue != null)
          {
              value = tmpValue.toString();
          }
          return value;
    }

} //end Environment class
