/*
 * Declares asynchronous client calls on questions about ads: asking, answering, listing, loading,
 * removing and searching. The generated proxy sends them under the path
 * "marketplace/AdQuestionRpcService".
 */
package org.alnovel.rpc.marketplace;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.AdQuestionService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AdQuestionRpcService extends RpcService {

    /**
     * A new proxy instance is created by deferred binding on each call.
     */
    static AdQuestionRpcService get() {
        return GWT.create(AdQuestionRpcService.class);
    }

    /**
     * The Long id and the String answer are both scalars, written as a two-element array.
     */
    void answer(Long id, String answer, RpcCallback<Void> callback);

    /**
     * The callback receives a Long read as a scalar.
     */
    void ask(BasicAdVO ad, String question, RpcCallback<Long> callback);

    void list(BasicAdVO ad, RpcCallback<List<AdQuestionVO>> callback);

    void load(Long id, RpcCallback<AdQuestionVO> callback);

    void remove(Long id, RpcCallback<Void> callback);

    void search(AdQuestionQuery params, RpcCallback<Page<AdQuestionVO>> callback);
}
