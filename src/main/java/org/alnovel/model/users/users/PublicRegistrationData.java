/*
 * Holds the data a public registration form is built from, on top of what AbstractRegistrationData
 * holds: whether a captcha is used, and lists of identity providers, agreements and groups. Each
 * field is read and written through its getter and setter. Each static property constant binds a
 * field name and value type to that getter and setter, so generic code can reach the field by
 * name.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * What is needed to show public registration
 */
public class PublicRegistrationData extends AbstractRegistrationData {

    /**
     * Java serialization reads this as the class's version number, so changing it stops older
     * serialized forms from being read back.
     */
    private static final long serialVersionUID = 1241094248L;

    /**
     * The property exposes a Boolean while the field is a primitive boolean, so the value reads
     * false until set and is boxed on the way out.
     */
    public static final BasicProperty<Boolean, PublicRegistrationData> USE_CAPTCHA = new BasicProperty<>(PublicRegistrationData.class, "useCaptcha", Boolean.class, PublicRegistrationData::isUseCaptcha, PublicRegistrationData::setUseCaptcha);
    public static final ListProperty<IdentityProviderVO, PublicRegistrationData> IDENTITY_PROVIDERS = new ListProperty<>(PublicRegistrationData.class, "identityProviders", IdentityProviderVO.class, PublicRegistrationData::getIdentityProviders, PublicRegistrationData::setIdentityProviders);
    public static final ListProperty<AgreementVO, PublicRegistrationData> AGREEMENTS = new ListProperty<>(PublicRegistrationData.class, "agreements", AgreementVO.class, PublicRegistrationData::getAgreements, PublicRegistrationData::setAgreements);
    public static final ListProperty<GroupVO, PublicRegistrationData> GROUPS = new ListProperty<>(PublicRegistrationData.class, "groups", GroupVO.class, PublicRegistrationData::getGroups, PublicRegistrationData::setGroups);

    private boolean useCaptcha;
    /**
     * The lists are kept and returned by reference with no copy, and stay null until a setter
     * runs, so callers that share a list see each other's changes.
     */
    private List<IdentityProviderVO> identityProviders;
    private List<AgreementVO> agreements;
    private List<GroupVO> groups;

    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public List<GroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<GroupVO> groups) {
        this.groups = groups;
    }

    public List<IdentityProviderVO> getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final List<IdentityProviderVO> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public boolean isUseCaptcha() {
        return useCaptcha;
    }

    public void setUseCaptcha(final boolean useCaptcha) {
        this.useCaptcha = useCaptcha;
    }

}
