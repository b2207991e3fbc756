/*
 * Parameters of a currency's a-rate on top of EntityDTO. They cover an initial value, a creation
 * value, a start and an end date, a back-reference to the currency, and flags for showing the rate
 * to users and enabling it on forms. Each field has a static BasicProperty descriptor linking its
 * name and class to its getter and setter. CurrencyDTO holds an instance of this type as
 * aRateParameters.
 */
package org.alnovel.model.banking.rates;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.DateTime;

/**
 * The parameters of the a-rate of a currency
 */
public class ARateParametersDTO extends EntityDTO {

    private static final long serialVersionUID = -938023798L;

    public static final BasicProperty<BigDecimal, ARateParametersDTO> CREATION_VALUE = new BasicProperty<>(ARateParametersDTO.class, "creationValue", BigDecimal.class, ARateParametersDTO::getCreationValue, ARateParametersDTO::setCreationValue);
    /**
     * The currency is held as a CurrencyVO view, while CurrencyDTO holds this object, so the two
     * links use different types.
     */
    public static final BasicProperty<CurrencyVO, ARateParametersDTO> CURRENCY = new BasicProperty<>(ARateParametersDTO.class, "currency", CurrencyVO.class, ARateParametersDTO::getCurrency, ARateParametersDTO::setCurrency);
    /**
     * Like SHOW_TO_USER, this descriptor is typed Boolean over a primitive field, so null written
     * through it fails on unboxing.
     */
    public static final BasicProperty<Boolean, ARateParametersDTO> ENABLED_ON_FORM = new BasicProperty<>(ARateParametersDTO.class, "enabledOnForm", Boolean.class, ARateParametersDTO::isEnabledOnForm, ARateParametersDTO::setEnabledOnForm);
    public static final BasicProperty<DateTime, ARateParametersDTO> END_DATE = new BasicProperty<>(ARateParametersDTO.class, "endDate", DateTime.class, ARateParametersDTO::getEndDate, ARateParametersDTO::setEndDate);
    public static final BasicProperty<BigDecimal, ARateParametersDTO> INIT_VALUE = new BasicProperty<>(ARateParametersDTO.class, "initValue", BigDecimal.class, ARateParametersDTO::getInitValue, ARateParametersDTO::setInitValue);
    public static final BasicProperty<Boolean, ARateParametersDTO> SHOW_TO_USER = new BasicProperty<>(ARateParametersDTO.class, "showToUser", Boolean.class, ARateParametersDTO::isShowToUser, ARateParametersDTO::setShowToUser);
    public static final BasicProperty<DateTime, ARateParametersDTO> START_DATE = new BasicProperty<>(ARateParametersDTO.class, "startDate", DateTime.class, ARateParametersDTO::getStartDate, ARateParametersDTO::setStartDate);

    /**
     * Both amounts are BigDecimal, null until set, and stored with their given scale.
     */
    private BigDecimal creationValue;
    private CurrencyVO currency;
    /**
     * Both flags default to false on a new instance.
     */
    private boolean enabledOnForm;
    /**
     * Each date setter stores its value as given, without comparing startDate and endDate.
     */
    private DateTime endDate;
    /**
     * Set independently of creationValue, and no setter relates the two amounts.
     */
    private BigDecimal initValue;
    private boolean showToUser;
    private DateTime startDate;

    public BigDecimal getCreationValue() {
        return creationValue;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public BigDecimal getInitValue() {
        return initValue;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public boolean isEnabledOnForm() {
        return enabledOnForm;
    }

    public boolean isShowToUser() {
        return showToUser;
    }

    public void setCreationValue(final BigDecimal creationValue) {
        this.creationValue = creationValue;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setEnabledOnForm(final boolean enabledOnForm) {
        this.enabledOnForm = enabledOnForm;
    }

    public void setEndDate(final DateTime endDate) {
        this.endDate = endDate;
    }

    public void setInitValue(final BigDecimal initValue) {
        this.initValue = initValue;
    }

    public void setShowToUser(final boolean showToUser) {
        this.showToUser = showToUser;
    }

    public void setStartDate(final DateTime startDate) {
        this.startDate = startDate;
    }
}
