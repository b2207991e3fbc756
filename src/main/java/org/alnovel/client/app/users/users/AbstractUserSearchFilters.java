/*
 * Builds the filter form shared by user searches, where D supplies the available options and Q is
 * the query the fields bind to. The constructor only stores its inputs, and the fields are created
 * later by initialize(). initialize() adds fields in a fixed order: keywords, distance, products,
 * groups, agreements, the addFieldsAfterGroups hook, broker filters, date periods, the
 * addFieldsBeforeCustomFields hook, and finally profile field filters. Which fields appear depends
 * on the option lists in data, on the search context and on whether the logged user is an admin or
 * a broker. The visibility of the only-broker-is-main filter is kept in step with the broker
 * selection, both in a change handler and in shouldMakeAdvancedFieldVisible.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.DistanceField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.utils.CollectionHelper;

/**
 * Common fields for all user searches
 */
public abstract class AbstractUserSearchFilters<D extends AbstractUserSearchData, Q extends AbstractUserQuery>
        extends BasicAdvancedSearchFiltersForm<Q> {

    protected D data;
    protected Q query;
    protected UserSearchContext context;
    protected TextField keywords;
    /**
     * Profile field filters created at the end of initialize().
     */
    protected List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> profileFieldValues;
    protected MultiSelectionField<ProductVO> product;
    protected BooleanField productsIndividuallyAssigned;
    protected MultiSelectionField<AgreementVO> acceptedAgreements;
    protected MultiSelectionField<AgreementVO> notAcceptedAgreements;
    protected MultiSelectionField<UserStatus> statuses;
    protected GroupMultiSelectionField groups;
    protected MultipleUserSelectionField brokers;
    protected RadioButtonGroupField<Boolean> onlyBrokerIsMain;
    protected DatePeriodField creationPeriod;
    protected DatePeriodField activationPeriod;
    protected DatePeriodField lastLoginPeriod;
    protected CheckBoxWrapperField<DistanceDTO> distance;

    public AbstractUserSearchFilters(final D data, final Q query,
            final UserSearchContext context) {
        super(1, query);
        this.data = data;
        this.query = query;
        this.context = context;
    }

    /**
     * Returns the label of the distance field
     */
    public String getDistanceLabel() {
        // Works only after initialize() has added the distance field, which happens outside the
        // PENDING context and only when distance data exists. Otherwise distance is null and this
        // call throws.
        return ((DistanceField) distance.getWrapped()).getDistanceLabel();
    }

    /**
     * Initializes all fields
     */
    public void initialize() {

        // Keywords need both permission from the data and agreement from the subclass.
        if (data.isAllowKeywords() && shouldAddKeywords()) {
            keywords = bind(UserQuery.KEYWORDS, new TextField(
                    message(UsersKeys.Users.SEARCH_KEYWORDS)));
            keywords.setSize(FieldSize.LARGE);
            add(keywords);
        }

        SearchByDistanceData distanceData = data.getSearchByDistanceData();

        // Exception for the pending approval search. Hide the distance fields
        if (context != UserSearchContext.PENDING && distanceData != null) {
            DistanceField distanceField = new DistanceField(
                    message(GeneralKeys.Ui.DISTANCE), distanceData);
            // The inner field's starting distance is read before wrapping and is set on the
            // wrapper only after bind. The wrapper then starts disabled.
            DistanceDTO initialDistance = distanceField.getValue();
            distance = bind(
                    UserQuery.DISTANCE,
                    new CheckBoxWrapperField<DistanceDTO>(distanceField));
            distance.setValue(initialDistance);
            distance.setEnabled(false);
            add(distance);
        }

        // The product filter is only offered when there are at least two products to choose from.
        if (CollectionHelper.size(data.getProducts()) > 1) {
            product = bind(
                    UserQuery.PRODUCTS,
                    new MultiSelectionField<ProductVO>(
                            message(UsersKeys.Users.PRODUCTS_ASSIGNED_PRODUCTS)));
            product.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            product.setOptions(new ArrayList<ProductVO>(data.getProducts()));
            addAdvanced(product);

            // To add / remove the individually assign field conditionally
            productsIndividuallyAssigned = bind(UserQuery.PRODUCTS_INDIVIDUALLY_ASSIGNED,
                    new BooleanField(
                            message(UsersKeys.Users.PRODUCTS_INDIVIDUAL_ASSIGNED)));
            // Added hidden. The change handler shows it once at least one product is selected and
            // hides it when the selection is cleared, resetting it to false on each switch. For
            // example, selecting one product shows it as false, and clearing the selection hides
            // it and sets it back to false, so a hidden true value does not stay in the query.
            addHidden(productsIndividuallyAssigned);
            product.addChangeHandler(event -> {
                if (CollectionHelper.isEmpty(product.getValue())
                        && isVisible(productsIndividuallyAssigned)) {
                    hide(productsIndividuallyAssigned);
                    productsIndividuallyAssigned.setValue(false);
                } else if (CollectionHelper.isNotEmpty(product.getValue())
                        && !isVisible(productsIndividuallyAssigned)) {
                    show(productsIndividuallyAssigned);
                    productsIndividuallyAssigned.setValue(false);
                }
            });
        }

        // Groups are added if there are at least 2 options
        if (CollectionHelper.size(data.getGroups()) > 1) {
            groups = bind(UserQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
            groups.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            groups.setOptions(data.getGroups());
            add(groups);
        }

        // Accepted and not-accepted agreement filters share the same option list and appear only
        // when at least one agreement exists.
        if (CollectionHelper.isNotEmpty(data.getAgreements())) {
            acceptedAgreements = bind(UserQuery.ACCEPTED_AGREEMENTS,
                    new MultiSelectionField<AgreementVO>(
                            message(UsersKeys.Users.ACCEPTED_AGREEMENTS)));
            acceptedAgreements.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            acceptedAgreements.setOptions(data.getAgreements());
            addAdvanced(acceptedAgreements);

            notAcceptedAgreements = bind(UserQuery.NOT_ACCEPTED_AGREEMENTS,
                    new MultiSelectionField<AgreementVO>(message(UsersKeys.Users.NOT_ACCEPTED_AGREEMENTS)));
            notAcceptedAgreements.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            notAcceptedAgreements.setOptions(data.getAgreements());
            addAdvanced(notAcceptedAgreements);
        }

        // Allow subclasses to add custom fields
        addFieldsAfterGroups();

        // Only broker is main is a tri-state (null = empty, true, false)
        // boolean radio-button-group
        onlyBrokerIsMain = bind(
                UserQuery.ONLY_BROKER_IS_MAIN,
                new RadioButtonGroupField<Boolean>(
                        message(UsersKeys.Users.SEARCH_ONLY_BROKER_IS_MAIN)));
        // A null option is labeled with the "all" message, and true and false are formatted by
        // ClientFormatter.
        onlyBrokerIsMain.setLabelResolver(b -> b == null ? message(GeneralKeys.Ui.ALL) : ClientFormatter.getInstance().format(b));
        // Arrays.asList accepts null elements, so the "all" choice comes first, followed by false
        // and then true.
        onlyBrokerIsMain.setOptions(Arrays
                .asList(null, false, true));

        // In the brokered context the field is added as a plain field and no broker picker is
        // created, so brokers stays null.
        if (context == UserSearchContext.BROKERED) {
            // When listing the brokered members, only show the "only broker is
            // main" field
            add(onlyBrokerIsMain);
        } else if (LoggedUser.isAdmin() && data.isBrokersExist()) {
            MultipleUserSelectionField brokerField = new MultipleUserSelectionField(
                    message(UsersKeys.Users.BROKER));
            // The picker only offers users who have the BROKER role.
            brokerField.getQuery().setRoles(
                    CollectionHelper.asSet(Role.BROKER));
            brokers = bind(UserQuery.BROKERS, brokerField);
            brokers.getUserSelectionField().setSize(FieldSize.LARGE);
            markAdvancedFields(brokers);
            // Always true at this point, since the BROKERED context was handled by the first
            // branch.
            if (context != UserSearchContext.BROKERED) {
                addAdvanced(brokers);
                addAdvanced(onlyBrokerIsMain);

                // Shows onlyBrokerIsMain while at least one broker is selected. The call after the
                // handler hides it at first, because no broker is selected yet.
                brokers.addChangeHandler(event -> {
                    if (CollectionHelper.isNotEmpty(brokers.getValue())) {
                        setVisible(onlyBrokerIsMain, true);
                    } else {
                        setVisible(onlyBrokerIsMain, false);
                    }
                });
                setVisible(onlyBrokerIsMain, false);
            }
        }

        // Admin or broker when editing brokered members
        if (LoggedUser.isAdmin()
                || (context == UserSearchContext.BROKERED)) {
            // Creation and activation periods are for admins, or for brokers viewing their
            // brokered members.
            creationPeriod = bind(UserQuery.CREATED,
                    new DatePeriodField(message(UsersKeys.Users.SEARCH_CREATED)));
            addAdvanced(creationPeriod);

            activationPeriod = bind(UserQuery.ACTIVATED,
                    new DatePeriodField(message(UsersKeys.Users.SEARCH_ACTIVATED)));
            addAdvanced(activationPeriod);
        }

        // Admin for all users, or broker for user accounts
        if (LoggedUser.isAdmin()
                || (context == UserSearchContext.BROKERED)
                || (LoggedUser.isBroker() && (context == UserSearchContext.REGULAR || context == UserSearchContext.MENU))) {
            // The last login filter is offered to admins, in the brokered context, and to brokers
            // in the REGULAR or MENU contexts.
            lastLoginPeriod = bind(UserQuery.LAST_LOGIN,
                    new DatePeriodField(message(UsersKeys.Users.SEARCH_LAST_LOGIN)));
            addAdvanced(lastLoginPeriod);
        }

        // Add all subclass fields
        addFieldsBeforeCustomFields();

        // Profile field filters are bound under PROFILE_FIELDS on the model and are added as
        // regular, not advanced, fields.
        profileFieldValues = WebCustomFieldHelper.createProfileFilters(
                getModel(), UserQuery.PROFILE_FIELDS,
                data.getProfileFields());
        for (BaseValueForSearchField<? extends BaseValueForSearchDTO> value : profileFieldValues) {
            add(value);
        }
        // Applies the current basic or advanced mode once every field exists.
        setBasic(isBasic());
    }

    /**
     * Optional operation to add fields to the form
     */
    protected void addFieldsAfterGroups() {
    }

    /**
     * Optional operation to add fields to the form
     */
    protected void addFieldsBeforeCustomFields() {
    }

    /**
     * Returns if the keywords field should be added
     */
    protected abstract boolean shouldAddKeywords();

    /**
     * Overrides to consider the onlyBrokerIsMain field
     */
    @Override
    protected boolean shouldMakeAdvancedFieldVisible(final Field<?> field) {
        // onlyBrokerIsMain becomes an advanced field only in the branch that also creates brokers,
        // so brokers is set there. The filter is made visible only when at least one broker is
        // chosen.
        if (field == onlyBrokerIsMain) {
            return CollectionHelper.isNotEmpty(brokers.getValue());
        }
        return super.shouldMakeAdvancedFieldVisible(field);
    }

}
