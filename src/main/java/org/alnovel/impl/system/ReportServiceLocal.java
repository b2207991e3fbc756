package org.alnovel.impl.system;

import org.alnovel.services.system.ReportService;

/**
 * Local interface for the system report
 */
public interface ReportServiceLocal extends ReportService {
}
