package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A failed voucher redeeming.
 */
@Entity
@DiscriminatorValue("VOUCHER_REDEEMING")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedVoucherRedeemingLog extends UserFailedActionLog {

}
