/*
 * Tests two parts of the client directory on their own, with no running server. One test checks
 * the file audit bean: it writes an event as a line of audit.log with the parameters element
 * XML-escaped, and it turns a failure inside into an AuditException. The other test checks the
 * lifecycle listener: it attaches one file handler to each of the audit and log loggers on the
 * ready event, not at startup. That test removes and closes the handlers it caused, so loggers
 * shared across the JVM end as they began.
 */
package au.gov.priravex.health.clientdirectory;

import au.gov.priravex.health.clientdirectory.audit.file.AuditFileImplBean;
import au.gov.priravex.health.clientdirectory.auditing.AuditEvent;
import au.gov.priravex.health.clientdirectory.auditing.AuditException;
import au.gov.priravex.health.clientdirectory.lifecycle.ClientDirectoryLifecycleListener;

import com.sun.appserv.server.LifecycleEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import static org.junit.Assert.*;

public class ClientDirectoryPartsTest {

    /**
     * Each test gets a fresh folder, deleted afterwards, for the log files the listener creates.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void auditBeanWritesTheEventToAuditLog() throws Exception {
        // The DOM document serves only to create the element that stands for the request's
        // parameters.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        AuditEvent event = new AuditEvent();
        event.setIdentifier("clerk");
        event.setIpAddress("127.0.0.1");
        event.setParameters(doc.createElement("getPersonRequest"));
        event.setRequestTime(new Date());
        event.setResult("SUCCESS");
        // The bean is given no settings here; the test expects its line in audit.log in the
        // working directory.
        new AuditFileImplBean().audit(event);

        String log = new String(Files.readAllBytes(new File("audit.log").toPath()), StandardCharsets.UTF_8);
        // The expected text has user, address, result and element in that order, with the
        // element's angle brackets escaped; passing the log as the message prints the whole file
        // when the check fails.
        assertTrue(log, log.contains(" clerk 127.0.0.1 SUCCESS &lt;getPersonRequest/&gt;"));

        // With no request time the bean fails inside, and the test expects that
        // NullPointerException as the cause of an AuditException, not thrown as is.
        event.setRequestTime(null);
        try {
            new AuditFileImplBean().audit(event);
            fail("an event without its request time was audited");
        } catch (AuditException expected) {
            assertTrue(expected.getCause() instanceof NullPointerException);
        }
    }

    @Test
    public void lifecycleListenerAttachesLogFilesWhenTheServerIsReady() throws Exception {
        Logger audit = Logger.getLogger("au.gov.priravex.health.services.clientdirectory.audit");
        Logger log = Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log");
        // Handler counts are taken first because these loggers are global to the JVM and may
        // already carry handlers from elsewhere.
        int auditHandlers = audit.getHandlers().length;
        int logHandlers = log.getHandlers().length;
        Properties props = new Properties();
        props.put("audit.log.file", new File(tmp.getRoot(), "a.log").getPath());
        props.put("exception.log.file", new File(tmp.getRoot(), "e.log").getPath());
        ClientDirectoryLifecycleListener listener = new ClientDirectoryLifecycleListener();

        // The startup event must leave the handlers unchanged, because files are attached only
        // later.
        listener.handleEvent(new LifecycleEvent(this, LifecycleEvent.STARTUP_EVENT, props, null));
        assertEquals(auditHandlers, audit.getHandlers().length);

        // On the ready event exactly one handler is added to each logger, and each configured path
        // is created.
        listener.handleEvent(new LifecycleEvent(this, LifecycleEvent.READY_EVENT, props, null));
        assertEquals(auditHandlers + 1, audit.getHandlers().length);
        assertEquals(logHandlers + 1, log.getHandlers().length);
        assertTrue(new File(tmp.getRoot(), "a.log").exists());
        assertTrue(new File(tmp.getRoot(), "e.log").exists());
        // The last handler is the one just added; removing and closing it releases the file and
        // restores the original counts for later tests.
        for (Logger logger : new Logger[] {audit, log}) {
            Handler added = logger.getHandlers()[logger.getHandlers().length - 1];
            assertTrue(added instanceof FileHandler);
            logger.removeHandler(added);
            added.close();
        }
    }
}
