/*
 * Carries a set of AgreementVO items and exposes it through the AGREEMENTS SetProperty, so code
 * can read or replace the set by property name. The set starts as an empty HashSet, so equal
 * agreements collapse into one by their equals and hashCode.
 */
package org.alnovel.model.access.agreements;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;

public class UserOptionalAgreementsDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AgreementVO, UserOptionalAgreementsDTO> AGREEMENTS = new SetProperty<>(UserOptionalAgreementsDTO.class, "agreements", AgreementVO.class, UserOptionalAgreementsDTO::getAgreements, UserOptionalAgreementsDTO::setAgreements);

    private Set<AgreementVO> agreements = new HashSet<>();

    public Set<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final Set<AgreementVO> agreements) {
        this.agreements = agreements;
    }

}
