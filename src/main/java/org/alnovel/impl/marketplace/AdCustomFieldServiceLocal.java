package org.alnovel.impl.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.services.marketplace.AdCustomFieldService;

/**
 * Local interface of the service of advertisement custom fields
 */
public interface AdCustomFieldServiceLocal extends AdCustomFieldService, CRUDServiceLocal<AdCustomField, AdCustomFieldDTO, AdCustomFieldData, Void> {

    List<AdCustomField> listAll();

    /**
     * Returns the fields enabled for advertisements of the given owner
     */
    List<AdCustomField> listEnabled(User owner);

    /**
     * Returns the fields of the advertisements of the given owner that the session may manage
     */
    List<AdCustomField> listManagedFieldEnabledToOwner(User owner);

    /**
     * Returns the fields the session sees in the advertisements of the given owner, or of anyone when null
     */
    List<AdCustomField> listVisible(User owner, boolean asManager);

    List<AdCustomFieldActions> listVisibleActionsEnabledToOwner(User owner);

    List<AdCustomField> listVisibleFieldEnabledToOwner(User owner);
}
