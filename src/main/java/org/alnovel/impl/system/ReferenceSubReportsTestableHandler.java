/*
 * Counts references for a report query, grouped by level and bounded by the given period limit.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.references.ReferenceLevel;

/**
 * The reference counts of the system report
 */
public interface ReferenceSubReportsTestableHandler extends SubReportsHandler {

    Map<ReferenceLevel, Integer> countReferences(SystemReportQuery query, PeriodLimit periodLimit);
}
