/*
 * Declares the asynchronous client calls for principal types on top of the shared CRUD calls,
 * adding a full list and a per-user list of token permissions. Results arrive only through each
 * method's callback.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.PrincipalTypeService}: each method takes the service method's parameters and a callback for its result.
 */
public interface PrincipalTypeRpcService extends CRUDRpcService<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    static PrincipalTypeRpcService get() {
        return GWT.create(PrincipalTypeRpcService.class);
    }

    void list(RpcCallback<List<PrincipalTypeVO>> callback);

    /**
     * Unlike list, which takes no arguments, this call is scoped to one user through the locator
     * and yields TokenPermissionsVO entries.
     */
    void listUserTokenPermissions(UserLocatorVO user, RpcCallback<List<TokenPermissionsVO>> callback);
}
