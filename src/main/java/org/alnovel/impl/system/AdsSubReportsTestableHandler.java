/*
 * Declares the two advertisement counts of the system report, each over a report query and a
 * period limit.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.system.reports.SystemReportQuery;

/**
 * The advertisement counts of the system report
 */
public interface AdsSubReportsTestableHandler extends SubReportsHandler {

    int countActiveUsersWithAds(SystemReportQuery query, PeriodLimit periodLimit);

    /**
     * Counts keyed by advertisement status.
     */
    Map<AdStatus, Integer> countAds(SystemReportQuery query, PeriodLimit periodLimit);
}
