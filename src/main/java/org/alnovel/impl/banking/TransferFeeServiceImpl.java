/*
 * Turns transfer fee definitions into extra transfers and manages those definitions. Each fee
 * belongs to an original transfer type and, when a transfer of that type runs, can produce a
 * transfer of its generated type between accounts chosen by its payer and receiver subjects. In
 * buildTransfer the fee first passes isApplicable (amount bounds, groups, brokers), then
 * calculateAmount prices it, then resolveAccount loads both accounts; if any step fails, the
 * result is null and no fee is charged. preview runs the same steps against an in-memory payment
 * to report fees and totals. resolveValidator checks fee definitions, and getCycle rejects fee
 * chains that lead back to the triggering type.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransferFee;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service built on the generic CRUD base; the last type argument, TransferTypeVO, is what
 * newEntity receives, so every new fee starts bound to a transfer type.
 */
@Service
public class TransferFeeServiceImpl extends CRUDServiceImpl<TransferFee, QTransferFee, TransferFeeDTO, TransferFeeData, TransferTypeVO> implements TransferFeeServiceLocal {

    /**
     * Loads accounts by owner and account type, and answers the access checks that preview uses to
     * decide which fees are shown.
     */
    @Autowired
    private AccountServiceLocal accountService;
    /**
     * Used only to search for candidate generated transfer types.
     */
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    /**
     * Lists fee calculation scripts for the form and runs the CUSTOM charge mode script.
     */
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    public TransferFeeServiceImpl() {
        // Hands the entity class, its query root and the DTO class to the generic base.
        super(TransferFee.class, QTransferFee.transferFee, TransferFeeDTO.class);
    }

    /**
     * Returns null instead of throwing when the fee does not apply, its amount is not positive, or
     * either account cannot be loaded, so callers must read null as "no fee". For example, a
     * parent of 200 with a PERCENTAGE fee whose stored amount is 0.02 yields a fee transfer of 4.
     */
    @Override
    public TransferFeeTransfer buildTransfer(final PerformTransactionDTO performTransaction, final TransferFee fee, final Transfer parent) {
        final BigDecimal amount = parent.getAmount();
        final InternalAccountOwner fromOwner = parent.getFrom().getOwner();
        // A parent with no destination account uses the external owner, which is not a User; group
        // and broker checks then skip it or fail, and DESTINATION subjects resolve to no owner.
        final AccountOwner toOwner = parent.getTo() == null ? ExternalAccountOwner.instance() : parent.getTo().getOwner();
        if (!isApplicable(fee, amount, fromOwner, toOwner)) {
            return null;
        }
        // The amount is computed only after the applicability checks, so custom scripts never run
        // for fees that are filtered out.
        BigDecimal feeAmount = calculateAmount(performTransaction, fee, parent);
        // A zero or negative result, for example from a script returning 0 or from a tiny
        // percentage rounded down to the currency precision, produces no fee transfer.
        if (!BigDecimalHelper.isPositive(feeAmount)) {
            return null;
        }
        // The payer account comes from the generated type's from side, and the receiver account
        // from its to side.
        Account fromAccount = resolveAccount(fee, true, fromOwner, toOwner);
        Account toAccount = resolveAccount(fee, false, fromOwner, toOwner);
        // A subject whose owner has no account of the required type makes the whole fee be dropped
        // silently.
        if (fromAccount == null || toAccount == null) {
            return null;
        }
        TransferFeeTransfer transfer = new TransferFeeTransfer();
        // The fee transfer joins the parent's transaction and keeps the parent's date, so both are
        // recorded together.
        transfer.setTransaction(parent.getTransaction());
        transfer.setType(fee.getGeneratedTransferType());
        transfer.setTransferFee(fee);
        transfer.setParent(parent);
        transfer.setAmount(feeAmount);
        transfer.setFrom(fromAccount);
        transfer.setTo(toAccount);
        transfer.setDate(parent.getDate());
        return transfer;
    }

    @Override
    public List<TransferFeeVO> list(final TransferTypeVO transferTypeVO) {
        final TransferType transferType = conversionHandler.convert(TransferType.class, transferTypeVO);
        return conversionHandler.convertList(TransferFeeVO.class, listAll(transferType));
    }

    @Override
    public List<TransferFee> listAll(final TransferType transferType) {
        // Selects fees whose original type is the given one, sorted by name; getCycle also uses it
        // to follow chains from a generated type.
        return from().where($.originalTransferType().eq(transferType)).orderBy($.name.asc()).list($);
    }

    @Override
    public List<TransferTypeWithCurrencyVO> listPossibleGeneratedTransferTypes(final TransferFeeDTO fee) throws FrameworkException {
        final TransferType transferType = conversionHandler.convert(TransferType.class, fee.getOriginalTransferType());
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setNatures(Collections.singleton(TransferTypeNature.GENERATED));
        // Lifts paging so that getPageItems returns every match, not only the first page.
        query.setUnlimited();
        if (!fee.isOtherCurrency()) {
            query.setCurrency(new CurrencyVO(transferType.getCurrency().getId()));
        }
        // FIXED_MEMBER filters by the chosen user as owner instead of by nature; both broker
        // subjects are users, hence USER nature.
        switch (fee.getPayer()) {
            case SYSTEM:
                query.setFromNature(AccountTypeNature.SYSTEM);
                break;
            case SOURCE:
                query.setFromNature(transferType.getFrom().getNature());
                break;
            case DESTINATION:
                query.setFromNature(transferType.getTo().getNature());
                break;
            case FIXED_MEMBER:
                query.setFromOwner(conversionHandler.convert(User.class, fee.getPayerUser()));
                break;
            case SOURCE_BROKER:
            case DESTINATION_BROKER:
                query.setFromNature(AccountTypeNature.USER);
                break;
            default:
                break;
        }
        // Applies the same mapping as for the payer, to the receiving side.
        switch (fee.getReceiver()) {
            case SYSTEM:
                query.setToNature(AccountTypeNature.SYSTEM);
                break;
            case SOURCE:
                query.setToNature(transferType.getFrom().getNature());
                break;
            case DESTINATION:
                query.setToNature(transferType.getTo().getNature());
                break;
            case FIXED_MEMBER:
                query.setToOwner(conversionHandler.convert(User.class, fee.getReceiverUser()));
                break;
            case SOURCE_BROKER:
            case DESTINATION_BROKER:
                query.setToNature(AccountTypeNature.USER);
                break;
            default:
                break;
        }
        // Keeps the original type out of the candidates, so a fee cannot directly generate the
        // type that triggers it.
        query.setExcludingTransferTypes(CollectionHelper.asSet(new TransferTypeVO(transferType.getId())));
        return transferTypeService.search(TransferTypeWithCurrencyVO.class, query).getPageItems();
    }

    @Override
    public TransferFee newEntity(final TransferTypeVO transferTypeVO) {
        final TransferType transferType = conversionHandler.convert(TransferType.class, transferTypeVO);
        final TransferFee fee = new TransferFee();
        fee.setOriginalTransferType(transferType);
        return fee;
    }

    @Override
    public TransferFeesPreviewVO preview(final PerformTransactionDTO performTransaction, final PaymentTransferType paymentType, final InternalAccountOwner fromOwner, final InternalAccountOwner toOwner, final BigDecimal originalAmount) {
        BigDecimal mainAmount = originalAmount;
        BigDecimal totalAmount = BigDecimal.ZERO;
        // Throws a ValidationException when an owner has no account of the payment type's side; a
        // null owner gives a null account.
        final Account fromAccount = getAndValidateAccount(fromOwner, paymentType.getFrom());
        final Account toAccount = getAndValidateAccount(toOwner, paymentType.getTo());
        // This transfer is only built in memory here; it feeds buildTransfer and the payer
        // comparison below.
        final PaymentTransfer mockTransfer = new PaymentTransfer();
        mockTransfer.setType(paymentType);
        mockTransfer.setAmount(originalAmount);
        mockTransfer.setFrom(fromAccount);
        mockTransfer.setTo(toAccount);
        final TransferFeesPreviewVO preview = new TransferFeesPreviewVO();
        final List<TransferFeePreviewVO> fees = new ArrayList<TransferFeePreviewVO>();
        for (final TransferFee fee : CollectionHelper.sort(paymentType.getTransferFees())) {
            final TransferFeeTransfer feeTransfer = buildTransfer(performTransaction, fee, mockTransfer);
            if (feeTransfer == null) {
                continue;
            }
            final BigDecimal feeAmount = feeTransfer.getAmount();
            // A fee is shown when either of its accounts is accessible; hidden fees still affect
            // the main and total amounts.
            if (accountService.hasAccess(feeTransfer.getFrom()) || accountService.hasAccess(feeTransfer.getTo())) {
                final TransferFeePreviewVO feePreview = conversionHandler.convert(TransferFeePreviewVO.class, fee);
                // The fee amount is labelled with the fee transfer's own currency, which can
                // differ from the payment currency.
                feePreview.setAmount(ModelHelper.currencyAmount(conversionHandler.convert(CurrencyVO.class, feeTransfer.getCurrency()), feeAmount));
                feePreview.setFrom(conversionHandler.convert(AccountVO.class, feeTransfer.getFrom()));
                feePreview.setTo(conversionHandler.convert(AccountVO.class, feeTransfer.getTo()));
                feePreview.setType(conversionHandler.convert(TransferTypeVO.class, feeTransfer.getType()));
                fees.add(feePreview);
            }
            // A deducted fee reduces what the receiver gets, not the base used for other fees.
            if (fee.isDeductAmount()) {
                mainAmount = mainAmount.subtract(feeAmount);
            }
            // Only fees charged to the very account paying the payment count toward what that
            // payer spends.
            if (feeTransfer.getFrom().equals(mockTransfer.getFrom())) {
                totalAmount = totalAmount.add(feeAmount);
            }
        }
        // Because a deducted fee is counted once among the fees and removed from the main amount,
        // the total equals the original amount plus the payer's non-deducted fees.
        totalAmount = totalAmount.add(mainAmount);
        preview.setFees(fees);
        // The main amount uses the payment type's currency, and the total reuses the main amount's
        // currency.
        preview.setMainAmount(ModelHelper.currencyAmount(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()), mainAmount));
        preview.setTotalAmount(ModelHelper.currencyAmount(preview.getMainAmount().getCurrency(), totalAmount));
        return preview;
    }

    @Override
    protected TransferFeeData getData(final TransferFee fee) {
        final TransferFeeData data = new TransferFeeData();
        data.setDto(toDTO(fee));
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, fee.getOriginalTransferType().getFrom().getCurrency()));
        data.setPossibleGeneratedTransferTypes(listPossibleGeneratedTransferTypes(data.getDto()));
        data.setPossibleGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
        data.setCustomScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.TRANSFER_FEE_CALCULATION)));
        return data;
    }

    @Override
    protected Object onBeforeSave(final TransferFee entity, final TransferFee currentCopy) {
        final boolean ttFromSystem = entity.getOriginalTransferType().getFrom().getNature() == AccountTypeNature.SYSTEM;
        // Deduct amount can only be true if payer is source, or payer is system and from is system
        if (entity.getPayer() != TransferFeeSubject.SOURCE && (entity.getPayer() != TransferFeeSubject.SYSTEM || !ttFromSystem)) {
            // Any payer other than SOURCE, or than SYSTEM on a transfer from a system account,
            // cannot have its fee taken out of the payment.
            entity.setDeductAmount(false);
        }
        // isApplicable checks groups only for User owners, which a system account side never has,
        // so these filters would never be used.
        if (AccountTypeNature.SYSTEM == entity.getOriginalTransferType().getFrom().getNature()) {
            entity.setFromGroups(null);
        }
        if (AccountTypeNature.SYSTEM == entity.getOriginalTransferType().getTo().getNature()) {
            entity.setToGroups(null);
        }
        // Script fields only matter in CUSTOM mode, where calculateAmount reads them.
        if (entity.getChargeMode() != TransferFeeChargeMode.CUSTOM) {
            entity.setCustomScript(null);
            entity.setCustomScriptParameters(null);
        }
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final TransferFeeDTO dto, final TransferFee currentCopy) {
        // Ensure groups are loaded
        currentCopy.getToGroups().size();
        currentCopy.getFromGroups().size();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Links fees to a network through the original type's source account type and its
        // currency.
        networkPathRegistry.register($.originalTransferType().from().currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(final TransferFeeDTO dto) {
        final Validator validator = new Validator();
        final TransferType originalTransferType;
        if (dto.isPersistent()) {
            originalTransferType = find(dto.getId()).getOriginalTransferType();
        } else {
            // Original transfer type
            validator.property(TransferFeeDTO.ORIGINAL_TRANSFER_TYPE, BankingKeys.TransferFees.ORIGINAL_TRANSFER_TYPE)
                    .required();
            originalTransferType = conversionHandler.convert(TransferType.class, dto.getOriginalTransferType());
        }

        // Description
        validator.property(TransferFeeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);

        // Charge mode
        validator.property(TransferFeeDTO.CHARGE_MODE, BankingKeys.TransferFees.CHARGE_MODE).required();

        // Fixed payer user
        if (dto.getPayer() == TransferFeeSubject.FIXED_MEMBER) {
            validator.property(TransferFeeDTO.PAYER_USER, BankingKeys.TransferFees.PAYER_USER).required();
        }

        // Fixed receiver
        if (dto.getReceiver() == TransferFeeSubject.FIXED_MEMBER) {
            validator.property(TransferFeeDTO.RECEIVER_USER, BankingKeys.TransferFees.RECEIVER_USER).required();
        }

        // Amount bounds, when set, must be positive
        if (ObjectHelper.coalesce(dto.getLowerThanAmountValue(), dto.getHigherThanAmountValue()) != null) {
            if (dto.getLowerThanAmountValue() != null) {
                validator.property(TransferFeeDTO.LOWER_THAN_AMOUNT_VALUE, BankingKeys.TransferFees.LOWER_THAN_AMOUNT_VALUE)
                        .positiveNonZero(originalTransferType);
            }
            if (dto.getHigherThanAmountValue() != null) {
                validator.property(TransferFeeDTO.HIGHER_THAN_AMOUNT_VALUE, BankingKeys.TransferFees.HIGHER_THAN_AMOUNT_VALUE)
                        .positiveNonZero(originalTransferType);
            }
        }

        // Generated transfer type
        validator.property(TransferFeeDTO.GENERATED_TRANSFER_TYPE, BankingKeys.TransferFees.GENERATED_TRANSFER_TYPE).required()
                .entity(TransferType.class, new BaseEntityValidation<TransferType>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final TransferType transferType) {
                        final AccountTypeNature fromNature = subjectNature(originalTransferType, dto.getPayer());
                        final AccountTypeNature toNature = subjectNature(originalTransferType, dto.getReceiver());
                        if (fromNature != null && toNature != null) {
                            if (fromNature != transferType.getFrom().getNature() ||
                                    toNature != transferType.getTo().getNature()) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .entity(GeneratedTransferType.class, (object, property, transferType) -> {
                    // Ensure valid fees do not enter an infinite recursion
                    final Set<TransferType> visited = CollectionHelper.asSet(originalTransferType);
                    // The walk starts at the generated type, and the original type is pre-marked as
                    // visited. A cycle is therefore any chain of fees that leads back to the type
                    // that triggers this fee.
                    List<TransferFee> cycle = getCycle(transferType, visited);
                    if (CollectionHelper.isNotEmpty(cycle)) {
                        // getCycle can return an immutable singleton list, so it is copied before
                        // the add below.
                        cycle = new ArrayList<TransferFee>(cycle);
                        // Add the current transfer fee, to better show the cycle
                        final TransferFee mock = new TransferFee();
                        mock.setName(dto.getName());
                        mock.setOriginalTransferType(originalTransferType);
                        mock.setGeneratedTransferType(transferType);
                        cycle.add(mock);
                        final StringBuilder path = new StringBuilder();
                        for (final TransferFee fee : cycle) {
                            // Each entry shows the fee, its original type, that type's source
                            // account type and its generated type, formatted as HTML.
                            path.append(message(MessageFormat.HTML, BankingKeys.TransferFees.ERROR_CYCLE_ENTRY, fee, fee.getOriginalTransferType(), fee.getOriginalTransferType().getFrom(), fee.getGeneratedTransferType()));
                        }
                        final ValidationError error = new ValidationError(BankingKeys.TransferFees.ERROR_CYCLE, path);
                        // Marks the error as HTML so the path built above is rendered as markup.
                        error.setFormat(MessageFormat.HTML);
                        return error;
                    } else {
                        return null;
                    }
                });

        // amount
        final boolean isCustomScript = dto.getChargeMode() == TransferFeeChargeMode.CUSTOM;
        if (isCustomScript) {
            // In CUSTOM mode no amount is checked; a script is required, and it must be a fee
            // calculation script.
            validator.property(TransferFeeDTO.CUSTOM_SCRIPT, BankingKeys.TransferFees.CUSTOM_SCRIPT).required()
                    .entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                        @Override
                        protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
                            if (entity.getType() == ScriptType.TRANSFER_FEE_CALCULATION) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
        } else {
            // FIXED amounts are checked against the generated type, in whose currency they are
            // charged; percentage rates get the maximum scale so small fractions such as 0.025 are
            // allowed.
            final Property amountProp = validator.property(TransferFeeDTO.AMOUNT, BankingKeys.TransferFees.AMOUNT);
            amountProp.required();
            if (dto.getChargeMode() == TransferFeeChargeMode.FIXED) {
                final TransferType generatedTransferType = conversionHandler.convert(TransferType.class, dto.getGeneratedTransferType());
                amountProp.positiveNonZero(generatedTransferType);
            } else {
                amountProp.positiveNonZero(BigDecimalHelper.MAX_SCALE);
            }
        }

        return validator;
    }

    /**
     * Calculates the amount to charge
     */
    private BigDecimal calculateAmount(final PerformTransactionDTO performTransaction, final TransferFee fee, final Transfer parent) {
        final BigDecimal chargeAmount;
        switch (fee.getChargeMode()) {
            case PERCENTAGE:
                // The amount is a percentage value
                chargeAmount = fee.getAmount().multiply(parent.getAmount());
                break;
            case FIXED:
                // The amount is fixed
                chargeAmount = fee.getAmount();
                break;
            case CUSTOM:
                // Let the custom script take the amount
                chargeAmount = customScriptService.newAccessor(fee.getCustomScript(), fee.getCustomScriptParameters())
                        .bind("previewParameters", performTransaction)
                        .bind("fee", fee)
                        .bind("transfer", parent)
                        .run(BigDecimal.class);
                break;
            default:
                // Any other charge mode stops the fee with an exception instead of charging a
                // guessed amount.
                throw new IllegalStateException("Invalid charge type: " + fee.getChargeMode());
        }
        // Rounding follows the generated type's currency, which can differ from the parent's
        // currency.
        final Currency currency = fee.getGeneratedTransferType().getCurrency();
        return BigDecimalHelper.round(chargeAmount, currency.getPrecision());
    }

    /**
     * Gets an account and ensures it is valid
     */
    private Account getAndValidateAccount(final AccountOwner owner, final AccountType accountType) {
        if (owner == null) {
            return null;
        }
        try {
            return accountService.load((InternalAccountOwner) owner, accountType);
        } catch (final EntityNotFoundException e) {
            final String ownerStr = getFormatter().format(owner);
            final String accountTypeStr = getTranslatedName(accountType);
            final String message = message(BankingKeys.Transfers.ERROR_ACCOUNT_NOT_FOUND, ownerStr, accountTypeStr);
            throw new ValidationException(new ValidationResult(message));
        }
    }

    /**
     * Searches depth first along fee chains; visited holds the types on the current path. When a
     * fee's generated type is already on the path, the list returned runs from that closing fee
     * back to the first fee taken. Removing a type when backtracking means types reached through
     * separate branches are not mistaken for a cycle. Each level adds a new type, so the recursion
     * depth is limited by the number of distinct types. An empty list means no cycle.
     */
    private List<TransferFee> getCycle(final TransferType transferType, final Set<TransferType> visited) {
        // Get all transfer fees from this generated transfer type
        final List<TransferFee> fees = listAll(transferType);
        for (final TransferFee current : fees) {
            final GeneratedTransferType generated = current.getGeneratedTransferType();
            if (visited.contains(generated)) {
                // We got a cycle
                return Collections.singletonList(current);
            }
            visited.add(generated);
            final List<TransferFee> cycle = getCycle(generated, visited);
            if (!cycle.isEmpty()) {
                final List<TransferFee> added = new ArrayList<TransferFee>(cycle.size() + 1);
                added.addAll(cycle);
                added.add(current);
                return added;
            }
            // Backtracks so that this type can appear again on another branch.
            visited.remove(generated);
        }
        return Collections.emptyList();
    }

    /**
     * The checks run in order (enabled, amount bounds, groups, brokers), and the first failing one
     * returns false. Examples: lower 100 and higher 50 apply only from 50 to 100 inclusive; lower
     * 50 and higher 100 apply at 50 or below or at 100 or above; higher 100 alone applies from 100
     * up.
     */
    private boolean isApplicable(final TransferFee fee, final BigDecimal amount, final InternalAccountOwner fromOwner, final AccountOwner toOwner) {
        if (fee == null || !fee.isEnabled()) {
            return false;
        }
        final BigDecimal lower = fee.getLowerThanAmountValue(), higher = fee.getHigherThanAmountValue();
        if (higher != null && lower != null) {
            final int result = BigDecimalHelper.compareTo(lower, higher);
            if (result > 0) {
                // lower is bigger: should be applicable only within the range between higher and lower
                if (BigDecimalHelper.compareTo(amount, lower) > 0 || BigDecimalHelper.compareTo(amount, higher) < 0) {
                    // The amount is out of the interval, so discard it
                    return false;
                }
            } else if (result < 0) {
                // lower is less than higher: should be applicable only out of the range between lower and higher
                if (BigDecimalHelper.compareTo(amount, lower) > 0 && BigDecimalHelper.compareTo(amount, higher) < 0) {
                    // The amount is within the non applicable bounds, so discard it
                    return false;
                }
            } else {
                // Special case if lower and higher are the same: only applies for exact amount
                if (BigDecimalHelper.compareTo(amount, lower) != 0) {
                    return false;
                }
            }
        } else {
            // When higher is set, it only applies for amounts not less than it
            if (higher != null && BigDecimalHelper.compareTo(amount, higher) < 0) {
                return false;
            }
            // When lower is set, it only applies for amounts not greater than it
            if (lower != null && BigDecimalHelper.compareTo(amount, lower) > 0) {
                return false;
            }
        }
        // The user's group must be in the flattened set of the fee's source groups; owners that
        // are not users, and fees with an empty group set, skip the check.
        if (fromOwner instanceof User && CollectionHelper.isNotEmpty(fee.getFromGroups())) {
            final Group group = ((User) fromOwner).getGroup();
            final Set<Group> groups = groupsHandler.flatten(fee.getFromGroups());
            if (!groups.contains(group)) {
                return false;
            }
        }
        // The same group rule applies to the destination owner, so a non-user or external
        // destination is never filtered by groups.
        if (toOwner instanceof User && CollectionHelper.isNotEmpty(fee.getToGroups())) {
            final Group group = ((User) toOwner).getGroup();
            final Set<Group> groups = groupsHandler.flatten(fee.getToGroups());
            if (!groups.contains(group)) {
                return false;
            }
        }
        // Check if the subjects involved have a broker
        final TransferFeeSubject payerSubject = fee.getPayer();
        final TransferFeeSubject receiverSubject = fee.getReceiver();
        // Broker subjects need a user owner with a main broker; otherwise the fee is dropped here,
        // before resolveAccount reads that broker.
        if (payerSubject == TransferFeeSubject.SOURCE_BROKER || receiverSubject == TransferFeeSubject.SOURCE_BROKER) {
            final User user = ObjectHelper.ifType(fromOwner, User.class);
            if (user == null || user.getMainBroker() == null) {
                return false;
            }
        }
        // The destination broker check fails for external or non-user destinations, so such fees
        // never apply to outbound payments.
        if (payerSubject == TransferFeeSubject.DESTINATION_BROKER || receiverSubject == TransferFeeSubject.DESTINATION_BROKER) {
            final User user = ObjectHelper.ifType(toOwner, User.class);
            if (user == null || user.getMainBroker() == null) {
                return false;
            }
        }

        // OK
        return true;
    }

    /**
     * The subject gives the owner, and the matching side of the generated type gives the account
     * type. For example, payer SOURCE_BROKER uses the source user's main broker and the generated
     * type's from account type. A missing account returns null, so buildTransfer drops the fee.
     */
    private Account resolveAccount(final TransferFee fee, final boolean from, final InternalAccountOwner fromOwner, final AccountOwner toOwner) {
        final InternalAccountOwner owner;
        final TransferFeeSubject subject = from ? fee.getPayer() : fee.getReceiver();
        switch (subject) {
            case SYSTEM:
                // Top-level account
                owner = SystemAccountOwner.instance();
                break;
            case SOURCE:
                // Takes from the source account
                owner = fromOwner;
                break;
            case DESTINATION:
                // Takes from the destination account. Should only be used when it's not an external payment
                owner = toOwner instanceof InternalAccountOwner ? (InternalAccountOwner) toOwner : null;
                break;
            case FIXED_MEMBER:
                // Takes from a fixed account
                owner = from ? fee.getPayerUser() : fee.getReceiverUser();
                break;
            case SOURCE_BROKER:
                // isApplicable returns false unless fromOwner is a User with a main broker, so
                // this cast follows from the earlier check.
                owner = ((User) fromOwner).getMainBroker();
                break;
            case DESTINATION_BROKER:
                owner = toOwner instanceof User ? ((User) toOwner).getMainBroker() : null;
                break;
            default:
                throw new IllegalStateException("Invalid account owner: " + fee.getPayer());
        }
        final GeneratedTransferType generatedTransferType = fee.getGeneratedTransferType();
        final AccountType accountType = from ? generatedTransferType.getFrom() : generatedTransferType.getTo();
        try {
            // An owner without an account of this type yields null instead of an exception, unlike
            // getAndValidateAccount.
            return accountService.load(owner, accountType);
        } catch (final EntityNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the nature of subject of a given payer or receiver
     */
    private AccountTypeNature subjectNature(final TransferType transferType, final TransferFeeSubject subject) {
        if (transferType == null || subject == null) {
            return null;
        }
        switch (subject) {
            case SYSTEM:
                return AccountTypeNature.SYSTEM;
            case SOURCE:
                return transferType.getFrom().getNature();
            case DESTINATION:
                return transferType.getTo().getNature();
            case FIXED_MEMBER:
            case SOURCE_BROKER:
            case DESTINATION_BROKER:
                return AccountTypeNature.USER;
            default:
                return null;
        }
    }

}
