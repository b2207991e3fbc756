package org.alnovel.impl.system;

public interface PDFReportHandler {
}
