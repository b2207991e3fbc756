/*
 * Converts documents between the REST model and the content-management model, covering the static,
 * dynamic and user natures and document search filters. The branch for each nature is chosen with
 * instanceof checks on the data, DTO or VO subclass, so the subclass passed in decides which
 * fields get filled. Private generic builders instantiate the requested class and fill the common
 * fields, and the public methods then add fields specific to each nature. File references are
 * built through documentFile, which attaches a URL under the document's API path. Search filters
 * run both ways: id strings become VOs for the query, and VOs become strings for the filters.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;
import org.alnovel.model.contentmanagement.documents.UserDocumentVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.rest.model.DataForDynamicDocument;
import org.alnovel.server.rest.model.Document;
import org.alnovel.server.rest.model.DocumentBasicData;
import org.alnovel.server.rest.model.DocumentDataForEdit;
import org.alnovel.server.rest.model.DocumentDataForNew;
import org.alnovel.server.rest.model.DocumentDataForSearch;
import org.alnovel.server.rest.model.DocumentEdit;
import org.alnovel.server.rest.model.DocumentKind;
import org.alnovel.server.rest.model.DocumentManage;
import org.alnovel.server.rest.model.DocumentNew;
import org.alnovel.server.rest.model.DocumentQueryFilters;
import org.alnovel.server.rest.model.DocumentRangeEnum;
import org.alnovel.server.rest.model.DocumentResult;
import org.alnovel.server.rest.model.DocumentView;
import org.alnovel.server.rest.model.ProcessDynamicDocument;
import org.alnovel.server.rest.model.StoredFile;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DocumentsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private FilesApiHelper filesApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Reads data without a null check. Each form field is converted by
     * apiHelper.toCustomFieldDetailed and appended in order to the result's list.
     */
    public DataForDynamicDocument toDataForDynamicDocument(final ProcessDynamicDocumentData data) {
        final DataForDynamicDocument result = new DataForDynamicDocument();
        result.setDocument(toDocument(data.getDocument()));
        result.setUser(usersApiHelper.toUser(data.getUser()));
        data.getFormFields().stream()
                .map(apiHelper::toCustomFieldDetailed)
                .forEach(result.getFormFields()::add);
        return result;
    }

    public Document toDocument(final DocumentVO vo) {
        if (vo == null) {
            return null;
        }
        return newDocument(Document.class, vo);
    }

    /**
     * Only user and static document data carry a file; for any other data, null is passed to
     * documentFile. The id argument supplies the document id for the file URL.
     */
    public DocumentDataForEdit toDocumentDataForEdit(final String id, final DocumentData data) {
        final DocumentDataForEdit result = newDocumentBasicData(DocumentDataForEdit.class, data);
        RawFileVO file = null;
        if (data instanceof UserDocumentData) {
            file = ((UserDocumentData) data).getFile();
        } else if (data instanceof StaticDocumentData) {
            file = ((StaticDocumentData) data).getFile();
        }
        result.setFile(documentFile(id, file));
        result.setDocument(toDocumentEdit(data.getDto()));
        return result;
    }

    /**
     * Shares the kind, user and category setup with the edit form but sets no file, since a new
     * document has none yet.
     */
    public DocumentDataForNew toDocumentDataForNew(final DocumentData data) {
        final DocumentDataForNew result = newDocumentBasicData(DocumentDataForNew.class, data);
        result.setDocument(toDocumentNew(data.getDto()));
        return result;
    }

    /**
     * The two category lists get different shapes: view categories become references through
     * apiHelper.toReference, while manage categories become plain strings through
     * ModelHelper.internalNameOrId.
     */
    public DocumentDataForSearch toDocumentDataForSearch(final DocumentSearchData data) {
        if (data == null) {
            return null;
        }
        final DocumentDataForSearch result = new DocumentDataForSearch();
        result.setQuery(toDocumentQueryFilters(data.getQuery()));
        result.setCanManageIndividual(data.isCanManageIndividual());
        CollectionHelper.orEmpty(data.getViewCategories()).stream()
                .map(apiHelper::toReference)
                .forEach(result.getCategories()::add);
        CollectionHelper.orEmpty(data.getManageCategories()).stream()
                .map(ModelHelper::internalNameOrId)
                .forEach(result.getManageCategories()::add);
        result.setUser(usersApiHelper.toUser(data.getUser()));
        return result;
    }

    /**
     * The caller chooses the concrete DTO class. The boxed REST flags map to true only when they
     * are Boolean.TRUE, so a null userVisible gives memberVisible=false. Note that the REST
     * userVisible maps to memberVisible on the DTO.
     */
    public <DTO extends DocumentDTO> DTO toDocumentDTO(final Class<DTO> type, final DocumentManage manage) {
        final DTO dto = newDocumentDTO(type, manage);
        if (dto instanceof UserDocumentDTO) {
            final UserDocumentDTO user = (UserDocumentDTO) dto;
            user.setMemberVisible(Boolean.TRUE.equals(manage.getUserVisible()));
            user.setBrokerVisible(Boolean.TRUE.equals(manage.getBrokerVisible()));
            user.setBrokerManageable(Boolean.TRUE.equals(manage.getBrokerManageable()));
        } else if (dto instanceof StaticDocumentDTO) {
            final StaticDocumentDTO stat = (StaticDocumentDTO) dto;
            stat.setCategory(ModelHelper.voFromString(DocumentCategoryVO.class, manage.getCategory()));
        }
        // Only an edit carries a version; a DocumentNew leaves the DTO version unset.
        if (manage instanceof DocumentEdit) {
            dto.setVersion(((DocumentEdit) manage).getVersion());
        }
        return dto;
    }

    /**
     * Version is the one field added here beyond what newDocumentManage fills.
     */
    public DocumentEdit toDocumentEdit(final DocumentDTO dto) {
        if (dto == null) {
            return null;
        }
        final DocumentEdit edit = newDocumentManage(DocumentEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    /**
     * Maps each nature to the kind of the same name; a null nature gives null.
     */
    public DocumentKind toDocumentKind(final DocumentNature nature) {
        if (nature != null) {
            switch (nature) {
                case STATIC:
                    return DocumentKind.STATIC;
                case DYNAMIC:
                    return DocumentKind.DYNAMIC;
                case USER:
                    return DocumentKind.USER;
            }
        }
        return null;
    }

    public DocumentNew toDocumentNew(final DocumentDTO dto) {
        if (dto == null) {
            return null;
        }
        return newDocumentManage(DocumentNew.class, dto);
    }

    /**
     * Paging comes from apiHelper.newQuery. Categories, groups and brokers are id strings turned
     * into VOs and gathered with Collectors.toSet, so their order is not kept. Empty filter lists
     * give empty sets.
     */
    public DocumentQuery toDocumentQuery(final DocumentQueryFilters filters) {
        final DocumentQuery query = apiHelper.newQuery(DocumentQuery.class, filters.getPage(), filters.getPageSize(), filters.getSkipTotalCount());
        query.setDocumentRange(toDocumentRange(filters.getRange()));
        query.setEnabled(filters.getEnabled());
        query.setCategories(CollectionHelper.orEmpty(filters.getCategories()).stream()
                .map(c -> ModelHelper.voFromString(DocumentCategoryVO.class, c))
                .collect(Collectors.toSet()));
        query.setGroups(CollectionHelper.orEmpty(filters.getGroups()).stream()
                .map(g -> ModelHelper.voFromString(BasicGroupVO.class, g))
                .collect(Collectors.toSet()));
        query.setBrokers(CollectionHelper.orEmpty(filters.getBrokers()).stream()
                .map(b -> ModelHelper.voFromString(UserVO.class, b))
                .collect(Collectors.toSet()));
        query.setUser(ModelHelper.voFromString(UserVO.class, filters.getUser()));
        query.setKeywords(filters.getKeywords());
        return query;
    }

    public DocumentQueryFilters toDocumentQueryFilters(final DocumentQuery query) {
        if (query == null) {
            return null;
        }
        final DocumentQueryFilters filters = apiHelper.newQueryFilters(DocumentQueryFilters.class, query);
        filters.setRange(toDocumentRangeEnum(query.getDocumentRange()));
        filters.setEnabled(query.getEnabled());
        filters.setCategories(CollectionHelper.orEmpty(query.getCategories()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
        filters.setGroups(CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
        filters.setBrokers(CollectionHelper.orEmpty(query.getBrokers()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
        filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
        filters.setKeywords(query.getKeywords());
        return filters;
    }

    public DocumentRange toDocumentRange(final DocumentRangeEnum range) {
        if (range != null) {
            switch (range) {
                case INDIVIDUAL:
                    return DocumentRange.INDIVIDUAL;
                case SHARED:
                    return DocumentRange.SHARED;
            }
        }
        return null;
    }

    public DocumentRangeEnum toDocumentRangeEnum(final DocumentRange range) {
        if (range != null) {
            switch (range) {
                case SHARED:
                    return DocumentRangeEnum.SHARED;
                case INDIVIDUAL:
                    return DocumentRangeEnum.INDIVIDUAL;
            }
        }
        return null;
    }

    /**
     * Extends the shared document mapping with the owner user and the broker-manageable flag, but
     * only when the VO is a UserDocumentVO.
     */
    public DocumentResult toDocumentResult(final DocumentVO vo) {
        if (vo == null) {
            return null;
        }
        final DocumentResult result = newDocument(DocumentResult.class, vo);
        if (vo instanceof UserDocumentVO) {
            result.setUser(usersApiHelper.toUser(((UserDocumentVO) vo).getUser()));
            result.setBrokerManageable(((UserDocumentVO) vo).isBrokerManageable());
        }
        return result;
    }

    /**
     * Reads data without a null check. The file URL uses view.getId(), which relies on newEntity
     * having set the id from the DTO first.
     */
    public DocumentView toDocumentView(final DocumentData data) {
        final DocumentDTO dto = data.getDto();
        final DocumentView view = apiHelper.newEntity(DocumentView.class, dto);
        view.setDescription(dto.getDescription());
        view.setCategory(apiHelper.toReference(dto.getCategory()));
        view.setEnabled(dto.isEnable());

        // For user data the DTO is cast to UserDocumentDTO, which assumes user data always holds
        // one. Static data gets kind STATIC and a file link, dynamic data gets only its kind, and
        // any other data leaves the kind unset.
        if (data instanceof UserDocumentData) {
            final UserDocumentData udd = (UserDocumentData) data;
            final UserDocumentDTO userDTO = (UserDocumentDTO) dto;
            view.setKind(DocumentKind.USER);
            view.setUser(usersApiHelper.toUser(udd.getUser()));
            view.setFile(documentFile(view.getId(), udd.getFile()));
            view.setUserVisible(userDTO.isMemberVisible());
            view.setBrokerVisible(userDTO.isBrokerVisible());
            view.setBrokerManageable(userDTO.isBrokerManageable());
        } else if (data instanceof StaticDocumentData) {
            final StaticDocumentData sdd = (StaticDocumentData) data;
            view.setKind(DocumentKind.STATIC);
            view.setFile(documentFile(view.getId(), sdd.getFile()));
        } else if (data instanceof DynamicDocumentData) {
            view.setKind(DocumentKind.DYNAMIC);
        }
        return view;
    }

    /**
     * The document id from the path becomes a DocumentVO, and the user string becomes a
     * UserLocatorVO through ModelHelper.voFromString.
     */
    public ProcessDynamicDocumentDTO toProcessDynamicDocumentDTO(final String id, final String user, final ProcessDynamicDocument params) {
        final ProcessDynamicDocumentDTO dto = new ProcessDynamicDocumentDTO();
        dto.setDocument(new DocumentVO(apiHelper.fromId(id)));
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setFormFields(apiHelper.toCustomFieldValuesDTO(params.getFormFields()));
        return dto;
    }

    /**
     * When filesApiHelper.toStoredFile gives null, no URL is set and null is returned. Otherwise
     * the URL is built from the segments documents, the document id and file.
     */
    private StoredFile documentFile(final String documentId, final RawFileVO file) {
        final StoredFile result = filesApiHelper.toStoredFile(file);
        if (result != null) {
            result.setUrl(apiHelper.urlFromApi("documents", documentId, "file"));
        }
        return result;
    }

    private <D extends Document> D newDocument(final Class<D> type, final DocumentVO vo) {
        final D result = apiHelper.newEntity(type, vo);
        result.setCategory(apiHelper.toReference(vo.getCategory()));
        result.setDescription(vo.getDescription());
        result.setKind(toDocumentKind(vo.getNature()));
        result.setFile(documentFile(result.getId(), vo.getFile()));
        return result;
    }

    /**
     * Kind is USER for a UserDocumentDTO and STATIC for every other DTO. User documents get their
     * categories cleared to null; static documents get their categories appended as references.
     * Any other DTO keeps the categories list as instantiated.
     */
    private <D extends DocumentBasicData> D newDocumentBasicData(final Class<D> type, final DocumentData data) {
        final D result = ClassHelper.instantiate(type);
        final DocumentDTO dto = data.getDto();
        result.setKind(dto instanceof UserDocumentDTO ? DocumentKind.USER : DocumentKind.STATIC);
        if (dto instanceof UserDocumentDTO) {
            final UserDocumentDTO userDTO = (UserDocumentDTO) dto;
            result.setUser(usersApiHelper.toUser(userDTO.getUser()));
            result.setCategories(null);
        } else if (dto instanceof StaticDocumentDTO) {
            data.getCategories().stream()
                    .map(apiHelper::toReference)
                    .forEach(result.getCategories()::add);
        }
        return result;
    }

    /**
     * The enabled flag is true only for Boolean.TRUE, so a null enabled value creates a disabled
     * document.
     */
    private <DTO extends DocumentDTO> DTO newDocumentDTO(final Class<DTO> type, final DocumentManage manage) {
        final DTO dto = ClassHelper.instantiate(type);
        dto.setName(manage.getName());
        dto.setDescription(manage.getDescription());
        dto.setEnable(Boolean.TRUE.equals(manage.getEnabled()));
        return dto;
    }

    /**
     * Reverse of newDocumentDTO for the common fields. User DTOs copy the three visibility flags,
     * and static DTOs expose their category as its internal name or id.
     */
    private <R extends DocumentManage> R newDocumentManage(final Class<R> type, final DocumentDTO dto) {
        final R document = ClassHelper.instantiate(type);
        document.setName(dto.getName());
        document.setDescription(dto.getDescription());
        document.setEnabled(dto.isEnable());
        if (dto instanceof UserDocumentDTO) {
            final UserDocumentDTO user = (UserDocumentDTO) dto;
            document.setUserVisible(user.isMemberVisible());
            document.setBrokerVisible(user.isBrokerVisible());
            document.setBrokerManageable(user.isBrokerManageable());
        } else if (dto instanceof StaticDocumentDTO) {
            final StaticDocumentDTO stat = (StaticDocumentDTO) dto;
            document.setCategory(ModelHelper.internalNameOrId(stat.getCategory()));
        }
        return document;
    }
}
