/*
 * Builds the delivery part of a web shop order form and writes edits straight into the OrderDTO
 * held by an OrderData. The constructor picks which widgets exist from the OrderData permission
 * flags and the order status. These are a delivery method selector with a custom name field, an
 * editable price or a read-only price label, delivery time fields or placeholder labels, an
 * optional saved-address selector, and one field per enabled address field. Choosing a delivery
 * method runs updateDeliveryMethod, which copies the method's values into the order and refreshes
 * the widgets. Choosing a saved address runs updateAddressFields, which copies its values into the
 * order's delivery address.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Widget;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A form containing the delivery information part for a web shop order
 */
public class DeliveryInformationForm extends Form<OrderDTO> {

    /**
     * Source of the order DTO, the option lists and the permission flags, read again by both
     * update methods after construction.
     */
    private OrderData data;
    private SingleSelectionField<AdDeliveryMethodVO> deliveryMethod;
    private TextField deliveryMethodName;
    private CurrencyAmountField deliveryPrice;
    private LabelField deliveryPriceLabel;
    private LabelField minDeliveryTimeLabel;
    private LabelField maxDeliveryTimeLabel;
    private TimeIntervalField minDeliveryTime;
    private TimeIntervalField maxDeliveryTime;
    private SingleSelectionField<AddressVO> deliveryAddress;
    /**
     * The order's delivery address instance, which the non-country address fields are bound to and
     * updateAddressFields writes into.
     */
    private OrderAddressDTO address;

    public DeliveryInformationForm(final OrderData data) {
        super(data.getDto());
        this.data = data;
        final OrderDTO order = data.getDto();

        // A missing address is replaced by an empty one attached to the order, so the bindings and
        // updateAddressFields have a target that the DTO actually holds.
        address = order.getDeliveryAddress();
        if (address == null) {
            address = new OrderAddressDTO();
            order.setDeliveryAddress(address);
        }

        final boolean hasDeliveryMethods = CollectionHelper.isNotEmpty(data.getDeliveryMethods());
        final boolean isDraft = order.getStatus() == OrderStatus.DRAFT;

        // Delivery method
        if (data.isCanSetDeliveryMethod()) {
            deliveryMethod = new SingleSelectionField<AdDeliveryMethodVO>(message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD), isDraft);
            deliveryMethod.setEmptyLabel(message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_CUSTOM));
            deliveryMethod.setOptions(data.getDeliveryMethods());
            add(deliveryMethod);
            // For example, a shopping cart with one method is read-only and one with two is
            // editable. A pending seller order is read-only only with zero methods. Other statuses
            // keep the read-only state set at construction.
            if (order.getStatus() == OrderStatus.PENDING_BUYER || order.getStatus() == OrderStatus.SHOPPING_CART) {
                // Only allow changing the delivery method on pending buyer or shopping cart, if
                // there is more than one delivery method
                deliveryMethod.setReadOnly(data.getDeliveryMethods().size() <= 1);
            } else if (order.getStatus() == OrderStatus.PENDING_SELLER) {
                // On pending seller if there's no delivery methods, it's read only
                deliveryMethod.setReadOnly(data.getDeliveryMethods().size() == 0);
            }
            deliveryMethod.addChangeHandler(event -> {
                updateDeliveryMethod();
            });

            // Preselects the first method whose name equals the stored name. If none matches, as
            // with a custom name, the selector stays empty and updateDeliveryMethod then shows the
            // custom name field.
            String selectedDeliveryMethod = order.getDeliveryMethodName();
            if (selectedDeliveryMethod != null) {
                for (AdDeliveryMethodVO dm : data.getDeliveryMethods()) {
                    if (selectedDeliveryMethod.equals(dm.getName())) {
                        deliveryMethod.setValue(dm);
                        break;
                    }
                }
            }
        }
        // Delivery method name when custom
        if (data.isCanSetDeliveryMethod()) {
            // Bound to the order's method name. updateDeliveryMethod shows this field only while
            // no method is selected.
            deliveryMethodName = new TextField(message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_NAME));
            deliveryMethodName.setRequired(true);
            deliveryMethodName.bind(order, OrderDTO.DELIVERY_METHOD_NAME);
            deliveryMethodName.setSize(FieldSize.MEDIUM);
            add(deliveryMethodName);
        }

        // The price
        if (data.isCanSetDeliveryPrice()) {
            // Editable price, bound as a decimal to the order's delivery price and limited to the
            // order's currency.
            deliveryPrice = new CurrencyAmountField(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE));
            deliveryPrice.setRequired(true);
            deliveryPrice.setSingleCurrency(order.getCurrency());
            deliveryPrice.bindDecimal(order, OrderDTO.DELIVERY_PRICE);
            add(deliveryPrice);
        } else {
            // Read-only fallback that pairs the stored amount with the order currency, or shows a
            // not-set message when there is no amount.
            deliveryPriceLabel = new LabelField(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE));
            if (order.getDeliveryPrice() != null) {
                CurrencyAmountDTO price = new CurrencyAmountDTO();
                price.setAmount(order.getDeliveryPrice());
                price.setCurrency(order.getCurrency());
                deliveryPriceLabel.setValue(price);
            } else {
                deliveryPriceLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_NOT_SET_YET));
            }
            add(deliveryPriceLabel);
        }

        // The min and max delivery times
        if (hasDeliveryMethods || order.getStatus() != OrderStatus.SHOPPING_CART) {
            // Normal time fields are used for pending orders (except shopping
            // carts with no delivery methods) and when there is at least one
            // delivery method
            minDeliveryTime = new TimeIntervalField(message(MarketplaceKeys.WebshopOrders.MIN_DELIVERY_TIME)) {
                @Override
                protected void updateViewWidget(Widget viewWidget, TimeIntervalDTO value) {
                    // A null interval is shown as the to-be-confirmed-by-seller text instead of
                    // the default rendering.
                    if (value == null) {
                        setViewWidgetText(viewWidget, message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME_TO_BE_CONFIRMED_BY_SELLER));
                    } else {
                        super.updateViewWidget(viewWidget, value);
                    }
                }
            };
            minDeliveryTime.bind(order, OrderDTO.MIN_DELIVERY_TIME);
            add(minDeliveryTime);
            // Both time fields are editable only when the delivery price can be set. When they
            // cannot be edited, min=null with max=5 days hides the min field, while min=null with
            // max=null keeps it shown with the to-be-confirmed text.
            minDeliveryTime.setReadOnly(!data.isCanSetDeliveryPrice());
            // When it cannot be edited, hide it if not set while the max time is set
            setVisible(minDeliveryTime, data.isCanSetDeliveryPrice() ? true : order.getMaxDeliveryTime() == null || (order.getMinDeliveryTime() != null));

            maxDeliveryTime = new TimeIntervalField(message(MarketplaceKeys.WebshopOrders.MAX_DELIVERY_TIME)) {
                @Override
                protected void updateViewWidget(Widget viewWidget, TimeIntervalDTO value) {
                    if (value == null) {
                        setViewWidgetText(viewWidget, message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME_TO_BE_CONFIRMED_BY_SELLER));
                    } else {
                        super.updateViewWidget(viewWidget, value);
                    }
                }
            };
            // Only the maximum time is required; the minimum may stay empty.
            maxDeliveryTime.setRequired(true);
            maxDeliveryTime.bind(order, OrderDTO.MAX_DELIVERY_TIME);
            add(maxDeliveryTime);
            maxDeliveryTime.setReadOnly(!data.isCanSetDeliveryPrice());

        } else {
            // For shopping carts without delivery methods, we just show some
            // simple labels
            minDeliveryTimeLabel = new LabelField(message(MarketplaceKeys.WebshopOrders.MIN_DELIVERY_TIME));
            // minDeliveryTime and maxDeliveryTime stay null on this path, so updateDeliveryMethod
            // leaves these placeholder labels untouched.
            minDeliveryTimeLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME_NOT_SET_YET));
            add(minDeliveryTimeLabel);
            maxDeliveryTimeLabel = new LabelField(message(MarketplaceKeys.WebshopOrders.MAX_DELIVERY_TIME));
            maxDeliveryTimeLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME_NOT_SET_YET));
            add(maxDeliveryTimeLabel);
        }

        // The delivery address
        List<GeoLocatedAddressVO> addresses = data.getAddresses();
        // The selector appears only when saved addresses exist and the address may be edited. Its
        // empty option stands for a custom address and clears the fields through
        // updateAddressFields.
        if (CollectionHelper.isNotEmpty(addresses) && data.isCanSetDeliveryAddress()) {
            deliveryAddress = new SingleSelectionField<AddressVO>(message(MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS), true);
            deliveryAddress.setEmptyLabel(message(MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS_CUSTOM));
            deliveryAddress.setOptions(addresses);
            deliveryAddress.addChangeHandler(event -> {
                updateAddressFields();
            });
            add(deliveryAddress);
        }

        List<AddressFields> requiredAddressFields = data.getAddressConfiguration().getEnabledAddressFields();
        // EnumSet.copyOf throws on an empty collection, so a null or empty list falls back to a
        // HashSet. The EnumSet also drops duplicates and iterates in enum declaration order, so
        // fields are added in that order and not in list order.
        Set<AddressFields> enabledAddressFieldsAsSet = CollectionHelper.isEmpty(requiredAddressFields) ? new HashSet<AddressFields>() : EnumSet.copyOf(requiredAddressFields);

        for (AddressFields addressFields : enabledAddressFieldsAsSet) {
            Field<String> textField = null;
            MessageKey key = AddressHelper.resolveKey(requiredAddressFields, addressFields);
            Property<String, AddressDTO> addressDTOProperty = AddressHelper.getDTOPropertyForField(addressFields);

            // Country is a selection whose option values are the country map keys, with labels
            // looked up through the same map.
            if (addressFields == AddressFields.COUNTRY) {
                // Render a combo box field with the country options
                Map<String, String> countries = Alnovel.getCountries();
                LabelResolver<String> countryChoicesLabelResolver = new MappingLabelResolver<String>(countries);
                SingleSelectionField<String> comboField = new SingleSelectionField<String>(message(key));
                comboField.setAllowEmpty(true);
                comboField.setOptionResolver(new ValueOptionResolver<String>(countryChoicesLabelResolver));

                comboField.bind(getModel().getDeliveryAddress(), addressDTOProperty);
                // A blank country is filled with the configured default for that field.
                if (StringHelper.isBlank(getModel().getDeliveryAddress().getCountry())) {
                    getModel().getDeliveryAddress().setCountry(AddressHelper.getDefaultValue(addressFields, data.getAddressConfiguration()));
                }
                comboField.setOptions(countries.keySet());
                add(comboField);
                textField = comboField;
            } else {
                textField = new TextField(message(key));
                textField.bind(address, addressDTOProperty);
                add(textField);
            }
            // Customize the name to display errors correctly
            textField.setName(NestedProperty.nested(OrderDTO.DELIVERY_ADDRESS, addressDTOProperty).getName());
            // Required-ness comes from a separate required list, so a field can be enabled but
            // optional.
            textField.setRequired(AddressHelper.isRequired(data.getAddressConfiguration().getRequiredAddressFields(), addressFields));
            textField.setSize(FieldSize.LARGE);
            setReadOnly(textField, !data.isCanSetDeliveryAddress());
            // When the address cannot be edited, blank fields are hidden rather than shown empty.
            if (!data.isCanSetDeliveryAddress() && StringHelper.isBlank(textField.getValue())) {
                setVisible(textField, false);
            }

        }

        // Preselects the saved address that equals the order's address. The fired change event
        // runs updateAddressFields, which copies that entry's values over the bound fields. The
        // loop variable shadows the address field.
        if (deliveryAddress != null) {
            // Find the current order address in the addresses list
            for (AddressVO address : addresses) {
                if (AddressHelper.isEquals(order.getDeliveryAddress(), address)) {
                    deliveryAddress.setValue(address);
                    deliveryAddress.fireChangeEvent();
                    break;
                }
            }
        }

        // Syncs the order and the widgets with the initial selection. With a preselected method,
        // this overwrites the order's stored price and times with the method's own values.
        updateDeliveryMethod();
    }

    /**
     * Null when no saved addresses exist or the address cannot be set.
     */
    public SingleSelectionField<AddressVO> getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * Null when the delivery method cannot be set; the time getters below are null for shopping
     * carts without delivery methods.
     */
    public SingleSelectionField<AdDeliveryMethodVO> getDeliveryMethod() {
        return deliveryMethod;
    }

    public TimeIntervalField getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeIntervalField getMinDeliveryTime() {
        return minDeliveryTime;
    }

    /**
     * Only the change handler calls this, and it exists only when deliveryAddress is non-null. For
     * each enabled field, it copies the selected entry's value into the order address. An empty
     * selection writes null to every enabled field, clearing it.
     */
    private void updateAddressFields() {
        AddressVO selected = deliveryAddress.getValue();
        for (AddressFields field : data.getAddressConfiguration().getEnabledAddressFields()) {
            String value = selected == null ? null : AddressHelper.getValue(field, selected);
            AddressHelper.setValue(field, address, value);
        }
    }

    /**
     * Does nothing without a method selector, which leaves the order's stored values and the
     * initial widget state as built by the constructor.
     */
    private void updateDeliveryMethod() {
        if (deliveryMethod == null) {
            return;
        }
        AdDeliveryMethodVO dm = deliveryMethod.getValue();
        final OrderDTO order = data.getDto();

        // Update the values
        if (dm != null) {
            order.setDeliveryMethodName(dm.getName());
            order.setDeliveryPrice(dm.getPrice() == null ? null : dm.getPrice().getAmount());
            order.setMinDeliveryTime(dm.getMinDeliveryTime());
            order.setMaxDeliveryTime(dm.getMaxDeliveryTime());
        }

        // Display / update the values
        if (deliveryMethodName != null) {
            deliveryMethodName.setValue(order.getDeliveryMethodName());
            setVisible(deliveryMethodName, dm == null);
        }

        // Rebuilt from the order rather than the method, so custom values are shown too. The price
        // is null when no amount is set.
        CurrencyAmountDTO price = null;
        if (order.getDeliveryPrice() != null) {
            price = new CurrencyAmountDTO();
            price.setCurrency(order.getCurrency());
            price.setAmount(order.getDeliveryPrice());
        }

        if (deliveryPrice != null) {
            deliveryPrice.setValue(price);
        }
        if (deliveryPriceLabel != null) {
            if (price == null) {
                deliveryPriceLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_NOT_SET_YET));
            } else {
                deliveryPriceLabel.setValue(price);
            }
        }

        // This visibility rule differs from the constructor's. Here only the minimum is checked,
        // so a null minimum is hidden even when the maximum is also null. The maximum field is
        // never hidden by this method.
        if (minDeliveryTime != null) {
            minDeliveryTime.setValue(order.getMinDeliveryTime());
            // When it cannot be edited, hide it if not set yet
            setVisible(minDeliveryTime, data.isCanSetDeliveryPrice() ? true : order.getMinDeliveryTime() != null);
        }
        if (maxDeliveryTime != null) {
            maxDeliveryTime.setValue(order.getMaxDeliveryTime());
        }
    }
}
