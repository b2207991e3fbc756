package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data for registering a new user: the chosen group and broker, profile configurations, the user
 * being built, and the lists to offer or confirm. It extends BasicUserDataForNew, whose fields
 * also take part in equals and toString.
 */
public class UserDataForNew extends BasicUserDataForNew implements RestModel {

    /**
     * The label for the 'name' field
     */
    private String nameLabel;
    /**
     * The group selected for user registration
     */
    private GroupForRegistration group = null;
    /**
     * The selected broker
     */
    private User broker = null;
    /**
     * The identity providers the user can register from
     */
    private List<IdentityProvider> identityProviders = new ArrayList<IdentityProvider>();
    /**
     * The address configuration
     */
    private AddressConfigurationForUserProfile addressConfiguration = null;
    /**
     * The contact info configuration
     */
    private ContactInfoConfigurationForUserProfile contactInfoConfiguration = null;
    /**
     * The image configuration
     */
    private ImageConfigurationForUserProfile imageConfiguration = null;
    /**
     * The user to be registered
     */
    private UserNew user = null;
    /**
     * The list of agreements to be confirmed on registration
     */
    private List<AgreementWithContent> agreements = new ArrayList<AgreementWithContent>();
    /**
     * The list of security questions on registration
     */
    private List<EntityReference> securityQuestions = new ArrayList<EntityReference>();
    /**
     * The list of NFC token types from where to select on self registration
     */
    private List<EntityReference> nfcTokenTypes = new ArrayList<EntityReference>();
    /**
     * On self registration, the captcha method in use
     */
    private CaptchaProviderEnum captchaType = null;

    /**
     * The label for the 'name' field
     **/
    public static final String NAME_LABEL = "nameLabel";
    /**
     * The group selected for user registration
     **/
    public static final String GROUP = "group";
    /**
     * The selected broker
     **/
    public static final String BROKER = "broker";
    /**
     * The identity providers the user can register from
     **/
    public static final String IDENTITY_PROVIDERS = "identityProviders";
    /**
     * The address configuration
     **/
    public static final String ADDRESS_CONFIGURATION = "addressConfiguration";
    /**
     * The contact info configuration
     **/
    public static final String CONTACT_INFO_CONFIGURATION = "contactInfoConfiguration";
    /**
     * The image configuration
     **/
    public static final String IMAGE_CONFIGURATION = "imageConfiguration";
    /**
     * The user to be registered
     **/
    public static final String USER = "user";
    /**
     * The list of agreements to be confirmed on registration
     **/
    public static final String AGREEMENTS = "agreements";
    /**
     * The list of security questions on registration
     **/
    public static final String SECURITY_QUESTIONS = "securityQuestions";
    /**
     * The list of NFC token types from where to select on self registration
     **/
    public static final String NFC_TOKEN_TYPES = "nfcTokenTypes";
    /**
     * On self registration, the captcha method in use
     **/
    public static final String CAPTCHA_TYPE = "captchaType";

    /**
     * The label for the 'name' field
     **/
  @JsonProperty("nameLabel")
    public String getNameLabel() {
        return nameLabel;
    }
    public void setNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
    }

    /**
     * The group selected for user registration
     **/
  @JsonProperty("group")
    public GroupForRegistration getGroup() {
        return group;
    }
    /**
     * Group, broker, the three configurations, user and captcha type all start as null, so readers
     * must check them before use. The list fields start empty instead.
     */
    public void setGroup(GroupForRegistration group) {
        this.group = group;
    }

    /**
     * The selected broker
     **/
  @JsonProperty("broker")
    public User getBroker() {
        return broker;
    }
    public void setBroker(User broker) {
        this.broker = broker;
    }

    /**
     * The identity providers the user can register from
     **/
  @JsonProperty("identityProviders")
    public List<IdentityProvider> getIdentityProviders() {
        return identityProviders;
    }
    public void setIdentityProviders(List<IdentityProvider> identityProviders) {
        this.identityProviders = identityProviders;
    }

    /**
     * The address configuration
     **/
  @JsonProperty("addressConfiguration")
    public AddressConfigurationForUserProfile getAddressConfiguration() {
        return addressConfiguration;
    }
    public void setAddressConfiguration(AddressConfigurationForUserProfile addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * The contact info configuration
     **/
  @JsonProperty("contactInfoConfiguration")
    public ContactInfoConfigurationForUserProfile getContactInfoConfiguration() {
        return contactInfoConfiguration;
    }
    public void setContactInfoConfiguration(ContactInfoConfigurationForUserProfile contactInfoConfiguration) {
        this.contactInfoConfiguration = contactInfoConfiguration;
    }

    /**
     * The image configuration
     **/
  @JsonProperty("imageConfiguration")
    public ImageConfigurationForUserProfile getImageConfiguration() {
        return imageConfiguration;
    }
    public void setImageConfiguration(ImageConfigurationForUserProfile imageConfiguration) {
        this.imageConfiguration = imageConfiguration;
    }

    /**
     * The user to be registered
     **/
  @JsonProperty("user")
    public UserNew getUser() {
        return user;
    }
    public void setUser(UserNew user) {
        this.user = user;
    }

    /**
     * The list of agreements to be confirmed on registration
     **/
  @JsonProperty("agreements")
    public List<AgreementWithContent> getAgreements() {
        return agreements;
    }
    public void setAgreements(List<AgreementWithContent> agreements) {
        // Setting a list replaces the empty default and stores the caller's reference, not a copy.
        // Null is accepted, and getAgreements then returns null. Equals and hashCode still handle
        // null through Objects.
        this.agreements = agreements;
    }

    /**
     * The list of security questions on registration
     **/
  @JsonProperty("securityQuestions")
    public List<EntityReference> getSecurityQuestions() {
        return securityQuestions;
    }
    public void setSecurityQuestions(List<EntityReference> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    /**
     * The list of NFC token types from where to select on self registration
     **/
  @JsonProperty("nfcTokenTypes")
    public List<EntityReference> getNfcTokenTypes() {
        return nfcTokenTypes;
    }
    public void setNfcTokenTypes(List<EntityReference> nfcTokenTypes) {
        this.nfcTokenTypes = nfcTokenTypes;
    }

    /**
     * On self registration, the captcha method in use
     **/
  @JsonProperty("captchaType")
    public CaptchaProviderEnum getCaptchaType() {
        return captchaType;
    }
    public void setCaptchaType(CaptchaProviderEnum captchaType) {
        // Null unless set. Per the field's note, it applies only on self registration.
        this.captchaType = captchaType;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserDataForNew)) {
            return false;
        }
        // Fields from BasicUserDataForNew are compared first. A mismatch there returns false
        // before any of the twelve local fields are checked.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForNew userDataForNew = (UserDataForNew) o;
        // All twelve fields must match. Lists compare element by element in order, so the same
        // agreements in a different order make the objects unequal.
        if (
        Objects.equals(nameLabel, userDataForNew.nameLabel) &&
        Objects.equals(group, userDataForNew.group) &&
        Objects.equals(broker, userDataForNew.broker) &&
        Objects.equals(identityProviders, userDataForNew.identityProviders) &&
        Objects.equals(addressConfiguration, userDataForNew.addressConfiguration) &&
        Objects.equals(contactInfoConfiguration, userDataForNew.contactInfoConfiguration) &&
        Objects.equals(imageConfiguration, userDataForNew.imageConfiguration) &&
        Objects.equals(user, userDataForNew.user) &&
        Objects.equals(agreements, userDataForNew.agreements) &&
        Objects.equals(securityQuestions, userDataForNew.securityQuestions) &&
        Objects.equals(nfcTokenTypes, userDataForNew.nfcTokenTypes) &&
        Objects.equals(captchaType, userDataForNew.captchaType)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Covers the same twelve fields as equals but not the inherited ones. Equal objects still
        // hash alike.
        return Objects.hash(nameLabel, group, broker, identityProviders, addressConfiguration, contactInfoConfiguration, imageConfiguration, user, agreements, securityQuestions, nfcTokenTypes, captchaType);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForNew {\n");
        // Parent state is printed first as a nested block, indented by toIndentedString.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    nameLabel: ").append(toIndentedString(nameLabel)).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
        sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
        sb.append("    identityProviders: ").append(toIndentedString(identityProviders)).append("\n");
        sb.append("    addressConfiguration: ").append(toIndentedString(addressConfiguration)).append("\n");
        sb.append("    contactInfoConfiguration: ").append(toIndentedString(contactInfoConfiguration)).append("\n");
        sb.append("    imageConfiguration: ").append(toIndentedString(imageConfiguration)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    agreements: ").append(toIndentedString(agreements)).append("\n");
        sb.append("    securityQuestions: ").append(toIndentedString(securityQuestions)).append("\n");
        sb.append("    nfcTokenTypes: ").append(toIndentedString(nfcTokenTypes)).append("\n");
        sb.append("    captchaType: ").append(toIndentedString(captchaType)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Null gives "null", and every line after the first gets four leading spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
