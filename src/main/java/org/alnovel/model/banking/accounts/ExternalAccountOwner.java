package org.alnovel.model.banking.accounts;

/**
 * The owner of the accounts outside the system, which receive external payments
 */
public class ExternalAccountOwner extends SingletonAccountOwner {

    private static final long serialVersionUID = 5405081394658426563L;

    private static final ExternalAccountOwner INSTANCE = new ExternalAccountOwner();

    public static ExternalAccountOwner instance() {
        return INSTANCE;
    }

    /**
     * Public only so the instances can be created when they travel. Use {@link #instance()}.
     */
    public ExternalAccountOwner() {
    }
}
