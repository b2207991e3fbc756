package org.alnovel.rpc.system;

import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to a service of custom fields: the CRUD operations of the fields of a nature
 */
public interface BaseCustomFieldRpcService<CF extends CustomFieldDTO, D extends CustomFieldData<CF>, DP> extends CRUDRpcService<CF, D, DP> {
}
