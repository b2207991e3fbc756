package org.alnovel.rpc.contentmanagement;

import java.util.Set;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.utils.Submodule;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the texts of message keys: each method takes the service method's parameters and a callback for its result.
 */
public interface TranslationMessageRpcService extends RpcService {

    static TranslationMessageRpcService get() {
        return GWT.create(TranslationMessageRpcService.class);
    }

    void getBySubmodules(Set<Submodule> submodules, RpcCallback<TranslationsData> callback);
}
