package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.Availability;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * What is needed to perform a payment of a type
 */
public abstract class AbstractPaymentTypeData extends TransferTypeWithCurrencyVO {

    private static final long serialVersionUID = -520294167L;

    public static final ListProperty<CustomFieldDetailedVO, AbstractPaymentTypeData> CUSTOM_FIELDS = new ListProperty<>(AbstractPaymentTypeData.class, "customFields", CustomFieldDetailedVO.class, AbstractPaymentTypeData::getCustomFields, AbstractPaymentTypeData::setCustomFields);
    public static final BasicProperty<Availability, AbstractPaymentTypeData> DESCRIPTION_AVAILABILITY = new BasicProperty<>(AbstractPaymentTypeData.class, "descriptionAvailability", Availability.class, AbstractPaymentTypeData::getDescriptionAvailability, AbstractPaymentTypeData::setDescriptionAvailability);

    private List<CustomFieldDetailedVO> customFields;
    private Availability descriptionAvailability;

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public Availability getDescriptionAvailability() {
        return descriptionAvailability;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setDescriptionAvailability(final Availability descriptionAvailability) {
        this.descriptionAvailability = descriptionAvailability;
    }
}
