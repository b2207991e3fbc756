/*
 * Account type view that, through AccountTypeWithCurrencyVO and AccountTypeVO, carries the
 * currency and nature and adds an IntegerRangeDTO for the default yellow balance range. Its
 * descriptor uses the same "defaultYellowBalanceRange" name and type as the one in
 * UserAccountTypeDTO.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * A view of an account type with the balance range shown as medium
 */
public class AccountTypeWithDefaultYellowBalanceRangeVO extends AccountTypeWithCurrencyVO {

    private static final long serialVersionUID = 1137722146L;

    public static final BasicProperty<IntegerRangeDTO, AccountTypeWithDefaultYellowBalanceRangeVO> DEFAULT_YELLOW_BALANCE_RANGE = new BasicProperty<>(AccountTypeWithDefaultYellowBalanceRangeVO.class, "defaultYellowBalanceRange", IntegerRangeDTO.class, AccountTypeWithDefaultYellowBalanceRangeVO::getDefaultYellowBalanceRange, AccountTypeWithDefaultYellowBalanceRangeVO::setDefaultYellowBalanceRange);

    /**
     * Null until set, and stored as the very range object passed to the setter.
     */
    private IntegerRangeDTO defaultYellowBalanceRange;

    public IntegerRangeDTO getDefaultYellowBalanceRange() {
        return defaultYellowBalanceRange;
    }

    public void setDefaultYellowBalanceRange(final IntegerRangeDTO defaultYellowBalanceRange) {
        this.defaultYellowBalanceRange = defaultYellowBalanceRange;
    }
}
