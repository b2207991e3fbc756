/*
 * Declares the renderer that turns report parameters into a PDF stream.
 */
package org.alnovel.impl.system;

import org.alnovel.server.utils.SerializableInputStream;

/**
 * Renders reports as PDF
 */
public interface PDFReportHandler {

    SerializableInputStream runReport(ReportParams report);
}
