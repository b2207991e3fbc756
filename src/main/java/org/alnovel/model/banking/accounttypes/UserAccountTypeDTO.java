/*
 * Data of a user account type, adding to AccountTypeDTO only the default yellow balance range as
 * an IntegerRangeDTO, linked to its accessors by a BasicProperty descriptor.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * The data of a user account type
 */
public class UserAccountTypeDTO extends AccountTypeDTO {

    private static final long serialVersionUID = 243288831L;

    public static final BasicProperty<IntegerRangeDTO, UserAccountTypeDTO> DEFAULT_YELLOW_BALANCE_RANGE = new BasicProperty<>(UserAccountTypeDTO.class, "defaultYellowBalanceRange", IntegerRangeDTO.class, UserAccountTypeDTO::getDefaultYellowBalanceRange, UserAccountTypeDTO::setDefaultYellowBalanceRange);

    /**
     * Null until set, and held as the same range object passed in.
     */
    private IntegerRangeDTO defaultYellowBalanceRange;

    public IntegerRangeDTO getDefaultYellowBalanceRange() {
        return defaultYellowBalanceRange;
    }

    public void setDefaultYellowBalanceRange(final IntegerRangeDTO defaultYellowBalanceRange) {
        this.defaultYellowBalanceRange = defaultYellowBalanceRange;
    }
}
