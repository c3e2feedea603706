/*
 * Attaches two log files to two named java.util.logging loggers when the server raises lifecycle
 * event type 2, taking each file path from the Properties passed as event data. Both handlers
 * append to existing files. Any IOException becomes a ServerLifecycleException. Other event types
 * do nothing.
 */
package au.gov.priravex.health.clientdirectory.lifecycle;

import com.sun.appserv.server.LifecycleEvent;
import com.sun.appserv.server.LifecycleListener;
import com.sun.appserv.server.ServerLifecycleException;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class ClientDirectoryLifecycleListener implements LifecycleListener { 

        // Held here: a logger that nothing refers to can be collected, and its file handler with it.
        private static Logger auditLogger;
        private static Logger logger;

        public void handleEvent(LifecycleEvent event)
	    throws ServerLifecycleException {

            try {
                // Only event type 2 attaches handlers; every other type falls through without
                // effect.
                if (event.getEventType() == 2) {
                    //Attaches the audit and exception log files to their loggers

                    Properties props = (Properties)event.getData();

                    boolean appendToFile = true;

                    // With no event data, no handler is attached, so neither logger writes to a
                    // file.
                    if (props == null) {
                        System.out.println("Properties are null");
                        return;
                    }
                    
                    FileHandler auditFileHandler = new FileHandler((String)props.get("audit.log.file"), appendToFile);
                    FileHandler logFileHandler;
                    try {
                        logFileHandler = new FileHandler((String)props.get("exception.log.file"), appendToFile);
                    } catch (IOException ioe) {
                        // Closes the already opened audit file so a failure on the exception file
                        // leaves no handle open.
                        auditFileHandler.close();
                        throw ioe;
                    }

                    auditLogger = Logger.getLogger("au.gov.priravex.health.services.clientdirectory.audit");
                    auditLogger.addHandler(auditFileHandler);

                    logger = Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log");
                    logger.addHandler(logFileHandler);

                }
            } catch (IOException ioe) {
                // Wrapping reports the failure to the server as a lifecycle error.
                throw new ServerLifecycleException(ioe);
            }


	}


}
