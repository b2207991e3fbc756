/*
 * Builds the editing form for broker products on top of UserManagementProductForm. The constructor
 * binds the broker-only fields (authorized payments, vouchers, broker messages, user registration
 * groups) to BrokerProductDTO properties. Operator, notification and group visibility fields are
 * handed to a MemberOrBrokerFormHelper that shares this form. initializeComponents and the
 * overridden add* hooks then place all fields in sections. Change handlers keep dependent fields
 * in step, and updateAccounts narrows each payment option list to transfer types whose source or
 * destination account type is among the accounts selected in userAccountsAccess.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;

/**
 * General form for broker products
 */
public class BrokerProductForm extends UserManagementProductForm {

    /**
     * Groups a broker may register users into; whether it is empty decides if pendingUsers can be
     * edited.
     */
    private MultiSelectionField<UserGroupVO> userRegistration;
    private OperationsField<BrokerMessagesOperation> brokerMessages;
    private OperationsField<AuthorizedPaymentsOperation> brokerAuthorizedPayments;
    private ProductBrokerVouchersField vouchers;
    /**
     * Owns the operator, notification and group visibility fields, bound to the same product DTO
     * this form's data holds.
     */
    private MemberOrBrokerFormHelper<BrokerProductDTO> memberOrBrokerFormHelper;

    public BrokerProductForm(BrokerProductData data) {
        super(data);
        // The helper reads form.getData() and its DTO in its own constructor, so it must be
        // created after super(data) has run.
        memberOrBrokerFormHelper = new MemberOrBrokerFormHelper<BrokerProductDTO>(this);

        // Create the rest of the components
        AuthorizedPaymentsOperation[] authOperations = new AuthorizedPaymentsOperation[] { AuthorizedPaymentsOperation.VIEW, AuthorizedPaymentsOperation.AUTHORIZE };
        // Only VIEW and AUTHORIZE are offered here, while brokerMessages below offers every
        // BrokerMessagesOperation value.
        brokerAuthorizedPayments = bind(BrokerProductDTO.BROKER_AUTHORIZED_PAYMENTS, OperationsField.create(UsersKeys.Products.BROKER_AUTHORIZED_PAYMENTS, AuthorizedPaymentsOperation.VIEW, authOperations));
        // Both ads fields use a resolver that appends " * " to the VIEW label and shows an empty
        // string for null.
        userAdvertisements.setLabelResolver(getAdsResolver());
        userWebShop.setLabelResolver(getAdsResolver());
        // The vouchers table is read-only whenever the product data is not editable.
        vouchers = bind(BrokerProductDTO.USER_VOUCHERS, new ProductBrokerVouchersField(message(UsersKeys.Products.USER_VOUCHERS), !data.isEditable()));
        brokerMessages = bind(BrokerProductDTO.BROKER_MESSAGES, OperationsField.create(UsersKeys.Products.BROKER_MESSAGES, BrokerMessagesOperation.VIEW, BrokerMessagesOperation.values()));
        // Max message recipients depends on SEND_TO_BROKERED being in the broker messages set, so
        // it is recomputed on every change of that field.
        brokerMessages.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                prepareMaxMessageRecipients();
            }
        });
        userRegistration = bind(BrokerProductDTO.USER_REGISTRATION_GROUPS, new MultiSelectionField<UserGroupVO>(message(UsersKeys.Products.USER_REGISTRATION)));
        userRegistration.setOptions(data.getUserRegistrationGroups());
        // Each change of the registration groups resets pendingUsers to NONE and enables it only
        // if at least one group is selected.
        userRegistration.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updatePendingUsers();
            }
        });
        // Runs once at construction so the payment option lists and permissions match the
        // accessible accounts the DTO starts with.
        updateAccounts();
        updateAccountsPermissions();
    }

    @Override
    public BrokerProductDTO getModel() {
        // We know this is the correct data type
        return (BrokerProductDTO) super.getModel();
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.BROKER;
    }

    /**
     * super.initializeComponents() runs first. The messages section and the user sections are then
     * appended after whatever it adds.
     */
    @Override
    public void initializeComponents() {
        super.initializeComponents();

        // Update the maximum number of message recipients, if needed
        prepareMaxMessageRecipients();

        // Messages
        startSection(message(UsersKeys.Products.BROKER_MESSAGES));
        addMessages();
        // Runs after addMessages has placed maxMessageRecipients, using the same SEND_TO_BROKERED
        // test as prepareMaxMessageRecipients.
        updateMaxMessageRecipientsVisibility();

        addUserSections();
    }

    @Override
    protected void addGeneral() {
        super.addGeneral();
        add(maxCustomImagesWrapper);

        // Adds the three operator fields. The max operators and operator profile fields stay
        // hidden unless myOperators contains ENABLE.
        memberOrBrokerFormHelper.addOperators();
    }

    @Override
    protected void addUserAccounts() {
        super.addUserAccounts();
        // Broker-specific account fields follow the inherited ones, in this order, with vouchers
        // last.
        add(brokerAuthorizedPayments);

        add(visibleTransactionFields);
        add(transferStatusFlows);
        add(runTransferCustomOperations);

        // Vouchers
        add(vouchers);
    }

    @Override
    protected void addUserData() {
        // Ads and web shop are added before the new section starts, so they land in the section
        // opened earlier, and super's user data goes under the broker ads heading.
        add(userAdvertisements);
        add(userWebShop);

        startSection(message(UsersKeys.Products.SECTION_BROKER_ADS), TableFlowPanel.SectionStyle.REGULAR, TableFlowPanel.SectionStyle.LIGHT, TableFlowPanel.SectionStyle.TOP_BORDER);
        super.addUserData();
    }

    @Override
    protected void addUserManagement() {
        add(userActiveConfigurationAndProducts);
        add(userRegistration);
        add(userProfileFields);
        add(viewHiddenProfileFields);
        add(privacyControls);

        // The returned registration is discarded, so group visibility stays visible as
        // addGroupVisibility leaves it.
        memberOrBrokerFormHelper.addGroupVisibility();

        // Broker management fields come before the inherited ones because
        // super.addUserManagement() is called last.
        super.addUserManagement();
    }

    /**
     * "Payments as user" lists are filtered by source account type (isFrom true), while chargeback
     * and payment request lists are filtered by destination. For example, with accessible accounts
     * {A}, a transfer type A→B is kept for userPaymentsAsUser but dropped for
     * chargebackPaymentsToUser.
     */
    @Override
    protected void updateAccounts() {
        // The field shadows the inherited data so the broker-specific getters can be reached.
        BrokerProductData data = (BrokerProductData) this.data;

        userPaymentsAsUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToUser(), true));
        systemPaymentsAsUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToSystem(), true));
        selfPaymentsAsUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToSelf(), true));
        chargebackPaymentsToUser.setOptions(filterTransferTypes(data.getChargebackPaymentsToUser(), false));
        userPaymentRequestsSendToSystem.setOptions(filterTransferTypes(data.getPaymentsFromSystemToUser(), false));
        userPaymentRequestsSendToUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToUser(), false));
        userExternalPaymentsAsUser.setOptions(filterTransferTypes(data.getExternalPaymentsAsUser(), true));
        userTransferFilters.setOptions(filterTransferFilters(data.getUserTransferFilters(), userAccountsAccess));
    }

    private void addMessages() {
        add(brokerMessages);
        add(maxMessageRecipients);
        add(maxSmsPerMonth);

        memberOrBrokerFormHelper.addNotifications();
    }

    /**
     * Reads the bound model, not the field widget; a null set counts as not allowed.
     */
    private boolean canSendMessagesToUsers() {
        Set<BrokerMessagesOperation> brokerMgs = getModel().getBrokerMessages();
        return brokerMgs != null && brokerMgs.contains(BrokerMessagesOperation.SEND_TO_BROKERED);
    }

    /**
     * Returns an empty list when no account type is accessible. Otherwise it returns a new list
     * that keeps the input order and holds only the types whose chosen end is accessible.
     */
    private Collection<TransferTypeVO> filterTransferTypes(final Collection<TransferTypeVO> transferTypes, final boolean isFrom) {
        Collection<AccountTypeVO> accounts = userAccountsAccess.getValue();
        if (CollectionHelper.isEmpty(accounts)) {
            return Collections.emptyList();
        }
        Collection<TransferTypeVO> collection = new ArrayList<TransferTypeVO>();
        for (TransferTypeVO transferType : transferTypes) {
            // isFrom picks the source account type, otherwise the destination.
            if (accounts.contains(isFrom ? transferType.getFrom() : transferType.getTo())) {
                collection.add(transferType);
            }
        }
        return collection;
    }

    private LabelResolver<ViewManageOperation> getAdsResolver() {
        LabelResolver<ViewManageOperation> labelResolver = new LabelResolver<ViewManageOperation>() {

            @Override
            public String resolveLabelFor(final ViewManageOperation value) {
                if (value == null) {
                    return "";
                }

                String label = message(value.getMessageKey());
                if (value == ViewManageOperation.VIEW) {
                    label += " * ";
                }
                return label;
            }
        };
        return labelResolver;
    }

    private void prepareMaxMessageRecipients() {
        prepareMaxMessageRecipients(canSendMessagesToUsers());
    }

    private void updateMaxMessageRecipientsVisibility() {
        updateMaxMessageRecipientsVisibility(canSendMessagesToUsers());
    }

    /**
     * The value is reset to NONE on every registration change, even when some groups remain
     * selected.
     */
    private void updatePendingUsers() {
        boolean canRegister = CollectionHelper.isNotEmpty(userRegistration.getValue());
        pendingUsers.setValue(ViewManageOperation.NONE);
        pendingUsers.setEnabled(canRegister);
    }

}
