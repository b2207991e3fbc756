package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.DocumentService;

/**
 * Local interface of the document service
 */
public interface DocumentServiceLocal extends DocumentService, CRUDServiceLocal<Document, DocumentDTO, DocumentData, DocumentDataParams> {

    DocumentVO getDocument(DocumentVO document);

    /**
     * Returns the number of enabled documents that the session sees of the given user, or of all when null
     */
    int getDocumentCount(User user);

    /**
     * Returns whether the user has shared or individual documents to see
     */
    boolean hasDocuments(User user);

    boolean hasIndividualDocuments(User user) throws FrameworkException;

    boolean hasSharedDocuments(User user) throws FrameworkException;

    /**
     * Removes the individual documents of the given user
     */
    void removeAll(User user);

    Long saveWithFile(DocumentDTO document, String contentType, String fileName, SerializableInputStream contents);
}
