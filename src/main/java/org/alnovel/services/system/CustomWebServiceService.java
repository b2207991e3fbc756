/*
 * Declares a listing of custom web services next to the inherited CRUDService operations, which
 * are typed with CustomWebServiceDTO and CustomWebServiceData and have Void as the third type
 * argument.
 */
package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for custom web services
 */
public interface CustomWebServiceService extends CRUDService<CustomWebServiceDTO, CustomWebServiceData, Void> {

    /**
     * Read-only. Returns CustomWebServiceVO summaries, not the data type used by the inherited
     * operations.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomWebServiceVO> list() throws FrameworkException;
}
