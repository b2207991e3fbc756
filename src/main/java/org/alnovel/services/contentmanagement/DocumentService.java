/*
 * Extends the generic CRUD service for documents, bound to DocumentDTO, DocumentData and
 * DocumentDataParams, and adds file handling, dynamic document processing and search. File content
 * has two readers: getDocumentFile returns a RawFileVO and readContent returns a stream. It has
 * one writer, saveFile, which is the only added method marked READ_WRITE. Dynamic documents have a
 * data method, getProcessDynamicDocumentData, and processDynamicDocument returns its result as a
 * String.
 */
package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for documents: shared ones, in categories, and individual ones, of users
 */
public interface DocumentService extends CRUDService<DocumentDTO, DocumentData, DocumentDataParams> {

    /**
     * Takes a UserLocatorVO, so the search data is prepared for the located user rather than
     * globally.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DocumentSearchData getDocumentSearchData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the file of a static or user document
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RawFileVO getDocumentFile(DocumentVO document) throws FrameworkException;

    /**
     * Needs both the DocumentVO and a UserLocatorVO, so the processing data depends on the
     * document and on the located user.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ProcessDynamicDocumentData getProcessDynamicDocumentData(DocumentVO document, UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns a List, not a Page, of the located user's documents, so the results are not paged.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<DocumentVO> listUserDocuments(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the content as a SerializableInputStream, whereas getDocumentFile above wraps the
     * file in a RawFileVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream readContent(DocumentVO document) throws FrameworkException;

    /**
     * Declares ValidationException rather than FrameworkException and returns the processed
     * document as a String.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String processDynamicDocument(ProcessDynamicDocumentDTO params) throws ValidationException;

    /**
     * Stores the file of a static or user document
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveFile(DocumentVO document, String contentType, String fileName, SerializableInputStream contents) throws FrameworkException;

    /**
     * Paged search driven by a DocumentQuery, separate from listUserDocuments, which is scoped by
     * locator.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<DocumentVO> search(DocumentQuery params) throws FrameworkException;
}
