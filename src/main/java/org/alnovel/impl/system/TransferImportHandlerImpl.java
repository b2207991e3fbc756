/*
 * Imports transfers from a file, one line per transfer. Each line's FROM, TO, TYPE, AMOUNT, DATE,
 * DESCRIPTION, custom field and status columns are turned into an ImportTransaction. Validation
 * and processing both rebuild that transaction through convertToImportTransaction, so a line whose
 * owners or type cannot be resolved is rejected the same way in either phase. Status columns are
 * named with the "status." prefix followed by a transfer status flow internal name; the
 * allowed-fields predicate admits one such column per existing flow, and parseTransferStatuses
 * resolves each value within its flow. The overloads taking the generic ImportedFile cast to
 * TransferImportedFile and delegate to the typed versions.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.ImportTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QImportTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.TransferImportedFile;
import org.alnovel.entities.users.User;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.impl.banking.TransferStatusFlowServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ImportTransferDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.BankingImportedFileDTO;
import org.alnovel.model.system.imports.BankingImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.TransactionImportField;
import org.alnovel.model.system.imports.TransferImportedFileDTO;
import org.alnovel.model.system.imports.TransferImportedFileData;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Class to handle the logic for import transfers
 */
@Component
public class TransferImportHandlerImpl extends BankingImportHandlerImpl {

    /**
     * Marks a column as a transfer status column: a column named status.X holds the status for the
     * flow whose internal name is X, and the remainder after the prefix is used as that flow name.
     */
    private static final String TRANSFER_STATUS_IMPORT_PREFIX = "status.";

    @Autowired
    protected TransferServiceLocal transferService;
    @Autowired
    protected TransferTypeServiceLocal transferTypeService;
    @Autowired
    protected AccountServiceLocal accountService;
    @Autowired
    protected CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    protected TransferStatusFlowServiceLocal transferStatusFlowService;

    /**
     * Checks if a field is valid to import. Besides the fields allowed by the parent, a status column per transfer
     * status flow is allowed.
     */
    public Predicate<String> getAllowedImportFieldsPredicate(TransferImportedFile importedFile) {
        // The parent's allowed fields stay allowed; status columns are only added on top.
        Predicate<String> parentPredicate = super.getAllowedImportFieldsPredicate(importedFile);
        List<String> result = new ArrayList<String>();

        // Flows are read on every call, so the set of allowed status columns follows the flows
        // that exist at that moment.
        List<TransferStatusFlow> flows = transferStatusFlowService.listAll();
        for (TransferStatusFlow flow : flows) {
            String flowInternalName = flow.getInternalName();
            result.add(new StringBuilder(TRANSFER_STATUS_IMPORT_PREFIX).append(flowInternalName).toString());
        }

        // A field passes if the parent accepts it or it equals one of the built status column
        // names exactly; the match is case-sensitive.
        return parentPredicate.or(field -> result.contains(field));
    }

    /**
     * Obtain the data to fill the visualization of the file import.
     */
    public BankingImportedFileData getData(TransferImportedFile importedFile) {
        TransferImportedFileData data = new TransferImportedFileData();
        // Only the converted DTO is filled; transfer imports add no further data for the view.
        data.setDto(conversionHandler.convert(TransferImportedFileDTO.class, importedFile));
        return data;
    }

    /**
     * Returns the imported transfer class.
     */
    @Override
    public Class<ImportTransfer> getEntityClass() {
        return ImportTransfer.class;
    }

    /**
     * Returns the imported file class
     */
    @Override
    public Class<TransferImportedFile> getImportedFileClass() {
        return TransferImportedFile.class;
    }

    /**
     * Return the import type TRANSFERS
     */
    @Override
    public ImportType getImportType() {
        return ImportType.TRANSFERS_IMPORT;
    }

    /**
     * Returns the fields used to search the imported lines
     */
    @Override
    public List<ImportField> getSearchImportedLineFields() {
        // The five columns offered for searching imported lines, in this order; DESCRIPTION and
        // status columns are not searchable.
        List<ImportField> fields = new ArrayList<ImportField>();
        fields.add(TransactionImportField.DATE);
        fields.add(TransactionImportField.FROM);
        fields.add(TransactionImportField.TO);
        fields.add(TransactionImportField.AMOUNT);
        fields.add(TransactionImportField.TYPE);
        return fields;
    }

    /**
     * Creates a new file to import.
     */
    public TransferImportedFile newImportedFile(BankingImportedFileDTO dto) {
        // The DTO is not read; a blank TransferImportedFile is returned.
        return new TransferImportedFile();
    }

    /**
     * Insert the Imported transfer to the DB and return the created transfer.
     */
    @Override
    public ImportTransfer processImportedLine(ImportedLine importedLine, Object processContext) {
        // First persist all the transaction
        ImportTransaction importTransaction = convertToImportTransaction(importedLine);
        // Conversion throws ValidationException when FROM, TO or TYPE is missing, so nothing is
        // persisted for such a line.
        persist(importTransaction);

        // Empty when the line has no status columns or all of them are blank.
        Set<TransferStatus> statuses = parseTransferStatuses(importedLine);
        // Then insert the import transfer
        return transferService.insertImportTransfer(importTransaction, statuses);
    }

    /**
     * Validate the line to be imported
     */
    @Override
    public void validateImportedLine(ImportedLine importedLine, Object context) throws ValidationException {
        // Conversion runs the same required checks as processing, so missing FROM, TO or TYPE is
        // reported here as a line validation error.
        ImportTransaction importTransaction = convertToImportTransaction(importedLine);
        // Amount, description, type direction and custom fields are checked before statuses, so
        // those errors take precedence.
        validateImportTransaction(importTransaction);
        // If there are no exceptions so far, we'll try to parse the statuses so we early validate it
        parseTransferStatuses(importedLine);
    }

    /**
     * Parses the amount in the transfer type's currency. When the type is null or parsing yields
     * null, the amount stays unset, and the required() check in validateImportTransaction then
     * rejects the line.
     */
    protected void setAmount(String amount, ImportTransaction importTransaction, TransferType transferType) {
        if (transferType != null) {
            CurrencyAmountDTO parsedAmount = parseAmount(amount, transferType.getCurrency());
            if (parsedAmount != null) {
                importTransaction.setAmount(parsedAmount.getAmount());
            }
        }
    }

    /**
     * Builds an unsaved ImportTransaction from one line. Owners and type are resolved first,
     * because the accounts and the amount's currency depend on them.
     */
    private ImportTransaction convertToImportTransaction(ImportedLine importedLine) {
        ImportTransaction importTransaction = new ImportTransaction();
        InternalAccountOwner fromOwner = parseAccountOwner(importedLine.getValue(TransactionImportField.FROM));
        InternalAccountOwner toOwner = parseAccountOwner(importedLine.getValue(TransactionImportField.TO));
        TransferType transferType = parseTransferType(importedLine.getValue(TransactionImportField.TYPE));

        // Checked in order FROM, TO, TYPE; only the first missing one is reported.
        if (fromOwner == null) {
            String error = translationHandler.message(SystemKeys.Imports.TRANSFER_FROM_IS_REQUIRED);
            throw new ValidationException(error);
        } else if (toOwner == null) {
            String error = translationHandler.message(SystemKeys.Imports.TRANSFER_TO_IS_REQUIRED);
            throw new ValidationException(error);
        } else if (transferType == null) {
            String error = translationHandler.message(SystemKeys.Imports.TRANSFER_TYPE_IS_REQUIRED);
            throw new ValidationException(error);
        }

        // Each account is found from its owner together with the account type on that side of the
        // transfer type.
        Account from = accountService.load(fromOwner, transferType.getFrom());
        Account to = accountService.load(toOwner, transferType.getTo());

        importTransaction.setType(transferType);
        importTransaction.setFrom(from);
        importTransaction.setTo(to);
        // By and channel come from the imported file, so every line of a file shares them.
        importTransaction.setBy(importedLine.getImportedFile().getBy());
        importTransaction.setChannel(importedLine.getImportedFile().getChannel());

        String amount = importedLine.getValue(TransactionImportField.AMOUNT);
        setAmount(amount, importTransaction, transferType);
        importTransaction.setDescription(importedLine.getValue(TransactionImportField.DESCRIPTION));

        // A DATE value that yields no date leaves the date null, which the next step replaces.
        importTransaction.setDate(toDate(parseDateTime(importedLine.getValue(TransactionImportField.DATE))));
        if (importTransaction.getDate() == null) {
            // When the transfer has no date, use the creation date
            importTransaction.setDate(new Date());
        }
        // Runs last, once the type and owners are set on the transaction.
        setCustomFieldValues(importedLine, importTransaction);
        return importTransaction;
    }

    /**
     * Returns null for a blank status, so that flow is skipped. The blank check comes before the
     * flow lookup, so a column for an unknown flow goes unreported while its value is blank.
     */
    private TransferStatus parseTransferStatus(String transferStatusInternalName, String flowInternalName) {
        // Find the status flow, if the flow does not exist throw an exception (UI will see this like a
        // whole validation or import line error)
        TransferStatusFlow flow = null;
        if (StringHelper.isBlank(transferStatusInternalName)) {
            return null;
        }

        try {
            // An unknown flow becomes a ValidationException naming the flow.
            flow = entityManagerHandler.find(TransferStatusFlow.class, flowInternalName);
        } catch (EntityNotFoundException e) {
            String error = translationHandler.message(SystemKeys.Imports.TRANSFER_STATUS_FLOW_NOT_ALLOWED, flowInternalName);
            throw new ValidationException(error);
        }

        try {
            // The status is looked up within the given flow, so a status name valid only in
            // another flow is reported as invalid.
            return entityManagerHandler.find(TransferStatus.class, transferStatusInternalName, flow);
        } catch (EntityNotFoundException e) {
            String error = translationHandler.message(SystemKeys.Imports.TRANSFER_STATUS_INVALID, transferStatusInternalName);
            throw new ValidationException(error);
        }
    }

    /**
     * Collects at most one status per flow column; the HashSet also drops duplicates when two
     * columns resolve to the same status.
     */
    private Set<TransferStatus> parseTransferStatuses(ImportedLine importedLine) {
        Set<TransferStatus> statuses = new HashSet<TransferStatus>();
        // Keys of this map are passed on as flow internal names, with the status internal names as
        // values.
        Map<String, String> values = ImportHelper.getFieldValuesForPrefix(importedLine.getValues(), TRANSFER_STATUS_IMPORT_PREFIX);
        for (String flowInternalName : values.keySet()) {
            TransferStatus status = parseTransferStatus(values.get(flowInternalName), flowInternalName);
            if (status != null) {
                statuses.add(status);
            }
        }
        return statuses;
    }

    /**
     * Fills a throwaway ImportTransferDTO through the inherited overload to get parsed custom
     * values, resolves each custom field column name to its TransactionCustomField, and hands both
     * to customFieldValueHandler to set on the transaction.
     */
    private void setCustomFieldValues(ImportedLine importedLine, ImportTransaction importTransaction) {
        ImportTransferDTO model = new ImportTransferDTO();
        setCustomFieldValues(importedLine, model);
        Map<String, String> values = getCustomFieldValues(importedLine);
        // Collected into a set, so repeated names resolve to one field.
        Set<TransactionCustomField> fields = values.keySet().stream()
                .map(iName -> entityManagerHandler.find(TransactionCustomField.class, iName))
                .collect(Collectors.toSet());
        // The same field set is passed for both field-set arguments.
        customFieldValueHandler.setCustomValues(importTransaction, fields, fields, model.getCustomValues());
    }

    /**
     * Validate the values of a importTransfer.
     */
    private void validateImportTransaction(ImportTransaction importTransaction) {
        Validator validator = new Validator();
        QImportTransaction t = QImportTransaction.importTransaction;
        // Descriptions are limited to 4000 characters.
        validator.property(t.description, GeneralKeys.Ui.DESCRIPTION).maxLength(4000);
        // Amount must be present and greater than zero; the transfer type is passed along to the
        // positive check.
        validator.property(t.amount, BankingKeys.Transactions.AMOUNT).required().positiveNonZero(importTransaction.getType());
        // Validate the transfer type (with direction)
        TransferType transferType = importTransaction.getType();
        InternalAccountOwner from = importTransaction.getFromOwner();
        InternalAccountOwner to = importTransaction.getToOwner();

        Property typeProp = validator.property(t.type(), BankingKeys.Transactions.TYPE);
        if (transferType != null) {
            // The direction resolved from the actual owners must match the type's declared
            // direction, e.g. a type declared user-to-user fails when the owners resolve to system
            // and user.
            TransferTypeDirection direction = transferTypeService.resolveDirection(from, to);
            if (transferType.getDirection() != direction) {
                typeProp.invalid();
            }
            // Rejects owner kinds that contradict the type, e.g. a from-user type whose from owner
            // is a SystemAccountOwner. Skipped when either owner is null.
            if (from != null && to != null && (
                    transferType.isFromUser() && from instanceof SystemAccountOwner ||
                            transferType.isFromSystem() && from instanceof User ||
                            transferType.isToSystem() && to instanceof User ||
                            transferType.isToUser() && to instanceof SystemAccountOwner)) {
                typeProp.invalid();
            }
            // Validate the custom fields
            Set<TransactionCustomField> customFields = Collections.emptySet();
            // Only payment types carry custom fields; for any other type the set stays empty, so
            // any custom value on the line fails the next check.
            if (transferType instanceof PaymentTransferType) {
                customFields = ((PaymentTransferType) transferType).getCustomFields();
            }
            Set<TransactionCustomFieldValue> customValues = importTransaction.getCustomValues();

            // Validate incompatibility for static custom fields
            for (TransactionCustomFieldValue v : customValues) {
                if (!customFields.contains(v.getField())) {
                    String error = translationHandler.message(SystemKeys.Imports.INVALID_CUSTOM_FIELD, v.getField().getInternalName());
                    throw new ValidationException(error);
                }
            }

            // Names the objects that dynamic custom field validations can refer to: the type, both
            // owners and each owner's located result.
            Map<String, Object> dynamicValueBindings = new HashMap<String, Object>();
            dynamicValueBindings.put("paymentType", transferType);
            dynamicValueBindings.put("fromOwner", from);
            dynamicValueBindings.put("fromOwnerResult", accountHandler.locate(from));
            dynamicValueBindings.put("toOwner", to);
            dynamicValueBindings.put("toOwnerResult", accountHandler.locate(to));
            // Adds one value validation per custom field of the type, all bound to the same names.
            for (TransactionCustomField field : customFields) {
                customFieldValueHandler.addValueValidation(validator, field, QTransactionCustomFieldValue.transactionCustomFieldValue, dynamicValueBindings);
            }
        }

        // Validate the final object
        validate(validator, importTransaction);
    }

    /**
     * Casts to BankingImportedFileDTO and delegates to the typed overload.
     */
    @Override
    public ImportedFile newImportedFile(ImportedFileDTO dto) {
        return newImportedFile((BankingImportedFileDTO) dto);
    }

    /**
     * Casts to TransferImportedFile and delegates to the typed overload.
     */
    @Override
    public ImportedFileData getData(ImportedFile file) {
        return getData((TransferImportedFile) file);
    }

    /**
     * Casts to TransferImportedFile and delegates to the typed overload.
     */
    @Override
    public Predicate getAllowedImportFieldsPredicate(ImportedFile file) {
        return getAllowedImportFieldsPredicate((TransferImportedFile) file);
    }

}
