/*
 * Declares asynchronous client calls for documents: the generic CRUDRpcService calls with the
 * document DTO, data and params types, plus search, listing and dynamic-document processing. The
 * generated proxy extends RpcProxy with the path "contentmanagement/DocumentRpcService".
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.contentmanagement.DocumentService}: each method takes the service method's parameters and a callback for its result.
 */
public interface DocumentRpcService extends CRUDRpcService<DocumentDTO, DocumentData, DocumentDataParams> {

    /**
     * GWT.create returns a new instance of the deferred-binding proxy on each call.
     */
    static DocumentRpcService get() {
        return GWT.create(DocumentRpcService.class);
    }

    void getDocumentSearchData(UserLocatorVO locator, RpcCallback<DocumentSearchData> callback);

    /**
     * The document and the locator are both written as JSON beans, in that order.
     */
    void getProcessDynamicDocumentData(DocumentVO document, UserLocatorVO locator, RpcCallback<ProcessDynamicDocumentData> callback);

    void listUserDocuments(UserLocatorVO locator, RpcCallback<List<DocumentVO>> callback);

    /**
     * The String result is a scalar, read with readString.
     */
    void processDynamicDocument(ProcessDynamicDocumentDTO params, RpcCallback<String> callback);

    /**
     * The reply is a Page bean whose fields are read by their declared types.
     */
    void search(DocumentQuery params, RpcCallback<Page<DocumentVO>> callback);
}
