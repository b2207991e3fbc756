/*
 * Adds no methods. Every call is inherited from BaseCustomFieldPossibleValueRpcService, and get()
 * hands out the GWT-generated implementation.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ContactInfoFieldPossibleValueService}
 */
public interface ContactInfoFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    /**
     * GWT.create runs on each call, so no instance is cached here.
     */
    static ContactInfoFieldPossibleValueRpcService get() {
        return GWT.create(ContactInfoFieldPossibleValueRpcService.class);
    }
}
