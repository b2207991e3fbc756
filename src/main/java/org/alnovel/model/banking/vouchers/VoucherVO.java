/*
 * Holds the view of a single voucher, with its token, status, expiration, owner, pack and
 * redemption details, as a mutable bean extending EntityVO. Each field has a plain getter and
 * setter and a public static descriptor binding its name string, value type and accessors. The id
 * comes from EntityVO and can be given through the one-argument constructor.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of a voucher
 */
public class VoucherVO extends EntityVO {

    /**
     * Java serialization checks this value when reading a voucher back, so keep it fixed.
     */
    private static final long serialVersionUID = 334881788L;

    public static final BasicProperty<DateTime, VoucherVO> EXPIRATION_DATE = new BasicProperty<>(VoucherVO.class, "expirationDate", DateTime.class, VoucherVO::getExpirationDate, VoucherVO::setExpirationDate);
    public static final BasicProperty<String, VoucherVO> EXPIRATION_DATE_COMMENTS = new BasicProperty<>(VoucherVO.class, "expirationDateComments", String.class, VoucherVO::getExpirationDateComments, VoucherVO::setExpirationDateComments);
    public static final BasicProperty<InternalAccountOwner, VoucherVO> OWNER = new BasicProperty<>(VoucherVO.class, "owner", InternalAccountOwner.class, VoucherVO::getOwner, VoucherVO::setOwner);
    /**
     * A voucher has no amount, buyer or type field of its own; those are reached through the
     * linked VoucherPackVO returned by getPack.
     */
    public static final BasicProperty<VoucherPackVO, VoucherVO> PACK = new BasicProperty<>(VoucherVO.class, "pack", VoucherPackVO.class, VoucherVO::getPack, VoucherVO::setPack);
    public static final BasicProperty<BasicUserVO, VoucherVO> REDEEM_BY = new BasicProperty<>(VoucherVO.class, "redeemBy", BasicUserVO.class, VoucherVO::getRedeemBy, VoucherVO::setRedeemBy);
    public static final BasicProperty<DateTime, VoucherVO> REDEEM_DATE = new BasicProperty<>(VoucherVO.class, "redeemDate", DateTime.class, VoucherVO::getRedeemDate, VoucherVO::setRedeemDate);
    public static final BasicProperty<UserVO, VoucherVO> REDEEMER = new BasicProperty<>(VoucherVO.class, "redeemer", UserVO.class, VoucherVO::getRedeemer, VoucherVO::setRedeemer);
    /**
     * Holds one VoucherStatus; VoucherStatus.isActuallyOpen tells whether that status is OPEN or
     * PENDING.
     */
    public static final BasicProperty<VoucherStatus, VoucherVO> STATUS = new BasicProperty<>(VoucherVO.class, "status", VoucherStatus.class, VoucherVO::getStatus, VoucherVO::setStatus);
    public static final BasicProperty<String, VoucherVO> TOKEN = new BasicProperty<>(VoucherVO.class, "token", String.class, VoucherVO::getToken, VoucherVO::setToken);

    private DateTime expirationDate;
    /**
     * A free String kept apart from expirationDate; setting one never touches the other.
     */
    private String expirationDateComments;
    private InternalAccountOwner owner;
    private VoucherPackVO pack;
    /**
     * redeemBy is a BasicUserVO and redeemer a UserVO; both fields exist, so code that fills one
     * leaves the other null.
     */
    private BasicUserVO redeemBy;
    private DateTime redeemDate;
    private UserVO redeemer;
    private VoucherStatus status;
    private String token;

    /**
     * Declared explicitly because adding the id constructor removes Java's implicit no-argument
     * constructor; without it, new VoucherVO() would no longer compile.
     */
    public VoucherVO() {
    }

    /**
     * Stores the id through the inherited setId, the same path as the setter, and leaves every
     * other field null.
     */
    public VoucherVO(final Long id) {
        setId(id);
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public String getExpirationDateComments() {
        return expirationDateComments;
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public VoucherPackVO getPack() {
        return pack;
    }

    public BasicUserVO getRedeemBy() {
        return redeemBy;
    }

    public DateTime getRedeemDate() {
        return redeemDate;
    }

    public UserVO getRedeemer() {
        return redeemer;
    }

    public VoucherStatus getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        this.expirationDateComments = expirationDateComments;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }

    public void setPack(final VoucherPackVO pack) {
        this.pack = pack;
    }

    public void setRedeemBy(final BasicUserVO redeemBy) {
        this.redeemBy = redeemBy;
    }

    public void setRedeemDate(final DateTime redeemDate) {
        this.redeemDate = redeemDate;
    }

    public void setRedeemer(final UserVO redeemer) {
        this.redeemer = redeemer;
    }

    public void setStatus(final VoucherStatus status) {
        this.status = status;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
