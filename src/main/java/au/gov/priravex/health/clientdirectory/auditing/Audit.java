package au.gov.priravex.health.clientdirectory.auditing;

/**
 * Business interface of the audit bean: stores the audit event of one service request.
 */
public interface Audit {

    void audit(AuditEvent event) throws AuditException;
}
