package au.gov.priravex.health.clientdirectory.auditing;

/**
 * Raised when an audit event cannot be stored.
 */
public class AuditException extends Exception {

    public AuditException(Throwable cause) {
        super(cause);
    }
}
