package org.alnovel.model.banking.accounts;

/**
 * The owner of the system accounts
 */
public class SystemAccountOwner extends SingletonAccountOwner implements InternalAccountOwner {

    private static final long serialVersionUID = -1466289553474604516L;

    private static final SystemAccountOwner INSTANCE = new SystemAccountOwner();

    public static SystemAccountOwner instance() {
        return INSTANCE;
    }

    /**
     * Public only so the instances can be created when they travel. Use {@link #instance()}.
     */
    public SystemAccountOwner() {
    }
}
