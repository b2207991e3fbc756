/*
 * Records the outcome of charging one user in an account fee execution: the user, the amount, and
 * the charge status. All three can be set through the accessors or through the AMOUNT, STATUS and
 * USER constants.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The charge of an account fee execution on a user account
 */
public class UserAccountFeeLogVO extends EntityVO {

    private static final long serialVersionUID = -1357852365L;

    public static final BasicProperty<BigDecimal, UserAccountFeeLogVO> AMOUNT = new BasicProperty<>(UserAccountFeeLogVO.class, "amount", BigDecimal.class, UserAccountFeeLogVO::getAmount, UserAccountFeeLogVO::setAmount);
    public static final BasicProperty<UserAccountFeeStatus, UserAccountFeeLogVO> STATUS = new BasicProperty<>(UserAccountFeeLogVO.class, "status", UserAccountFeeStatus.class, UserAccountFeeLogVO::getStatus, UserAccountFeeLogVO::setStatus);
    public static final BasicProperty<UserVO, UserAccountFeeLogVO> USER = new BasicProperty<>(UserAccountFeeLogVO.class, "user", UserVO.class, UserAccountFeeLogVO::getUser, UserAccountFeeLogVO::setUser);

    /**
     * Because the amount is a BigDecimal, equals takes scale into account. For example, 5.0 and
     * 5.00 are not equal under equals, but compareTo returns 0 for them.
     */
    private BigDecimal amount;
    /**
     * The status is null until set. Once set, it is one of PENDING, PROCESSED or FAILED.
     */
    private UserAccountFeeStatus status;
    private UserVO user;

    public BigDecimal getAmount() {
        return amount;
    }

    public UserAccountFeeStatus getStatus() {
        return status;
    }

    public UserVO getUser() {
        return user;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setStatus(final UserAccountFeeStatus status) {
        this.status = status;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
