package org.alnovel.model.banking.accountfees;

import org.alnovel.model.EntityVO;

/**
 * An execution of an account fee
 */
public class AccountFeeLogVO extends EntityVO {

    private static final long serialVersionUID = 9534327350L;
}
