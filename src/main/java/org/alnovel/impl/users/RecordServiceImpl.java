/*
 * Manages two kinds of records, system records and records owned by a user, each belonging to a
 * record type whose results layout either allows many records or holds a single one per owner.
 * Overrides of the generic CRUD hooks enforce that single-record rule on insert, stamp creation
 * and modification data, validate custom field values and keep the record search index in step
 * with saves and removals. Around these sit read paths that build search screens, per-type counts
 * with create/edit/remove flags, tiled listings and exports. Permissions come from the current
 * session's products, and entity and DTO subclasses are paired through one static two-way map.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductSystemRecordType;
import org.alnovel.entities.users.QRecord;
import org.alnovel.entities.users.QRecordCustomFieldValue;
import org.alnovel.entities.users.QSystemRecord;
import org.alnovel.entities.users.QUserRecord;
import org.alnovel.entities.users.QUserRecordType;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldValue;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.search.RecordCountResult;
import org.alnovel.impl.search.RecordSearchHandler;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.SystemRecordDTO;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.records.SystemRecordSearchData;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Entity conversion, lookup, session access and persistence helpers such as from(), find() and
 * processBatch() come from CRUDServiceImpl; this class supplies the record-specific hooks and
 * queries.
 */
@Service
public class RecordServiceImpl extends CRUDServiceImpl<Record, QRecord, RecordDTO, RecordData, RecordDataParams> implements RecordServiceLocal {

    /**
     * Two-way pairing of each concrete record entity with its DTO, so a subclass can be resolved
     * in either direction. resolveValidator reads it backwards, from a DTO class to the entity
     * class it must instantiate.
     */
    private static final BidiMap<Class<? extends Record>, Class<? extends RecordDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

    static {
        // Filled once at class load; only these two pairs exist, so any other DTO class gets no
        // entity class from the map.
        SUBCLASS_MAPPINGS.put(SystemRecord.class, SystemRecordDTO.class);
        SUBCLASS_MAPPINGS.put(UserRecord.class, UserRecordDTO.class);
    }

    /**
     * Owns custom field values: defaults, script-fed values, validation, post-save processing and
     * removal.
     */
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private RecordCustomFieldServiceLocal recordCustomFieldService;
    @Autowired
    private RecordFieldHandler recordFieldHandler;
    /**
     * Backs full searches, per-user counts, export iteration, and the index updates after save and
     * remove.
     */
    @Autowired
    private RecordSearchHandler recordSearchHandler;
    @Autowired
    protected CustomOperationServiceLocal customOperationService;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    /**
     * Registers Record as the entity, QRecord.record as the query root and RecordDTO as the DTO
     * type with the base CRUD service.
     */
    public RecordServiceImpl() {
        super(Record.class, QRecord.record, RecordDTO.class);
    }

    /**
     * Tells whether a type may switch to holding one record per owner, which is only possible when
     * no owner already has two or more records of it.
     */
    @Override
    public boolean canChangeToSingleForm(final RecordType recordType) {
        if (recordType instanceof UserRecordType) {
            // Check the amount of records per user - can only change to single form if each user has <= 1 record
            final QUserRecord ur = QUserRecord.userRecord;
            // A second alias of the same entity is required for the self-join below, which pairs
            // each record with every other record.
            final QUserRecord ur2 = new QUserRecord("ur2");
            // Counts pairs of distinct records of this type that belong to the same user. A user
            // with records A and B yields the pairs (A,B) and (B,A), so the count is 2 and the
            // change is refused; zero means no user has more than one record.
            long count = from(ur, ur2).where(ur.type().eq(ur2.type()), // same type
                    ur.type().eq(recordType), // which is the given type
                    // same user, but different records
                    ur.user().eq(ur2.user()),
                    ur.ne(ur2))
                    .count();
            if (count == 0) {
                return true;
            }
        } else {
            // Check if we have <= 1 records
            final QRecord r = QRecord.record;
            // System records have no owner, so the whole type is a single owner: 0 or 1 records
            // allows the change, 2 or more refuses it.
            int totalRecords = from(r).where(r.type().eq(recordType)).count();
            if (totalRecords < 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picks the export context from the query's kind, then streams the matching entities straight
     * into the export service rather than loading a page of results.
     */
    @Override
    public FileInfo exportRecords(@NotNull final ExportFormatVO formatVO, @NotNull final RecordQuery query) {
        // Determine the context
        ExportFormatContext context;
        if (query instanceof SystemRecordQuery) {
            context = ExportFormatContext.RECORDS_SEARCH;
        } else if (query instanceof UserRecordQuery) {
            UserRecordQuery userQuery = (UserRecordQuery) query;
            // The shared-fields flag is tested before the user, so a shared search is exported in
            // the shared context even when a user is set.
            if (userQuery.isSharedRecordFieldSearch()) {
                context = ExportFormatContext.SHARED_FIELDS_RECORDS_SEARCH;
            } else if (userQuery.getUser() == null) {
                context = ExportFormatContext.RECORDS_OVERVIEW;
            } else {
                context = ExportFormatContext.RECORDS_SEARCH;
            }
        } else {
            // Only system and user record queries have an export context; any other query type is
            // rejected.
            throw new IllegalActionException("Invalid record query: " + query);
        }

        // Get the result iterator
        CloseableIterator<Record> iterator = this.recordSearchHandler.iterateEntities(query);

        // Convert to an entity
        ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);

        // Export the records
        return exportFormatService.exportMultiple(format, context, query, iterator);
    }

    /**
     * Counts all records of the type with the base query root, which suits system types because
     * they carry no owner.
     */
    @Override
    public int getRecordsCount(final SystemRecordType type) {
        return from().where(QRecord.record.type().eq(type)).count();
    }

    /**
     * Counts only the given user's records of the type; records of other users are not included.
     */
    @Override
    public int getRecordsCount(final UserRecordType type, final User user) {
        final QUserRecord r = QUserRecord.userRecord;
        return from(r).where(r.type().eq(type), r.user().eq(user)).count();
    }

    /**
     * Resolves the account owner and dispatches to the system or user variant; an owner that is
     * neither is rejected with IllegalActionException.
     */
    @Override
    public List<RecordTypeCountVO> getRecordTypeCount(final InternalAccountOwner owner) throws FrameworkException {
        final LocateAccountOwnerResult result = accountHandler.locate(owner);
        if (result.isSystem()) {
            return getSystemRecordTypeCount();
        } else if (result.isUser()) {
            return getRecordTypeCount(result.getUser());
        } else {
            throw new IllegalActionException();
        }
    }

    /**
     * Builds one count entry per enabled user record type that the session may view for this user,
     * with create, edit and remove flags and either a record count or the id of the single record.
     */
    @Override
    public List<RecordTypeCountVO> getRecordTypeCount(final User user) {
        QProductMyRecordType prt = QProductMyRecordType.productMyRecordType;
        // Permissions differ by viewpoint: the user's own records use the "my record types"
        // product settings, while someone else's records use the user-management settings.
        final SessionData sessionData = getSessionData();
        final List<UserRecordType> recordTypes = recordTypeService.listEnabled(user);
        // Determine the permissions for each record type
        final boolean my = user.equals(sessionData.getLoggedUser());
        final BooleanPropertiesHolder<UserRecordType> permissions;
        if (my) {
            permissions = sessionData.getProducts().product().getMyRecordTypes();
        } else {
            permissions = sessionData.getProducts().userManagement().getUserRecordTypes();
        }
        // Drops enabled types without the view permission, so they never appear in the result.
        recordTypes.retainAll(permissions.keysSet(prt.view));

        // Get the counts
        Map<Long, RecordCountResult> counts = recordSearchHandler.counts(user).stream()
                .collect(Collectors.toMap(RecordCountResult::getTypeId, c -> c));

        // Create, edit and remove need both the permission and management of this user; without
        // management all three flags are false whatever the permission says.
        boolean manages = sessionData.manages(user);
        List<RecordTypeCountVO> result = new ArrayList<>();
        // Types are returned in the order CollectionHelper.sort gives them, not in the order
        // listEnabled returned them.
        for (UserRecordType recordType : CollectionHelper.sort(recordTypes)) {
            RecordTypeCountVO vo = new RecordTypeCountVO();
            vo.setType(conversionHandler.convert(RecordTypeVO.class, recordType));
            vo.setCanCreateNew(manages && permissions.isSet(recordType, prt.create));
            vo.setCanEdit(manages && permissions.isSet(recordType, prt.edit));
            vo.setCanRemove(manages && permissions.isSet(recordType, prt.remove));
            // A type with no records has no entry in the map, so a null here means a count of
            // zero.
            RecordCountResult count = counts.get(recordType.getId());
            if (recordType.getResultsLayout().isAllowMultiple()) {
                // Multiple records allowed - send the count
                vo.setCount(count == null ? 0 : (int) count.getCount());
            } else {
                // Only one record: send the count (as 0 or 1) and the record id
                Long id = count == null ? null : count.getMaxId();
                // For single-record types the count is derived from the max id: for example a max
                // id of 57 gives count 1 and single record id 57, and no entry gives count 0 with
                // a null id.
                vo.setCount(id == null ? 0 : 1);
                vo.setSingleRecordId(id);
            }
            result.add(vo);
        }
        return result;
    }

    /**
     * Assembles everything a record search screen needs for one type: search and list fields,
     * filters, export formats, an initial query and whether new records may be created or removed.
     */
    @Override
    public RecordSearchData getSearchData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
        // A null or absent locator leaves user null, which is what marks a user record search as
        // an overview across users.
        User user = conversionHandler.convert(User.class, locator);

        RecordType type = conversionHandler.convert(RecordType.class, recordTypeVO);
        // Unknown types are rejected before any branch relies on the type.
        if (type == null) {
            throw new EntityNotFoundException(RecordType.class);
        }
        List<RecordCustomField> searchableFields = null;
        Set<BasicGroupVO> defaultGroupFilter = null;
        boolean isOverview = false;

        RecordSearchData data;

        if (type instanceof SystemRecordType) {
            data = new SystemRecordSearchData();
            searchableFields = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) type, RecordFieldAction.VIEW);
        } else {
            // Without a user the search covers records of many users, so group and profile field
            // filters are added.
            isOverview = user == null;
            SessionData sessionData = getSessionData();
            UserRecordSearchData userData = new UserRecordSearchData();
            data = userData;
            // Only fields the current session may view for this type and user are offered for
            // search or listing.
            searchableFields = recordFieldHandler.getFieldsByAction((UserRecordType) type, user, RecordFieldAction.VIEW);

            // Fill the profile field data
            profileFieldHandler.fill(userData);
            if (isOverview) {
                // Add groups filter
                GroupListView<BasicGroup, BasicGroupVO> basic = groupsHandler.visibles().accessibles().basic();
                // The visible, accessible groups become selectable filters, and their default
                // subset seeds the initial query further down.
                userData.setGroups(basic.sorted());
                defaultGroupFilter = basic.defaultFilter();

                // Add profile fields filter
                final Map<String, Object> fieldVariables = new HashMap<>();
                fieldVariables.put("user", user);
                fieldVariables.put("recordType", type);
                // Counts as acting over a brokered user when the logged user is a broker and is
                // not the user being searched; with user null this holds for any broker.
                boolean overBrokered = sessionData.isBroker() && !sessionData.getLoggedUser().equals(user);
                List<ProfileField> profileFieldFilters = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.RECORD_FILTER,
                        overBrokered, fieldVariables);
                userData.setProfileFields(profileFieldFilters);
                // If we allow the address fields, add the queryable address fields
                if (profileFieldFilters.contains(BasicProfileField.ADDRESS)) {
                    // Address sub-fields are only offered when the address profile field itself
                    // passed the filter.
                    userData.setAddressFields(profileFieldHandler.getAddressQueryFields());
                }
            }
        }
        // The type VO is stored on the data first because the initial query below copies it from
        // there.
        data.setType(conversionHandler.convert(RecordTypeVO.class, type));

        // Add fields
        data.setFieldsForSearch(new ArrayList<>());
        data.setFieldsForList(new ArrayList<>());
        // A field can land in one list, both or neither depending on its show-in-search and
        // show-in-list flags; each list gets its own converted VO.
        for (RecordCustomField field : searchableFields) {
            if (field.isShowInSearch()) {
                data.getFieldsForSearch().add(conversionHandler.convert(CustomFieldDetailedVO.class, field));
            }
            if (field.isShowInList()) {
                data.getFieldsForList().add(conversionHandler.convert(CustomFieldDetailedVO.class, field));
            }
        }
        // Script-fed filter values see the record type and the user, which is null in an overview.
        Map<String, Object> fieldVariables = new HashMap<>();
        fieldVariables.put("recordType", type);
        fieldVariables.put("user", user);
        // Only the search fields get script values; the list fields keep their plain conversions.
        customFieldValueHandler.fillValuesFromScript(RecordCustomField.class, LoadValuesScriptFunction.FILTER, fieldVariables, data.getFieldsForSearch());

        // Add available formats
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(isOverview ? ExportFormatContext.RECORDS_OVERVIEW : ExportFormatContext.RECORDS_SEARCH)));

        // Initialize the query
        RecordQuery query;
        // The initial query mirrors the search kind: system queries carry no owner, user queries
        // are narrowed either to the default visible groups or to the one user.
        if (type instanceof SystemRecordType) {
            query = QueryHelper.newQuery(SystemRecordQuery.class);
        } else {
            UserRecordQuery userQuery = QueryHelper.newQuery(UserRecordQuery.class);
            if (user == null) {
                // This is the search, filter by all visible groups
                userQuery.setGroups(defaultGroupFilter);
            } else {
                // Filter by the given user
                data.setOwner(conversionHandler.convert(UserVO.class, user));
                // The query carries only the user id, while the full user VO goes into the data as
                // the owner to display.
                userQuery.setUser(new UserVO(user.getId()));
            }
            query = userQuery;
        }
        // Ties the query to the type being searched, reusing the VO set on the data above.
        query.setType(data.getType());
        data.setQuery(query);

        // New records and their removal are offered as the count of the type grants them
        final List<RecordTypeCountVO> counts = type instanceof SystemRecordType ? getSystemRecordTypeCount()
                : user == null ? Collections.emptyList() : getRecordTypeCount(user);
        // Reuses the per-type count entries to decide create and remove; an overview uses an empty
        // list, so both flags keep the defaults of a new search data object.
        for (RecordTypeCountVO count : counts) {
            if (type.getId().equals(count.getType().getId())) {
                data.setCanCreateNew(count.isCanCreateNew());
                data.setCanRemove(count.isCanRemove());
            }
        }
        return data;
    }

    /**
     * Builds the search screen for searching across all visible user record types by their shared
     * fields, without a single type or user.
     */
    @Override
    public SharedRecordFieldsSearchData getSharedFieldsSearchData() {
        SharedRecordFieldsSearchData data = new SharedRecordFieldsSearchData();
        // The field lists start empty and are filled from every shared field below.
        data.setFieldsForSearch(new ArrayList<>());
        data.setFieldsForList(new ArrayList<>());

        data.setTypes(new ArrayList<>());
        // Only visible user types that have at least one shared field are offered as types to
        // search.
        List<UserRecordType> types = getSharedSearchableRecordTypes();
        for (UserRecordType type : types) {
            data.getTypes().add(conversionHandler.convert(RecordTypeVO.class, type));
        }

        for (RecordCustomField field : recordCustomFieldService.listAllShared()) {
            // Fields shown neither in search nor in the list are skipped before any conversion is
            // done.
            if (!field.isShowInSearch() && !field.isShowInList()) {
                continue;
            }
            // Unlike getSearchData, one VO instance is added to both lists, so script values
            // filled for search also appear on the list entry.
            CustomFieldDetailedVO vo = conversionHandler.convert(CustomFieldDetailedVO.class, field);
            if (field.isShowInSearch()) {
                data.getFieldsForSearch().add(vo);
            }
            if (field.isShowInList()) {
                data.getFieldsForList().add(vo);
            }
        }

        // No variables are passed, because a shared search has neither a record type nor a user to
        // expose to the scripts.
        customFieldValueHandler.fillValuesFromScript(RecordCustomField.class, LoadValuesScriptFunction.FILTER, Collections.<String, Object> emptyMap(),
                data.getFieldsForSearch());

        // Add formats
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(ExportFormatContext.SHARED_FIELDS_RECORDS_SEARCH)));

        // Add query
        UserRecordQuery query = QueryHelper.newQuery(UserRecordQuery.class);
        // This flag is what makes exportRecords choose the shared-fields export context for the
        // query.
        query.setSharedRecordFieldSearch(true);
        data.setQuery(query);

        return data;
    }

    /**
     * Filters the visible user record types down to those with a non-empty set of shared fields,
     * keeping their listed order.
     */
    @Override
    public List<UserRecordType> getSharedSearchableRecordTypes() {
        List<UserRecordType> result = new ArrayList<>();
        List<UserRecordType> userRecordTypes = recordTypeService.listVisibleUserTypes();
        for (UserRecordType type : userRecordTypes) {
            if (!type.getSharedFields().isEmpty()) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * Looks up the record of a single-record system type by type alone; a null type returns null
     * without querying.
     */
    @Override
    public SystemRecord getSingleFormRecord(final SystemRecordType rt) {
        if (rt == null) {
            return null;
        }
        final QSystemRecord r = QSystemRecord.systemRecord;
        return from(r).where(r.type().eq(rt)).singleResult(r);
    }

    /**
     * Looks up the single record of a user type for one user; a null type or user returns null
     * without querying.
     */
    @Override
    public UserRecord getSingleFormRecord(final UserRecordType rt, final User user) {
        if (rt == null || user == null) {
            return null;
        }
        final QUserRecord r = QUserRecord.userRecord;
        return from(r).where(r.type().eq(rt), r.user().eq(user)).singleResult(r);
    }

    /**
     * Builds count entries for every visible system record type, with flags taken straight from
     * the admin product's system record type settings.
     */
    @Override
    public List<RecordTypeCountVO> getSystemRecordTypeCount() {
        QProductSystemRecordType psrt = QProductSystemRecordType.productSystemRecordType;
        // Unlike the user variant, there is no management check; the admin permissions alone
        // decide create, edit and remove.
        BooleanPropertiesHolder<SystemRecordType> systemRecordTypes = getSessionData().getProducts().admin().getSystemRecordTypes();
        List<SystemRecordType> recordTypes = recordTypeService.listVisibleSystemTypes();
        List<RecordTypeCountVO> result = new ArrayList<>();
        for (SystemRecordType recordType : recordTypes) {
            RecordTypeCountVO vo = new RecordTypeCountVO();
            vo.setType(conversionHandler.convert(RecordTypeVO.class, recordType));
            vo.setCanCreateNew(systemRecordTypes.isSet(recordType, psrt.create));
            vo.setCanEdit(systemRecordTypes.isSet(recordType, psrt.edit));
            vo.setCanRemove(systemRecordTypes.isSet(recordType, psrt.remove));
            // Multi-record types get a real count query; single-record types look up the most
            // recently modified record and report 0 or 1 with its id.
            if (recordType.getResultsLayout().isAllowMultiple()) {
                // Multiple records allowed - send the count
                vo.setCount(getRecordsCount(recordType));
            } else {
                // Only one record: send the count (as 0 or 1) and the record id
                SystemRecord record = getFirst(recordType);
                vo.setCount(record == null ? 0 : 1);
                vo.setSingleRecordId(record == null ? null : record.getId());
            }
            result.add(vo);
        }
        return result;
    }

    /**
     * Gives the tiled view of a type: the form data of a new, unsaved record of that type plus all
     * existing records, most recently modified first.
     */
    @Override
    public TiledRecordsData getTiledRecordsData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
        RecordType type = conversionHandler.convert(RecordType.class, recordTypeVO);
        // A null locator leaves user null, in which case listUser returns records of every user.
        User user = locator == null ? null : userLocatorHandler.locate(locator).getUser();

        Class<? extends RecordVO> resultType;
        List<? extends Record> results;
        Record record;
        // The new record is never saved; it only gives getData a type and an owner to work from.
        if (type instanceof SystemRecordType) {
            record = new SystemRecord();
            results = listSystem((SystemRecordType) type);
            resultType = SystemRecordVO.class;
        } else {
            record = new UserRecord();
            ((UserRecord) record).setUser(user);
            results = listUser((UserRecordType) type, user);
            resultType = UserRecordVO.class;
        }
        record.setType(type);
        // Because the record is transient, getData treats it as a create: editable fields are the
        // create fields, and no display text or custom operations are added.
        TiledRecordsData data = getData(record, new TiledRecordsData());
        data.setResults(conversionHandler.convertList(resultType, results));
        return data;
    }

    /**
     * Answers whether any record of the type holds a value for the given custom field, stopping at
     * the first match.
     */
    @Override
    public boolean hasRecordCustomFieldValue(final RecordType type, final RecordCustomField field) {
        final QRecordCustomFieldValue rcfv = QRecordCustomFieldValue.recordCustomFieldValue;
        return from(rcfv).where(rcfv.owner().type().eq(type).and(rcfv.field().eq(field))).hasResults();
    }

    /**
     * Lists every record of the system type, most recently modified first.
     */
    @Override
    public List<SystemRecord> listSystem(final SystemRecordType recordType) {
        final QSystemRecord r = QSystemRecord.systemRecord;
        return from(r).where(r.type().eq(recordType)).orderBy(r.lastModifiedDate.desc()).list(r);
    }

    /**
     * Lists the type's records for one user, or for all users when user is null, most recently
     * modified first.
     */
    @Override
    public List<UserRecord> listUser(final UserRecordType recordType, final User user) {
        final QUserRecord r = QUserRecord.userRecord;
        // When user is null, id-not-null matches every record and stands in the second slot of
        // where, so no user restriction is applied.
        return from(r).where(r.type().eq(recordType), user != null ? r.user().eq(user) : r.id.isNotNull()).orderBy(r.lastModifiedDate.desc())
                .list(r);
    }

    /**
     * Loads the record and converts it to the VO of its kind; anything that is not a user record
     * is converted as a system record.
     */
    @Override
    public RecordVO loadVO(final Long id) throws FrameworkException {
        Record record = find(id);
        if (record instanceof UserRecord) {
            return conversionHandler.convert(UserRecordVO.class, record);
        } else {
            return conversionHandler.convert(SystemRecordVO.class, record);
        }
    }

    /**
     * Prepares a record for the form; for a single-record type that already has a record, the
     * existing persistent record is returned instead of a new one.
     */
    @Override
    public Record newEntity(final RecordDataParams params) {
        // Resolved before the branches because the concrete record class depends on the type's
        // kind.
        RecordType type = conversionHandler.convert(RecordType.class, params.getRecordType());
        Record record;
        if (type instanceof SystemRecordType) {
            // Prevent adding a duplicate value
            if (!type.getResultsLayout().isAllowMultiple()) {
                SystemRecord existing = getFirst((SystemRecordType) type);
                if (existing != null) {
                    return existing;
                }
            }
            record = new SystemRecord();
        } else if (type instanceof UserRecordType) {
            // Without a user in the params the record belongs to the logged user.
            User user = params.getUser() == null ? getLoggedUser() : conversionHandler.convert(User.class, params.getUser());
            // Prevent adding a duplicate value
            if (!type.getResultsLayout().isAllowMultiple()) {
                UserRecord existing = getFirst((UserRecordType) type, user);
                if (existing != null) {
                    return existing;
                }
            }
            UserRecord userRecord = new UserRecord();
            userRecord.setUser(user);
            record = userRecord;
        } else {
            // Types other than system or user record types cannot produce a record.
            throw new IllegalStateException("Unhandled type: " + type);
        }
        // The type is set before defaults are applied, and defaults cover every field of the type,
        // not only those the session may edit.
        record.setType(type);
        // Fill the default values for the custom values
        customFieldValueHandler.setDefaultValues(record, recordFieldHandler.getAllFields(type));
        return record;
    }

    /**
     * Removes every record of the user whose type is marked to purge records.
     */
    @Override
    public void purgeAll(final User user) {
        QUserRecord r = QUserRecord.userRecord;
        QUserRecordType rt = QUserRecordType.userRecordType;

        // The join goes through the user record type's parent path so the subtype flag
        // purgeRecords can be tested; the matches are iterated rather than loaded as a list.
        CloseableIterator<UserRecord> records = from(r)
                .innerJoin(r.type(), rt._super)
                .where(r.user().eq(user), rt.purgeRecords.isTrue())
                .iterate(r);
        // Each record passes through remove, so the doRemove steps below also run for every purged
        // record.
        processBatch(records, this::remove);
    }

    @Override
    public Page<RecordVO> search(final RecordQuery params) throws QueryParseException {
        return recordSearchHandler.search(params);
    }

    /**
     * Extends the base DTO conversion by hiding audit data on user records from viewers who may
     * not see it.
     */
    @Override
    public RecordDTO toDTO(final Record record) {
        RecordDTO dto = super.toDTO(record);
        if (record instanceof UserRecord) {
            final User user = ((UserRecord) record).getUser();
            final UserRecordType type = (UserRecordType) record.getType();
            final SessionData sessionData = getSessionData();
            // Update data is shown if the type allows it for users, the session is the system, or
            // the session manages the record's owner.
            final boolean showUpdate = type.isShowUpdateToUsers() || sessionData.isSystem() || sessionData.isManagerOf(user);
            if (!showUpdate) {
                // Hide any update information
                dto.setCreatedBy(null);
                dto.setCreationDate(null);
                dto.setModifiedBy(null);
                dto.setLastModifiedDate(null);
            }
        }
        return dto;
    }

    @Override
    protected void doRemove(final Record record, final boolean flush) {
        // Custom field values go first, then the record itself, and only then the index entry,
        // looked up by the record's id.
        customFieldValueHandler.removeAll(record);
        super.doRemove(record, flush);
        recordSearchHandler.remove(record.getId());
    }

    /**
     * Plain form data for a record, using the shared getData below with a basic RecordData.
     */
    @Override
    protected RecordData getData(final Record record) {
        return getData(record, new RecordData());
    }

    /**
     * Custom field values are processed before indexing so the index entry reflects the values as
     * just saved.
     */
    @Override
    protected void onAfterSave(final Record record, final Record currentCopy, final Object dataFromOnBeforeSave) {
        customFieldValueHandler.processAfterSave(record);
        recordSearchHandler.index(record);
    }

    /**
     * Runs before each save: inserts are checked against the single-record rule and stamped with
     * creator and date, updates with modifier and modification date.
     */
    @Override
    protected Object onBeforeSave(final Record record, final Record currentCopy) {
        final Date now = DateHelper.now();
        // No current copy means the record has never been saved, so this save is an insert.
        if (currentCopy == null) {
            // It's an insert. Check if duplicates allowed
            if (!record.getType().getResultsLayout().isAllowMultiple()) {
                // For a single-record type, any existing record of the same type and owner makes
                // the insert fail with IllegalActionException.
                Record existing;
                if (record instanceof SystemRecord) {
                    existing = getFirst((SystemRecordType) record.getType());
                } else {
                    existing = getFirst((UserRecordType) record.getType(), ((UserRecord) record).getUser());
                }
                if (existing != null) {
                    throw new IllegalActionException();
                }
            }

            // Creator and creation date are only filled when missing, so values already on the
            // record are kept.
            if (record.getCreatedBy() == null) {
                record.setCreatedBy(getLoggedUser());
            }
            if (record.getCreationDate() == null) {
                record.setCreationDate(now);
            }
        } else {
            // It's an update
            record.setModifiedBy(getLoggedUser());
            // Updates always overwrite the modifier and the modification date with the logged user
            // and the same instant.
            record.setLastModifiedDate(now);
        }
        // Nothing is carried over to onAfterSave, which receives this value as
        // dataFromOnBeforeSave.
        return null;
    }

    /**
     * Forces the current copy's custom values and their nested collections to load, so they are
     * all present when the copy is used later.
     */
    @Override
    protected void preProcessCurrentCopy(final RecordDTO dto, final Record currentCopy) {
        // Ensure all values are fetched
        currentCopy.getCustomValues().size();
        // Reading size() on each collection is what triggers its loading; the returned sizes
        // themselves are not used.
        if (CollectionHelper.isNotEmpty(currentCopy.getCustomValues())) {
            for (RecordCustomFieldValue cfv : currentCopy.getCustomValues()) {
                cfv.getEnumeratedValues().size();
                cfv.getImageValues().size();
                cfv.getFileValues().size();
            }
        }
    }

    /**
     * Registers the path from a record through its type to the network with the persistence layer.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QRecord.record.type().network());
    }

    /**
     * Maps the CRUD operation to a record extension point event of the same name and builds an
     * accessor filtered by group and record type.
     */
    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final Record record) {
        // Try to map the crud operation to a known extension point
        RecordExtensionPointEvent event;
        // valueOf throws for any operation name without a matching event, and that case yields
        // null, meaning no extension point applies.
        try {
            event = RecordExtensionPointEvent.valueOf(operation.name());
        } catch (Exception e) {
            return null;
        }

        // System records have no owner, so the filter gets a null group; user records filter by
        // their owner's group.
        Group group = null;
        if (record instanceof UserRecord) {
            group = ((UserRecord) record).getUser().getGroup();
        }

        // The record is exposed to extension points under the attribute name "record".
        return extensionPointService
                .newAccessor(event, new ExtensionPointFilter(group, record.getType()))
                .attribute("record", record);
    }

    /**
     * Builds the validator for a save, deriving the type, owner and action from the stored record
     * when editing, or from the DTO when creating.
     */
    @Override
    protected Validator resolveValidator(final RecordDTO dto) {
        final Validator validator = new Validator();

        Record record;
        User user = null;
        RecordType type;
        RecordFieldAction action;

        // For an existing record the type and owner come from the stored record, so the values on
        // the DTO are not used for them.
        if (dto.isPersistent()) {
            record = find(dto.getId());
            type = record.getType();
            if (record instanceof UserRecord) {
                user = ((UserRecord) record).getUser();
            }
            // Overwrites the DTO's type with the stored type's id, so the saved record keeps its
            // current type.
            dto.setType(new RecordTypeDetailedVO(type.getId()));
            action = RecordFieldAction.EDIT;
        } else {
            // Create the validation record
            validator.property(RecordDTO.TYPE, UsersKeys.Records.TYPE).required();
            // A new record must name its type, and a new user record must name its user.
            type = conversionHandler.convert(RecordType.class, dto.getType());
            // The entity class is looked up backwards in the subclass map from the DTO's class and
            // instantiated, giving field scripts a record object even before saving.
            record = (Record) beanHandler.instantiate(subClassMappings().getKey(dto.getClass()));
            record.setType(type);
            if (dto instanceof UserRecordDTO) {
                validator.property(UserRecordDTO.USER, UsersKeys.Records.USER).required();
                user = conversionHandler.convert(User.class, ((UserRecordDTO) dto).getUser());
            }
            action = RecordFieldAction.CREATE;
        }

        // Now add the validation of the type's fields
        List<RecordCustomField> fields = null;
        // A new user record without a resolved user gets no field validations, since field access
        // depends on the user.
        if (type instanceof SystemRecordType) {
            fields = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) type, action);
        } else if (type instanceof UserRecordType && user != null) {
            fields = recordFieldHandler.getFieldsByAction((UserRecordType) type, user, action);
        }
        // Each field's validation can reference the record in its script through the "record"
        // binding.
        if (CollectionHelper.isNotEmpty(fields)) {
            // With a record, we can add dynamic special bindings in case the field's validation script uses it.
            Map<String, Record> dynamicValueBindings = Collections.singletonMap("record", record);
            for (RecordCustomField field : fields) {
                customFieldValueHandler.addValueValidation(validator, field, QRecordCustomFieldValue.recordCustomFieldValue, dynamicValueBindings);
            }
        }
        return validator;
    }

    /**
     * Exposes the static entity-to-DTO pairing to the base CRUD service.
     */
    @Override
    protected BidiMap<Class<? extends Record>, Class<? extends RecordDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Fills a form data object of any RecordData subtype with the visible fields, the editable
     * field ids, script values, display text, custom operations and the DTO.
     */
    private <T extends RecordData> T getData(final Record record, final T data) {
        RecordType type = record.getType();

        // Transient records use the create permissions for editing, stored records the edit
        // permissions.
        RecordFieldAction action = record.isTransient() ? RecordFieldAction.CREATE : RecordFieldAction.EDIT;

        // Get the editable and visible field ids
        Set<Long> editableFieldIds;
        // Editable ids depend on the action, while visible ids always use the view action.
        Set<Long> visibleFieldIds;
        if (record instanceof UserRecord) {
            UserRecord userRecord = (UserRecord) record;
            User user = userRecord.getUser();
            editableFieldIds = recordFieldHandler.getFieldsByAction((UserRecordType) userRecord.getType(), user, action)
                    .stream().map(f -> f.getId()).collect(Collectors.toSet());
            visibleFieldIds = recordFieldHandler.getFieldsByAction((UserRecordType) userRecord.getType(), user, RecordFieldAction.VIEW)
                    .stream().map(f -> f.getId()).collect(Collectors.toSet());
        } else {
            editableFieldIds = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) record.getType(), action)
                    .stream().map(f -> f.getId()).collect(Collectors.toSet());
            visibleFieldIds = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) record.getType(), RecordFieldAction.VIEW)
                    .stream().map(f -> f.getId()).collect(Collectors.toSet());
        }

        // Get the custom fields, excluding the hidden
        final List<RecordCustomFieldDetailedVO> fields = recordCustomFieldService.listDetailed(type);
        // Fields outside the visible set are removed, so an editable field id may not appear among
        // the returned fields.
        fields.removeIf(f -> !visibleFieldIds.contains(f.getId()));
        // Ensure we don't have a colspan bigger than the maximum
        int maxColspan = type.getFieldColumns();
        // Colspans are capped at the type's column count: with 2 columns, a field of colspan 3
        // becomes 2, while colspan 1 stays 1.
        fields.forEach(f -> {
            if (f.getColspan() > maxColspan) {
                f.setColspan(maxColspan);
            }
        });

        // Set the dynamic values for those fed by a script
        final Map<String, Object> fieldVariables = new HashMap<>();
        // Field scripts see the record itself, whether it is transient or stored.
        fieldVariables.put("record", record);
        customFieldValueHandler.fillValuesFromScript(RecordCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, fields);

        // Set the display text from the type's template
        if (record.isPersistent() && StringHelper.isNotBlank(type.getDisplayTemplate())) {
            // Display text is only computed for stored records whose type has a non-blank display
            // template.
            data.setDisplay(getFormatter().format(record));
        }

        data.setFields(fields);
        data.setEditableFieldIds(editableFieldIds);

        // Custom operations are looked up by record id, so only stored records get them.
        if (record.isPersistent()) {
            // Add the custom operations
            data.setCustomOperations(customOperationService.getRunnableOperationsForRecord(new RecordVO(record.getId())));
        }

        // Set the DTO
        data.setDto(toDTO(record));

        // Returns the same object that was passed in, now filled.
        return data;
    }

    /**
     * Picks the most recently modified record of the system type; used wherever a single-record
     * type needs its one record.
     */
    private SystemRecord getFirst(final SystemRecordType recordType) {
        final QSystemRecord r = QSystemRecord.systemRecord;
        return from(r).where(r.type().eq(recordType)).orderBy(r.lastModifiedDate.desc()).singleResult(r);
    }

    /**
     * Picks the most recently modified record of the type for this user, the user-scoped
     * counterpart of the method above.
     */
    private UserRecord getFirst(final UserRecordType recordType, final User user) {
        final QUserRecord r = QUserRecord.userRecord;
        return from(r).where(r.type().eq(recordType), r.user().eq(user)).orderBy(r.lastModifiedDate.desc()).singleResult(r);
    }

}
