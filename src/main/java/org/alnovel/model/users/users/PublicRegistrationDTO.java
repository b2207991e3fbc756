/*
 * Holds what a public registration submits on top of its parent class's fields: chosen agreements,
 * an agreement flag, a captcha id and answer, an identity provider request id, and a free map of
 * attributes. Most fields are reachable through plain getters and setters and through a static
 * property constant that ties its name, type, getter and setter together, so generic code can read
 * or write the field by name. The attribute map has no such constant and is created only on the
 * first setAttribute call.
 */
package org.alnovel.model.users.users;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.agreements.AgreementVO;

/**
 * The data of public registration that is saved
 */
public class PublicRegistrationDTO extends AbstractUserRegistrationDTO {

    private static final long serialVersionUID = 1776858534L;

    /**
     * Set-valued property whose elements are AgreementVO, bound to the getAgreements and
     * setAgreements accessors.
     */
    public static final SetProperty<AgreementVO, PublicRegistrationDTO> AGREEMENTS = new SetProperty<>(PublicRegistrationDTO.class, "agreements", AgreementVO.class, PublicRegistrationDTO::getAgreements, PublicRegistrationDTO::setAgreements);
    /**
     * The field behind this property is a primitive boolean, so values move through it boxed as
     * Boolean.
     */
    public static final BasicProperty<Boolean, PublicRegistrationDTO> AGREEMENT = new BasicProperty<>(PublicRegistrationDTO.class, "agreement", Boolean.class, PublicRegistrationDTO::isAgreement, PublicRegistrationDTO::setAgreement);
    public static final BasicProperty<Long, PublicRegistrationDTO> CAPTCHA_ID = new BasicProperty<>(PublicRegistrationDTO.class, "captchaId", Long.class, PublicRegistrationDTO::getCaptchaId, PublicRegistrationDTO::setCaptchaId);
    public static final BasicProperty<String, PublicRegistrationDTO> CAPTCHA_TEXT = new BasicProperty<>(PublicRegistrationDTO.class, "captchaText", String.class, PublicRegistrationDTO::getCaptchaText, PublicRegistrationDTO::setCaptchaText);
    public static final BasicProperty<String, PublicRegistrationDTO> IDENTITY_PROVIDER_REQUEST_ID = new BasicProperty<>(PublicRegistrationDTO.class, "identityProviderRequestId", String.class, PublicRegistrationDTO::getIdentityProviderRequestId, PublicRegistrationDTO::setIdentityProviderRequestId);

    private Set<AgreementVO> agreements;
    private boolean agreement;
    private Long captchaId;
    private String captchaText;
    private String identityProviderRequestId;
    /**
     * Stays null until setAttribute or setAttributes first runs.
     */
    private Map<String, Object> attributes;

    /**
     * Returns an attribute set along the registration, such as the profile of an identity provider
     */
    public Object getAttribute(final String name) {
        // Returns null both when no map exists yet and when the name is absent or mapped to null,
        // so callers can't tell these cases apart.
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Sets an attribute that travels along the registration
     */
    public void setAttribute(final String name, final Object value) {
        if (attributes == null) {
            // HashMap accepts null names and values, so setAttribute can store either.
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }

    public boolean isAgreement() {
        return agreement;
    }

    /**
     * Primitive field, so it defaults to false and can never be null.
     */
    public void setAgreement(final boolean agreement) {
        this.agreement = agreement;
    }

    public Set<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final Set<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Keeps the given map itself, so later setAttribute calls write into the caller's map, and
     * passing null sends getAttribute back to returning null.
     */
    public void setAttributes(final Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Long getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(final Long captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaText() {
        return captchaText;
    }

    public void setCaptchaText(final String captchaText) {
        this.captchaText = captchaText;
    }

    public String getIdentityProviderRequestId() {
        return identityProviderRequestId;
    }

    public void setIdentityProviderRequestId(final String identityProviderRequestId) {
        this.identityProviderRequestId = identityProviderRequestId;
    }

}
