/*
 * Marker interface extending RpcService that adds no methods of its own.
 */
package org.alnovel.rpc.system;

import org.alnovel.rpc.RpcService;

public interface BaseCustomFieldPossibleValueCategoryRpcService extends RpcService {
}
