/*
 * Declares two read-write identity-provider operations: callback takes a state id with the request
 * info and yields a CallbackResult, and redirect takes a request id with the request info and
 * yields a String.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.services.access.CallbackResult;

/**
 * Service interface for the requests to identity providers and their callbacks
 */
public interface InternalIdentityProviderService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    CallbackResult callback(String stateId, RequestInfo requestInfo) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    String redirect(String requestId, RequestInfo requestInfo);
}
