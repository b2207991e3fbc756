package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;

/**
 * Base implementation of the handlers of each kind of import, with the columns it knows and the parsing of the values of
 * the imported lines
 */
public abstract class BaseImportHandlerImpl<DTO extends ImportedFileDTO, D extends ImportedFileData, IF extends ImportedFile, E extends SimpleEntity>
        extends BaseNetworkedHandlerImpl implements ImportHandler<DTO, D, IF, E> {

    protected final ImportField[] importFields;

    @Autowired
    protected CurrencyServiceLocal currencyService;

    public BaseImportHandlerImpl(final ImportField[] importFields) {
        this.importFields = importFields;
    }

    /**
     * Returns the name to display for the given column: the column itself
     */
    @Override
    public String fieldName(final ImportedLine importedLine, final String field, final String id) {
        return field;
    }

    /**
     * Nothing to do by default once the import is finished
     */
    @Override
    public void finishImport(final IF importedFile) {
    }

    /**
     * Accepts the columns of the known import fields. Columns of repeated items are accepted as the prefix, any id and the field
     * name, as in address.home.city
     */
    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(final IF importedFile) {
        final Set<String> names = new HashSet<>();
        final Map<String, Set<String>> fieldsByPrefix = new HashMap<>();
        for (final ImportField field : importFields) {
            final String prefix = field.getPrefix();
            if (prefix == null) {
                names.add(field.getName());
            } else {
                fieldsByPrefix.computeIfAbsent(prefix, p -> new HashSet<>()).add(StringHelper.removeStart(field.getName(), prefix + "."));
            }
        }
        return column -> {
            if (names.contains(column)) {
                return true;
            }
            final String[] parts = column == null ? new String[0] : column.split("\\.");
            if (parts.length < 3) {
                return false;
            }
            final Set<String> fields = fieldsByPrefix.get(parts[0]);
            return fields != null && fields.contains(parts[parts.length - 1]);
        };
    }

    /**
     * Returns the imported entity with the given id
     */
    protected E find(final Long id) {
        return find(getEntityClass(), id);
    }

    /**
     * Returns the user identified by the given text (a principal), or null when it is blank
     * @throws ValidationException When no user is identified by the text
     */
    protected BasicUser locateUser(final String principal) throws ValidationException {
        final LocateUserResult result = locateUser(principal, false);
        return result == null ? null : result.getBasicUser();
    }

    /**
     * Locates the user identified by the given text (a principal). A blank text gives null, unless it is required.
     * @throws ValidationException When no user is identified by the text, or the text is blank and required
     */
    protected LocateUserResult locateUser(final String principal, final boolean required) throws ValidationException {
        if (StringHelper.isBlank(principal)) {
            if (required) {
                throw new ValidationException(message(SystemKeys.Imports.INVALID_USER, StringHelper.emptyIfNull(principal)));
            }
            return null;
        }
        final UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal(principal.trim());
        final LocateUserResult result = userLocatorHandler.locate(locator);
        if (result == null || result.getBasicUser() == null) {
            throw new ValidationException(message(SystemKeys.Imports.INVALID_USER, principal));
        }
        return result;
    }

    /**
     * Parses an amount in the given currency, in the number format of the configuration, or returns null when it is blank
     * @throws ValidationException When the text isn't a number
     */
    protected CurrencyAmountDTO parseAmount(final String amount, final Currency currency) throws ValidationException {
        if (StringHelper.isBlank(amount)) {
            return null;
        }
        final BigDecimal value;
        try {
            value = ImportHelper.parseDecimal(getFormatter(), amount);
        } catch (final ParseException e) {
            throw new ValidationException(message(SystemKeys.Imports.ERROR_INVALID_NUMBER_FORMAT, amount));
        }
        final CurrencyAmountDTO result = new CurrencyAmountDTO();
        result.setAmount(currency == null ? value : value.setScale(currency.getPrecision(), RoundingMode.HALF_UP));
        result.setCurrency(conversionHandler.convert(CurrencyVO.class, currency));
        return result;
    }

    /**
     * Parses a boolean (true, yes or 1, and false, no or 0), or returns null when it is blank
     * @throws ValidationException When the text isn't a boolean
     */
    protected Boolean parseBoolean(final String value) throws ValidationException {
        if (StringHelper.isBlank(value)) {
            return null;
        }
        switch (value.trim().toLowerCase()) {
            case "true":
            case "yes":
            case "1":
                return Boolean.TRUE;
            case "false":
            case "no":
            case "0":
                return Boolean.FALSE;
            default:
                throw new ValidationException(message(SystemKeys.Imports.ERROR_INVALID_BOOLEAN_VALUE, value));
        }
    }

    /**
     * Parses a date, optionally with time, in the formats of the configuration, or returns null when it is blank
     * @throws ValidationException When the text isn't a date in those formats
     */
    protected DateTime parseDateTime(final String value) throws ValidationException {
        if (StringHelper.isBlank(value)) {
            return null;
        }
        final FormatterImpl formatter = getFormatter();
        try {
            return toDateTime(ImportHelper.parseDate(formatter, value));
        } catch (final ParseException e) {
            throw new ValidationException(message(SystemKeys.Imports.ERROR_DATE_CONVERSION, value, formatter.getDatePattern()));
        }
    }
}
