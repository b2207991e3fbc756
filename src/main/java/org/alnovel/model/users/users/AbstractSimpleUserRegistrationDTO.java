/*
 * Holds the registration data that subclasses add on top of UserDTO: lists of addresses, contact
 * infos, mobile phones, land-line phones and uploaded images, plus one NFC token. Each field has a
 * public static property constant built from the owning class, a name string, the value or element
 * class, and method references to the field's getter and setter. Code can therefore read or write
 * a field through the constant instead of calling the accessor by name. Fields start null, and the
 * accessors store and return references exactly as given, with no copying or checks.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;

/**
 * The data of abstract simple user registration that is saved
 */
public abstract class AbstractSimpleUserRegistrationDTO extends UserDTO {

    /**
     * Fixed serialization version number; changing it makes instances serialized under the old
     * number fail to deserialize.
     */
    private static final long serialVersionUID = 2028465127L;

    /**
     * List-valued fields use ListProperty with the element class. The compiler checks the getter
     * and setter references but not the name string, so renaming a field leaves this string
     * unchanged.
     */
    public static final ListProperty<UserAddressDTO, AbstractSimpleUserRegistrationDTO> ADDRESSES = new ListProperty<>(AbstractSimpleUserRegistrationDTO.class, "addresses", UserAddressDTO.class, AbstractSimpleUserRegistrationDTO::getAddresses, AbstractSimpleUserRegistrationDTO::setAddresses);
    public static final ListProperty<ContactInfoDTO, AbstractSimpleUserRegistrationDTO> CONTACT_INFOS = new ListProperty<>(AbstractSimpleUserRegistrationDTO.class, "contactInfos", ContactInfoDTO.class, AbstractSimpleUserRegistrationDTO::getContactInfos, AbstractSimpleUserRegistrationDTO::setContactInfos);
    public static final ListProperty<MobilePhoneDTO, AbstractSimpleUserRegistrationDTO> MOBILE_PHONES = new ListProperty<>(AbstractSimpleUserRegistrationDTO.class, "mobilePhones", MobilePhoneDTO.class, AbstractSimpleUserRegistrationDTO::getMobilePhones, AbstractSimpleUserRegistrationDTO::setMobilePhones);
    public static final ListProperty<LandLinePhoneDTO, AbstractSimpleUserRegistrationDTO> LAND_LINE_PHONES = new ListProperty<>(AbstractSimpleUserRegistrationDTO.class, "landLinePhones", LandLinePhoneDTO.class, AbstractSimpleUserRegistrationDTO::getLandLinePhones, AbstractSimpleUserRegistrationDTO::setLandLinePhones);
    /**
     * This is the only single-valued property here, so it uses BasicProperty with a value class
     * rather than an element class.
     */
    public static final BasicProperty<NFCTagWithChallengeDTO, AbstractSimpleUserRegistrationDTO> NFC_TOKEN = new BasicProperty<>(AbstractSimpleUserRegistrationDTO.class, "nfcToken", NFCTagWithChallengeDTO.class, AbstractSimpleUserRegistrationDTO::getNfcToken, AbstractSimpleUserRegistrationDTO::setNfcToken);
    public static final ListProperty<ImageVO, AbstractSimpleUserRegistrationDTO> UPLOADED_IMAGES = new ListProperty<>(AbstractSimpleUserRegistrationDTO.class, "uploadedImages", ImageVO.class, AbstractSimpleUserRegistrationDTO::getUploadedImages, AbstractSimpleUserRegistrationDTO::setUploadedImages);

    /**
     * No field has an initializer, so until a setter runs every list getter returns null, not an
     * empty list.
     */
    private List<UserAddressDTO> addresses;
    private List<ContactInfoDTO> contactInfos;
    private List<MobilePhoneDTO> mobilePhones;
    private List<LandLinePhoneDTO> landLinePhones;
    private NFCTagWithChallengeDTO nfcToken;
    private List<ImageVO> uploadedImages;

    public List<UserAddressDTO> getAddresses() {
        return addresses;
    }

    /**
     * Stores the caller's list object itself, so the caller's later changes to it show through
     * this instance; passing null clears the field.
     */
    public void setAddresses(final List<UserAddressDTO> addresses) {
        this.addresses = addresses;
    }

    public List<ContactInfoDTO> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(final List<ContactInfoDTO> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public List<LandLinePhoneDTO> getLandLinePhones() {
        return landLinePhones;
    }

    public void setLandLinePhones(final List<LandLinePhoneDTO> landLinePhones) {
        this.landLinePhones = landLinePhones;
    }

    public List<MobilePhoneDTO> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(final List<MobilePhoneDTO> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    public NFCTagWithChallengeDTO getNfcToken() {
        return nfcToken;
    }

    public void setNfcToken(final NFCTagWithChallengeDTO nfcToken) {
        this.nfcToken = nfcToken;
    }

    public List<ImageVO> getUploadedImages() {
        return uploadedImages;
    }

    public void setUploadedImages(final List<ImageVO> uploadedImages) {
        this.uploadedImages = uploadedImages;
    }

}
