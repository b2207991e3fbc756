/*
 * Builds the editing form of a transfer type on top of the configuration entity form. initialize
 * binds each field to its TransferTypeDTO property and adds it in display order, then registers
 * two change handlers that keep field visibility in step with the model. Changing the direction
 * re-runs updateLocks, which reads the direction from the model and hides the lock of any side
 * that is a system account. Changing the description availability re-runs
 * updateValueForEmptyDescription. Subclasses adjust behavior by overriding allowUserToSelf and the
 * update hooks.
 */
package org.alnovel.client.app.banking.transfertypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.AvailabilityField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.Availability;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;

/**
 * Edits the properties shared by every transfer type: its accounts, whether they are locked, and
 * how the description is given. Subclasses add the fields of their nature after calling
 * {@link #initialize()}.
 */
public class TransferTypeForm extends ConfigurationEntityDTOForm<TransferTypeDTO, TransferTypeData> {

    protected SingleSelectionField<TransferTypeDirection> direction;
    protected SingleSelectionField<AccountTypeVO> from;
    protected SingleSelectionField<AccountTypeVO> to;
    protected BooleanField lockFrom;
    protected BooleanField lockTo;
    protected BooleanField ignoreAccountLimits;
    protected BooleanField notifyPaymentReceived;
    protected TextField displayTemplate;
    protected AvailabilityField descriptionAvailability;
    protected TextField valueForEmptyDescription;

    public TransferTypeForm(final TransferTypeData data) {
        super(data);
    }

    /**
     * Adds the fields
     */
    public void initialize() {
        // Adds the shared configuration entity fields explicitly, at the top of the form, before
        // any transfer type field.
        addConfigurationEntityFields();
        final TransferTypeDTO dto = getModel();
        direction = bind(TransferTypeDTO.DIRECTION, new SingleSelectionField<>(message(BankingKeys.TransferTypes.DIRECTION), false));
        // The enum values are copied into an ArrayList because the list from Arrays.asList is
        // fixed-size, and its remove would throw UnsupportedOperationException.
        final List<TransferTypeDirection> directions = new ArrayList<>(Arrays.asList(TransferTypeDirection.values()));
        // USER_TO_SELF is offered only when a subclass overrides allowUserToSelf to return true.
        if (!allowUserToSelf()) {
            directions.remove(TransferTypeDirection.USER_TO_SELF);
        }
        direction.setOptions(directions);
        add(direction);
        // Once the type is persisted its direction can no longer change; a new type can still
        // choose one.
        setReadOnly(direction, dto.isPersistent());
        // The direction decides which sides are system accounts, so the lock fields must be shown
        // or hidden again.
        direction.addChangeHandler(event -> updateLocks());
        from = bind(TransferTypeDTO.FROM, new SingleSelectionField<>(message(BankingKeys.TransferTypes.FROM)));
        // The options hold only the type's current origin account type, or none when it has no
        // origin, so the field shows the value without offering another choice.
        from.setOptions(accountTypes(dto.getFrom()));
        add(from);
        // The origin is read-only even for a new type, while the destination below becomes
        // read-only only once persisted.
        setReadOnly(from, true);
        to = bind(TransferTypeDTO.TO, new SingleSelectionField<>(message(BankingKeys.TransferTypes.TO)));
        to.setOptions(accountTypes(dto.getTo()));
        add(to);
        setReadOnly(to, dto.isPersistent());
        lockFrom = bind(TransferTypeDTO.LOCK_FROM, new BooleanField(message(BankingKeys.TransferTypes.LOCK_FROM)));
        add(lockFrom);
        lockTo = bind(TransferTypeDTO.LOCK_TO, new BooleanField(message(BankingKeys.TransferTypes.LOCK_TO)));
        add(lockTo);
        ignoreAccountLimits = bind(TransferTypeDTO.IGNORE_ACCOUNT_LIMITS, new BooleanField(message(BankingKeys.TransferTypes.IGNORE_ACCOUNT_LIMITS)));
        add(ignoreAccountLimits);
        notifyPaymentReceived = bind(TransferTypeDTO.NOTIFY_PAYMENT_RECEIVED, new BooleanField(message(BankingKeys.TransferTypes.NOTIFY_PAYMENT_RECEIVED)));
        add(notifyPaymentReceived);
        displayTemplate = bind(TransferTypeDTO.DISPLAY_TEMPLATE, new TextField(message(BankingKeys.TransferTypes.DISPLAY_TEMPLATE)));
        add(displayTemplate);
        descriptionAvailability = bind(TransferTypeDTO.DESCRIPTION_AVAILABILITY, new AvailabilityField(message(BankingKeys.TransferTypes.DESCRIPTION_AVAILABILITY)));
        descriptionAvailability.addChangeHandler(event -> updateValueForEmptyDescription());
        add(descriptionAvailability);
        valueForEmptyDescription = bind(TransferTypeDTO.VALUE_FOR_EMPTY_DESCRIPTION, new TextField(message(BankingKeys.TransferTypes.VALUE_FOR_EMPTY_DESCRIPTION)));
        add(valueForEmptyDescription);
        // Both updates run once at the end so the initial visibility matches the loaded model
        // before any change event. They must come after the fields they touch are created, since
        // each one reads or hides those fields.
        updateLocks();
        updateValueForEmptyDescription();
    }

    /**
     * Returns whether the type may be from and to the same user
     */
    protected boolean allowUserToSelf() {
        return false;
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        // Returns false; initialize adds the shared fields itself through
        // addConfigurationEntityFields.
        return false;
    }

    /**
     * Returns whether the type is from a system account
     */
    protected boolean isFromSystem() {
        final TransferTypeDirection direction = getModel().getDirection();
        // SYSTEM_TO_SYSTEM counts as both from and to system, so it hides both locks;
        // SYSTEM_TO_USER hides only lockFrom.
        return direction == TransferTypeDirection.SYSTEM_TO_SYSTEM || direction == TransferTypeDirection.SYSTEM_TO_USER;
    }

    /**
     * Returns whether the type is to a system account
     */
    protected boolean isToSystem() {
        final TransferTypeDirection direction = getModel().getDirection();
        return direction == TransferTypeDirection.SYSTEM_TO_SYSTEM || direction == TransferTypeDirection.USER_TO_SYSTEM;
    }

    /**
     * Shows the locks of the user accounts only: a system account can't be locked
     */
    protected void updateLocks() {
        setVisible(lockFrom, !isFromSystem());
        setVisible(lockTo, !isToSystem());
    }

    /**
     * Shows the value for an empty description only when the description may be left empty
     */
    protected void updateValueForEmptyDescription() {
        // Only REQUIRED hides the field; any other availability, including a null value, shows it.
        setVisible(valueForEmptyDescription, descriptionAvailability.getValue() != Availability.REQUIRED);
    }

    /**
     * Wraps one account type in a new mutable list; a null account type yields an empty list, so
     * the field gets no options.
     */
    private static List<AccountTypeVO> accountTypes(final AccountTypeVO accountType) {
        final List<AccountTypeVO> accountTypes = new ArrayList<>();
        if (accountType != null) {
            accountTypes.add(accountType);
        }
        return accountTypes;
    }
}
