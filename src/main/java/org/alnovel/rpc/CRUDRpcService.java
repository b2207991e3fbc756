package org.alnovel.rpc;

import java.util.Collection;
import java.util.List;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityDTO;

/**
 * The browser client's side of a {@link org.alnovel.services.CRUDService}: each method takes the service method's parameters
 * and the callback that receives its result
 */
public interface CRUDRpcService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends RpcService {

    void getData(Long id, RpcCallback<D> callback);

    void getDataForNew(DP params, RpcCallback<D> callback);

    void load(Long id, RpcCallback<DTO> callback);

    void remove(Long id, RpcCallback<Void> callback);

    void removeAll(Collection<Long> ids, RpcCallback<Void> callback);

    void save(DTO dto, RpcCallback<Long> callback);

    void saveOrder(List<Long> ids, RpcCallback<Void> callback);

    void validate(DTO dto, RpcCallback<Void> callback);
}
