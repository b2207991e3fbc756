package org.alnovel.entities;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A record of a database upgrade step: the application and database versions it brought the database to, and the error it
 * failed with, if any
 */
@Entity
@Table(name = "db_history_logs")
public class DatabaseHistoryLog extends SimpleEntity {

    private static final long serialVersionUID = -3413815063915330318L;

    @Column(name = "date", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;

    @Column(name = "app_version", length = 20)
    private String applicationVersion;

    @Column(name = "db_version")
    private Integer databaseVersion;

    @Column(name = "error")
    private String error;

    /**
     * Whether the error was already written to the error log
     */
    @Column(name = "log_generated")
    private Boolean logGenerated;

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public Integer getDatabaseVersion() {
        return databaseVersion;
    }

    public Date getDate() {
        return date;
    }

    public String getError() {
        return error;
    }

    public Boolean getLogGenerated() {
        return logGenerated;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDatabaseVersion(final Integer databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setError(final String error) {
        this.error = error;
    }

    public void setLogGenerated(final Boolean logGenerated) {
        this.logGenerated = logGenerated;
    }
}
