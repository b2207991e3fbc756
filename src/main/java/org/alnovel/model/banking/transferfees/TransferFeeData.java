/*
 * Gathers what an editor needs alongside a transfer fee: a currency and three lists of choices,
 * namely custom scripts, possible generated transfer types and possible groups. It extends
 * EntityData parameterized with TransferFeeDTO and adds these four fields on top. Each field is a
 * plain get/set pair with a matching property constant built from method references.
 */
package org.alnovel.model.banking.transferfees;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to edit a transfer fee
 */
public class TransferFeeData extends EntityData<TransferFeeDTO> {

    private static final long serialVersionUID = 1073449536L;

    /**
     * CURRENCY uses BasicProperty for a single value. The three list fields use ListProperty with
     * their element class, so each constant records the item type rather than just List.
     */
    public static final BasicProperty<CurrencyVO, TransferFeeData> CURRENCY = new BasicProperty<>(TransferFeeData.class, "currency", CurrencyVO.class, TransferFeeData::getCurrency, TransferFeeData::setCurrency);
    public static final ListProperty<CustomScriptVO, TransferFeeData> CUSTOM_SCRIPTS = new ListProperty<>(TransferFeeData.class, "customScripts", CustomScriptVO.class, TransferFeeData::getCustomScripts, TransferFeeData::setCustomScripts);
    public static final ListProperty<TransferTypeWithCurrencyVO, TransferFeeData> POSSIBLE_GENERATED_TRANSFER_TYPES = new ListProperty<>(TransferFeeData.class, "possibleGeneratedTransferTypes", TransferTypeWithCurrencyVO.class, TransferFeeData::getPossibleGeneratedTransferTypes, TransferFeeData::setPossibleGeneratedTransferTypes);
    public static final ListProperty<BasicGroupVO, TransferFeeData> POSSIBLE_GROUPS = new ListProperty<>(TransferFeeData.class, "possibleGroups", BasicGroupVO.class, TransferFeeData::getPossibleGroups, TransferFeeData::setPossibleGroups);

    private CurrencyVO currency;
    /**
     * The lists are stored as passed, not copied, and stay null until set. An empty list and null
     * are both possible and are not told apart here.
     */
    private List<CustomScriptVO> customScripts;
    private List<TransferTypeWithCurrencyVO> possibleGeneratedTransferTypes;
    private List<BasicGroupVO> possibleGroups;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<CustomScriptVO> getCustomScripts() {
        return customScripts;
    }

    public List<TransferTypeWithCurrencyVO> getPossibleGeneratedTransferTypes() {
        return possibleGeneratedTransferTypes;
    }

    public List<BasicGroupVO> getPossibleGroups() {
        return possibleGroups;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setCustomScripts(final List<CustomScriptVO> customScripts) {
        this.customScripts = customScripts;
    }

    public void setPossibleGeneratedTransferTypes(final List<TransferTypeWithCurrencyVO> possibleGeneratedTransferTypes) {
        this.possibleGeneratedTransferTypes = possibleGeneratedTransferTypes;
    }

    public void setPossibleGroups(final List<BasicGroupVO> possibleGroups) {
        this.possibleGroups = possibleGroups;
    }
}
