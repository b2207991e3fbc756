/*
 * Holds an accepted agreement, the version accepted and the date. acceptedVersion is a boxed
 * Integer, so unlike a primitive int it can be null, and nothing here checks it against the
 * agreement's versions.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

public class AcceptedAgreementVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private Integer acceptedVersion;
    private AgreementVO agreement;
    private DateTime date;

    public Integer getAcceptedVersion() {
        return acceptedVersion;
    }

    public void setAcceptedVersion(final Integer acceptedVersion) {
        this.acceptedVersion = acceptedVersion;
    }

    public AgreementVO getAgreement() {
        return agreement;
    }

    public void setAgreement(final AgreementVO agreement) {
        this.agreement = agreement;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

}
