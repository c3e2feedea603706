package au.gov.priravex.health.clientdirectory.handlers;

import au.gov.priravex.health.clientdirectory.auditing.Audit;
import au.gov.priravex.health.clientdirectory.auditing.AuditEvent;
import au.gov.priravex.health.clientdirectory.auditing.AuditException;

import com.sun.xml.wss.SubjectAccessor;

import java.io.IOException;
import java.security.Principal;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * SOAP MessageContext Handler class that handles CDS Services.
 * It is responsible for audit procedures.
 * 
 */
public class ServiceHandler implements SOAPHandler {

    private static Logger logger;
    private static final String EVENT_KEY = "au.gov.priravex.health.clientdirectory.handlers.ServiceHandler.event";
    @EJB(name = "auditImpl", beanInterface = Audit.class)
    private Audit auditor;

    static{
        try{
            logger = Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log");
            // true appends to exception.log, which resolves against the process working directory.
            FileHandler exceptionHandler = new FileHandler( "exception.log", true );
            logger.addHandler( exceptionHandler );
        }catch( IOException e ){
            // Reported on the root logger because the file handler could not be opened.
            Logger.getLogger( "" ).severe("Failed to initialise exception log");
        }
    }

    /**
     * Return the headers used in this handler.
     * Not used.
     * @return set of headers
     */
    public Set getHeaders() {
        // An empty set means this handler claims no headers as ones it processes.
        return new TreeSet();
    }

    /**
     * Handles SOAP messages. An inbound message starts a new audit event holding
     * the requester identity, remote address, request content and time; an
     * outbound message marks that event as successful and passes it to the auditor.
     * @param context the SOAP message content for processing
     * @return always true
     */
    public boolean handleMessage( MessageContext context ) {
                //get the direction of the message
                Boolean outboundProperty = (Boolean) context.get( MessageContext.MESSAGE_OUTBOUND_PROPERTY );
                //the audit event travels with this exchange's message context
                AuditEvent event = (AuditEvent) context.get( EVENT_KEY );

                //if the message is an outbound message
                if( outboundProperty ) {
                    //no inbound event was recorded for this exchange, so there is nothing to audit
                    if( event == null ) {
                        return true;
                    }
                    //record a success event to store as an audit event
                    event.setResult( "SUCCESS" );
                    // An audit failure is only logged; the response still goes out.
                    try {
                        //pass the audit event onto the auditor for storage
                        auditor.audit( event );
                    } catch( AuditException ex ) {
                        logger.log( Level.SEVERE, ex.getMessage() );
                    }
                } else {
                    //cast the message context as a SOAP message context
                    SOAPMessageContext soapCtx = (SOAPMessageContext) context;

                    //get the SOAP message
                    SOAPMessage msg = soapCtx.getMessage();

                    // A new event starts only when the request carries a SOAP header.
                    try {
                        //if the SOAP header exists
                        if(msg.getSOAPHeader() != null){
                            //instantiate a new audit event
                            event = new AuditEvent();
                            context.put( EVENT_KEY, event );

                            //since we are handling a server side message, an asserted subject will also be present.
                                Subject subj = SubjectAccessor.getRequesterSubject( context );
                                
                                    // The identifier is set only when the subject, a principal and
                                    // its name are all present; otherwise it stays unset.
                                    if ( subj != null ){
                                        Set<Principal> principals = subj.getPrincipals();
                                        if( principals.iterator().hasNext()){
                                        // With several principals, the set's iteration order
                                        // decides which one is recorded.
                                        Principal principal = principals.iterator().next();
                                            if ( principal != null ){
                                                String identifier = principal.getName();
                                                if ( identifier != null ){
                                                    event.setIdentifier(identifier);
                                                }
                                            }
                                        }
                                    }

                            //get the servlet request of the message context
                            HttpServletRequest request = (HttpServletRequest) (context).get( MessageContext.SERVLET_REQUEST );
                            //grab the IP address of the incoming request.
                            event.setIpAddress( request.getRemoteAddr() );
                            //pass the XML content of the message to the audit event for auditing.
                            event.setParameters( msg.getSOAPBody().getFirstChild() );
                            System.out.println("here");
                            //set the time and date of the request.
                            event.setRequestTime( GregorianCalendar.getInstance().getTime() );
                        }
                    } catch( SOAPException ex ) {
                        // Every exception is logged and swallowed, so the request still proceeds.
                        // A null servlet request, for example, reaches the NullPointerException
                        // branch.
                        logger.log(Level.SEVERE,"SOAP Processing Exception: "+ex.getMessage());
                    }catch(NullPointerException npe){
                        logger.log(Level.SEVERE,"Null Pointer Exception: "+npe.getMessage());
                    }catch(Exception e){
                        logger.log(Level.SEVERE,"General Exception: "+e.getMessage());
                    }
                }
                // Returning true lets processing continue along the handler chain in both
                // directions.
                return true;
    }

    /**
     * Handles faults generated from calls to CDS Services.
     * @param context the SOAP message content for processing
     * @return always true
     */
    public boolean handleFault( MessageContext context ) {

                //get the direction of the message
                Boolean outboundProperty = (Boolean) context.get( MessageContext.MESSAGE_OUTBOUND_PROPERTY );
                //the audit event travels with this exchange's message context
                AuditEvent event = (AuditEvent) context.get( EVENT_KEY );

                //if the message is an outbound message
                if( outboundProperty ) {
                    //no inbound event was recorded for this exchange, so there is nothing to audit
                    if( event == null ) {
                        return true;
                    }
                    //record a fault event to store as an audit event
                    event.setResult( "FAULT" );
                    // Only outbound faults are audited, with result FAULT.
                    try {
                        //pass the audit event onto the auditor
                        auditor.audit( event );
                    } catch( AuditException ex ) {
                        logger.log( Level.SEVERE, "Audit Exception: "+ex.getMessage());
                    }
                }
                return true;
    }

    
    /**
     * The event lives in the exchange's message context, so nothing is kept here.
     */
    public void close(MessageContext context) {
        // nothing to release
    }
}
