package org.alnovel.model.access.agreements;

import org.alnovel.model.EntityVO;

public class AcceptedAgreementVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private Integer acceptedVersion;
    private AgreementVO agreement;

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

}
