package org.alnovel.rpc.access;

public interface IdentityProviderRpcService {

}
