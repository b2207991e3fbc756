/*
 * Declares the system report operations: the data for its form, a check of a query and the report
 * content as a stream. All of them run under read-only transactions.
 */
package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service interface for the system report
 */
public interface ReportService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    SystemReportData getSystemReportData() throws FrameworkException;

    /**
     * Returns the report, as PDF
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream readSystemReport(SystemReportQuery query) throws FrameworkException;

    /**
     * Declares only ValidationException, so a query can be checked on its own before it is passed
     * to readSystemReport.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    void validate(SystemReportQuery query) throws ValidationException;
}
