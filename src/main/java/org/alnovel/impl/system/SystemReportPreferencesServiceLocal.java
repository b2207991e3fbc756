package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.model.system.reports.SystemReportPreferencesVO;

/**
 * The system report preferences of the logged administrator
 */
public interface SystemReportPreferencesServiceLocal {

    List<SystemReportPreferencesVO> list();
}
