/*
 * Declares no calls of its own. Its whole contract comes from
 * BaseCustomFieldPossibleValueCategoryRpcService, and get() supplies the GWT-generated
 * implementation.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ContactInfoFieldPossibleValueCategoryService}
 */
public interface ContactInfoFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    /**
     * Creates a fresh implementation through deferred binding on each call.
     */
    static ContactInfoFieldPossibleValueCategoryRpcService get() {
        return GWT.create(ContactInfoFieldPossibleValueCategoryRpcService.class);
    }
}
