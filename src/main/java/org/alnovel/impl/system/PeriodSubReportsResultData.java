package org.alnovel.impl.system;

public class PeriodSubReportsResultData {
}
