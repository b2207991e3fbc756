/*
 * Imports payments made by one user, where the imported file fixes the paying user and the payment
 * type. Each line names the receiving user by principal, an amount, an optional description and
 * custom field values for that type. toPerformDTO turns each line into a PerformPaymentDTO, which
 * validateImportedLine passes to paymentService.validate and processImportedLine passes to
 * paymentService.importPayment, so both phases see the same data. For a file not yet saved,
 * getData offers the payer's payment types to user accounts and the accounts that can be the
 * source of one of them. Custom field columns are limited to fields of the file's payment type
 * that are visible to the file's user.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.entities.system.UserPaymentImportedFile;
import org.alnovel.entities.users.User;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.UserPaymentImportField;
import org.alnovel.model.system.imports.UserPaymentImportedFileDTO;
import org.alnovel.model.system.imports.UserPaymentImportedFileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implements the functionality to import payments for a specific user.
 */
@Component
public class UserPaymentsImportHandlerImpl extends BaseWithFieldsImportHandlerImpl<TransactionCustomField,
        CustomFieldValueDTO, UserPaymentImportedFileDTO, UserPaymentImportedFileData, UserPaymentImportedFile, Payment> {

    /**
     * USER and AMOUNT columns must appear in every file; the set is unmodifiable because
     * getRequiredFields returns it directly.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(
            CollectionHelper.asSet(
                    UserPaymentImportField.USER.getName(),
                    UserPaymentImportField.AMOUNT.getName()));

    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;

    /**
     * Registers the custom field and value classes and the full UserPaymentImportField list with
     * the generic base.
     */
    UserPaymentsImportHandlerImpl() {
        super(TransactionCustomField.class, CustomFieldValueDTO.class, UserPaymentImportField.values());
    }

    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(UserPaymentImportedFile importedFile) {
        // Starts with the name of every fixed import field.
        List<String> result = new ArrayList<String>();
        for (UserPaymentImportField f : UserPaymentImportField.values()) {
            result.add(f.getName());
        }
        // Add also the visible custom field names of the payment type
        PaymentTransferType type = importedFile.getPaymentType();
        List<TransactionCustomField> visibleFields = transactionCustomFieldService.listVisible(importedFile.getUser());
        // Keeps only visible fields that belong to the payment type.
        visibleFields.retainAll(type.getCustomFields());
        result.addAll(getImportFieldNames(visibleFields));
        // Exact, case-sensitive match against the collected names.
        return field -> result.contains(field);
    }

    @Override
    public UserPaymentImportedFileData getData(UserPaymentImportedFile importedFile) {
        UserPaymentImportedFileData data = new UserPaymentImportedFileData();
        data.setDto(conversionHandler.convert(UserPaymentImportedFileDTO.class, importedFile));
        // Only unsaved files get the choice lists; saved files already hold their user and payment
        // type.
        if (importedFile.isTransient()) {
            PerformPaymentData paymentData = transactionService.getPaymentData(importedFile.getUser(), null, null);

            // Only get the possible payment types to non system
            // && and filter also the from accounts to match the payment.
            List<TransferTypeWithCurrencyVO> paymentTypes = CollectionHelper.orEmpty(paymentData.getPaymentTypes()).stream()
                    .filter(tt -> tt.getTo().getNature() == AccountTypeNature.USER).collect(Collectors.toList());
            // Account types that can be the source of a kept payment type.
            Set<AccountTypeVO> accountTypes = paymentTypes.stream().map(tt -> tt.getFrom()).collect(Collectors.toSet());
            List<AccountWithStatusVO> accounts = paymentData.getAccounts();
            // Drops accounts whose type is not the source of any kept payment type.
            accounts.removeIf(a -> !accountTypes.contains(a.getType()));

            // Fails when no usable payment type or no matching source account is left.
            if (CollectionHelper.isEmpty(paymentTypes) || CollectionHelper.isEmpty(accounts)) {
                throw new ValidationException(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
            }
            data.setAccounts(accounts);
            data.setPaymentTypes(paymentTypes);
        }

        return data;
    }

    @Override
    public Class<Payment> getEntityClass() {
        return Payment.class;
    }

    @Override
    public Class<UserPaymentImportedFile> getImportedFileClass() {
        return UserPaymentImportedFile.class;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.USER_PAYMENTS_IMPORT;
    }

    @Override
    public List<String> getKeywordFields() {
        // USER and DESCRIPTION columns are the ones matched by keyword searches.
        return Arrays.asList(UserPaymentImportField.USER.getName(), UserPaymentImportField.DESCRIPTION.getName());
    }

    @Override
    public Set<String> getRequiredFields(UserPaymentImportedFile importedFile) {
        // The same two headers apply whatever the file.
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        // USER, AMOUNT and DESCRIPTION, in this order, are the columns offered for searching
        // lines.
        List<ImportField> fields = new ArrayList<ImportField>();
        fields.add(UserPaymentImportField.USER);
        fields.add(UserPaymentImportField.AMOUNT);
        fields.add(UserPaymentImportField.DESCRIPTION);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        // No shared context; the line methods receive null and do not read it.
        return null;
    }

    @Override
    public UserPaymentImportedFile newImportedFile(UserPaymentImportedFileDTO dto) {
        UserPaymentImportedFile importedFile = new UserPaymentImportedFile();
        // Payer and payment type are converted from the DTO's references.
        importedFile.setUser(conversionHandler.convert(User.class, dto.getUser()));
        importedFile.setPaymentType(conversionHandler.convert(PaymentTransferType.class, dto.getPaymentType()));
        return importedFile;
    }

    @Override
    public Payment processImportedLine(ImportedLine importedLine, Object processContext) {
        PerformPaymentDTO dto = toPerformDTO(importedLine);
        // Builds the DTO anew, as in validation, so the same rules apply when the line is
        // imported.
        return paymentService.importPayment(dto, true);
    }

    @Override
    public Validator resolveValidator(UserPaymentImportedFileDTO dto) {
        Validator validator = new Validator();
        // At file level only the payment type is required.
        validator.property(UserPaymentImportedFileDTO.PAYMENT_TYPE, BankingKeys.Transactions.TYPE).required();
        return validator;
    }

    @Override
    public void validateImportedLine(ImportedLine importedLine, Object context) {
        // Only a missing User is turned into a message naming the USER column value; any other
        // missing entity is rethrown unchanged.
        try {
            PerformPaymentDTO dto = toPerformDTO(importedLine);
            paymentService.validate(dto);
        } catch (EntityNotFoundException e) {
            // Matched on the entity class's simple name.
            if (User.class.getSimpleName().equals(e.getEntityType())) {
                String user = importedLine.getValue(UserPaymentImportField.USER);
                throw new ValidationException(message(SystemKeys.Imports.INVALID_USER, user));
            } else {
                throw e;
            }
        }
    }

    @Override
    protected Collection<TransactionCustomField> getCustomFields(ImportedLine importedLine, List<ImportedLineValue> values) {
        // Resolves custom field columns against the file's payment type only: a column whose name
        // matches no internal name of that type's fields is silently dropped.
        UserPaymentImportedFile file = (UserPaymentImportedFile) importedLine.getImportedFile();
        Set<TransactionCustomField> allFields = file.getPaymentType().getCustomFields();
        // Search by name into the possible custom fields from this type of payment
        BiFunction<String, Set<TransactionCustomField>, TransactionCustomField> searchCF = (name, fields) -> fields.stream()
                .filter(f -> f.getInternalName().equals(name)).findFirst().orElse(null);
        return getCustomFieldValues(importedLine).keySet().stream()
                .map(iName -> searchCF.apply(iName, allFields))
                .filter(field -> field != null).collect(Collectors.toSet());
    }

    /**
     * Returns a PerformPaymentDTO from the imported line.
     */
    private PerformPaymentDTO toPerformDTO(ImportedLine importedLine) {
        UserPaymentImportedFile file = (UserPaymentImportedFile) importedLine.getImportedFile();
        PaymentTransferType paymentType = file.getPaymentType();
        UserLocatorVO user = new UserLocatorVO();
        // "*" lets the principal match any principal type.
        user.setPrincipalType("*"); // search for any principal type
        user.setPrincipal(importedLine.getValue(UserPaymentImportField.USER));

        PerformPaymentDTO dto = new PerformPaymentDTO();
        // The payment type is referenced by id only.
        dto.setType(new TransferTypeVO(paymentType.getId()));
        // The file's user is the payer (owner) and the located receiver is the subject.
        dto.setOwner(file.getUser());
        dto.setSubject(user);
        // Parsed in the payment type's currency; an unparsable amount leaves the DTO amount null
        // for payment validation to report.
        CurrencyAmountDTO amount = parseAmount(importedLine.getValue(UserPaymentImportField.AMOUNT), paymentType.getCurrency());
        dto.setAmount(amount == null ? null : amount.getAmount());
        dto.setDescription(importedLine.getValue(UserPaymentImportField.DESCRIPTION));
        // Copies the line's custom field values onto the DTO through the base class.
        setCustomFieldValues(importedLine, dto);
        return dto;
    }
}
