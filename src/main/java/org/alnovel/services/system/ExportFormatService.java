/*
 * Declares a listing of export formats next to the inherited CRUDService operations, which are
 * typed with ExportFormatDTO and ExportFormatData and have Void as the third type argument.
 */
package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for export formats
 */
public interface ExportFormatService extends CRUDService<ExportFormatDTO, ExportFormatData, Void> {

    /**
     * Runs read-only and declares FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ExportFormatVO> list() throws FrameworkException;
}
