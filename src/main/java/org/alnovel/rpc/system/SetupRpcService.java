package org.alnovel.rpc.system;

public interface SetupRpcService {
}
