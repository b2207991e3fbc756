/*
 * Extends the generic CRUD service for advertisement custom fields, with Void as its third type
 * argument, and adds one read-only list.
 */
package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the custom fields of advertisements
 */
public interface AdCustomFieldService extends CRUDService<AdCustomFieldDTO, AdCustomFieldData, Void> {

    /**
     * Takes no argument and returns CustomFieldVO entries from the system fields package, not a
     * type specific to ads.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
