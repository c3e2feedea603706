/*
 * Writes each audit event as one space-separated INFO line to audit.log, through a single logger
 * set up once when the class loads.
 */
package au.gov.priravex.health.clientdirectory.audit.file;

import au.gov.priravex.health.clientdirectory.auditing.Audit;
import au.gov.priravex.health.clientdirectory.auditing.AuditEvent;
import au.gov.priravex.health.clientdirectory.auditing.AuditException;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;

@Stateless
public class AuditFileImplBean implements Audit {

	/**
	 * Stays null if audit.log cannot be opened, so every audit call then ends in an
	 * AuditException.
	 */
	private static Logger logger;
	
	static {
		FileHandler auditHandler;
		try {
			// Passing true appends to an existing audit.log instead of overwriting it.
			auditHandler = new FileHandler("audit.log", true);
		    logger = Logger.getLogger("au.gov.priravex.health.services.clientdirectory.audit");

		    logger.addHandler(auditHandler);
		} catch (IOException e) {
			Logger.getLogger("").severe("Failed to initialise exception log");
		}
	}
	
	@Override
	public void audit(AuditEvent event) throws AuditException {
		try {
			// A null request time or parameters throws here and is wrapped as an AuditException.
			logger.log(Level.INFO, event.getRequestTime().toString() +
			           " " + event.getIdentifier() +
			           " " + event.getIpAddress() +
			           " " + event.getResult() +
			           " " + event.getParameters().toString());
		} catch(Exception ex) {
			throw new AuditException(ex);
		}
	}

}
