package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.imports.BankingImportedFileDTO;
import org.alnovel.model.system.imports.BankingImportedFileData;
import org.alnovel.model.system.imports.TransactionImportField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base handler of the imports of transfers between accounts, whose lines name the accounts' owners (a user, or system) and the
 * transfer type
 */
public abstract class BankingImportHandlerImpl<DTO extends BankingImportedFileDTO, D extends BankingImportedFileData, IF extends ImportedFile, E extends SimpleEntity>
        extends BaseWithFieldsImportHandlerImpl<TransactionCustomField, CustomFieldValueDTO, DTO, D, IF, E> {

    /**
     * The text which names the system as the owner of an account
     */
    public static final String SYSTEM_OWNER = "system";

    private static final Set<String> REQUIRED_FIELDS = Collections.unmodifiableSet(CollectionHelper.asSet(TransactionImportField.FROM.getName(),
            TransactionImportField.TO.getName(), TransactionImportField.AMOUNT.getName(), TransactionImportField.TYPE.getName()));

    public BankingImportHandlerImpl() {
        super(TransactionCustomField.class, CustomFieldValueDTO.class, TransactionImportField.values());
    }

    /**
     * Besides the transaction fields, the columns of the transaction custom fields are accepted
     */
    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(final IF importedFile) {
        final QTransactionCustomField f = QTransactionCustomField.transactionCustomField;
        final List<String> customFields = getImportFieldNames(from(f).list(f));
        return super.getAllowedImportFieldsPredicate(importedFile).or(customFields::contains);
    }

    @Override
    public List<String> getKeywordFields() {
        return Arrays.asList(TransactionImportField.FROM.getName(), TransactionImportField.TO.getName(), TransactionImportField.DESCRIPTION.getName());
    }

    @Override
    public Set<String> getRequiredFields(final IF importedFile) {
        return REQUIRED_FIELDS;
    }

    /**
     * The lines need no shared context
     */
    @Override
    public Object instantiateContext() {
        return null;
    }

    /**
     * The file itself has nothing to validate
     */
    @Override
    public Validator resolveValidator(final DTO dto) {
        return new Validator();
    }

    /**
     * Returns the owner of an account: system, or the user identified by the text, or null when it is blank
     */
    protected InternalAccountOwner parseAccountOwner(final String value) throws ValidationException {
        if (StringHelper.isBlank(value)) {
            return null;
        }
        if (SYSTEM_OWNER.equalsIgnoreCase(value.trim())) {
            return SystemAccountOwner.instance();
        }
        return (InternalAccountOwner) locateUser(value);
    }

    /**
     * Returns the transfer type with the given qualified internal name (account type and transfer type), or null when it is blank
     */
    protected TransferType parseTransferType(final String value) {
        if (StringHelper.isBlank(value)) {
            return null;
        }
        return entityManagerHandler.find(TransferType.class, value.trim());
    }
}
