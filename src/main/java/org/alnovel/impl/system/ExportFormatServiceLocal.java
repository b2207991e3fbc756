/*
 * Server-side contract for export formats, adding to the public service and the generic CRUD
 * operations. It adds exporting many entities or a single entity to a FileInfo, each with optional
 * additional data. It also fetches the three built-in formats and lists all formats or those for
 * one context.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;

import java.util.List;
import java.util.Map;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.services.system.ExportFormatService;

public interface ExportFormatServiceLocal extends ExportFormatService, CRUDServiceLocal<ExportFormat, ExportFormatDTO, ExportFormatData, Void> {

    FileInfo exportMultiple(final ExportFormat format, final ExportFormatContext context, final QueryParameters params, final CloseableIterator<?> entities);

    FileInfo exportMultiple(final ExportFormat format, final ExportFormatContext context, final QueryParameters params, final CloseableIterator<?> entities, final Map<String, Object> additionalData);

    FileInfo exportSingle(final ExportFormat format, final ExportFormatContext context, final SimpleEntity entity);

    FileInfo exportSingle(final ExportFormat format, final ExportFormatContext context, final SimpleEntity entity, final Map<String, Object> additionalData);

    ExportFormat getCSV();

    ExportFormat getPDF();

    ExportFormat getXLSX();

    List<ExportFormat> listAll();

    List<ExportFormat> listByContext(final ExportFormatContext context);

    /**
     * In the implementation, resolves the internal name in the session's network, also matching
     * formats with no network.
     */
    ExportFormat load(final String internalName);
}
