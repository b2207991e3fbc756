/*
 * Extends the CRUD client interface with variants of save and remove that send a confirmation
 * password, plus a call that fetches the password input for a removal. As in the parent, each
 * method passes its result to the given callback, with nothing for Void.
 */
package org.alnovel.rpc;

import java.util.Collection;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * The browser client's side of a {@link org.alnovel.services.CRUDWithConfirmationPasswordService}
 */
public interface CRUDWithConfirmationPasswordRpcService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends CRUDRpcService<DTO, D, DP> {

    /**
     * Asks for the PasswordInputDTO tied to removing the entity with the given id.
     */
    void getConfirmationPasswordInputForRemove(Long id, RpcCallback<PasswordInputDTO> callback);

    void removeAllWithConfirmationPassword(Collection<Long> ids, String confirmationPassword, RpcCallback<Void> callback);

    void removeWithConfirmationPassword(Long id, String confirmationPassword, RpcCallback<Void> callback);

    void saveWithConfirmationPassword(DTO dto, String confirmationPassword, RpcCallback<Long> callback);
}
