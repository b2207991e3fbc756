/*
 * Creates and binds the fields shared by product DTOs that implement IMemberOrBrokerProductDTO:
 * operators, max operators, operator profile fields, notifications and group visibility. The
 * constructor looks up each DTO property by the name of the matching MemberProductDTO constant and
 * binds a field to it, so the add methods only place fields that are already bound. Max operators
 * and operator profile fields are shown only while myOperators contains ENABLE. That check runs on
 * each change and again when the operators are added.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;
import java.util.Collection;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.IMemberOrBrokerProductDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.products.UserProductNotificationDTO;
import org.alnovel.model.users.users.GroupVisibility;

public class MemberOrBrokerFormHelper<DTO extends ProductDTO & IMemberOrBrokerProductDTO> {

    /**
     * Handle returned by addGroupVisibility so a caller can hide or show the field later.
     * setVisible returns the handle for chaining.
     */
    public interface MemberOrBrokerFormFieldRegistration {
        MemberOrBrokerFormFieldRegistration setVisible(boolean visible);
    }

    private ProductForm form;
    private DTO dto;
    private ProductData data;
    private OperationsField<MyOperatorsOperation> myOperators;
    private IntegerField maxOperators;
    private ProductOperatorProfileFieldsField operatorProfileFields;
    private UserProductNotificationsField notifications;
    private SingleSelectionField<GroupVisibility> groupVisibility;

    public MemberOrBrokerFormHelper(final ProductForm form) {
        this.form = form;
        this.data = form.getData();
        // Every field below is bound to the DTO held by the form's data, not to a separate copy
        // made here.
        this.dto = (DTO) data.getDto();

        // Properties are resolved by the names of MemberProductDTO constants, so this works for
        // any DTO type that exposes properties with the same names.
        SetProperty<MyOperatorsOperation, DTO> myOperatorsProp = (SetProperty<MyOperatorsOperation, DTO>) dto.property(MemberProductDTO.MY_OPERATORS.getName());
        ListProperty<ProductOperatorProfileFieldDTO, DTO> operatorProfileFieldsProp = (ListProperty<ProductOperatorProfileFieldDTO, DTO>) dto.property(MemberProductDTO.OPERATOR_PROFILE_FIELDS.getName());
        BasicProperty<Integer, DTO> maxOperatorsProp = (BasicProperty<Integer, DTO>) dto.property(MemberProductDTO.MAX_OPERATORS.getName());
        ListProperty<UserProductNotificationDTO, DTO> notificationsProp = (ListProperty<UserProductNotificationDTO, DTO>) dto.property(MemberProductDTO.NOTIFICATIONS.getName());
        BasicProperty<GroupVisibility, DTO> groupVisibilityProp = (BasicProperty<GroupVisibility, DTO>) dto.property(MemberProductDTO.GROUP_VISIBILITY.getName());

        myOperators = bind(myOperatorsProp, OperationsField.create(UsersKeys.Products.MY_OPERATORS, MyOperatorsOperation.ENABLE, MyOperatorsOperation.values()));
        myOperators.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateOperatorsVisibility();
            }
        });

        maxOperators = bind(maxOperatorsProp, new IntegerField(Translation.message(UsersKeys.Products.MAX_OPERATORS)));
        maxOperators.setRequired(true);

        // Both list fields are read-only when the product data is not editable.
        operatorProfileFields = bind(operatorProfileFieldsProp, new ProductOperatorProfileFieldsField(Translation.message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), !data.isEditable()));

        notifications = bind(notificationsProp, new UserProductNotificationsField(Translation.message(UsersKeys.Products.NOTIFICATIONS), !data.isEditable()));

        groupVisibility = bind(groupVisibilityProp, new SingleSelectionField<GroupVisibility>(Translation.message(UsersKeys.Products.GROUP_VISIBILITY)));
        groupVisibility.setOptions(Arrays.asList(GroupVisibility.values()));
    }

    /**
     * Adds the field and forces it visible. The returned registration can hide it again
     * afterwards.
     */
    public MemberOrBrokerFormFieldRegistration addGroupVisibility() {
        form.add(groupVisibility);
        form.setVisible(groupVisibility, true);
        return new MemberOrBrokerFormFieldRegistration() {

            @Override
            public MemberOrBrokerFormFieldRegistration setVisible(final boolean visible) {
                form.setVisible(groupVisibility, visible);
                return this;
            }

        };
    }

    public void addNotifications() {
        form.add(notifications);
    }

    /**
     * Visibility is applied right after adding, so the initial state matches the DTO's initial
     * operators set.
     */
    public void addOperators() {
        form.add(myOperators);
        form.add(maxOperators);
        form.add(operatorProfileFields);

        updateOperatorsVisibility();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <F extends Field<T>, T> F bind(final Property<?, ?> property, final F field) {
        field.bind(dto, (Property) property);
        return field;
    }

    private void updateOperatorsVisibility() {
        Collection<MyOperatorsOperation> ops = myOperators.getValue();
        // A null set or one without ENABLE hides both dependent fields.
        boolean hasOperators = ops != null && ops.contains(MyOperatorsOperation.ENABLE);
        form.setVisible(maxOperators, hasOperators);
        form.setVisible(operatorProfileFields, hasOperators);
    }

}
