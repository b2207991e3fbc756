/*
 * Builds an abstract form for editing or viewing a product's configuration. The constructor
 * creates the widgets and binds most of them to ProductDTO properties. It also wires change
 * handlers that show or hide dependent fields and prepares the "used by groups" display. After
 * construction, setViewMode and then initializeComponents lay the fields out in order: basic
 * fields, a subclass hook, then the general section. Subclasses supply the product nature and
 * override the protected hooks to insert or suppress fields. In view mode, add drops any field
 * whose value counts as empty, so a read-only view shows only settings that were actually
 * configured.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.EntityCollectionLinksField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SimpleOptionResolver;
import org.alnovel.client.ui.widgets.StyleNameResolver;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Abstract because getProductNature must come from a subclass. The boolean and void hooks below
 * let subclasses change which fields appear and where, without rewriting the layout in addGeneral
 * and addBasic.
 */
public abstract class ProductForm extends ConfigurationEntityDTOForm<ProductDTO, ProductData> {

    /**
     * Used by prepareMaxMessageRecipients when messaging is allowed but the current limit is
     * missing or not positive.
     */
    protected static final int DEFAULT_MAX_MESSAGE_RECIPIENTS = 10;

    /**
     * These are the values treated as "nothing configured" in view mode, including
     * AccountAccessibility.ALWAYS. Matching uses Set.contains and therefore equals, so the boxed
     * Integer 0 matches an Integer field value but a Long 0L would not. Likewise the Boolean false
     * entry matches only Boolean values.
     */
    private static final Set<Object> EMPTY_VALUES = CollectionHelper.<Object>asSet(false, 0,
            ViewManageOperation.NONE,
            UserGroupAccessibility.NONE,
            AdminGroupAccessibility.NONE,
            BrokerVisibility.NONE,
            AccountAccessibility.ALWAYS,
            GroupVisibility.NONE,
            MyMessagesForwardOperation.DISABLED);
    /**
     * Filled once by the static block below. Static initializers run in textual order, so this
     * list and EMPTY_VALUES already exist when the block adds its four predicates. add hides a
     * field in view mode when any one of them matches.
     */
    private static final List<Predicate<Object>> EMPTY_TESTS = new ArrayList<Predicate<Object>>();
    /**
     * Read-only label holding the model's nature. It is added only when addIdentificationFields
     * returns true.
     */
    private LabelField nature;

    static {
        // Is empty?
        EMPTY_TESTS.add((Predicate) ObjectHelper::isEmpty);

        // Is empty value?
        EMPTY_TESTS.add((Predicate<Object>) EMPTY_VALUES::contains);

        // Is empty decimal?
        EMPTY_TESTS.add((Predicate<Object>) v -> v instanceof BigDecimal
                        && BigDecimalHelper.isZero((BigDecimal) v));

        // Is empty currency amount?
        EMPTY_TESTS.add((Predicate<Object>) v -> v instanceof CurrencyAmountDTO
                        && BigDecimalHelper.isZero(((CurrencyAmountDTO) v).getAmount()));
    }

    /**
     * Read by add at insertion time, so it must be set through setViewMode before
     * initializeComponents. Changing it afterwards does not remove widgets that were already
     * added.
     */
    protected boolean viewMode;

    protected MyProductPasswordsField myPasswordsActions;

    // Services
    protected BooleanField myContactsEnable;
    /**
     * Shown only while myContactsEnable is checked; see updateMyContactsEnableVisibility.
     */
    protected ProductMyContactFieldsField myContactFields;
    protected BooleanField myInvite;
    /**
     * Required, and shown only while myInvite is true.
     */
    protected IntegerField maxInvitationRecipients;
    protected BooleanField myChannelsAccessEnable;
    protected BooleanField myOidcAuthorizationsEnable;
    protected BooleanField myIdentityProvidersEnable;
    protected BooleanField myDashboardSettingsEnable;
    protected BooleanField myNotificationSettingsEnable;
    protected ProductDashboardActionField dashboardActions;
    protected MultiSelectionField<AgreementVO> agreements;
    protected BooleanField myAgreementLog;

    // Fields
    protected ProductMyProfileFieldsField myProfileFields;
    protected ViewManageField myPrivacySettings;
    protected ProductMyRecordTypesField myRecordTypes;
    protected ProductMyAccessClientField myAccessClients;
    protected IntegerField maxProfileImages;
    /**
     * Checkbox wrapper around maxCustomImages. Its enabled state starts from whether the model
     * already has a non-null custom image limit.
     */
    protected CheckBoxWrapperField<Integer> maxCustomImagesWrapper;
    protected IntegerField maxCustomImages;
    protected IntegerField maxAddresses;
    protected IntegerField maxMobilePhones;
    protected IntegerField maxSmsPerMonth;
    protected IntegerField maxLandlinePhones;
    /**
     * Built only for persistent products that can be used by several groups, and left null
     * otherwise. addBasic checks the same condition before adding it, so the two checks must stay
     * in step.
     */
    private Field<?> usedByGroups;

    // Applicability
    private CheckBoxWrapperField<Set<ChannelVO>> appliedToChannels;
    /**
     * Each applicability wrapper pairs a checkbox with a multi-selection. It starts enabled only
     * when the model already lists at least one entry.
     */
    private CheckBoxWrapperField<Set<PrincipalTypeVO>> appliedToPrincipalTypes;

    // Access
    protected RadioButtonGroupField<UserGroupAccessibility> userGroupAccessibility;
    protected ProductUserProfileFieldsField userProfileFields;
    protected GroupMultiSelectionField accessibleUserGroups;
    /**
     * Hidden whenever userGroupAccessibility is NONE. Its own SPECIFIC choice reveals
     * groupsForUserDirectory.
     */
    protected RadioButtonGroupField<UserGroupAccessibility> userDirectoryGroups;
    protected GroupMultiSelectionField groupsForUserDirectory;

    // Transactions
    protected ProductTransferStatusFlowsField transferStatusFlows;
    protected MultiSelectionField<CustomOperationVO> runTransferCustomOperations;
    /**
     * Its value and visibility are driven by prepareMaxMessageRecipients, not by a change handler
     * registered here.
     */
    protected IntegerField maxMessageRecipients;
    protected MultiSelectionField<CustomFieldVO> visibleTransactionFields;
    /**
     * Styles transfer types by their ENABLED property. It must be declared before the option
     * resolver on the next line, because instance field initializers run in textual order and that
     * resolver is built from this one.
     */
    protected StyleNameResolver<TransferTypeVO> transferTypeStyleNameResolver = new DisabledPropertyStyleNameResolver<TransferTypeVO>(TransferTypeVO.ENABLED);
    protected SimpleOptionResolver<TransferTypeVO> transferTypeOptionResolver = new ValueOptionResolver<TransferTypeVO>(transferTypeStyleNameResolver);

    /**
     * super(data) sets up the inherited model and data used throughout. Fields created with
     * !data.isEditable() are made read-only when the product cannot be edited.
     */
    public ProductForm(final ProductData data) {
        super(data);

        nature = new LabelField(message(UsersKeys.Products.NATURE));
        nature.setValue(model.getNature());

        // Fields

        myProfileFields = bind(ProductDTO.MY_PROFILE_FIELDS, new ProductMyProfileFieldsField(
                message(UsersKeys.Products.PROFILE_FIELDS), !data.isEditable()));
        // Anonymous subclass that answers isUserManager from the role of the concrete form's
        // product nature, so the field's behaviour follows the subclass's getProductNature.
        ProductUserProfileFieldsField userProfileFieldsField = new ProductUserProfileFieldsField(
                message(UsersKeys.Products.USER_PROFILE_FIELDS), !data.isEditable()) {
            @Override
            protected boolean isUserManager() {
                return getProductNature().getRole().isUserManager();
            }
        };

        myPrivacySettings = bind(ProductDTO.MY_PRIVACY_SETTINGS, new ViewManageField(
                message(UsersKeys.Products.MY_PRIVACY_SETTINGS)));

        userProfileFields = bind(ProductDTO.USER_PROFILE_FIELDS, userProfileFieldsField);

        myRecordTypes = bind(ProductDTO.MY_RECORD_TYPE_FIELDS, new ProductMyRecordTypesField(
                message(UsersKeys.Products.MY_RECORD_TYPES), !data.isEditable()));

        myAccessClients = bind(ProductDTO.MY_ACCESS_CLIENTS, new ProductMyAccessClientField(
                message(UsersKeys.Products.MY_ACCESS_CLIENTS), !data.isEditable()));

        final MyProductPasswordsField passwordsField = new MyProductPasswordsField(
                message(UsersKeys.Products.MY_PASSWORDS_MANAGE), !data.isEditable());
        myPasswordsActions = bind(ProductDTO.PASSWORD_ACTIONS, passwordsField);

        myChannelsAccessEnable = bind(ProductDTO.MY_CHANNELS_ACCESS_ENABLE,
                new BooleanField(UsersKeys.Products.MY_CHANNELS_ACCESS_ENABLE));

        myOidcAuthorizationsEnable = bind(ProductDTO.MY_OIDC_AUTHORIZATIONS_ENABLE,
                new BooleanField(UsersKeys.Products.MY_OIDC_AUTHORIZATIONS_ENABLE));
        myIdentityProvidersEnable = bind(ProductDTO.MY_IDENTITY_PROVIDERS_ENABLE,
                new BooleanField(UsersKeys.Products.MY_IDENTITY_PROVIDERS_ENABLE));

        myDashboardSettingsEnable = bind(ProductDTO.MY_DASHBOARD_SETTINGS_ENABLE,
                new BooleanField(UsersKeys.Products.MY_DASHBOARD_SETTINGS_ENABLE));

        myNotificationSettingsEnable = bind(ProductDTO.MY_NOTIFICATION_SETTINGS_ENABLE,
                new BooleanField(UsersKeys.Products.MY_NOTIFICATION_SETTINGS_ENABLE));

        myContactsEnable = bind(ProductDTO.MY_CONTACTS_ENABLE,
                new BooleanField(UsersKeys.Products.MY_CONTACTS_ENABLE));
        // Re-runs the visibility rule whenever the checkbox changes. The initial state is applied
        // at the end of addGeneral.
        myContactsEnable.addChangeHandler(e -> updateMyContactsEnableVisibility());

        myContactFields = bind(ProductDTO.MY_CONTACT_FIELDS, new ProductMyContactFieldsField(message(
                Products.MY_CONTACT_FIELDS), !data.isEditable()));

        myInvite = bind(ProductDTO.USER_INVITE,
                new BooleanField(UsersKeys.Products.USER_INVITE));
        myInvite.addChangeHandler(event -> updateMaxInvitationRecipientsVisibility());

        maxInvitationRecipients = bind(ProductDTO.MAX_INVITATION_RECIPIENTS,
                new IntegerField(message(Products.MAX_INVITATION_RECIPIENTS)));
        maxInvitationRecipients.setRequired(true);

        final ProductDashboardActionField dashboardField = new ProductDashboardActionField(message(UsersKeys.Products.DASHBOARD_ACTIONS), !data.isEditable());
        dashboardActions = bind(ProductDTO.DASHBOARD_ACTIONS, dashboardField);

        // Users access
        userGroupAccessibility = bind(ProductDTO.USER_GROUP_ACCESSIBILITY, new RadioButtonGroupField<UserGroupAccessibility>(
                message(UsersKeys.Products.USER_GROUP_ACCESSIBILITY)));
        // Options come from getAllowedUserGroupAccessibility, which subclasses may narrow. A
        // change cascades into the user directory fields through
        // updateAccessibleUserGroupsVisibility.
        userGroupAccessibility.setOptions(getAllowedUserGroupAccessibility());
        userGroupAccessibility.addChangeHandler(event -> updateAccessibleUserGroupsVisibility());
        accessibleUserGroups = bind(ProductDTO.ACCESSIBLE_USER_GROUPS, new GroupMultiSelectionField(
                message(UsersKeys.Products.ACCESSIBLE_USER_GROUPS)));
        // Both group selections offer the same data.getUserGroups list, and each is required when
        // shown.
        accessibleUserGroups.setOptions(data.getUserGroups());
        accessibleUserGroups.setRequired(true);

        userDirectoryGroups = bind(ProductDTO.USER_DIRECTORY_ON_GROUPS,
                new RadioButtonGroupField<UserGroupAccessibility>(
                        message(UsersKeys.Products.USER_DIRECTORY_ON_GROUPS)));
        // Uses the same allowed choices as userGroupAccessibility, so a subclass restriction
        // applies to both radio groups.
        userDirectoryGroups.setOptions(getAllowedUserGroupAccessibility());
        userDirectoryGroups.addChangeHandler(event -> updateUserDirectoryGroupsVisibility());
        groupsForUserDirectory = bind(ProductDTO.GROUPS_FOR_USER_DIRECTORY, new GroupMultiSelectionField(
                message(UsersKeys.Products.GROUPS_FOR_USER_DIRECTORY)));
        groupsForUserDirectory.setOptions(data.getUserGroups());
        groupsForUserDirectory.setRequired(true);

        // Transaction status flows
        transferStatusFlows = bind(ProductDTO.TRANSFER_STATUS_FLOWS, new ProductTransferStatusFlowsField(
                message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), !data.isEditable()));

        runTransferCustomOperations = bind(ProductDTO.RUN_TRANSFER_CUSTOM_OPERATIONS,
                new MultiSelectionField<CustomOperationVO>(
                        message(UsersKeys.Products.RUN_TRANSFER_CUSTOM_OPERATIONS)));
        runTransferCustomOperations.setOptions(data.getTransferCustomOperations());

        visibleTransactionFields = bind(ProductDTO.VISIBLE_TRANSACTION_FIELDS, new MultiSelectionField<CustomFieldVO>(
                message(Products.VISIBLE_TRANSACTION_FIELDS)));
        visibleTransactionFields.setOptions(data.getTransactionCustomFields());

        agreements = bind(ProductDTO.AGREEMENTS, new MultiSelectionField(
                message(Products.AGREEMENTS)));
        agreements.setOptions(data.getAgreements());
        myAgreementLog = bind(ProductDTO.MY_AGREEMENT_LOG,
                new BooleanField(message(UsersKeys.Products.MY_AGREEMENT_LOG)));

        maxProfileImages = bind(ProductDTO.MAX_PROFILE_IMAGES,
                new IntegerField(message(UsersKeys.Products.MAX_PROFILE_IMAGES)));

        // Custom image
        maxCustomImages = bind(ProductDTO.MAX_CUSTOM_IMAGES, new IntegerField(
                message(UsersKeys.Products.MAX_CUSTOM_IMAGES)));
        maxCustomImagesWrapper = new CheckBoxWrapperField<Integer>(maxCustomImages);
        maxCustomImagesWrapper.setEnabled(getModel().getMaxCustomImages() != null);

        maxMessageRecipients = bind(ProductDTO.MAX_MESSAGE_RECIPIENTS,
                new IntegerField(message(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS)));

        maxAddresses = bind(ProductDTO.MAX_ADDRESSES, new IntegerField(
                message(UsersKeys.Products.MAX_ADDRESSES)));
        maxMobilePhones = bind(ProductDTO.MAX_MOBILE_PHONES, new IntegerField(
                message(UsersKeys.Products.MAX_MOBILE_PHONES)));
        maxSmsPerMonth = bind(ProductDTO.MAX_SMS_PER_MONTH, new IntegerField(
                message(UsersKeys.Products.MAX_SMS_PER_MONTH)));
        maxLandlinePhones = bind(ProductDTO.MAX_LANDLINE_PHONES, new IntegerField(
                message(UsersKeys.Products.MAX_LANDLINE_PHONES)));

        // Applicability
        appliedToChannels = bind(ProductDTO.CHANNELS, new CheckBoxWrapperField(message(
                Products.APPLIED_TO_CHANNELS_NOT_USED), new MultiSelectionField(
                        message(Products.APPLIED_TO_CHANNELS))));
        ((MultiSelectionField) appliedToChannels.getWrapped()).setOptions(data.getChannels());
        // The wrapper's checkbox is on only when the loaded product already restricts itself to
        // some channels.
        appliedToChannels.setEnabled(CollectionHelper.isNotEmpty(getModel().getChannels()));
        appliedToPrincipalTypes = bind(ProductDTO.PRINCIPAL_TYPES, new CheckBoxWrapperField(message(
                Products.APPLIED_TO_PRINCIPAL_TYPES_NOT_USED), new MultiSelectionField(
                        message(Products.APPLIED_TO_PRINCIPAL_TYPES))));
        ((MultiSelectionField) appliedToPrincipalTypes.getWrapped()).setOptions(data.getPrincipalTypes());
        appliedToPrincipalTypes.setEnabled(CollectionHelper.isNotEmpty(getModel().getPrincipalTypes()));

        // Three display cases follow. With no groups, a fixed "not assigned" label is shown. A
        // user holding USER_CONFIGURATION_VIEW sees links to each group's details page. Anyone
        // else sees plain text: for two groups, their two string forms separated by ", ".
        if (data.getDto().isPersistent() && canBeUsedBySeveralGroups()) {
            if (CollectionHelper.isEmpty(data.getUsedByGroups())) {
                usedByGroups = new LabelField(Products.USED_BY_GROUPS, message(
                        Products.NOT_ASSIGNED_TO_GROUP));
            } else {
                if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
                    usedByGroups = new EntityCollectionLinksField<>(message(Products.USED_BY_GROUPS), GroupsPageAnchor.DETAILS);
                    ((EntityCollectionLinksField) usedByGroups).setValue(data.getUsedByGroups());
                } else {
                    StringBuilder results = new StringBuilder("");
                    results.append(StringHelper.join(data.getUsedByGroups(), ", "));
                    usedByGroups = new LabelField(Products.USED_BY_GROUPS, results.toString());
                }
            }
        }
    }

    /**
     * In view mode, skips widgets that would show nothing. A dropdown table field is tested with
     * its own isEmpty. Any other Field is skipped when its value is null or matches any
     * EMPTY_TESTS predicate. For example, a BooleanField holding false, an IntegerField holding 0
     * or an AccountAccessibility of ALWAYS is not added. Widgets that are not Fields, and every
     * widget in edit mode, are always added.
     */
    @Override
    public void add(final Widget widget) {
        if (viewMode) {
            // Checked before the generic Field branch, so these fields are judged by isEmpty
            // rather than by the value tests.
            if (widget instanceof AbstractDropdownTableField) {
                final AbstractDropdownTableField<?> field = (AbstractDropdownTableField) widget;
                if (field.isEmpty()) {
                    return;
                }
            } else if (widget instanceof Field) {
                final Field<?> field = (Field) widget;
                final Object value = field.getValue();

                // The explicit null check comes before the predicates. anyMatch stops at the first
                // predicate that reports empty.
                if (value == null || EMPTY_TESTS.stream().anyMatch(p -> p.test(value))) {
                    return;
                }
            }
        }
        super.add(widget);
    }

    /**
     * Supplies the nature whose role is consulted by the user profile fields widget.
     */
    public abstract ProductNature getProductNature();

    /**
     * Lays out the form in a fixed order: basic fields, the addBeforeGeneral hook, the general
     * section header, then the general fields. Call it after setViewMode so empty fields are
     * filtered.
     */
    public void initializeComponents() {
        addBasic();
        addBeforeGeneral();
        startSection(message(UsersKeys.Products.SECTION_GENERAL));
        addGeneral();
    }

    public void setViewMode(final boolean viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Hook run by addGeneral right after the invitation fields and before the notification
     * settings. It does nothing here.
     */
    protected void addAfterInvite() {
    }

    /**
     * When false, addBasic leaves out both applicability wrappers.
     */
    protected boolean addApplicability() {
        return true;
    }

    /**
     * Hook run by addGeneral just before the contacts checkbox. It does nothing here.
     */
    protected void addBeforeContacts() {
    }

    /**
     * Hook run after the basic fields but before the general section header starts. It does
     * nothing here.
     */
    protected void addBeforeGeneral() {
    }

    /**
     * The order of these add calls is the on-screen order, with subclass fields slotted in through
     * the two hooks.
     */
    protected void addGeneral() {
        add(myProfileFields);

        add(myPrivacySettings);

        add(myRecordTypes);
        add(dashboardActions);
        add(agreements);
        add(myAgreementLog);
        add(myPasswordsActions);
        add(myChannelsAccessEnable);
        add(myOidcAuthorizationsEnable);
        add(myIdentityProvidersEnable);
        add(myDashboardSettingsEnable);
        addBeforeContacts();
        add(myContactsEnable);
        add(myContactFields);
        add(myInvite);
        add(maxInvitationRecipients);
        addAfterInvite();
        add(myNotificationSettingsEnable);
        add(myAccessClients);
        add(maxAddresses);
        add(maxMobilePhones);
        add(maxLandlinePhones);
        add(maxProfileImages);

        // Syncs both dependent fields once their switches and targets have been added, so the
        // first layout matches the loaded values before any change event fires.
        updateMyContactsEnableVisibility();
        updateMaxInvitationRecipientsVisibility();
    }

    /**
     * When false, addBasic skips the nature label and the inherited configuration entity fields.
     */
    protected boolean addIdentificationFields() {
        return true;
    }

    /**
     * Gates both the creation of usedByGroups in the constructor and its addition in addBasic.
     */
    protected boolean canBeUsedBySeveralGroups() {
        return true;
    }

    /**
     * By default allows every UserGroupAccessibility value in both radio groups.
     */
    protected List<UserGroupAccessibility> getAllowedUserGroupAccessibility() {
        return Arrays.asList(UserGroupAccessibility.values());
    }

    /**
     * Returns false. The inherited configuration entity fields are instead added by addBasic,
     * right after the nature label.
     */
    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }

    /**
     * Sets a usable limit and shows the field when the user may send messages. For example, a null
     * or -3 value becomes 10, and a value of 5 is kept. When messages are not allowed, the value
     * is forced to 0 and the field is hidden. The change event is fired at the end even if nothing
     * changed, so listeners always see the final state.
     */
    protected void prepareMaxMessageRecipients(final boolean canSendMessageToUser) {
        // By default, set the max recipients to 10
        if (canSendMessageToUser) {
            // The value is compared to zero only after the null check, so unboxing cannot fail.
            if (maxMessageRecipients.getValue() == null || maxMessageRecipients.getValue() != null && maxMessageRecipients.getValue() <= 0) {
                maxMessageRecipients.setValue(DEFAULT_MAX_MESSAGE_RECIPIENTS);
            }
        } else {
            maxMessageRecipients.setValue(0);
        }

        updateMaxMessageRecipientsVisibility(canSendMessageToUser);

        maxMessageRecipients.fireChangeEvent();
    }

    /**
     * SPECIFIC shows the accessible group list. NONE writes NONE directly into the model's user
     * directory setting and hides that radio group, since the directory cannot extend beyond the
     * groups that are accessible.
     */
    protected void updateAccessibleUserGroupsVisibility() {
        final UserGroupAccessibility uga = userGroupAccessibility.getValue();
        final boolean isSpecific = uga == UserGroupAccessibility.SPECIFIC;
        setVisible(accessibleUserGroups, isSpecific);

        final ProductDTO product = getModel();
        final boolean othersAllowed = uga != UserGroupAccessibility.NONE;
        if (!othersAllowed) {
            product.setUserDirectoryOnGroups(UserGroupAccessibility.NONE);
        }
        setVisible(userDirectoryGroups, othersAllowed);
        // Called last so the directory group list follows the radio group's visibility and value.
        updateUserDirectoryGroupsVisibility();
    }

    protected void updateMaxInvitationRecipientsVisibility() {
        setVisible(maxInvitationRecipients, myInvite.getValue());
    }

    /**
     * Subclasses may override this to place the visibility rule elsewhere.
     * prepareMaxMessageRecipients calls it before firing the change event.
     */
    protected void updateMaxMessageRecipientsVisibility(final boolean canSendMessageToUser) {
        setVisible(maxMessageRecipients, canSendMessageToUser);
    }

    /**
     * Uses the checkbox state directly: checked shows the contact fields, unchecked hides them.
     */
    protected void updateMyContactsEnableVisibility() {
        final boolean enabled = myContactsEnable.isChecked();
        setVisible(myContactFields, enabled);
    }

    /**
     * The directory group list is shown only for SPECIFIC; ALL and NONE need no group list.
     */
    protected void updateUserDirectoryGroupsVisibility() {
        final boolean isSpecific = userDirectoryGroups.getValue() == UserGroupAccessibility.SPECIFIC;
        setVisible(groupsForUserDirectory, isSpecific);
    }

    /**
     * Adds, in order, the identification fields, the "used by groups" field for persistent shared
     * products, and the two applicability wrappers. Each part can be switched off by its hook.
     */
    private void addBasic() {
        if (addIdentificationFields()) {
            add(nature);
            addConfigurationEntityFields();
        }
        // Same condition as in the constructor, which guarantees usedByGroups was built and is not
        // null here.
        if (data.getDto().isPersistent() && canBeUsedBySeveralGroups()) {
            add(usedByGroups);
        }
        if (addApplicability()) {
            add(appliedToChannels);
            add(appliedToPrincipalTypes);
        }
    }

}
