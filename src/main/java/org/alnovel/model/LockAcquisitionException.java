package org.alnovel.model;

/**
 * Thrown when a lock could not be acquired in time
 */
public class LockAcquisitionException extends AlnovelException {

    private static final long serialVersionUID = 1L;

    private String key;

    public LockAcquisitionException() {
    }

    public LockAcquisitionException(final Object key) {
        super("Could not acquire the lock " + key);
        this.key = key == null ? null : key.toString();
    }

    /**
     * Returns the key of the lock that was not acquired
     */
    public String getKey() {
        return key;
    }
}
