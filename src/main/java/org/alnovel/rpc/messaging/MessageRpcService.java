package org.alnovel.rpc.messaging;

public interface MessageRpcService {
}
