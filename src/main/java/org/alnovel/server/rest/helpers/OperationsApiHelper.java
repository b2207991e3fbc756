/*
 * Translates custom-operation data between the banking and marketplace model and the REST API
 * representation, in both directions. Outgoing, model value objects become API Operation,
 * OperationDataForRun and RunOperationResult objects, with nested users, ads, records and
 * currencies converted by the injected sibling helpers. Incoming, path strings, request
 * parameters, form values and an optional upload are turned into the model's run params and DTOs.
 * Scope-specific subclasses are picked by a switch on scope when building inputs, and by
 * instanceof checks when reading run data. Result page rows are parsed from JSON strings after the
 * columns are converted, because each row consults the converted column list.
 */
package org.alnovel.server.rest.helpers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationShowForm;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.PageResultColumnType;
import org.alnovel.model.system.operations.RunAdCustomOperationDTO;
import org.alnovel.model.system.operations.RunAdCustomOperationData;
import org.alnovel.model.system.operations.RunAdCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactCustomOperationData;
import org.alnovel.model.system.operations.RunContactCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationData;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationAction;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunRecordCustomOperationData;
import org.alnovel.model.system.operations.RunRecordCustomOperationDataParams;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationData;
import org.alnovel.model.system.operations.RunTransferCustomOperationDataParams;
import org.alnovel.model.system.operations.RunUserCustomOperationDTO;
import org.alnovel.model.system.operations.RunUserCustomOperationData;
import org.alnovel.model.system.operations.RunUserCustomOperationDataParams;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.OperationPageContextEnum;
import org.alnovel.server.rest.model.OperationResultTypeEnum;
import org.alnovel.server.rest.model.OperationRowActionEnum;
import org.alnovel.server.rest.model.OperationScopeEnum;
import org.alnovel.server.rest.model.OperationShowFormEnum;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationAction;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.rest.model.RunOperationResultColumn;
import org.alnovel.server.rest.model.RunOperationResultColumnTypeEnum;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class OperationsApiHelper {

    /**
     * Sibling helpers that convert nested entities, such as users, ads, records, contacts,
     * transfers and currencies, into their API forms; each is injected by Spring when the
     * component is created.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private JsonConverter jsonConverter;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;
    @Autowired
    private ContactsApiHelper contactsApiHelper;
    @Autowired
    private ContactInfosApiHelper contactInfosApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Builds only the basic operation, meaning id data, scope and label, and then nulls both
     * missing-parameter lists so a plain CustomOperationVO carries none; the runnable overload
     * fills them instead.
     */
    public Operation toOperation(final CustomOperationVO vo) {
        if (vo == null) {
            return null;
        }
        final Operation operation = newOperation(Operation.class, vo);
        operation.setMissingOptionalParameters(null);
        operation.setMissingRequiredParameters(null);
        return operation;
    }

    /**
     * Same base as the plain overload, but fill then adds result type, menus, confirmation, form
     * and export flags and the unqualified missing parameter names.
     */
    public Operation toOperation(final RunnableCustomOperationVO vo) {
        if (vo == null) {
            return null;
        }
        final Operation operation = newOperation(Operation.class, vo);
        fill(operation, vo);
        return operation;
    }

    /**
     * Shares newOperation with toOperation, so id, scope and label are set identically; the
     * private fill for run data then layers form fields, actions, page settings and the owning
     * entity on top.
     */
    public OperationDataForRun toOperationDataForRun(final RunCustomOperationData data) {
        if (data == null) {
            return null;
        }
        final OperationDataForRun result = newOperation(OperationDataForRun.class, data);
        fill(result, data);
        return result;
    }

    /**
     * One-to-one mapping by constant name, except that BULK_ACTION has no API counterpart and
     * yields null, exactly as a null input does.
     */
    public OperationResultTypeEnum toOperationResultTypeEnum(final CustomOperationResultType type) {
        if (type != null) {
            switch (type) {
                case NOTIFICATION:
                    return OperationResultTypeEnum.NOTIFICATION;
                case PLAIN_TEXT:
                    return OperationResultTypeEnum.PLAIN_TEXT;
                case RICH_TEXT:
                    return OperationResultTypeEnum.RICH_TEXT;
                case FILE_DOWNLOAD:
                    return OperationResultTypeEnum.FILE_DOWNLOAD;
                case EXTERNAL_REDIRECT:
                    return OperationResultTypeEnum.EXTERNAL_REDIRECT;
                case URL:
                    return OperationResultTypeEnum.URL;
                case RESULT_PAGE:
                    return OperationResultTypeEnum.RESULT_PAGE;
                case BULK_ACTION:
                    return null;
            }
        }
        return null;
    }

    /**
     * Maps the result page row click behaviour; null input, or any constant not listed, yields
     * null.
     */
    public OperationRowActionEnum toOperationRowActionEnum(final CustomOperationResultPageRowAction action) {
        if (action != null) {
            switch (action) {
                case URL:
                    return OperationRowActionEnum.URL;
                case LOCATION:
                    return OperationRowActionEnum.LOCATION;
                case OPERATION:
                    return OperationRowActionEnum.OPERATION;
            }
        }
        return null;
    }

    /**
     * Every listed scope maps to the API constant of the same name; null input yields null.
     */
    public OperationScopeEnum toOperationScopeEnum(final CustomOperationScope scope) {
        if (scope != null) {
            switch (scope) {
                case SYSTEM:
                    return OperationScopeEnum.SYSTEM;
                case USER:
                    return OperationScopeEnum.USER;
                case CONTACT:
                    return OperationScopeEnum.CONTACT;
                case CONTACT_INFO:
                    return OperationScopeEnum.CONTACT_INFO;
                case BULK_ACTION:
                    return OperationScopeEnum.BULK_ACTION;
                case MENU:
                    return OperationScopeEnum.MENU;
                case INTERNAL:
                    return OperationScopeEnum.INTERNAL;
                case ADVERTISEMENT:
                    return OperationScopeEnum.ADVERTISEMENT;
                case RECORD:
                    return OperationScopeEnum.RECORD;
                case TRANSFER:
                    return OperationScopeEnum.TRANSFER;
            }
        }
        return null;
    }

    /**
     * Builds the model params used to fetch the data needed to run an operation. The scope picks
     * the params subclass, and the entity string is parsed with ModelHelper.voFromString into that
     * scope's type, for example CONTACT parses a ContactVO. A null scope gives the base params
     * with no entity. SYSTEM, MENU, INTERNAL and BULK_ACTION reach the default branch and throw
     * IllegalArgumentException.
     */
    public RunCustomOperationDataParams toRunCustomOperationDataParams(final CustomOperationScope scope, final String operation, final String entity) {
        RunCustomOperationDataParams params;
        if (scope == null) {
            params = new RunCustomOperationDataParams();
        } else {
            switch (scope) {
                case USER:
                    params = new RunUserCustomOperationDataParams();
                    params.set(RunUserCustomOperationDataParams.USER, ModelHelper.voFromString(UserLocatorVO.class, entity));
                    break;
                case CONTACT:
                    params = new RunContactCustomOperationDataParams();
                    params.set(RunContactCustomOperationDataParams.CONTACT, ModelHelper.voFromString(ContactVO.class, entity));
                    break;
                case CONTACT_INFO:
                    params = new RunContactInfoCustomOperationDataParams();
                    params.set(RunContactInfoCustomOperationDataParams.CONTACT_INFO, ModelHelper.voFromString(ContactInfoVO.class, entity));
                    break;
                case ADVERTISEMENT:
                    params = new RunAdCustomOperationDataParams();
                    params.set(RunAdCustomOperationDataParams.AD, ModelHelper.voFromString(BasicAdVO.class, entity));
                    break;
                case RECORD:
                    params = new RunRecordCustomOperationDataParams();
                    params.set(RunRecordCustomOperationDataParams.RECORD, ModelHelper.voFromString(RecordVO.class, entity));
                    break;
                case TRANSFER:
                    params = new RunTransferCustomOperationDataParams();
                    params.set(RunTransferCustomOperationDataParams.TRANSFER, ModelHelper.voFromString(TransferVO.class, entity));
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled scope: " + scope);
            }
        }
        // Set for every scope, including null, after the switch. The operation parameters come
        // from the current HTTP request rather than from the method arguments.
        params.setCustomOperation(ModelHelper.voFromString(CustomOperationVO.class, operation));
        params.setOperationParameters(getRequestParameters());
        return params;
    }

    /**
     * Builds the model DTO that actually runs an operation. The scope picks a DTO subclass whose
     * owner is parsed from the owner string. Scopes without an owner type, such as SYSTEM or MENU,
     * fall to the base DTO and the owner string is ignored. The params argument may be null, in
     * which case only the operation and file upload are set.
     */
    public RunCustomOperationDTO toRunCustomOperationDTO(final OperationScopeEnum scope, final String operation, final String owner, final RunOperation params, final MultipartFile upload) throws IOException {
        RunCustomOperationDTO dto;
        switch (scope) {
            case ADVERTISEMENT:
                final RunAdCustomOperationDTO adDTO = new RunAdCustomOperationDTO();
                adDTO.setAd(ModelHelper.voFromString(BasicAdVO.class, owner));
                dto = adDTO;
                break;
            case CONTACT:
                final RunContactCustomOperationDTO contactDTO = new RunContactCustomOperationDTO();
                contactDTO.setContact(ModelHelper.voFromString(ContactVO.class, owner));
                dto = contactDTO;
                break;
            case CONTACT_INFO:
                final RunContactInfoCustomOperationDTO contactInfoDTO = new RunContactInfoCustomOperationDTO();
                contactInfoDTO.setContactInfo(ModelHelper.voFromString(ContactInfoVO.class, owner));
                dto = contactInfoDTO;
                break;
            case RECORD:
                final RunRecordCustomOperationDTO recordDTO = new RunRecordCustomOperationDTO();
                recordDTO.setRecord(ModelHelper.voFromString(RecordVO.class, owner));
                dto = recordDTO;
                break;
            case TRANSFER:
                final RunTransferCustomOperationDTO transferDTO = new RunTransferCustomOperationDTO();
                transferDTO.setTransfer(ModelHelper.voFromString(TransferVO.class, owner));
                dto = transferDTO;
                break;
            case USER:
                final RunUserCustomOperationDTO userDTO = new RunUserCustomOperationDTO();
                userDTO.setUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
                dto = userDTO;
                break;
            default:
                dto = new RunCustomOperationDTO();
                break;
        }
        dto.setCustomOperation(ModelHelper.voFromString(CustomOperationVO.class, operation));
        if (params != null) {
            dto.setConfirmationPassword(params.getConfirmationPassword());
            dto.setFormParameters(apiHelper.toCustomFieldValuesDTO(params.getFormParameters()));
            dto.setCurrentPage(params.getPage());
            dto.setPageSize(params.getPageSize());
            // A null skipTotalCount is treated as false, since only Boolean.TRUE passes the equals
            // check.
            dto.setSkipTotalCount(Boolean.TRUE.equals(params.getSkipTotalCount()));
            // The page context overrides any export format the caller sent, and the override is
            // written back onto the incoming params object. CSV and PDF substitute the built-in
            // internal names, PAGE clears it so no export is requested, and a null context leaves
            // the caller's value in place.
            if (params.getPageContext() != null) {
                switch (params.getPageContext()) {
                    case CSV:
                        params.setExportFormat(BuiltInExportFormat.CSV.getInternalName());
                        break;
                    case PAGE:
                        params.setExportFormat(null);
                        break;
                    case PDF:
                        params.setExportFormat(BuiltInExportFormat.PDF.getInternalName());
                        break;
                }
            }
            dto.setExportFormat(ModelHelper.<ExportFormatVO> voFromString(ExportFormatVO.class, params.getExportFormat()));
        }
        // Runs whether or not params is null, so an upload is attached even when there are no form
        // parameters.
        dto.setFileUpload(ServletHelper.toFileInfo(upload));
        return dto;
    }

    /**
     * Converts the nested action operation through the runnable toOperation overload and copies
     * the parameter map into a fresh HashMap, so the output does not share the model's map.
     */
    public RunOperationAction toRunOperationAction(final RunCustomOperationAction in) {
        final RunOperationAction out = new RunOperationAction();
        out.setAction(toOperation(in.getAction()));
        final Map<String, String> params = new HashMap<String, String>();
        params.putAll(in.getParameters());
        out.setParameters(params);
        return out;
    }

    /**
     * Copies the scalar result fields, then attaches columns and rows only for RESULT_PAGE
     * results; for every other type both lists are set to null. Columns are added before rows
     * because each row conversion reads out.getColumns() to locate currency cells.
     */
    public RunOperationResult toRunOperationResult(final RunCustomOperationResult in) {
        if (in == null) {
            return null;
        }
        final RunOperationResult out = new RunOperationResult();
        out.setResultType(toOperationResultTypeEnum(in.getResultType()));
        out.setTitle(in.getTitle());
        out.setContent(in.getContent());
        out.setNotification(in.getNotification());
        out.setNotificationLevel(apiHelper.toNotificationLevelEnum(in.getNotificationLevel()));
        out.setUrl(in.getUrl());
        // backTo wins over backToRoot: when a backTo reference exists, backToRoot is left unset
        // even if the model also flags it.
        if (in.getBackTo() != null) {
            out.setBackTo(apiHelper.toReference(in.getBackTo()));
        } else if (in.isBackToRoot()) {
            out.setBackToRoot(true);
        }
        out.setReRun(in.isReRun());

        if (out.getResultType() == OperationResultTypeEnum.RESULT_PAGE) {
            CollectionHelper.orEmpty(in.getColumns()).stream().map(this::toRunOperationResultColumn).forEach(out.getColumns()::add);
            CollectionHelper.orEmpty(in.getRows()).stream().map(r -> toRunOperationResultRow(out.getColumns(), r)).forEach(out.getRows()::add);
        } else {
            out.setColumns(null);
            out.setRows(null);
        }

        // An empty or null action list becomes null rather than an empty list; otherwise each
        // action is appended to the list the output already holds.
        if (CollectionHelper.isEmpty(in.getActions())) {
            out.setActions(null);
        } else {
            in.getActions().stream().map(this::toRunOperationAction).forEach(out.getActions()::add);
        }
        if (in.getAutoRunActionId() != null) {
            out.setAutoRunActionId(ApiHelper.toId(in.getAutoRunActionId()));
        }

        return out;
    }

    /**
     * When the column has no property name, its index becomes the property as a string. For
     * example, index 2 gives property "2", which matches the keys toRunOperationResultRow assigns
     * to elements of a JSON array row, so positional columns line up with array rows.
     */
    public RunOperationResultColumn toRunOperationResultColumn(final PageResultColumn column) {
        if (column == null) {
            return null;
        }
        final RunOperationResultColumn result = new RunOperationResultColumn();
        result.setHeader(column.getHeader());
        String property = column.getProperty();
        if (property == null && column.getIndex() != null) {
            property = column.getIndex().toString();
        }
        result.setProperty(property);
        result.setType(toRunOperationResultColumnTypeEnum(column.getType()));
        result.setWidth(column.getWidth());
        result.setAlign(column.getAlign());
        result.setValign(column.getValign());
        result.setDecimalDigits(column.getDecimalDigits());
        return result;
    }

    /**
     * Maps the column value type by constant name; null input, or any unlisted constant, yields
     * null.
     */
    public RunOperationResultColumnTypeEnum toRunOperationResultColumnTypeEnum(final PageResultColumnType type) {
        if (type != null) {
            switch (type) {
                case STRING:
                    return RunOperationResultColumnTypeEnum.STRING;
                case BOOLEAN:
                    return RunOperationResultColumnTypeEnum.BOOLEAN;
                case CURRENCY_AMOUNT:
                    return RunOperationResultColumnTypeEnum.CURRENCY_AMOUNT;
                case NUMBER:
                    return RunOperationResultColumnTypeEnum.NUMBER;
                case DATE:
                    return RunOperationResultColumnTypeEnum.DATE;
            }
        }
        return null;
    }

    /**
     * Parses one row, given as a JSON string, into an ordered map keyed by column property. A JSON
     * object keeps its own keys. An array is keyed by position, so ["a",5] gives {"0":"a","1":5}.
     * Any other value is stored under "0", so 42 gives {"0":42}. Invalid JSON is reported as a
     * CustomScriptException that includes the offending text.
     */
    public Map<String, Object> toRunOperationResultRow(final List<RunOperationResultColumn> columns, final String json) {
        // Parses the JSON
        JsonNode node;
        try {
            node = jsonConverter.readTree(json);
        } catch (final JsonProcessingException e) {
            throw new CustomScriptException("A row returned as a result page in custom operation was not a valid JSON: " + json);
        }
        // LinkedHashMap keeps keys in the order they were put, which for arrays is element order.
        final Map<String, Object> row = new LinkedHashMap<>();
        final Object value = jsonConverter.nodeValue(node);
        if (value instanceof Map) {
            row.putAll((Map<String, Object>) value);
            // Transform currency amounts
            for (final RunOperationResultColumn column : columns) {
                // For a CURRENCY_AMOUNT column whose cell is itself a map, the "currency" entry is
                // converted to a CurrencyVO and replaced by its API form, and the "class" entry is
                // dropped. Cells of any other shape are left untouched.
                if (column.getType() == RunOperationResultColumnTypeEnum.CURRENCY_AMOUNT) {
                    final Object rawCell = row.get(column.getProperty());
                    if (rawCell instanceof Map) {
                        final Map<String, Object> cell = (Map<String, Object>) rawCell;
                        final CurrencyVO vo = ClassHelper.convert(cell.get("currency"), CurrencyVO.class);
                        cell.put("currency", accountsApiHelper.toCurrency(vo));
                        cell.remove("class");
                    }
                }
            }
        } else if (value instanceof List) {
            final List list = (List) value;
            for (int i = 0; i < list.size(); i++) {
                row.put(String.valueOf(i), list.get(i));
            }
        } else {
            row.put("0", value);
        }
        return row;
    }

    /**
     * Adds the runnable-only attributes to an operation already built by newOperation. Missing
     * parameter names are unqualified with ModelHelper.unqualifyInternalName and appended to lists
     * obtained from the operation's getters.
     */
    private void fill(final Operation operation, final RunnableCustomOperationVO vo) {
        if (vo == null) {
            return;
        }

        operation.setResultType(toOperationResultTypeEnum(vo.getResultType()));
        operation.setRequireConfirmationPassword(vo.isRequireConfirmationPassword());
        operation.setIcon(vo.getIcon());
        operation.setHasFileUpload(vo.isHasFileUpload());
        operation.setInformationText(vo.getInformationText());
        operation.setConfirmationText(vo.getConfirmationText());
        operation.setAdminMenu(apiHelper.toAdminMenuEnum(vo.getAdminMenu()));
        operation.setUserMenu(apiHelper.toUserMenuEnum(vo.getUserMenu()));
        operation.setUserProfileSection(apiHelper.toUserProfileSectionEnum(vo.getProfileSection()));

        CollectionHelper.orEmpty(vo.getMissingOptionalParameters()).stream().map(ModelHelper::unqualifyInternalName).forEach(operation.getMissingOptionalParameters()::add);
        CollectionHelper.orEmpty(vo.getMissingRequiredParameters()).stream().map(ModelHelper::unqualifyInternalName).forEach(operation.getMissingRequiredParameters()::add);

        // The show-form setting is only copied for non page results; for RESULT_PAGE it stays
        // unset.
        if (vo.getResultType() != CustomOperationResultType.RESULT_PAGE) {
            operation.setShowForm(toOperationShowFormEnum(vo.getShowForm()));
        }
        // Export is only offered for page result types, and print only for content result types;
        // the resultType predicates decide which flags are copied.
        if (vo.getResultType().isPage()) {
            operation.setAllowExport(vo.isAllowExport());
        }
        if (vo.getResultType().isContent()) {
            operation.setAllowPrint(vo.isAllowPrint());
        }

        // Only INTERNAL operations that still miss optional parameters get this flag. It is true
        // only when the show-form mode is MISSING_ANY, so a MISSING_REQUIRED or ALWAYS mode gives
        // false.
        if (vo.getScope() == CustomOperationScope.INTERNAL && CollectionHelper.isNotEmpty(vo.getMissingOptionalParameters())) {
            operation.setShowFormForMissingOptionalParameters(vo.getShowForm() == CustomOperationShowForm.MISSING_ANY);
        }
    }

    /**
     * Fills everything needed to render the run form: the base runnable attributes, the
     * confirmation password input, form fields, actions, the result page settings, and the entity
     * the operation runs on, together with that entity's user.
     */
    private void fill(final OperationDataForRun result, final RunCustomOperationData data) {
        if (data == null) {
            return;
        }
        // The cast makes Java resolve to the Operation overload of fill; without it the call would
        // bind to this same method and recurse.
        fill((Operation) result, data);
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setCustomSubmitLabel(data.getCustomSubmitLabel());

        CollectionHelper.orEmpty(data.getFormParameters()).stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getFormParameters()::add);
        // As with results, no actions becomes null instead of an empty list.
        if (CollectionHelper.isEmpty(data.getActions())) {
            result.setActions(null);
        } else {
            data.getActions().stream().map(this::toRunOperationAction).forEach(result.getActions()::add);
        }
        if (data.getAutoRunActionId() != null) {
            result.setAutoRunActionId(ApiHelper.toId(data.getAutoRunActionId()));
        }
        // Row click behaviour, row parameters and export formats only apply to RESULT_PAGE.
        // Otherwise row parameters and export formats are nulled, and the other row fields are
        // left unset.
        if (data.getResultType() == CustomOperationResultType.RESULT_PAGE) {
            result.setSearchAutomatically(data.isSearchAutomatically());
            result.setRowAction(toOperationRowActionEnum(data.getRowAction()));
            result.setRowParameters(CollectionHelper.orEmpty(data.getRowParameters()));
            result.setRowOperation(toOperation(data.getRowOperation()));
            // The row location enum name is camelized before being sent; a missing location stays
            // null.
            result.setRowLocation(data.getRowLocation() == null ? null : StringHelper.camelize(data.getRowLocation().name()));
            result.setRowUrl(data.getRowUrl());
            result.setResultInformationText(data.getResultInformationText());
            CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat).forEach(result.getExportFormats()::add);
        } else {
            result.setRowParameters(null);
            result.setExportFormats(null);
        }
        // The owning user is derived per entity: the ad owner, the contact owner, the contact info
        // user, or the record user only when the record is a UserRecordVO. For ads, contacts,
        // contact infos and records, nothing is set when the entity is null. The transfer branch
        // sets only the transfer and no user.
        if (data instanceof RunUserCustomOperationData) {
            result.setUser(usersApiHelper.toUser(((RunUserCustomOperationData) data).getUser()));
        } else if (data instanceof RunAdCustomOperationData) {
            final BasicAdVO ad = ((RunAdCustomOperationData) data).getAd();
            if (ad != null) {
                result.setUser(usersApiHelper.toUser(ad.getOwner()));
                result.setAd(marketplaceApiHelper.toAd(ad));
            }
        } else if (data instanceof RunContactCustomOperationData) {
            final ContactDetailedVO contact = ((RunContactCustomOperationData) data).getContact();
            if (contact != null) {
                result.setUser(usersApiHelper.toUser(contact.getOwner()));
                result.setContact(contactsApiHelper.toContact(contact));
            }
        } else if (data instanceof RunContactInfoCustomOperationData) {
            final ContactInfoDetailedVO contactInfo = ((RunContactInfoCustomOperationData) data).getContactInfo();
            if (contactInfo != null) {
                result.setUser(usersApiHelper.toUser(contactInfo.getUser()));
                result.setContactInfo(contactInfosApiHelper.toContactInfoResult(contactInfo));
            }
        } else if (data instanceof RunRecordCustomOperationData) {
            final RecordVO record = ((RunRecordCustomOperationData) data).getRecord();
            if (record != null) {
                result.setRecord(recordsApiHelper.toRecord(record));
                result.setRecordType(recordsApiHelper.toRecordType(record.getType()));
                if (record instanceof UserRecordVO) {
                    result.setUser(usersApiHelper.toUser(((UserRecordVO) record).getUser()));
                }
            }
        } else if (data instanceof RunTransferCustomOperationData) {
            result.setTransfer(transfersApiHelper.toTransfer(((RunTransferCustomOperationData) data).getTransfer()));
        }
    }

    /**
     * Reads the parameters of the HTTP request bound to the current thread, taking one value per
     * name. For a multi-valued parameter, getParameter returns only the first value.
     */
    private Map<String, String> getRequestParameters() {
        final HttpServletRequest request = ServletHelper.getRequest();
        final Map<String, String> result = new HashMap<String, String>();
        final Enumeration<String> e = request.getParameterNames();
        while (e.hasMoreElements()) {
            final String param = e.nextElement();
            result.put(param, request.getParameter(param));
        }
        return result;

    }

    /**
     * Shared starting point for every outgoing operation: apiHelper creates the entity from the
     * value object, then scope and label are copied.
     */
    private <Op extends Operation> Op newOperation(final Class<Op> type, final CustomOperationVO vo) {
        final Op operation = apiHelper.newEntity(type, vo);
        operation.setScope(toOperationScopeEnum(vo.getScope()));
        operation.setLabel(vo.getLabel());
        return operation;
    }

    /**
     * Maps the form display mode by constant name; null input, or any unlisted constant, yields
     * null.
     */
    private OperationShowFormEnum toOperationShowFormEnum(final CustomOperationShowForm showForm) {
        if (showForm != null) {
            switch (showForm) {
                case MISSING_REQUIRED:
                    return OperationShowFormEnum.MISSING_REQUIRED;
                case MISSING_ANY:
                    return OperationShowFormEnum.MISSING_ANY;
                case ALWAYS:
                    return OperationShowFormEnum.ALWAYS;
            }
        }
        return null;
    }

}
