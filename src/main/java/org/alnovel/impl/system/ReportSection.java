package org.alnovel.impl.system;

public class ReportSection {
}
