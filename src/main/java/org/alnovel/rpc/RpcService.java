package org.alnovel.rpc;

/**
 * The interfaces of the browser client's service calls. <code>GWT.create</code> of each of them gives a proxy, written by the
 * deferred binding of the <code>org.alnovel.rpc.Rpc</code> module, whose methods post their arguments to the server.
 */
public interface RpcService {
}
