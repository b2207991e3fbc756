package org.alnovel.model.banking.transferfees;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a transfer fee
 */
public class TransferFeeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 8670197595L;
}
