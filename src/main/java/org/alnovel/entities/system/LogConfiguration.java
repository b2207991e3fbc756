/*
 * Serves as a plain serializable holder, not a persisted entity, for six logging flags and a
 * maximum entry count. All fields are primitives, so a new instance has every flag false and
 * maxLogEntries 0 until the setters fill them.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

/**
 * The logging settings resolved from a configuration, filled from the configuration properties of the same names
 */
public class LogConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These flags are independent. Setting one does not change the others, so callers combine them
     * as they need.
     */
    private boolean enableServicesLog;
    private boolean enableTasksLog;
    private boolean logServicesForGuests;
    private boolean logServicesParameters;
    private boolean logServicesResults;
    private boolean logServicesWritesOnly;
    /**
     * An int, so it can never be null. An unset value reads as 0.
     */
    private int maxLogEntries;

    public int getMaxLogEntries() {
        return maxLogEntries;
    }

    public boolean isEnableServicesLog() {
        return enableServicesLog;
    }

    public boolean isEnableTasksLog() {
        return enableTasksLog;
    }

    public boolean isLogServicesForGuests() {
        return logServicesForGuests;
    }

    public boolean isLogServicesParameters() {
        return logServicesParameters;
    }

    public boolean isLogServicesResults() {
        return logServicesResults;
    }

    public boolean isLogServicesWritesOnly() {
        return logServicesWritesOnly;
    }

    public void setEnableServicesLog(final boolean enableServicesLog) {
        this.enableServicesLog = enableServicesLog;
    }

    public void setEnableTasksLog(final boolean enableTasksLog) {
        this.enableTasksLog = enableTasksLog;
    }

    public void setLogServicesForGuests(final boolean logServicesForGuests) {
        this.logServicesForGuests = logServicesForGuests;
    }

    public void setLogServicesParameters(final boolean logServicesParameters) {
        this.logServicesParameters = logServicesParameters;
    }

    public void setLogServicesResults(final boolean logServicesResults) {
        this.logServicesResults = logServicesResults;
    }

    public void setLogServicesWritesOnly(final boolean logServicesWritesOnly) {
        this.logServicesWritesOnly = logServicesWritesOnly;
    }

    public void setMaxLogEntries(final int maxLogEntries) {
        this.maxLogEntries = maxLogEntries;
    }
}
