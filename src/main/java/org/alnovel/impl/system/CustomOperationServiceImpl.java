/*
 * Manages custom operations: it saves and validates their definitions, works out which ones the
 * current session may run, and runs their scripts. Runnable lists are built per scope (user,
 * contact, contact info, ad, record, transfer, menu item, system and bulk action), then filtered
 * by channel and by each script's availability function. A run starts from a RunContext. doRun
 * resolves the scope entity through SCOPE_META, validates, binds variables and calls the script. A
 * handler chosen by result type then turns the raw result into a RunCustomOperationResult, and
 * handleActions adds follow-up actions. getRunData prepares the form before a run, and external
 * redirects persist an execution that a later callback resumes as the original session.
 */
package org.alnovel.impl.system;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mysema.commons.lang.CloseableIterator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanMap;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationAction;
import org.alnovel.entities.system.CustomOperationActionParameter;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QCustomOperationAction;
import org.alnovel.entities.system.QExternalRedirectExecution;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.CustomOperationBulkAction;
import org.alnovel.entities.users.CustomOperationBulkActionParameter;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductUserRecordType;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.impl.users.BulkActionUserResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.BeanAccessor;
import org.alnovel.impl.utils.IdMaskJacksonConfiguration;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.impl.utils.validation.validations.UrlValidation;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationResultVO;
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
import org.alnovel.model.system.operations.RunCustomOperationConfirmationField;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationDTO;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationData;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationDataParams;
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
import org.alnovel.model.system.scripts.CustomOperationScriptFunction;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.server.utils.CloseableIteratorAdapter;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JacksonParameterStorage;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service bean built on CRUDServiceImpl for CustomOperation. SCOPE_META, filled once in the static
 * block, is the shared table that every scope-dependent method below consults.
 */
@Service
public class CustomOperationServiceImpl extends CRUDServiceImpl<CustomOperation, QCustomOperation, CustomOperationDTO, CustomOperationData, Void> implements CustomOperationServiceLocal {
    /**
     * Shape that one action entry of a script result is converted into. An enabled value of false
     * hides the action. parameters maps a field, given as anything convertible to
     * CustomOperationField or as its internal name, to a value for that field.
     */
    public static class Action {
        private Boolean enabled;
        private Map<Object, Object> parameters;

        public Boolean getEnabled() {
            return enabled;
        }

        public Map<Object, Object> getParameters() {
            return parameters;
        }

        public void setEnabled(final Boolean enabled) {
            this.enabled = enabled;
        }

        public void setParameters(final Map<Object, Object> parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Target of conversionHandler.convert on a script's raw result in handleActions. actions is
     * keyed by the action's own operation. autoRunAction must be one of the actions that end up
     * available, or the run fails with CustomScriptException.
     */
    public static class ActionsContainer {
        private Map<CustomOperation, Action> actions;
        private CustomOperation autoRunAction;

        public Map<CustomOperation, Action> getActions() {
            return actions;
        }

        public CustomOperation getAutoRunAction() {
            return autoRunAction;
        }

        public void setActions(final Map<CustomOperation, Action> actions) {
            this.actions = actions;
        }

        public void setAutoRunAction(final CustomOperation autoRunAction) {
            this.autoRunAction = autoRunAction;
        }
    }

    /**
     * Non-static inner class, so it can use the service's conversion, formatter and JSON helpers.
     * Its three properties are filled from the script's raw result, and apply turns them into page
     * columns and rows on the run result.
     */
    public class PageResultAdapter {
        private Iterable<?> headers;
        private Iterable<Iterable<?>> results;
        private Iterable<?> rows;

        public Iterable<?> getHeaders() {
            return headers;
        }

        public Iterable<Iterable<?>> getResults() {
            return results;
        }

        public Iterable<?> getRows() {
            return rows;
        }

        public void setHeaders(final Iterable<?> headers) {
            this.headers = headers;
        }

        public void setResults(final Iterable<Iterable<?>> results) {
            this.results = results;
        }

        public void setRows(final Iterable<?> rows) {
            this.rows = rows;
        }

        /**
         * Normalizes columns and rows in place on context.result. Rows are kept as objects when an
         * export format was requested, otherwise they become JSON strings. Columns come from the
         * script or are derived from headers, and each row value is converted to its column's
         * type. The returned list is what doRunExporting streams to the exporter; doRunForPage
         * only uses the rows stored on the result.
         */
        private List<Object> apply(final RunContext context) {
            // Copies headers, results and rows from whatever the script returned. Properties the
            // script didn't supply stay null.
            conversionHandler.fill(context.rawResult, this);
            final RunCustomOperationResult result = context.result;
            final List<PageResultColumn> columns = result.getColumns();
            // Headers
            if (CollectionHelper.isEmpty(columns)) {
                if (headers != null) {
                    for (final Object header : headers) {
                        final PageResultColumn column = new PageResultColumn();
                        column.setHeader(StringHelper.trimToNull(header));
                        columns.add(column);
                    }
                }
                result.setColumns(columns);
            }

            // Adjust columns
            for (int i = 0; i < columns.size(); i++) {
                final PageResultColumn column = columns.get(i);
                if (column.getType() == null) {
                    if (StringHelper.isNotBlank(column.getCurrencyProperty())) {
                        column.setType(PageResultColumnType.CURRENCY_AMOUNT);
                    } else if (StringHelper.isNotBlank(column.getDecimalDigits())) {
                        column.setType(PageResultColumnType.NUMBER);
                    } else {
                        column.setType(PageResultColumnType.STRING);
                    }
                }
                if (column.getType() == PageResultColumnType.NUMBER) {
                    // Decimal digits are clamped to the range -1 to BigDecimalHelper.MAX_SCALE,
                    // with -1 when unset. For example, both null and -5 become -1, and only NUMBER
                    // columns keep the value at all.
                    int decimalDigits = ObjectHelper.defaultValue(column.getDecimalDigits(), -1);
                    decimalDigits = Math.max(decimalDigits, -1);
                    decimalDigits = Math.min(decimalDigits, BigDecimalHelper.MAX_SCALE);
                    column.setDecimalDigits(decimalDigits);
                } else {
                    column.setDecimalDigits(null);
                }
                // Only currency columns keep a currency property. Numeric and currency columns
                // without an explicit alignment are right-aligned.
                if (column.getType() != PageResultColumnType.CURRENCY_AMOUNT) {
                    column.setCurrencyProperty(null);
                }
                if (column.getAlign() == null && ObjectHelper.isOneOf(column.getType(), PageResultColumnType.NUMBER, PageResultColumnType.CURRENCY_AMOUNT)) {
                    column.setAlign("right");
                }
                // The index records the column's final position in the list, after headers were
                // turned into columns.
                column.setIndex(i);
            }

            // Rows
            final boolean returnObjects = context.params.getExportFormat() != null;
            // When an export format was requested, rows are collected as objects for the exporter
            // instead of being serialized. resultRows still exists in that case and ends up empty
            // on the result.
            List<Object> resultObjects = returnObjects ? new ArrayList<Object>() : null;
            List<String> resultRows = new ArrayList<String>();
            final ObjectMapper objectMapper = idMaskJacksonConfiguration.getObjectMapper();
            // results, a list of row lists, wins over rows when both are present. Each row is
            // passed on unchanged, either as the object itself or as its JSON text written with
            // the id-masking mapper.
            if (CollectionHelper.isNotEmpty(results)) {
                for (final Iterable<?> row : results) {
                    if (returnObjects) {
                        resultObjects.add(row);
                    } else {
                        try {
                            resultRows.add(objectMapper.writeValueAsString(row));
                        } catch (final JsonProcessingException e) {
                            throw new CustomScriptException("Error converting a value to JSON: " + row, e);
                        }
                    }
                }
            } else if (rows != null) {
                final FormatterImpl formatter = getFormatter();
                resultRows = new ArrayList<String>();
                // String rows are taken as ready-made JSON. When exporting they are parsed back
                // into a Map, so the exporter receives objects as in the other paths.
                for (final Object row : rows) {
                    if (row instanceof String) {
                        if (returnObjects) {
                            try {
                                resultObjects.add(objectMapper.readValue((String) row, Map.class));
                            } catch (final IOException e) {
                                throw new UncheckedIOException(e);
                            }
                        } else {
                            resultRows.add((String) row);
                        }
                    } else {
                        // Any other row object is normalized in place, column by column, reading
                        // each value through the column's property. Null values are left as they
                        // are.
                        final BeanAccessor accessor = BeanAccessor.instance();
                        for (final PageResultColumn column : columns) {
                            final Object value = accessor.get(row, column.getProperty());
                            if (value != null) {
                                Object newValue = value;
                                // STRING formats the value to display text, and BOOLEAN coerces
                                // it. CURRENCY_AMOUNT builds a currency amount from either a
                                // separate currency property on the row or a value holding both
                                // currency and amount, where a missing amount becomes zero. DATE
                                // converts to DateTime.
                                switch (column.getType()) {
                                    case STRING:
                                        newValue = formatter.format(value);
                                        break;
                                    case BOOLEAN:
                                        newValue = CoercionHelper.coerce(boolean.class, value);
                                        break;
                                    case CURRENCY_AMOUNT:
                                        if (StringHelper.isNotBlank(column.getCurrencyProperty())) {
                                            final Object currency = accessor.get(row, column.getCurrencyProperty());
                                            newValue = ModelHelper.currencyAmount(asCurrency(context, currency), CoercionHelper.coerce(BigDecimal.class, value));
                                        } else {
                                            final Object currency = accessor.get(value, CurrencyAmountDTO.CURRENCY.getName());
                                            Object amount = accessor.get(value, CurrencyAmountDTO.AMOUNT.getName());
                                            amount = CoercionHelper.coerce(BigDecimal.class, amount);
                                            amount = BigDecimalHelper.zeroWhenNull((BigDecimal) amount);
                                            newValue = ModelHelper.currencyAmount(asCurrency(context, currency), (BigDecimal) amount);
                                        }
                                        break;
                                    case NUMBER:
                                        // NUMBER values are reduced to the smallest fitting type
                                        // so they serialize as plain JSON numbers.
                                        if (value instanceof BigDecimal) {
                                            final BigDecimal bd = (BigDecimal) value;
                                            // Whole values become an int when they fit. For
                                            // example, 3.00 strips to scale 0 and becomes 3, while
                                            // 1E+10 has scale -10, fails intValueExact and stays a
                                            // BigDecimal. Fractional values such as 12.50 become
                                            // the double 12.5, unless the double would be
                                            // infinite.
                                            if (bd.signum() == 0 || bd.scale() <= 0 || bd.stripTrailingZeros().scale() <= 0) {
                                                try {
                                                    newValue = bd.intValueExact();
                                                } catch (final Exception e) {
                                                    newValue = bd;
                                                }
                                            } else {
                                                final double dbl = bd.doubleValue();
                                                newValue = Double.isFinite(dbl) ? dbl : bd;
                                            }
                                        } else if (value instanceof BigInteger) {
                                            // A BigInteger likewise becomes an int when it fits,
                                            // otherwise it stays as it is.
                                            final BigInteger bi = (BigInteger) value;
                                            try {
                                                newValue = bi.intValueExact();
                                            } catch (final Exception e) {
                                                newValue = bi;
                                            }
                                        } else if (value instanceof Long) {
                                            final long lng = (Long) value;
                                            // Values outside the int range become a BigInteger
                                            // so they are not truncated by the int cast.
                                            if (lng > Integer.MAX_VALUE || lng < Integer.MIN_VALUE) {
                                                newValue = new BigInteger(String.valueOf(lng));
                                            } else {
                                                newValue = (int) lng;
                                            }
                                        } else {
                                            // Any other type is coerced through CoercionHelper
                                            // into a Number.
                                            newValue = CoercionHelper.coerce(Number.class, value);
                                        }
                                        break;
                                    case DATE:
                                        newValue = conversionHandler.convert(DateTime.class, value);
                                        break;
                                }
                                // The row is written back only when conversion changed the value,
                                // so rows whose values are already in the target form are not
                                // touched.
                                if (!value.equals(newValue)) {
                                    accessor.set(row, column.getProperty(), newValue);
                                }
                            }
                        }
                        if (returnObjects) {
                            resultObjects.add(row);
                        } else {
                            try {
                                resultRows.add(objectMapper.writeValueAsString(row));
                            } catch (final JsonProcessingException e) {
                                throw new CustomScriptException("Couldn't convert result to JSON: " + row, e);
                            }
                        }
                    }
                }
                // Handle page results
                if (rows instanceof Page) {
                    final Page<?> page = (Page<?>) rows;
                    if (result.getCurrentPage() == null) {
                        result.setCurrentPage(page.getCurrentPage());
                    }
                    if (result.getPageSize() == null) {
                        result.setPageSize(page.getPageSize());
                    }
                    if (result.getTotalCount() == null) {
                        result.setTotalCount(page.getTotalCount());
                    }
                }
            }
            // The JSON rows are always stored on the result. The return value is the object list
            // when exporting, otherwise the same JSON strings.
            result.setRows(resultRows);

            return (List) ObjectHelper.defaultValue(resultObjects, resultRows);
        }

        /**
         * Resolves the currency a CURRENCY_AMOUNT cell needs from a CurrencyVO, a Currency entity,
         * a numeric id, or text looked up through entityManagerHandler.find. A null or any other
         * type fails the run with CustomScriptException, naming the script.
         */
        private CurrencyVO asCurrency(final RunContext context, final Object currency) {
            if (currency == null) {
                throw new CustomScriptException("Script " + context.operation.getScript().getName() + " didn't return a currency for a result row");
            }
            final CurrencyVO vo;
            if (currency instanceof CurrencyVO) {
                vo = (CurrencyVO) currency;
            } else if (currency instanceof Currency) {
                final Currency entity = (Currency) currency;
                vo = conversionHandler.cachedEntityFromId(Currency.class, CurrencyVO.class, entity.getId(), false);
            } else if (currency instanceof Number) {
                final long id = ((Number) currency).longValue();
                vo = conversionHandler.cachedEntityFromId(Currency.class, CurrencyVO.class, id, false);
            } else if (currency instanceof CharSequence) {
                final Currency entity = entityManagerHandler.find(Currency.class, currency.toString());
                vo = conversionHandler.cachedEntityFromId(Currency.class, CurrencyVO.class, entity.getId(), false);
            } else {
                throw new CustomScriptException("Script " + context.operation.getScript().getName() + " didn't returned an invalid currency: " + currency);
            }
            return vo;
        }
    }

    /**
     * Per-run state shared by the run steps: the operation, the caller's parameters, the result
     * being built, the script's raw return value, the form parameters by internal name, and extra
     * script bindings. params stays null when the context is built from an operation alone, as
     * getRunData does, so only contexts built from a DTO can go through doRun or setUnlimitedPage.
     */
    private class RunContext {
        private CustomOperation operation;
        private RunCustomOperationDTO params;
        private RunCustomOperationResult result;
        private Object rawResult;
        private Map<String, Object> formParameters;
        private Map<String, Object> bindings;

        /**
         * Used before a run, where only the operation is known. Callers fill rawResult and
         * formParameters themselves.
         */
        private RunContext(final CustomOperation operation) {
            this.operation = operation;
            initResult(operation);
        }

        /**
         * Resolves the operation entity from the DTO's operation reference before initializing the
         * result.
         */
        private RunContext(final RunCustomOperationDTO params) {
            this.params = params;
            operation = conversionHandler.convert(CustomOperation.class, params.getCustomOperation());
            initResult(operation);
        }

        /**
         * Copies matching properties of the raw script result onto the result, leaving out actions
         * and rows because handleActions and PageResultAdapter build those. Result type and title
         * fall back to the operation's own. backTo is resolved to an entity and converted back, so
         * the result carries a full CustomOperationVO rather than whatever reference the script
         * returned.
         */
        private void fillResult() {
            conversionHandler.fillExcluding(rawResult, result, RunCustomOperationResult.ACTIONS.getName(), RunCustomOperationResult.ROWS.getName());
            if (result.getResultType() == null) {
                result.setResultType(operation.getResultType());
            }
            if (StringHelper.isBlank(result.getTitle())) {
                result.setTitle(getTranslatedName(operation));
            }
            final CustomOperation backToOperation = conversionHandler.convert(CustomOperation.class, result.getBackTo());
            result.setBackTo(conversionHandler.convert(CustomOperationVO.class, backToOperation));
        }

        /**
         * Each run starts with the operation's configured result type. setFileDownload,
         * doRunExporting or the callback path may replace it later.
         */
        private void initResult(final CustomOperation operation) {
            result = new RunCustomOperationResult();
            result.setResultType(operation.getResultType());
        }

        /**
         * Replaces the result type too, so a page run being exported is reported to the client as
         * a download.
         */
        private void setFileDownload(final FileInfo file) {
            result.setFileDownload(file);
            result.setResultType(CustomOperationResultType.FILE_DOWNLOAD);
        }

        /**
         * Used for exports: page 0 and a page size equal to the configured max results, or
         * Integer.MAX_VALUE when none is set. One script call then returns every row, and with the
         * unbounded size doRunForPage never finds more rows than the page size.
         */
        private void setUnlimitedPage() {
            final ConfigurationAccessor configuration = getConfiguration();
            params.setCurrentPage(0);
            final Integer maxResults = configuration.getMaxResults();
            params.setPageSize(ObjectHelper.defaultValue(maxResults, Integer.MAX_VALUE));
        }
    }
    /**
     * Wiring for one scope. attribute is the script variable name that carries the related entity.
     * entityClass and voClass are that entity's entity and VO types, and runDataClass is the
     * RunCustomOperationData subtype getRunData returns. The three properties read or write the
     * entity on run data, run data params and run DTOs respectively.
     */
    private static class ScopeMetadata {
        private final String attribute;
        private final Class<? extends SimpleEntity> entityClass;
        private final Class<? extends EntityVO> voClass;
        private final Class<? extends RunCustomOperationData> runDataClass;
        private final Property<?, ?> runDataProperty;
        private final Property<?, ?> runDataParamsProperty;
        private final Property<?, ?> runDtoProperty;

        public ScopeMetadata(final String attribute, final Class<? extends SimpleEntity> entityClass,
                             final Class<? extends EntityVO> voClass, final Class<? extends RunCustomOperationData> runDataClass, final Property<?, ?> runDataProperty,
                             final Property<?, ?> runDataParamsProperty, final Property<?, ?> runDtoProperty) {
            this.attribute = attribute;
            this.entityClass = entityClass;
            this.voClass = voClass;
            this.runDataClass = runDataClass;
            this.runDataProperty = runDataProperty;
            this.runDataParamsProperty = runDataParamsProperty;
            this.runDtoProperty = runDtoProperty;
        }
    }
    /**
     * Parameter storage for external redirects. Its onChange writes the storage's JSON text into
     * the execution's context, which runExternalRedirectCallback later parses back with readTree.
     * It starts from an empty object node.
     */
    private class ExternalRedirectParameterStorage extends JacksonParameterStorage {
        private final ExternalRedirectExecution ere;

        public ExternalRedirectParameterStorage(final ExternalRedirectExecution ere) {
            super(jacksonConfiguration.getObjectMapper(), jacksonConfiguration.getObjectMapper().createObjectNode());
            this.ere = ere;
        }

        @Override
        protected void onChange() {
            ere.setContext(this.toString());
        }
    }

    /**
     * Only the seven scopes registered in the static block have metadata. For scopes without an
     * entry, such as SYSTEM and INTERNAL, validateRun requires that no related entity is given,
     * and getRunData returns the plain run data type.
     */
    private static final Map<CustomOperationScope, ScopeMetadata> SCOPE_META = new EnumMap<CustomOperationScope, ScopeMetadata>(CustomOperationScope.class);
    /**
     * Query roots for external redirect executions and for member product custom operations. The
     * latter supply the run, runOnOthers and enabled flags used by getRunnableOperations.
     */
    private static final QExternalRedirectExecution ere = QExternalRedirectExecution.externalRedirectExecution;
    private static final QMemberProductCustomOperation mpco = QMemberProductCustomOperation.memberProductCustomOperation;

    /**
     * Builds and registers the metadata, taking runDataClass from the bean type that declares
     * runDataProperty.
     */
    private static void registerScopeMeta(final String attribute, final CustomOperationScope scope, final Class<? extends SimpleEntity> entityClass, final Class<? extends EntityVO> voClass, final Property<?, ? extends RunCustomOperationData> runDataProperty, final Property<?, ?> runDataParamsProperty, final Property<?, ?> runDtoProperty) {
        final ScopeMetadata meta = new ScopeMetadata(attribute, entityClass, voClass, runDataProperty.getBeanType(), runDataProperty, runDataParamsProperty, runDtoProperty);
        SCOPE_META.put(scope, meta);
    }

    static {
        // The attribute names here are the variable names scripts see. ensureScopeContext binds
        // every one of them, with null for all scopes except the current one.
        registerScopeMeta("user", CustomOperationScope.USER, User.class, UserVO.class, RunUserCustomOperationData.USER, RunUserCustomOperationDataParams.USER, RunUserCustomOperationDTO.USER);
        registerScopeMeta("contact", CustomOperationScope.CONTACT, Contact.class, ContactDetailedVO.class, RunContactCustomOperationData.CONTACT, RunContactCustomOperationDataParams.CONTACT, RunContactCustomOperationDTO.CONTACT);
        registerScopeMeta("contactInfo", CustomOperationScope.CONTACT_INFO, ContactInfo.class, ContactInfoDetailedVO.class, RunContactInfoCustomOperationData.CONTACT_INFO, RunContactInfoCustomOperationDataParams.CONTACT_INFO, RunContactInfoCustomOperationDTO.CONTACT_INFO);
        registerScopeMeta("ad", CustomOperationScope.ADVERTISEMENT, BasicAd.class, BasicAdVO.class, RunAdCustomOperationData.AD, RunAdCustomOperationDataParams.AD, RunAdCustomOperationDTO.AD);
        registerScopeMeta("record", CustomOperationScope.RECORD, Record.class, RecordVO.class, RunRecordCustomOperationData.RECORD, RunRecordCustomOperationDataParams.RECORD, RunRecordCustomOperationDTO.RECORD);
        registerScopeMeta("transfer", CustomOperationScope.TRANSFER, Transfer.class, TransferVO.class, RunTransferCustomOperationData.TRANSFER, RunTransferCustomOperationDataParams.TRANSFER, RunTransferCustomOperationDTO.TRANSFER);
        registerScopeMeta("menuItem", CustomOperationScope.MENU, MenuItem.class, MenuItemVO.class, RunMenuItemCustomOperationData.MENU_ITEM, RunMenuItemCustomOperationDataParams.MENU_ITEM, RunMenuItemCustomOperationDTO.MENU_ITEM);
    }

    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Autowired
    private RecordTypeServiceLocal recordTypeService;

    @Autowired
    private TransferTypeServiceLocal transferTypeService;

    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;

    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;

    @Autowired
    private CacheHandler cacheHandler;

    @Autowired
    private IdMaskJacksonConfiguration idMaskJacksonConfiguration;

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @Autowired
    private InvokerHandler invokerHandler;

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Autowired
    private MenuEntryServiceLocal menuEntryService;

    @Autowired
    private ChannelServiceLocal channelService;

    @Autowired
    private CustomOperationActionServiceLocal customOperationActionService;

    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    /**
     * Binds the CRUD base to the CustomOperation entity, its query root and its DTO type.
     */
    public CustomOperationServiceImpl() {
        super(CustomOperation.class, QCustomOperation.customOperation, CustomOperationDTO.class);
    }

    @Override
    public PasswordInputDTO getConfirmationPasswordInputForRun(final RunCustomOperationDataParams params) {
        final CustomOperation operation = conversionHandler.convert(CustomOperation.class, params.getCustomOperation());
        return doGetConfirmationPasswordInputForRun(operation);
    }

    @Override
    public SimpleEntity getRelatedEntity(final RunCustomOperationDataParams params) {
        // Reads the related entity through the property each scope registers for run data params.
        return doGetRelatedEntity(params, meta -> meta.runDataParamsProperty);
    }

    @Override
    public SimpleEntity getRelatedEntity(final RunCustomOperationDTO params) {
        // Reads the related entity through the property each scope registers for run data.
        return doGetRelatedEntity(params, meta -> meta.runDataProperty);
    }

    @Override
    public RunCustomOperationData getRunData(final RunCustomOperationDataParams params) {
        final CustomOperation operation = conversionHandler.convert(CustomOperation.class, params.getCustomOperation());
        final CustomOperationScope scope = operation.getScope();
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        final SimpleEntity entity = getRelatedEntity(params);

        validateRun(operation, entity);

        // Convert the operation
        final Class<? extends RunCustomOperationData> type = scopeMeta == null ? RunCustomOperationData.class : scopeMeta.runDataClass;
        final RunCustomOperationData data = conversionHandler.convertExcluding(type, operation, RunCustomOperationData.ACTIONS);

        // Marks which form fields are still missing against the operation parameters passed in.
        // For example, a required field absent from those parameters lands in the missing required
        // list.
        setMissingFormParameters(data, operation, params.getOperationParameters());
        if (scopeMeta != null) {
            final EntityVO vo = conversionHandler.convert(scopeMeta.voClass, entity);
            data.set(scopeMeta.runDataProperty, vo);
        }

        // Export formats are offered only for page results whose operation allows export.
        if (operation.getResultType() == CustomOperationResultType.RESULT_PAGE && operation.isAllowExport()) {
            data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(ExportFormatContext.CUSTOM_OPERATION)));
        }

        data.setConfirmationPasswordInput(doGetConfirmationPasswordInputForRun(operation));

        // formParameters starts from the caller's operation parameters, converted to field values.
        // fieldVariables carries the scope entity variables plus the operation and these
        // parameters, and is used both by the field value scripts and by the pre-run function.
        final Map<String, Object> formParameters = toFormParameters(operation, params.getOperationParameters());
        final Map<String, Object> fieldVariables = ensureScopeContext(scope, entity);
        fieldVariables.put("customOperation", operation);
        fieldVariables.put("formParameters", formParameters);
        customFieldValueHandler.fillValuesFromScript(CustomOperationField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, data.getFormParameters());

        // Call the pre-run method
        final Object defaults = customScriptService.newAccessor(operation.getScript(), operation.getScriptParameters())
                .bindAll(fieldVariables)
                .run(CustomOperationScriptFunction.PRE_RUN);
        // A non-null pre-run result supplies defaults keyed by unqualified field internal name.
        // They are read directly from a Map, or as bean properties through BeanMap for any other
        // object.
        if (defaults != null) {
            // Configure the defaults as the current form data
            final Map<?, ?> defaultsMap;
            if (defaults instanceof Map) {
                defaultsMap = (Map<?, ?>) defaults;
            } else {
                defaultsMap = new BeanMap(defaults);
            }
            for (final CustomFieldDetailedVO param : data.getFormParameters()) {
                final String unqualifiedInternalName = ModelHelper.unqualifyInternalName(param);
                // A field that receives a default is no longer reported as missing. The default
                // only enters formParameters when the caller didn't supply that parameter, so
                // explicit input wins over the script.
                if (defaultsMap.containsKey(unqualifiedInternalName)) {
                    final Object defaultValue = defaultsMap.get(unqualifiedInternalName);
                    customFieldValueHandler.setDefaultValue(param, defaultValue);
                    data.getMissingOptionalParameters().remove(param);
                    data.getMissingRequiredParameters().remove(param);
                    if (!formParameters.containsKey(unqualifiedInternalName)) {
                        formParameters.put(unqualifiedInternalName, defaultValue);
                    }
                }
            }
        }

        // The pre-run result doubles as the raw result, so the pre-run function can also return
        // actions and an auto-run action before the operation runs.
        final RunContext context = new RunContext(operation);
        context.rawResult = defaults;
        context.formParameters = formParameters;

        // Handle actions
        handleActions(context, true);
        // handleActions was called with beforeRun true, so only actions visible before running
        // were considered, with their parameters and availability resolved.
        data.setActions(context.result.getActions());
        data.setAutoRunActionId(context.result.getAutoRunActionId());
        return data;
    }

    @Override
    public List<CustomOperation> getRunnableCustomOperationsForSystem() {
        SessionData sessionData = getSessionData();
        List<CustomOperation> customOperations = sessionData.getProducts().admin().getSystemCustomOperationsRun();
        return applyScopeAndAvailability(customOperations, CustomOperationScope.SYSTEM, null);
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForAd(final BasicAd ad) {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final boolean webShop = ad.getType() == AdType.WEB_SHOP;
        return getRunnableOperations(CustomOperationScope.ADVERTISEMENT, ad.getOwner(), ad,
                webShop ? products.member().hasPermission(Permission.MY_WEB_SHOP_ENABLE) : products.member().hasPermission(Permission.MY_ADS_ENABLE),
                webShop ? products.userManagement().hasPermission(Permission.USER_WEB_SHOP_VIEW) : products.userManagement().hasPermission(Permission.USER_ADS_VIEW),
                webShop ? products.member().hasPermission(Permission.USER_WEB_SHOP_VIEW) : products.member().hasPermission(Permission.USER_ADS_VIEW));
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForAd(final BasicAdVO vo) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, vo);
        final List<CustomOperation> operations = getRunnableOperationsForAd(ad);
        return conversionHandler.convertList(RunnableCustomOperationVO.class, operations);
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForBulkActions() {
        final List<CustomOperation> customOperations = getProducts().userManagement().getUserCustomOperationsRun();
        return applyScopeAndAvailability(customOperations, CustomOperationScope.BULK_ACTION, null);
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForContact(final Contact contact) {
        SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        return getRunnableOperations(CustomOperationScope.CONTACT, contact.getOwner(), contact,
                products.member().hasPermission(Permission.MY_CONTACTS_ENABLE),
                products.userManagement().hasPermission(Permission.USER_CONTACTS_VIEW), false);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForContact(final ContactVO contactVO) throws FrameworkException {
        final Contact contact = conversionHandler.convert(Contact.class, contactVO);
        return conversionHandler.convertList(RunnableCustomOperationVO.class, getRunnableOperationsForContact(contact));
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForContactInfo(final ContactInfo contactInfo) {
        SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        return getRunnableOperations(CustomOperationScope.CONTACT_INFO, contactInfo.getUser(), contactInfo,
                products.member().getMaxContactInfos() > 0,
                true, true);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForContactInfo(final ContactInfoVO contactInfoVO) throws FrameworkException {
        final ContactInfo contactInfo = conversionHandler.convert(ContactInfo.class, contactInfoVO);
        return conversionHandler.convertList(RunnableCustomOperationVO.class, getRunnableOperationsForContactInfo(contactInfo));
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForMenu() throws FrameworkException {
        final Configuration configuration = getConfiguration().getConfiguration();
        final Set<ContentItemVisibility> visibilities = EnumSet.of(ContentItemVisibility.ALL, isGuest() ? ContentItemVisibility.GUESTS : ContentItemVisibility.USERS);
        final List<CustomOperation> customOperations = new ArrayList<CustomOperation>();
        final List<MenuEntry> contentItems = menuEntryService.list(configuration, true, visibilities, false);
        for (final MenuEntry entry : contentItems) {
            if (entry instanceof MenuGroup) {
                final MenuGroup group = (MenuGroup) entry;
                for (final MenuEntry subEntry : group.getEntries()) {
                    if (visibilities.contains(subEntry.getVisibility()) && subEntry instanceof MenuItem) {
                        addCustomOperationIfAvailable(customOperations, subEntry);
                    }
                }
            } else if (entry instanceof MenuItem) {
                addCustomOperationIfAvailable(customOperations, entry);
            }
        }

        return CollectionHelper.sort(customOperations);
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForRecord(final Record record) {
        final SessionData sessionData = getSessionData();
        final User user = record instanceof UserRecord ? ((UserRecord) record).getUser() : null;
        final ProductsAccessor products = sessionData.getProducts();
        if (user == null) {
            final Collection<CustomOperation> customOperations = products.admin().getSystemCustomOperationsRun();
            customOperations.removeIf(op -> !op.getRecordTypes().contains(record.getType()));
            return applyScopeAndAvailability(customOperations, CustomOperationScope.RECORD, Collections.singletonMap("record", record));
        } else {
            final UserRecordType type = (UserRecordType) record.getType();
            final QProductMyRecordType pmrt = QProductMyRecordType.productMyRecordType;
            final QProductUserRecordType purt = QProductUserRecordType.productUserRecordType;
            return getRunnableOperations(CustomOperationScope.RECORD, user, record,
                    products.product().getMyRecordTypes().isSet(type, pmrt.enabled),
                    products.userManagement().getUserRecordTypes().isSet(type, purt.view), false);
        }
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForRecord(final RecordVO vo) throws FrameworkException {
        final Record record = conversionHandler.convert(Record.class, vo);
        final List<CustomOperation> operations = getRunnableOperationsForRecord(record);
        return conversionHandler.convertList(RunnableCustomOperationVO.class, operations);
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForSystem() throws FrameworkException {
        final List<CustomOperation> customOperations = getRunnableCustomOperationsForSystem();
        return conversionHandler.convertList(RunnableCustomOperationVO.class, customOperations);
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForTransfer(final Transfer transfer) {
        SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final Set<CustomOperation> customOperations = new HashSet<CustomOperation>();
        final Consumer<InternalAccountOwner> collect = owner -> {
            if (owner instanceof User) {
                if (owner.equals(sessionData.getLoggedUser())) {
                    customOperations.addAll(products.member().getRunTransferCustomOperations());
                } else {
                    customOperations.addAll(products.userManagement().getRunTransferCustomOperations());
                }
            } else if (owner instanceof SystemAccountOwner) {
                customOperations.addAll(products.admin().getRunTransferCustomOperations());
            }
        };
        collect.accept(transfer.getFromOwner());
        collect.accept(transfer.getToOwner());

        // Remove the ones that are not enabled for the related transfer type
        customOperations.removeIf(op -> CollectionHelper.isNotEmpty(op.getTransferTypes()) && !op.getTransferTypes().contains(transfer.getType()));

        // Before this call, an operation with no transfer types is kept for every transfer, while
        // one with types is kept only when the transfer's type is listed.
        return applyScopeAndAvailability(customOperations, CustomOperationScope.TRANSFER, Collections.singletonMap("transfer", transfer));
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForTransfer(final TransferVO vo) throws FrameworkException {
        final Transfer transfer = conversionHandler.convert(Transfer.class, vo);
        final List<CustomOperation> operations = getRunnableOperationsForTransfer(transfer);
        return conversionHandler.convertList(RunnableCustomOperationVO.class, operations);
    }

    @Override
    public List<CustomOperation> getRunnableOperationsForUser(final User user) {
        SessionData sessionData = getSessionData();
        final List<CustomOperation> operations = getRunnableOperations(CustomOperationScope.USER, user, user, true,
                sessionData.manages(user), sessionData.relatesTo(user));
        operations.removeIf(op -> {
            // Remove when the user is active but the operation is not allowed to run on active users
            if (isUserActive(user) && !op.isEnabledForActiveUsers()) {
                return true;
            }
            // Remove when the user is pending but the operation is not allowed to run on pending users
            if (user.isPendingValidation() && !op.isEnabledForPendingUsers()) {
                return true;
            }
            return false;
        });
        return operations;
    }

    @Override
    public List<RunnableCustomOperationVO> getRunnableOperationsForUser(final UserLocatorVO locator) throws FrameworkException {
        final Collection<CustomOperation> customOperations = doGetRunnableOperationsForUser(locator);
        return conversionHandler.convertList(RunnableCustomOperationVO.class, customOperations);
    }

    @Override
    public List<CustomOperationResultVO> list() throws FrameworkException {
        final List<CustomOperationResultVO> vos = from().orderBy($.order.asc()).list(CustomOperationResultVO.class, $);
        for (final CustomOperationResultVO vo : vos) {
            Collections.sort(vo.getChannels());
        }
        return vos;
    }

    @Override
    public List<CustomOperation> listAllowedToRun() {
        List<CustomOperation> customOperations = null;
        final SessionData sessionData = getSessionData();
        if (sessionData.isAdmin()) {
            customOperations = getRunnableCustomOperationsForSystem();
        } else if (sessionData.isMember()) {
            customOperations = doGetRunnableOperationsForUser(null);
        }
        return customOperations;
    }

    @Override
    public List<CustomOperation> listByScope(final CustomOperationScope... scopes) throws FrameworkException {
        return from()
                .where($.scope.in(scopes))
                .orderBy($.scope.asc(), $.order.asc())
                .list($);
    }

    @Override
    public List<CustomOperation> listOperationsRedirectingTo(final CustomOperation internal) {
        final QCustomOperationAction customOperationAction = QCustomOperationAction.customOperationAction;
        final List<CustomOperation> usedAsRowAction = from().where($.rowOperation().eq(internal)).list($);
        final List<CustomOperation> usedAsAction = from(customOperationAction)
                .where(customOperationAction.actionOperation().eq(internal))
                .list(customOperationAction.ownerOperation());
        final Set<CustomOperation> operations = new HashSet<CustomOperation>();
        operations.addAll(usedAsRowAction);
        operations.addAll(usedAsAction);
        return CollectionHelper.sort(operations);
    }

    @Override
    public List<CustomOperation> listWithRecordScope(final RecordTypeNature... natures) throws FrameworkException {
        // Operations linked to at least one record type of the given natures
        final QRecordType rt = QRecordType.recordType;
        // distinct is needed because an operation linked to several record types of the given
        // natures would otherwise appear once per type.
        return from($, rt)
                .where($.recordTypes.contains(rt), rt.nature.in(natures))
                .distinct()
                .orderBy($.scope.asc(), $.order.asc())
                .list($);
    }

    @Override
    public CustomOperation newEntity(final Void params) {
        final CustomOperation operation = new CustomOperation();
        // Default to the main and web services channels
        operation.getChannels().add(channelService.getMain());
        operation.getChannels().add(channelService.getWebServices());
        // Make some defaults to valid required enums
        operation.setScope(CustomOperationScope.SYSTEM);
        operation.setAdminMenu(AdminMainMenu.values()[0]);
        operation.setUserMenu(UserMainMenu.values()[0]);
        operation.setProfileSection(ProfileManagementSection.values()[0]);
        // Defaults for some boolean fields
        operation.setSearchAutomatically(true);
        operation.setEnabledForActiveUsers(true);
        return operation;
    }

    @Override
    public RunCustomOperationResult run(final RunCustomOperationDTO params) throws FrameworkException {
        final RunContext context = new RunContext(params);
        final CustomOperationResultType resultType = context.operation.getResultType();
        if (resultType.isContent()) {
            handleContent(context);
        } else if (resultType == CustomOperationResultType.NOTIFICATION) {
            handleNotification(context);
        } else if (resultType.isUrl()) {
            handleUrl(context);
        } else if (resultType == CustomOperationResultType.FILE_DOWNLOAD) {
            handleFileDownload(context);
        } else if (resultType == CustomOperationResultType.RESULT_PAGE) {
            handleResultPage(context);
        } else {
            throw new IllegalStateException("Unhandled result type: " + resultType);
        }

        // Handle actions
        handleActions(context, false);

        return context.result;
    }

    @Override
    public RunCustomOperationResult runExternalRedirectCallback(RunExternalRedirectCallbackParams params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final RequestData requestData = sessionData.getRequestData();

        // Find the external redirect execution
        final ExternalRedirectExecution ere = find(ExternalRedirectExecution.class, params.getId());

        // Validate the remote address, if not allowing sessions from any address
        if (!alnovelProperties.isSessionsAnyAddress() && ere.getRemoteAddress() != null && !ere.getRemoteAddress().equals(requestData.getRemoteAddress())) {
            throw new EntityNotFoundException(ExternalRedirectExecution.class, params.getId());
        }

        // The token may carry several comma-separated values. For example, "abc,xyz" against a
        // stored "xyz" passes, and the request's token parameter is rewritten to "abc", so the
        // script sees only the remaining values. A token with no matching value is reported as not
        // found.
        if (!ObjectHelper.equalsOrBothNull(params.getToken(), ere.getVerificationToken())) {
            final List<String> tokens = StringHelper.split(params.getToken(), ",");
            if (tokens.stream().noneMatch(t -> StringHelper.isEquals(t, ere.getVerificationToken()))) {
                throw new EntityNotFoundException(ExternalRedirectExecution.class, params.getToken());
            }
            tokens.removeIf(t -> StringHelper.isEquals(t, ere.getVerificationToken()));
            params.getRequest().getParameters().setString(RunExternalRedirectCallbackParams.TOKEN.getName(), new String[] {StringHelper.join(tokens, ",")});
        }

        // Run as the original user / channel
        final BasicUser loggedUser = ere.getLoggedUser();
        // The session is rebuilt from the execution rather than from the current request's
        // session. Only the current request data is kept.
        final String channel = ere.getChannel().getInternalName();
        final SessionData runAs;
        if (loggedUser == null) {
            runAs = SessionDataFactory.guest(requestData, channel);
        } else {
            runAs = SessionDataFactory.direct(ere).channel(channel).requestData(requestData).build();
        }
        final Object result = invokerHandler.runAs(runAs, () -> {
            final CustomOperation operation = ere.getOperation();

            // The parameters
            final ObjectMapper objectMapper = jacksonConfiguration.getObjectMapper();
            ObjectNode node;
            try {
                // Parses the JSON text written by ExternalRedirectParameterStorage. An unreadable
                // or empty context gives an empty node, so the script still gets a storage.
                node = (ObjectNode) objectMapper.readTree(ere.getContext());
            } catch (final Exception e) {
                // Wrong or empty string
                node = objectMapper.createObjectNode();
            }

            final ParameterStorage parameterStorage = new JacksonParameterStorage(objectMapper, node);

            // Run
            return customScriptService.newAccessor(operation.getScript(), operation.getScriptParameters())
                    // Bind only the standard variables
                    .bind("customOperation", operation)
                    .bind("user", ere.getUser())
                    .bind("request", params.getRequest())
                    .bind("parameterStorage", parameterStorage)
                    .bind("externalRedirectExecution", ere)
                    .run(CustomOperationScriptFunction.CALLBACK);
        });

        // Remove the ere
        this.remove(find(ExternalRedirectExecution.class, ere.getId()));

        // Create the result
        final RunCustomOperationDTO dto = new RunCustomOperationDTO();
        // The result context is built from a minimal DTO carrying only the operation id. Its type
        // is forced to NOTIFICATION whatever the operation's configured result type is.
        dto.setCustomOperation(new CustomOperationVO(ere.getOperation().getId()));
        final RunContext context = new RunContext(dto);
        context.result.setResultType(CustomOperationResultType.NOTIFICATION);
        context.rawResult = result;
        fillNotificationContext(context);

        return context.result;
    }

    @Override
    public BulkActionUserResult runForBulkAction(final BulkActionUser bulkActionUser) {
        final CustomOperationBulkAction bulkAction = (CustomOperationBulkAction) bulkActionUser.getBulkAction();
        final CustomOperation operation = bulkAction.getCustomOperation();
        final Set<CustomOperationBulkActionParameter> formParameters = CollectionHelper.orEmpty(bulkAction.getFormParameters());

        // Prepare the params for run
        final User user = bulkActionUser.getUser();
        final RunUserCustomOperationDTO params = new RunUserCustomOperationDTO();
        params.setUser(new UserLocatorVO(user.getId()));
        params.setCustomOperation(new CustomOperationVO(operation.getId()));
        final List<CustomFieldValueDTO> formValues = new ArrayList<CustomFieldValueDTO>(formParameters.size());
        for (final CustomOperationBulkActionParameter bap : formParameters) {
            final CustomFieldValueDTO dto = new CustomFieldValueDTO();
            dto.setField(new CustomFieldVO(bap.getCustomField().getId()));
            dto.setReferenceValue(bap.getValue());
            formValues.add(dto);
        }
        params.setFormParameters(formValues);

        // Do run
        final RunContext context = new RunContext(params);
        context.bindings = new HashMap<String, Object>();
        context.bindings.put("user", user);
        context.bindings.put("bulkAction", bulkAction);
        doRun(context);

        // Interpret the result
        final Object rawResult = context.rawResult;
        BulkActionUserResult result = null;
        // null and false mean skipped and true means success. A BulkActionUserResult or a status
        // is used directly, and a Throwable becomes an error result.
        if (rawResult == null) {
            // Explicitly skipped
            result = new BulkActionUserResult(BulkActionUserStatus.SKIPPED);
        } else if (rawResult instanceof Boolean) {
            // Implicitly skipped or explicitly success
            final BulkActionUserStatus status = Boolean.TRUE.equals(rawResult) ? BulkActionUserStatus.SUCCESS : BulkActionUserStatus.SKIPPED;
            result = new BulkActionUserResult(status);
        } else if (rawResult instanceof BulkActionUserResult) {
            // Fully custom result
            result = (BulkActionUserResult) rawResult;
        } else if (rawResult instanceof BulkActionUserStatus) {
            // Explicit status only
            result = new BulkActionUserResult((BulkActionUserStatus) rawResult);
        } else if (rawResult instanceof Throwable) {
            // As error
            result = new BulkActionUserResult((Throwable) rawResult);
        } else {
            // Try to convert it to BulkActionUserResult
            BulkActionUserResult candidate = conversionHandler.convert(BulkActionUserResult.class, rawResult);
            // A converted result counts only when it has a status or a message. A message alone
            // implies SUCCESS.
            if (candidate != null && (candidate.getStatus() != null || StringHelper.isNotBlank(candidate.getMessage()))) {
                if (candidate.getStatus() == null) {
                    candidate.setStatus(BulkActionUserStatus.SUCCESS);
                }
                return candidate;
            }

            // Try to convert it to a BulkActionUserStatus
            final String text = rawResult.toString();
            try {
                final BulkActionUserStatus status = BulkActionUserStatus.valueOf(text);
                result = new BulkActionUserResult(status);
            } catch (final Exception e) {
                // Assume success with an extra message
                result = new BulkActionUserResult(BulkActionUserStatus.SUCCESS, text);
            }
        }
        return result;
    }

    @Override
    public void setMissingFormParameters(final RunnableCustomOperationVO runnable, final CustomOperation customOperation) {
        setMissingFormParameters(runnable, customOperation, null);
    }

    @Override
    protected CustomOperationData getData(final CustomOperation customOperation) {
        final CustomOperationData data = new CustomOperationData();

        data.setDto(toDTO(customOperation));
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.CUSTOM_OPERATION)));

        // Is the customOperation already persistent?
        if (customOperation.isPersistent()) {
            data.setFormParameters(conversionHandler.convertList(CustomFieldVO.class, customOperation.getFormParameters()));
            data.setActions(customOperationActionService.list(new CustomOperationVO(customOperation.getId())));
        }

        // The list of allowed channels are independent of the current operation
        final List<Channel> channels = channelService.listAll();
        // POS and SMS are removed from the choices, matching the channel check in
        // resolveValidator.
        channels.removeIf(c -> !isChannelAllowed(c));
        data.setChannels(conversionHandler.convertList(ChannelVO.class, channels));

        // Only query record and transfer types when the operation is new or has the matching scope
        if (customOperation.isTransient() || customOperation.getScope() == CustomOperationScope.RECORD) {
            // Record and transfer types are loaded for new operations, where any scope may still
            // be chosen, or for the matching scope. Transfer types are unlimited and include
            // disabled ones.
            data.setRecordTypes(recordTypeService.list());
        }
        if (customOperation.isTransient() || customOperation.getScope() == CustomOperationScope.TRANSFER) {
            final TransferTypeQuery ttQuery = new TransferTypeQuery();
            ttQuery.setUnlimited();
            ttQuery.setIncludeDisabled(true);
            data.setTransferTypes(transferTypeService.search(ttQuery).getPageItems());
        }

        // Load the possible internal operations, except the operation itself
        final DBQuery<?> query = from().where($.scope.eq(CustomOperationScope.INTERNAL));
        // An internal operation can't list itself as a possible row or action target.
        if (customOperation.isPersistent() && customOperation.getScope() == CustomOperationScope.INTERNAL) {
            query.where($.id.ne(customOperation.getId()));
        }
        query.orderBy($.order.asc());
        data.setInternalOperations(query.list(CustomOperationVO.class, $));
        return data;
    }

    @Override
    protected void onAfterRemove(final CustomOperation entity) {
        // Runnable operation lists are read through ProductsAccessor, so its cache is scheduled
        // for clearing after an operation is removed.
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected Object onBeforeSave(final CustomOperation operation, final CustomOperation currentCopy) {
        // Clear fields depending on the scope
        final CustomOperationScope scope = operation.getScope();
        switch (scope) {
            case SYSTEM:
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                break;
            case USER:
                operation.setAdminMenu(null);
                break;
            case CONTACT:
            case CONTACT_INFO:
            case MENU:
            case ADVERTISEMENT:
            case RECORD:
            case TRANSFER:
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setAdminMenu(null);
                break;
            case BULK_ACTION:
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setAdminMenu(null);
                operation.setHasFileUpload(false);
                operation.setRequireConfirmationPassword(false);
                // Bulk operations are forced to the BULK_ACTION result type, so the result type
                // check below treats them as non-page results and clears their row settings.
                operation.setResultType(CustomOperationResultType.BULK_ACTION);
                break;
            case INTERNAL:
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setAdminMenu(null);
                if (operation.getShowForm() == null) {
                    // Internal operations default to showing the form only when required fields
                    // are missing.
                    operation.setShowForm(CustomOperationShowForm.MISSING_REQUIRED);
                }
                break;
        }

        // Clear unrelated fields
        if (scope != CustomOperationScope.RECORD) {
            operation.setRecordTypes(null);
        }
        if (scope != CustomOperationScope.TRANSFER) {
            operation.setTransferTypes(null);
        }
        // Default for showing the form when run
        if (scope != CustomOperationScope.INTERNAL && operation.getShowForm() == null) {
            operation.setShowForm(CustomOperationShowForm.MISSING_ANY);
        }
        // Only USER scope keeps the active and pending user flags, which
        // getRunnableOperationsForUser and validateRun consult.
        if (scope != CustomOperationScope.USER) {
            operation.setEnabledForActiveUsers(false);
            operation.setEnabledForPendingUsers(false);
        }

        // Clear fields depending on the result type
        if (operation.getResultType() != CustomOperationResultType.RESULT_PAGE) {
            // Non-page results drop the row link settings. Page results instead have showForm
            // overwritten to MISSING_REQUIRED, replacing the MISSING_ANY default set above, and
            // can't require a confirmation password.
            operation.setRowUrl(null);
            operation.setRowLocation(null);
            operation.setRowOperation(null);
            operation.setRowParameters(null);
            operation.setSearchAutomatically(false);
            operation.setOpenRowInNewWindow(false);
            operation.setResultInformationText(null);
        } else {
            // Page results always show their form above the results, so it is shown before the run
            // only when required fields are missing
            operation.setShowForm(CustomOperationShowForm.MISSING_REQUIRED);
            // Cannot require confirmation password for page results
            operation.setRequireConfirmationPassword(false);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers network paths for operations and, through their operation, for external
        // redirect executions.
        networkPathRegistry.register($.network());
        networkPathRegistry.register(ere.operation().network());
    }

    @Override
    protected Validator resolveValidator(final CustomOperationDTO dto) {
        // Bulk actions always use the bulk action result type
        final CustomOperationResultType resultType = dto.getScope() == CustomOperationScope.BULK_ACTION ? CustomOperationResultType.BULK_ACTION : dto.getResultType();

        // Create the validator
        final Validator validator = new Validator();
        validator.property(org.alnovel.model.system.operations.CustomOperationDTO.SCOPE, SystemKeys.Operations.SCOPE).required();
        // The script must be a custom operation script. For external redirects it must also define
        // a non-blank callback function, since runExternalRedirectCallback runs that function.
        validator.property(org.alnovel.model.system.operations.CustomOperationDTO.SCRIPT, SystemKeys.Operations.SCRIPT).required()
                .entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final CustomScript script) {
                        if (script.getType() == ScriptType.CUSTOM_OPERATION) {
                            return true;
                        }
                        return false;
                    }
                })
                .entity(CustomScript.class, new BaseEntityValidation<CustomScript>(SystemKeys.Operations.ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT) {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final CustomScript script) {
                        if (resultType == CustomOperationResultType.EXTERNAL_REDIRECT) {
                            final String callbackCode = script.getFunctions().get(CustomOperationScriptFunction.CALLBACK.name());
                            return StringHelper.isNotBlank(callbackCode);
                        }
                        // Only check if the operation is external redirect
                        return true;
                    }
                });
        // Channels are checked with isChannelAllowed, so POS and SMS are rejected.
        validator.property(org.alnovel.model.system.operations.CustomOperationDTO.CHANNELS, SystemKeys.Operations.CHANNELS)
                .entity(Channel.class, new BaseEntityValidation<Channel>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final Channel channel) {
                        return isChannelAllowed(channel);
                    }
                });

        if (dto.getScope() != CustomOperationScope.BULK_ACTION) {
            // Other scopes must choose a result type, and BULK_ACTION is reserved for bulk scope.
            validator
                    .property(org.alnovel.model.system.operations.CustomOperationDTO.RESULT_TYPE, SystemKeys.Operations.RESULT_TYPE)
                    .noneOf(CustomOperationResultType.BULK_ACTION).required();
        }
        final CustomOperationScope scope = dto.getScope();
        // SYSTEM scope requires an admin menu, USER scope a user menu and profile section, and
        // RECORD scope at least one record type.
        if (scope == CustomOperationScope.SYSTEM) {
            validator.property(org.alnovel.model.system.operations.CustomOperationDTO.ADMIN_MENU, SystemKeys.Operations.ADMIN_MENU).required();
        } else if (scope == CustomOperationScope.USER) {
            validator.property(org.alnovel.model.system.operations.CustomOperationDTO.USER_MENU, SystemKeys.Operations.USER_MENU).required();
            validator.property(org.alnovel.model.system.operations.CustomOperationDTO.PROFILE_SECTION, SystemKeys.Operations.PROFILE_SECTION).required();
        } else if (scope == CustomOperationScope.RECORD) {
            validator.property(org.alnovel.model.system.operations.CustomOperationDTO.RECORD_TYPES, SystemKeys.Operations.RECORD_TYPES).required();
        }
        if (resultType == CustomOperationResultType.RESULT_PAGE) {
            final CustomOperationResultPageRowAction rowAction = dto.getRowAction();
            if (rowAction != null) {
                // Each row action requires its matching target. An operation target must also be
                // INTERNAL scope and comes with required row parameters.
                switch (rowAction) {
                    case URL:
                        validator.property(org.alnovel.model.system.operations.CustomOperationDTO.ROW_URL, SystemKeys.Operations.ROW_URL).required();
                        break;
                    case LOCATION:
                        validator.property(org.alnovel.model.system.operations.CustomOperationDTO.ROW_LOCATION, SystemKeys.Operations.ROW_LOCATION).required();
                        break;
                    case OPERATION:
                        validator
                                .property(org.alnovel.model.system.operations.CustomOperationDTO.ROW_OPERATION, SystemKeys.Operations.ROW_OPERATION)
                                .required()
                                .entity(CustomOperation.class, new BaseEntityValidation<CustomOperation>() {
                                    @Override
                                    protected boolean isValid(final Object object, final Object property, final CustomOperation rowOperation) {
                                        if (rowOperation.getScope() == CustomOperationScope.INTERNAL) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                        validator.property(org.alnovel.model.system.operations.CustomOperationDTO.ROW_PARAMETERS, SystemKeys.Operations.ROW_PARAMETERS).required();
                }
            }
        }
        // Block the type change if there are actions
        if (resultType != null) {
            // For a saved operation, a result type that doesn't support actions is rejected while
            // the stored operation still has actions.
            if (dto.isPersistent()) {
                final boolean hasActions = !find(dto.getId()).getActions().isEmpty();
                if (!resultType.supportActions() && hasActions) {
                    validator.general(GeneralValidations.invalid(SystemKeys.Operations.ERROR_ACTIONS_NOT_SUPPORTED));
                }
            }
        }
        return validator;
    }

    private void addCustomOperationIfAvailable(final List<CustomOperation> customOperations, final MenuEntry menuEntry) {
        // Only custom operation menu items count. The item itself is bound as menuItem for the
        // availability script.
        final MenuItem menuItem = (MenuItem) menuEntry;
        if (menuItem.getType() == MenuItemType.CUSTOM_OPERATION) {
            final CustomOperation operation = menuItem.getCustomOperation();
            customOperations.addAll(applyScopeAndAvailability(Collections.singleton(operation), CustomOperationScope.MENU,
                    Collections.singletonMap("menuItem", menuItem)));
        }
    }

    private List<CustomOperation> applyScopeAndAvailability(final Collection<CustomOperation> operations, final CustomOperationScope scope, final Map<String, Object> availabilityBinding) {
        // Overload without per-operation bindings.
        return applyScopeAndAvailability(operations, scope, availabilityBinding, null);
    }

    /**
     * Keeps the operations of the given scope that are on the session's channel and allowed by
     * their AVAILABILITY script, then sorts by natural order. The script gets every scope
     * variable, the given bindings, per-operation bindings from the resolver, and an empty
     * formParameters map when none was bound. A script that returns null counts as available.
     */
    private List<CustomOperation> applyScopeAndAvailability(final Collection<CustomOperation> operations, final CustomOperationScope scope, final Map<String, Object> availabilityBinding, final Function<CustomOperation, Map<String, ?>> specificBindingResolver) {
        return CollectionHelper.orEmpty(operations).stream()
                // Keep only the correct scope
                .filter(op -> {
                    if (op.getScope() != scope) {
                        return false;
                    }
                    // Only on the current channel
                    if (!op.getChannels().contains(getSessionData().getChannel())) {
                        return false;
                    }
                    // Run the availability method
                    final Map<String, Object> scopeBindings = ensureScopeContext(null, null);
                    if (availabilityBinding != null) {
                        scopeBindings.putAll(availabilityBinding);
                    }
                    if (specificBindingResolver != null) {
                        final Map<String, ?> specificBindings = specificBindingResolver.apply(op);
                        if (specificBindings != null) {
                            scopeBindings.putAll(specificBindings);
                        }
                    }
                    if (scopeBindings.get("formParameters") == null) {
                        scopeBindings.put("formParameters", Collections.emptyMap());
                    }
                    final Boolean available = customScriptService.newAccessor(op.getScript(), op.getScriptParameters())
                            .bind("customOperation", op)
                            .bindAll(scopeBindings)
                            .run(Boolean.class, CustomOperationScriptFunction.AVAILABILITY);
                    if (available != null) {
                        return available;
                    }
                    // Include if the script didn't define the availability logic
                    return true;
                }).sorted().collect(Collectors.toList());
    }

    private PasswordInputDTO doGetConfirmationPasswordInputForRun(final CustomOperation operation) {
        // The password input is fetched only when the operation requires a confirmation password.
        if (operation.isRequireConfirmationPassword()) {
            return passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput();
        }
        return null;
    }

    /**
     * Works on any bean holding a custom operation reference. Scopes without metadata give null,
     * and USER scope falls back to the logged user when no user is given.
     */
    private SimpleEntity doGetRelatedEntity(final Bean bean, final Function<ScopeMetadata, Property<?, ?>> propertyGetter) {
        final CustomOperation customOperation = conversionHandler.convert(CustomOperation.class, bean.get(RunCustomOperationDataParams.CUSTOM_OPERATION));
        final CustomOperationScope scope = customOperation.getScope();
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        if (scopeMeta == null) {
            return null;
        }
        final Property<?, ?> property = propertyGetter.apply(scopeMeta);
        final SimpleEntity entity = conversionHandler.convert(scopeMeta.entityClass, bean.get(property));

        // Use the logged user when no entity is passed for scope USER
        if (scope == CustomOperationScope.USER && entity == null) {
            return getLoggedUser();
        }
        return entity;
    }

    private List<CustomOperation> doGetRunnableOperationsForUser(final UserLocatorVO locator) {
        // A null locator means running on the logged user.
        final User user = locator == null ? getLoggedUser() : conversionHandler.convert(User.class, locator);
        return getRunnableOperationsForUser(user);
    }

    /**
     * Core of every run. It fills missing field ids from internal names, resolves the scope
     * entity, and validates the channel, entity, field values and confirmation password. It then
     * converts the form values, creates an external redirect execution when needed, and calls the
     * script's DEFAULT function, leaving its return value in context.rawResult.
     */
    private void doRun(final RunContext context) {
        final SessionData sessionData = getSessionData();

        // Normalize fields
        final CustomOperation operation = context.operation;
        final RunCustomOperationDTO params = context.params;
        for (final CustomFieldValueDTO fvDTO : CollectionHelper.orEmpty(params.getFormParameters())) {
            final CustomFieldVO fieldVO = fvDTO.getField();
            // Fields sent by internal name only get the matching form field's id, since later
            // value conversion needs the id.
            if (fieldVO.getId() == null && fieldVO.getInternalName() != null) {
                operation.getFormParameters().stream().filter(f -> f.getInternalName().equals(fieldVO.getInternalName())).findAny().ifPresent(f -> fieldVO.setId(f.getId()));
            }
        }

        // Determine the related entity
        final CustomOperationScope scope = context.operation.getScope();
        SimpleEntity entity = null;
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        // The entity comes from the run DTO property for the scope. USER scope falls back to the
        // logged user.
        if (scopeMeta != null) {
            final Object vo = params.get(scopeMeta.runDtoProperty);
            entity = conversionHandler.convert(scopeMeta.entityClass, vo);
            // Use the logged user when scope is USER and no user is given
            if (scope == CustomOperationScope.USER && entity == null) {
                entity = sessionData.getLoggedUser();
            }
        }
        // validateRun checks channel and entity, validate checks the submitted values, and the
        // password is checked only after both pass.
        validateRun(operation, entity);
        validate(operation, params);

        // Validate the confirmation password
        if (operation.isRequireConfirmationPassword()) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(), RunCustomOperationConfirmationField.confirmation(new CustomOperationVO(operation.getId())));
        }
        // Convert the form parameters to values
        final SortedMap<CustomOperationField, Object> formParameters = customFieldValueHandler.toValuesMap(operation.getFormParameters(), params.getFormParameters(), true);

        // Convert the parameters to pass to the script
        context.formParameters = formParameters.entrySet().stream()
                .filter(e -> e.getValue() != null)
                .collect(Collectors.toMap(e -> e.getKey().getInternalName(), Map.Entry::getValue));
        // Entries with null values were dropped above because Collectors.toMap rejects null
        // values. The redirect variables below stay null unless the result type is
        // EXTERNAL_REDIRECT.
        String returnUrl = null;
        ExternalRedirectExecution ere = null;
        ParameterStorage parameterStorage = null;
        // An external redirect persists an execution holding the operation, channel, remote
        // address, a random 32-character verification token and the session's user data, before
        // the script runs. Its parameter storage and the callback return URL are bound for the
        // script.
        if (operation.getResultType() == CustomOperationResultType.EXTERNAL_REDIRECT) {
            final User user = ObjectHelper.ifType(entity, User.class);
            ere = new ExternalRedirectExecution();
            ere.setDate(new Date());
            ere.setOperation(operation);
            ere.setChannel(sessionData.getChannel());
            ere.setRemoteAddress(sessionData.getRemoteAddress());
            ere.setVerificationToken(SecureRandomHelper.randomAlphanumeric(32));
            ere.initFrom(sessionData);
            ere.setUser(user);
            persist(ere);

            parameterStorage = new ExternalRedirectParameterStorage(ere);
            returnUrl = linkGeneratorHandler.customOperationExternalRedirect(ere);
        }

        // Run the script
        final Map<String, Object> scopeBindings = ensureScopeContext(scope, entity);
        // Paging variables come from the DTO. skipTotalCount is true when either the request or
        // the configuration asks for it, and pageContext is always bound as null.
        context.rawResult = customScriptService.newAccessor(operation.getScript(), operation.getScriptParameters()).bind("customOperation", operation).bindAll(scopeBindings).bindAll(context.bindings).bind("inputFile", params.getFileUpload()).bind("formParameters", context.formParameters).bind("returnUrl", returnUrl).bind("externalRedirectExecution", ere).bind("parameterStorage", parameterStorage).bind("currentPage", params.getCurrentPage()).bind("pageSize", params.getPageSize()).bind("skipTotalCount", params.isSkipTotalCount() || sessionData.getConfiguration().isSkipTotalCount()).bind("exportFormat", conversionHandler.convert(ExportFormat.class, params.getExportFormat())).bind("pageContext", null).run(CustomOperationScriptFunction.DEFAULT);
    }

    /**
     * Exports a page result. It runs the script once for all rows, clears the page fields from the
     * result, and hands the rows, the operation, the form parameters and the normalized columns to
     * the exporter, whose file becomes a download result.
     */
    private void doRunExporting(final ExportFormat format, final RunContext context) throws FrameworkException {
        // Get the results using an in-memory list
        context.setUnlimitedPage();
        final List<Object> rows = doRunForPage(context);

        // Build the image of the page result
        final RunCustomOperationResult result = context.result;
        final List<PageResultColumn> columns = result.getColumns();
        // Wraps the in-memory rows in a closeable iterator because exportMultiple consumes one.
        final CloseableIterator<Object> iterator = new CloseableIteratorAdapter<Object>(rows.iterator());
        result.setResultType(CustomOperationResultType.FILE_DOWNLOAD);
        result.setTitle(getTranslatedName(context.operation));
        result.setRows(null);
        result.setColumns(null);
        result.setPageCount(null);
        result.setPageSize(null);

        // Export the file
        final Map<String, Object> additionalData = new HashMap<String, Object>();
        additionalData.put("customOperation", context.operation);
        additionalData.put("formParameters", context.formParameters);
        additionalData.put("columns", columns);
        final FileInfo file = exportFormatService.exportMultiple(format, ExportFormatContext.CUSTOM_OPERATION, null, iterator, additionalData);
        context.setFileDownload(file);
    }

    /**
     * Runs the script for one page and builds the page result. The current page defaults to 0 and
     * the page size to 40. The script may return one row more than the page size to signal a
     * further page. A missing raw result or an empty column list fails the run.
     */
    private List<Object> doRunForPage(final RunContext context) {
        if (context.params.getCurrentPage() == null) {
            // Default to first page
            context.params.setCurrentPage(0);
        }
        final int currentPage = context.params.getCurrentPage();

        if (context.params.getPageSize() == null) {
            // Default page size
            context.params.setPageSize(40);
        }
        final int pageSize = context.params.getPageSize();
        // Do run
        doRun(context);

        if (context.rawResult == null) {
            throw new CustomScriptException("The script for " + context.operation.getName() + " didn't return a result");
        }
        // The run is done. Fill the result
        context.fillResult();

        // Build the page result
        final PageResultAdapter adapter = new PageResultAdapter();
        // Column types are known only after apply, so the empty-column check must follow it.
        final List<Object> rows = adapter.apply(context);
        if (CollectionHelper.isEmpty(context.result.getColumns())) {
            throw new CustomScriptException("The script for " + context.operation.getName() + " didn't return any columns for the results");
        }
        if (context.result.getCurrentPage() == null) {
            context.result.setCurrentPage(currentPage);
        }
        if (context.result.getPageSize() == null) {
            context.result.setPageSize(pageSize);
        }
        // The result is full when we have more items on the page than expected
        final boolean exceeds = context.result.getRows().size() > pageSize;

        // With a total count, the page count is the ceiling of total over page size. For example,
        // 95 rows at size 40 give 3 pages, so page 1 has a next page and page 2 doesn't. Without a
        // total count or an explicit flag, returning 41 rows for size 40 means a next page exists.
        if (context.result.getTotalCount() != null) {
            // Calculate the page count from the total count
            final int pageCount = pageSize == 0 ? 0 : (int) Math.ceil((double) context.result.getTotalCount() / pageSize);
            context.result.setPageCount(pageCount);
            // Pages are zero-based
            context.result.setHasNextPage(currentPage + 1 < pageCount);
        } else if (context.result.getHasNextPage() == null) {
            // The script didn't include the total - nor the has one next page.
            // So, estimate the has next page by the number of rows returned
            context.result.setHasNextPage(exceeds);
        }
        // The extra row only signals the next page, so the stored rows are cut back to the page
        // size.
        if (exceeds) {
            context.result.setRows(context.result.getRows().subList(0, pageSize));
        }
        return rows;
    }

    /**
     * Binds every registered scope attribute so scripts can always reference them: the entity goes
     * under the required scope's name and all others are null. A null required scope leaves every
     * attribute null.
     */
    private Map<String, Object> ensureScopeContext(final CustomOperationScope requiredScope, final SimpleEntity scopedEntity) {
        final Map<String, Object> scopeBindings = new HashMap<String, Object>();
        SCOPE_META.forEach((s, m) -> scopeBindings.put(m.attribute, s == requiredScope ? scopedEntity : null));
        return scopeBindings;
    }

    /**
     * A null raw result gives an empty informational notification. Otherwise result properties are
     * copied. When no notification text came through, the trimmed raw text is split into a level
     * and a message by NotificationLevel.process. Non-string raw results keep the level but show
     * empty text.
     */
    private void fillNotificationContext(final RunContext context) {
        if (context.rawResult == null) {
            // No result: use an empty informational notification
            context.result.setNotification("");
            context.result.setNotificationLevel(NotificationLevel.INFORMATION);
        } else {
            // Allow the notification to be defined on the result
            // However, if it does not define a notification text, assume the raw result is the
            // notification message
            context.fillResult();
            if (StringHelper.isBlank(context.result.getNotification())) {
                final String string = StringHelper.trim(context.rawResult);
                final Pair<NotificationLevel, String> pair = NotificationLevel.process(string);
                context.result.setNotificationLevel(pair.getFirst());
                // Only use the processed text when the raw result is a string
                context.result.setNotification((context.rawResult instanceof CharSequence) ? pair.getSecond() : "");
            } else if (context.result.getNotificationLevel() == null) {
                // Still need to set the level
                context.result.setNotificationLevel(NotificationLevel.INFORMATION);
            }
        }
    }

    /**
     * Picks the run set by the session's relation to the user: its own member operations with the
     * run flag when it is the logged user, user management operations when it manages the user,
     * and member operations with runOnOthers otherwise. The matching allow flag can empty each
     * case. The set is then narrowed to operations enabled in the target user's products, and to
     * the record's type for records, before scope and availability filtering.
     */
    private List<CustomOperation> getRunnableOperations(final CustomOperationScope scope, final User user, final SimpleEntity entity, final boolean allowSelf, final boolean allowManager, final boolean allowOthers) {
        if (user == null || entity == null) {
            return Collections.emptyList();
        }
        SessionData sessionData = getSessionData();
        final Collection<CustomOperation> customOperations;
        if (user.equals(sessionData.getLoggedUser())) {
            customOperations = allowSelf ? sessionData.getProducts().member().getCustomOperations().keysSet(mpco.run) : Collections.<CustomOperation> emptySet();
        } else if (sessionData.isManagerOf(user)) {
            customOperations = allowManager ? sessionData.getProducts().userManagement().getUserCustomOperationsRun() : Collections.<CustomOperation> emptySet();
        } else {
            customOperations = allowOthers ? sessionData.getProducts().member().getCustomOperations().keysSet(mpco.runOnOthers) : Collections.<CustomOperation> emptySet();
        }
        // Enablement is read from the target user's products, not the session's, so an operation
        // must also be enabled for the user it runs on.
        final Set<CustomOperation> enabledOperations = productsHandler.getAccessor(user).member().getCustomOperations().keysSet(mpco.enabled);
        customOperations.retainAll(enabledOperations);
        if (entity instanceof Record) {
            final Record record = (Record) entity;
            customOperations.removeIf(op -> !op.getRecordTypes().contains(record.getType()));
        }

        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        // Every scope passed here is registered in SCOPE_META, so the metadata lookup finds an
        // attribute to bind the entity under.
        final Map<String, Object> attributes = Collections.singletonMap(scopeMeta.attribute, entity);
        return applyScopeAndAvailability(customOperations, scope, attributes);
    }

    /**
     * Merges the actions returned by the script with the actions configured on the operation for
     * this phase. Script entries must be configured actions; enabled false hides one, and given
     * parameters become field references. Remaining configured actions are added with parameters
     * taken from the owner form fields or field defaults. The result is then filtered as INTERNAL
     * operations by availability, and an auto-run action must survive that filter.
     */
    private void handleActions(final RunContext context, final boolean beforeRun) {
        final CustomOperation operation = context.operation;
        final ActionsContainer scriptActionsContainer = conversionHandler.convert(ActionsContainer.class, context.rawResult);
        final Map<CustomOperation, Action> scriptActions = CollectionHelper.orEmpty(scriptActionsContainer == null ? null : scriptActionsContainer.getActions());
        // Configured actions keyed by their target operation. Collectors.toMap throws on duplicate
        // keys, so each target may appear only once among the visible actions.
        final Map<CustomOperation, CustomOperationAction> possibleActions = CollectionHelper.orEmpty(operation.getActions()).stream()
                .filter(a -> a.getVisibility().isVisible(beforeRun)).collect(Collectors.toMap(a -> a.getActionOperation(), a -> a));
        // A TreeMap keeps one run action per target operation in the operations' natural order.
        final SortedMap<CustomOperation, RunCustomOperationAction> runActions = new TreeMap<CustomOperation, RunCustomOperationAction>();
        Iterator<Map.Entry<CustomOperation, Action>> iterator = scriptActions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<CustomOperation, Action> entry = iterator.next();
            final CustomOperation actionOperation = entry.getKey();
            final Action scriptAction = entry.getValue();
            final CustomOperationAction action = possibleActions.get(actionOperation);
            // Scripts may only adjust configured actions. Returning any other operation fails the
            // run.
            if (action == null) {
                throw new CustomScriptException("The script for custom operation " + operation.getName() + " has returned the custom operation " + actionOperation.getName() + " as possible action, but it is not enabled as action on the custom operation itself");
            }
            // Removing the action from possibleActions too keeps the second loop from adding it
            // back.
            if (Boolean.FALSE.equals(scriptAction.getEnabled())) {
                // Explicitly skipped. Don't show as action
                iterator.remove();
                possibleActions.remove(actionOperation);
                continue;
            }
            final RunCustomOperationAction runAction = new RunCustomOperationAction();
            runAction.setAction(conversionHandler.convert(RunnableCustomOperationVO.class, actionOperation));
            final Map<String, String> runParameters = new HashMap<String, String>();
            runAction.setParameters(runParameters);
            runActions.put(actionOperation, runAction);
            // Extract parameters returned by the script
            final Map<CustomOperationField, CustomOperationActionParameter> parameters = action.getParameters().stream()
                    .collect(Collectors.toMap(p -> p.getActionField(), p -> p));
            // Parameter keys are converted to fields directly. If no entity is found, the key's
            // text is looked up as a field of the action operation.
            final Map<Object, Object> scriptParameters = CollectionHelper.orEmpty(scriptAction.getParameters());
            for (final Map.Entry<Object, Object> paramEntry : scriptParameters.entrySet()) {
                final Object rawField = paramEntry.getKey();
                if (rawField == null) {
                    throw new CustomScriptException("The script for custom operation " + operation.getName() + " has returned an empty parameter field for the action " + actionOperation.getName());
                }
                CustomOperationField parameterField;
                try {
                    parameterField = conversionHandler.convert(CustomOperationField.class, rawField);
                } catch (final EntityNotFoundException e) {
                    // Look the field up by internal name on the action operation
                    parameterField = entityManagerHandler.find(CustomOperationField.class, rawField.toString(), actionOperation);
                }
                // Only fields mapped as parameters on the configured action are accepted.
                final CustomOperationActionParameter actionParameter = parameters.get(parameterField);
                if (actionParameter == null) {
                    throw new CustomScriptException("The script for custom operation " + operation.getName()
                            + " has returned for the action " + actionOperation.getName() + " a an "
                            + "invalid parameter: " + (parameterField == null ? null : parameterField.getName()));
                }
                // Values are stored as reference strings under the field's internal name, the same
                // form the run form uses.
                runParameters.put(parameterField.getInternalName(), customFieldValueHandler.toReference(parameterField, paramEntry.getValue()));
            }
        }
        // Here, the runActions has the list of explicitly returned "enabled" actions
        // Now apply the rest of possible actions, not explicitly returned by the script - and fill extra data
        for (final CustomOperationAction action : possibleActions.values()) {
            // Second pass over the remaining configured actions, covering both script-confirmed
            // actions and ones the script didn't mention.
            final CustomOperation actionOperation = action.getActionOperation();
            RunCustomOperationAction runAction = runActions.get(actionOperation);
            if (runAction == null) {
                // Include the other possible action
                runAction = new RunCustomOperationAction();
                runAction.setAction(conversionHandler.convert(RunnableCustomOperationVO.class, actionOperation));
                runAction.setParameters(new HashMap<String, String>());
                runActions.put(actionOperation, runAction);
            }

            for (final CustomOperationActionParameter parameter : action.getParameters()) {
                final CustomOperationField actionField = parameter.getActionField();
                final String paramName = actionField.getInternalName();
                // Only parameters still unset are filled: first from the value submitted for the
                // mapped owner field, then from the action field's default. For example, an owner
                // field "amount" submitted as 10 passes 10 to the action's field.
                if (runAction.getParameters().get(paramName) == null) {
                    // Parameter not supplied by the script. Get it from the original parameters
                    Object value = null;
                    if (parameter.getOwnerField() != null) {
                        // Get the value submitted for the owner field
                        final String inputName = parameter.getOwnerField().getInternalName();
                        value = context.formParameters.get(inputName);
                    }
                    if (value == null) {
                        // Default to the default value from the action field, if no override was supplied
                        value = customFieldValueHandler.getDefaultValue(parameter.getActionField());
                    }
                    // The reference is built with the action field, whose internal name is the
                    // parameter name.
                    runAction.getParameters().put(paramName, customFieldValueHandler.toReference(actionField, value));
                }
            }
            // Recomputes missing parameters on the action's runnable VO against the parameters
            // just gathered.
            setMissingFormParameters(runAction.getAction(), actionOperation, runAction.getParameters());
        }

        // Apply the scope and the availability on the returned actions
        final Map<String, Object> availabilityBinding = Collections.singletonMap("containerCustomOperation", operation);
        // Actions are INTERNAL operations. Their availability script sees the container operation
        // and its own prospective form parameters.
        final List<CustomOperation> availableActions = applyScopeAndAvailability(runActions.keySet(), CustomOperationScope.INTERNAL, availabilityBinding, op -> {
            final Map<String, String> formParameters = runActions.get(op).getParameters();
            return Collections.singletonMap("formParameters", toFormParameters(op, formParameters));
        });

        // Check the automatic run action
        final CustomOperation autoRunAction = scriptActionsContainer == null ? null : scriptActionsContainer.getAutoRunAction();
        // The auto-run action must be among the available actions, otherwise the run fails.
        if (autoRunAction != null) {
            if (!availableActions.contains(autoRunAction)) {
                throw new CustomScriptException("The script for custom operation " + operation.getName() + " has returned the custom operation " + autoRunAction.getName() + " to run automatically, but it is not enabled as action on the custom operation itself");
            }
            context.result.setAutoRunActionId(autoRunAction.getId());
        }
        // Actions keep the sorted order produced by applyScopeAndAvailability.
        context.result.setActions(availableActions.stream().map(runActions::get).collect(Collectors.toList()));
    }

    /**
     * Content results come from the result's content property or else from the trimmed raw result.
     */
    private void handleContent(final RunContext context) {
        doRun(context);
        context.fillResult();
        // Try to coerce the result to String
        if (StringHelper.isBlank(context.result.getContent())) {
            context.result.setContent(StringHelper.trim(context.rawResult));
        }
    }

    /**
     * The raw result must convert to a FileInfo with content and a non-blank content type,
     * otherwise the run fails with CustomScriptException.
     */
    private void handleFileDownload(final RunContext context) {
        doRun(context);
        final FileInfo file = conversionHandler.convert(FileInfo.class, context.rawResult);
        if (file == null || file.getContent() == null || StringHelper.isBlank(file.getContentType())) {
            throw new CustomScriptException("The script for " + context.operation.getName()
                    + " didn't return a valid " + FileInfo.class.getName() + " instance, but returned " + context.rawResult);
        }
        context.result.setFileDownload(file);
    }

    private void handleNotification(final RunContext context) {
        // The raw result is interpreted by fillNotificationContext.
        doRun(context);
        fillNotificationContext(context);
    }

    /**
     * Any export format turns the page run into a file export of all rows.
     */
    private void handleResultPage(final RunContext context) {
        final ExportFormat exportFormat = conversionHandler.convert(ExportFormat.class, context.params.getExportFormat());
        if (exportFormat == null) {
            doRunForPage(context);
        } else {
            doRunExporting(exportFormat, context);
        }
    }

    /**
     * The URL comes from the result's url property or else from the trimmed raw result.
     */
    private void handleUrl(final RunContext context) {
        doRun(context);
        context.fillResult();
        String url = context.result.getUrl();
        if (StringHelper.isBlank(url)) {
            // Try to coerce the result to String
            url = StringHelper.trim(context.rawResult);
        }
        // Assume HTTP when no protocol is given
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        // A URL without "://" has already been given the http prefix. It must then pass
        // UrlValidation, or the run fails naming the raw result.
        if (!UrlValidation.isValid(url)) {
            throw new CustomScriptException("The custom operation " + context.operation.getName() + " didn't return a valid return URL, but " + context.rawResult);
        }
        context.result.setUrl(url);
    }

    /**
     * POS and SMS can never run custom operations. Both the editing choices and the save validator
     * use this check.
     */
    private boolean isChannelAllowed(final Channel channel) {
        // Never allow POS and SMS
        if (channel.equals(channelService.getPos()) || channel.equals(channelService.getSms())) {
            return false;
        }
        return true;
    }

    /**
     * A user counts as active when their status is one of the statuses that can own accounts.
     */
    private boolean isUserActive(final User user) {
        return AccountServiceLocal.POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(user.getStatus());
    }

    /**
     * Splits the operation's form fields into required and optional ones that have no non-blank
     * value in the given parameters. For example, a required field "amount" with value "" counts
     * as missing required. A null parameter map makes every field missing.
     */
    private void setMissingFormParameters(final RunnableCustomOperationVO runnable, final CustomOperation customOperation, final Map<String, String> actionParameters) {
        final Map<String, String> actionParams = actionParameters == null ? Collections.emptyMap() : actionParameters;
        final List<CustomFieldVO> missingRequiredParams = customOperation.getFormParameters().stream()
                .filter(f -> f.isRequired())
                .filter(f -> StringHelper.isBlank(actionParams.get(f.getInternalName())))
                .map(f -> conversionHandler.convert(CustomFieldVO.class, f))
                .collect(Collectors.toList());
        final List<CustomFieldVO> missingOptionalParams = customOperation.getFormParameters().stream()
                .filter(f -> !f.isRequired())
                .filter(f -> StringHelper.isBlank(actionParams.get(f.getInternalName())))
                .map(f -> conversionHandler.convert(CustomFieldVO.class, f))
                .collect(Collectors.toList());
        runnable.setMissingOptionalParameters(missingOptionalParams);
        runnable.setMissingRequiredParameters(missingRequiredParams);
    }

    /**
     * Converts reference strings to field values for the operation's fields that appear in the
     * map, dropping null results. An empty input returns a new mutable map because getRunData adds
     * pre-run defaults into it.
     */
    private Map<String, Object> toFormParameters(final CustomOperation customOperation, final Map<String, String> operationParameters) {
        if (CollectionHelper.isEmpty(operationParameters)) {
            return new HashMap<String, Object>();
        }
        return customOperation.getFormParameters().stream()
                .filter(f -> operationParameters.containsKey(f.getInternalName()))
                .map(f -> Pair.create(f.getInternalName(), customFieldValueHandler.getValue(f, operationParameters.get(f.getInternalName()), true)))
                .filter(p -> p.getSecond() != null)
                .collect(Collectors.toMap(Pair::getFirst, Pair::getSecond));
    }

    /**
     * Validates the submitted form values for each field, giving value scripts the operation and
     * the scope entity under its attribute. When a confirmation password is required, it is
     * validated as a required field.
     */
    private void validate(final CustomOperation operation, final RunCustomOperationDTO params) {
        final Validator validator = new Validator();
        final Map<String, Object> dynamicFieldsMap = new HashMap<String, Object>();
        dynamicFieldsMap.put("customOperation", operation);
        // Related entity
        final CustomOperationScope scope = operation.getScope();
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        if (scopeMeta != null) {
            final EntityVO vo = (EntityVO) params.get(scopeMeta.runDtoProperty);
            final SimpleEntity entity = conversionHandler.convert(scopeMeta.entityClass, vo);
            dynamicFieldsMap.put(scopeMeta.attribute, entity);
        }
        // Form parameters
        for (final CustomOperationField field : operation.getFormParameters()) {
            customFieldValueHandler.addValueValidation(validator, field, null, dynamicFieldsMap, RunCustomOperationDTO.FORM_PARAMETERS.getName());
        }
        // Confirmation password
        if (operation.isRequireConfirmationPassword()) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).addRequiredValidation(validator, RunCustomOperationDTO.CONFIRMATION_PASSWORD);
        }

        // Finally, do the validation with the generated validator
        validate(validator, params);
    }

    /**
     * Throws IllegalActionException when the operation isn't on the session's channel. It does the
     * same when a scope with an entity type gets no matching entity, or a scope without one gets
     * an entity. For USER scope the user's active or pending state must also be enabled on the
     * operation. Bulk actions skip everything after the channel check.
     */
    private void validateRun(final CustomOperation operation, final SimpleEntity entity) {
        final SessionData sessionData = getSessionData();

        // Validate if the channel is allowed
        if (!operation.getChannels().contains(sessionData.getChannel())) {
            throw new IllegalActionException();
        }

        final CustomOperationScope scope = operation.getScope();

        // Bulk actions are not validated here
        if (scope == CustomOperationScope.BULK_ACTION) {
            return;
        }

        // Verify the related entity
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        final Class<? extends SimpleEntity> entityType = scopeMeta == null ? null : scopeMeta.entityClass;
        if (entityType == null) {
            // Shouldn't have an entity
            if (entity != null) {
                throw new IllegalActionException();
            }
        } else {
            // Should have an entity
            if (!entityType.isInstance(entity)) {
                throw new IllegalActionException();
            }
        }

        // When the entity is a user, eventually another check is needed
        if (scope == CustomOperationScope.USER) {
            final User user = (User) entity;
            // Validate when the user is active
            if (isUserActive(user) && !operation.isEnabledForActiveUsers()) {
                throw new IllegalActionException();
            }

            // Validate when the user is pending
            if (user.isPendingValidation() && !operation.isEnabledForPendingUsers()) {
                throw new IllegalActionException();
            }
        }
    }
}
