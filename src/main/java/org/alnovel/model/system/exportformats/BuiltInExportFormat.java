package org.alnovel.model.system.exportformats;

import java.util.EnumSet;
import java.util.Set;

/**
 * The export formats every installation has. Details contexts are only exported as PDF.
 */
public enum BuiltInExportFormat {

    CSV("csv", "CSV", "text/csv", "csv", false),
    PDF("pdf", "PDF", "application/pdf", "pdf", true),
    XLSX("xlsx", "Excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx", true);

    /**
     * Returns the built-in format with the given internal name, or null
     */
    public static BuiltInExportFormat getByInternalName(final String internalName) {
        for (final BuiltInExportFormat format : values()) {
            if (format.internalName.equals(internalName)) {
                return format;
            }
        }
        return null;
    }

    private final String internalName;
    private final String displayName;
    private final String contentType;
    private final String fileExtension;
    private final boolean binary;

    private BuiltInExportFormat(final String internalName, final String displayName, final String contentType, final String fileExtension,
            final boolean binary) {
        this.internalName = internalName;
        this.displayName = displayName;
        this.contentType = contentType;
        this.fileExtension = fileExtension;
        this.binary = binary;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Returns the contexts this format exports: the details and the lists that PDF has a layout for, and the lists, not the details,
     * for the others
     */
    public Set<ExportFormatContext> getContexts() {
        if (this == PDF) {
            return EnumSet.of(ExportFormatContext.ACCOUNT_HISTORY, ExportFormatContext.ADVERTISEMENT_DETAILS, ExportFormatContext.CUSTOM_OPERATION,
                    ExportFormatContext.INSTALLMENTS_SEARCH, ExportFormatContext.ORDER_DETAILS, ExportFormatContext.TRANSACTIONS_SEARCH,
                    ExportFormatContext.TRANSACTION_DETAILS, ExportFormatContext.TRANSFER_DETAILS, ExportFormatContext.USERS_SEARCH,
                    ExportFormatContext.VOUCHERS_SEARCH, ExportFormatContext.VOUCHER_DETAILS);
        }
        final Set<ExportFormatContext> contexts = EnumSet.allOf(ExportFormatContext.class);
        contexts.removeIf(ExportFormatContext::isDetails);
        return contexts;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getInternalName() {
        return internalName;
    }

    public boolean isBinary() {
        return binary;
    }
}
