/*
 * Holds the values needed to edit an account fee: a currency, a list of custom scripts, and two
 * lists of transfer types, one named for transfers to the system and one for transfers to users.
 * Each field can be read and written through its plain getter and setter, or through a static
 * property constant that wraps that same accessor pair.
 */
package org.alnovel.model.banking.accountfees;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * What is needed to edit an account fee
 */
public class AccountFeeData extends EntityData<AccountFeeDTO> {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = -395240674L;

    /**
     * Each constant pairs a name string and a value class with method references to the field's
     * getter and setter, so code holding only the constant can read or write the field. The string
     * is not checked by the compiler, so renaming a field means updating its string by hand.
     */
    public static final BasicProperty<CurrencyVO, AccountFeeData> CURRENCY = new BasicProperty<>(AccountFeeData.class, "currency", CurrencyVO.class, AccountFeeData::getCurrency, AccountFeeData::setCurrency);
    public static final ListProperty<CustomScriptVO, AccountFeeData> CUSTOM_SCRIPTS = new ListProperty<>(AccountFeeData.class, "customScripts", CustomScriptVO.class, AccountFeeData::getCustomScripts, AccountFeeData::setCustomScripts);
    /**
     * These two constants share the element type TransferTypeVO and differ only in the accessor
     * pair they are bound to, so swapping the method references would compile and silently cross
     * the two lists.
     */
    public static final ListProperty<TransferTypeVO, AccountFeeData> TO_SYSTEM_TRANSFER_TYPES = new ListProperty<>(AccountFeeData.class, "toSystemTransferTypes", TransferTypeVO.class, AccountFeeData::getToSystemTransferTypes, AccountFeeData::setToSystemTransferTypes);
    public static final ListProperty<TransferTypeVO, AccountFeeData> TO_USER_TRANSFER_TYPES = new ListProperty<>(AccountFeeData.class, "toUserTransferTypes", TransferTypeVO.class, AccountFeeData::getToUserTransferTypes, AccountFeeData::setToUserTransferTypes);

    /**
     * All fields start as null. The setters keep the caller's reference without copying, so later
     * changes to a list passed in show through the getters.
     */
    private CurrencyVO currency;
    private List<CustomScriptVO> customScripts;
    private List<TransferTypeVO> toSystemTransferTypes;
    private List<TransferTypeVO> toUserTransferTypes;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<CustomScriptVO> getCustomScripts() {
        return customScripts;
    }

    public List<TransferTypeVO> getToSystemTransferTypes() {
        return toSystemTransferTypes;
    }

    public List<TransferTypeVO> getToUserTransferTypes() {
        return toUserTransferTypes;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setCustomScripts(final List<CustomScriptVO> customScripts) {
        this.customScripts = customScripts;
    }

    public void setToSystemTransferTypes(final List<TransferTypeVO> toSystemTransferTypes) {
        this.toSystemTransferTypes = toSystemTransferTypes;
    }

    public void setToUserTransferTypes(final List<TransferTypeVO> toUserTransferTypes) {
        this.toUserTransferTypes = toUserTransferTypes;
    }
}
