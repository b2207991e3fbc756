package org.alnovel.model.system.reports;

public class SystemReportPreferencesVO {
}
