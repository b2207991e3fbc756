package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.model.system.reports.SystemReportQuery;

/**
 * Produces sections of the system report. Handlers are found as beans and run in their order.
 */
public interface SubReportsHandler {

    /**
     * Which end of the report period a value is taken at
     */
    enum PeriodLimit {
        BEGIN,
        END
    }

    List<ReportSection> data(SystemReportQuery query);

    int order();
}
