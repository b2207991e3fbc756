/*
 * Builds the form for viewing, editing or creating an ad delivery method by binding name, charge
 * type, price, enabled flag, minimum and maximum delivery times and details to properties of the
 * DTO, then adding them in a fixed order. The constructor narrows the choices offered according to
 * whether the record is already persistent and whether any currencies are available. A change
 * handler on the charge type, plus a final call at the end of the constructor, keeps the price
 * field hidden while NEGOTIATED is selected.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.utils.CollectionHelper;

/**
 * Form used to view / edit / create a ad delivery method
 * 
 */
public class AdDeliveryMethodForm extends DTOForm<AdDeliveryMethodDTO, AdDeliveryMethodData> {

    /**
     * Field widgets, each bound to a DTO property in the constructor; price and chargeType must
     * stay as fields because updatePriceVisibility reads them after construction.
     */
    private TextField name;
    private TimeIntervalField minDeliveryTime;
    private TimeIntervalField maxDeliveryTime;
    private CurrencyAmountField price;
    private TextAreaField details;
    private BooleanField enabled;
    private RadioButtonGroupField<AdDeliveryMethodChargeType> chargeType;

    public AdDeliveryMethodForm(AdDeliveryMethodData data) {
        super(data);
        AdDeliveryMethodDTO dto = data.getDto();
        name = bind(AdDeliveryMethodDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setSize(FieldSize.LARGE);
        name.setRequired(true);
        price = bind(AdDeliveryMethodDTO.PRICE, new CurrencyAmountField(message(MarketplaceKeys.WebshopDeliveryMethods.PRICE)));

        price.setRequired(true);
        // The currencies from data are offered for a new model, a model with no price, or a price
        // with a null amount; otherwise the choice is locked to the stored currency. The null
        // check on getPrice() must come before getAmount() so the short-circuit avoids
        // dereferencing a missing price.
        if(!getModel().isPersistent() || getModel().getPrice()==null || getModel().getPrice().getAmount() == null){
            price.setCurrencies(data.getCurrencies());    
        }else{
            // A one-element list holding the existing price's currency, so an already priced
            // method cannot switch currency here.
            List<CurrencyVO> allowedCurrency = new ArrayList<CurrencyVO>();
            allowedCurrency.add(getModel().getPrice().getCurrency());
            price.setCurrencies(allowedCurrency);
        }
        
        minDeliveryTime = bind(AdDeliveryMethodDTO.MIN_DELIVERY_TIME, new TimeIntervalField(message(MarketplaceKeys.WebshopDeliveryMethods.MIN_DELIVERY_TIME)));

        maxDeliveryTime = bind(AdDeliveryMethodDTO.MAX_DELIVERY_TIME, new TimeIntervalField(message(MarketplaceKeys.WebshopDeliveryMethods.MAX_DELIVERY_TIME)));
        maxDeliveryTime.setRequired(true);

        details = bind(AdDeliveryMethodDTO.DETAILS, new TextAreaField(message(MarketplaceKeys.WebshopDeliveryMethods.DETAILS)));
        details.setRequired(true);

        enabled = bind(AdDeliveryMethodDTO.ENABLED, new BooleanField(message(MarketplaceKeys.WebshopDeliveryMethods.ENABLE)));

        chargeType = bind(AdDeliveryMethodDTO.CHARGE_TYPE, new RadioButtonGroupField<AdDeliveryMethodChargeType>(message(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE)));
        chargeType.setRequired(true);
        // Re-runs the visibility check whenever the selected charge type changes.
        chargeType.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updatePriceVisibility();
            }
        });

        List<AdDeliveryMethodChargeType> allowedMethods = new ArrayList<AdDeliveryMethodChargeType>();

        // A stored method offers only its current charge type; a new one offers every enum value
        // when currencies exist, and only NEGOTIATED when data.getCurrencies() is empty, because
        // the price field would then have no currency to offer.
        if (dto.isPersistent()) {
            allowedMethods.add(dto.getChargeType());
        } else if (CollectionHelper.isNotEmpty(data.getCurrencies())) {
            allowedMethods.addAll(Arrays.asList(AdDeliveryMethodChargeType.values()));
        } else {
            allowedMethods.add(AdDeliveryMethodChargeType.NEGOTIATED);
        }
        chargeType.setOptions(allowedMethods);

        // The order of add calls is the display order, with the charge type placed just before the
        // price it controls.
        add(name);
        add(chargeType);

        // Make the charge method non-editable here for persistent ad delivery methods
        if (dto.isPersistent()) {
            chargeType.setReadOnly(true);
        }

        add(price);
        add(enabled);
        add(minDeliveryTime);
        add(maxDeliveryTime);
        add(details);

        // Runs once after all fields exist so the initial price visibility matches the loaded
        // charge type; the change handler covers later selections.
        updatePriceVisibility();
    }

    /**
     * Shows the price for every charge type except NEGOTIATED, reading the radio group's current
     * value each time it is called.
     */
    private void updatePriceVisibility() {
        // Hide the price if negotiated
        boolean isVisible = !chargeType.getValue().equals(AdDeliveryMethodChargeType.NEGOTIATED);
        setVisible(price, isVisible);
    }
}
