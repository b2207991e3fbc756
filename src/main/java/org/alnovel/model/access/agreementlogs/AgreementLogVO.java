/*
 * Records one answer given to an agreement: whether it was accepted, which agreement content it
 * concerned, who registered it, when, from which remote address, and the user concerned. Five of
 * the six properties are also exposed as BasicProperty constants. Each is built from the class, a
 * property name, its type, and references to the getter and setter. The user property has no such
 * constant.
 */
package org.alnovel.model.access.agreementlogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

public class AgreementLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The name string is passed separately from the method references, so renaming a field or
     * accessor does not update it. Each string has to be changed by hand to stay in step.
     */
    public static final BasicProperty<Boolean, AgreementLogVO> ACCEPTED = new BasicProperty<>(AgreementLogVO.class, "accepted", Boolean.class, AgreementLogVO::isAccepted, AgreementLogVO::setAccepted);
    public static final BasicProperty<AgreementContentVO, AgreementLogVO> AGREEMENT_CONTENT = new BasicProperty<>(AgreementLogVO.class, "agreementContent", AgreementContentVO.class, AgreementLogVO::getAgreementContent, AgreementLogVO::setAgreementContent);
    public static final BasicProperty<BasicUserVO, AgreementLogVO> BY = new BasicProperty<>(AgreementLogVO.class, "by", BasicUserVO.class, AgreementLogVO::getBy, AgreementLogVO::setBy);
    public static final BasicProperty<DateTime, AgreementLogVO> DATE = new BasicProperty<>(AgreementLogVO.class, "date", DateTime.class, AgreementLogVO::getDate, AgreementLogVO::setDate);
    public static final BasicProperty<String, AgreementLogVO> REMOTE_ADDRESS = new BasicProperty<>(AgreementLogVO.class, "remoteAddress", String.class, AgreementLogVO::getRemoteAddress, AgreementLogVO::setRemoteAddress);

    /**
     * Primitive, so it reads false until set, and the ACCEPTED constant reaches it through
     * Boolean-typed references.
     */
    private boolean accepted;
    private AgreementContentVO agreementContent;
    /**
     * The by property holds a BasicUserVO and user holds a UserVO. They are separate fields, and
     * nothing here requires them to refer to the same user.
     */
    private BasicUserVO by;
    /**
     * Null until set. No date is filled in automatically when the log is created.
     */
    private DateTime date;
    private String remoteAddress;
    private UserVO user;

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(final boolean accepted) {
        this.accepted = accepted;
    }

    public AgreementContentVO getAgreementContent() {
        return agreementContent;
    }

    public void setAgreementContent(final AgreementContentVO agreementContent) {
        this.agreementContent = agreementContent;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
