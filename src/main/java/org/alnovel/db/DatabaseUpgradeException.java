/*
 * Unchecked exception marking a failed upgrade step; DatabaseUpgrade.upgrade catches it and stores
 * its cause's stack trace as that step's error.
 */
package org.alnovel.db;

/**
 * Exception thrown when the database update fails.
 */
public class DatabaseUpgradeException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public DatabaseUpgradeException(){ }
    public DatabaseUpgradeException(String message, Throwable cause){ super(message, cause); }
    public DatabaseUpgradeException(Throwable cause){ super(cause); }
}
