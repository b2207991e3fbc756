/*
 * Gathers, for one user, the current state needed to edit a full profile. It holds the user in two
 * forms, and for phones, addresses, contact infos and images it pairs a settings object with the
 * list of existing items. Each settings field is one of the UserProfile*Data classes in this
 * package, while the matching list holds the items themselves. The settings and lists are set
 * separately, so nothing here ties a list's size to the maximum in its settings. All properties
 * are plain mutable references with no checks and no copying.
 */
package org.alnovel.server.model.users.users;

import java.util.List;

import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * The data to edit the full profile of a user or operator at once: the user itself, phones,
 * addresses, contact infos and images
 */
public class SaveFullProfileData {

    private BasicUserVO userVO;
    /**
     * The wildcard type parameter means any parameterization is accepted. Code reading this field
     * gets an unbound type and can't rely on a specific one.
     */
    private BasicUserEditProfileData<?> user;
    /**
     * One settings object covers both phone lists below, carrying separate limits for land-line
     * and mobile phones.
     */
    private UserProfilePhonesData phoneConfiguration;
    private List<LandLinePhoneDTO> landLinePhones;
    private List<MobilePhoneDTO> mobilePhones;
    /**
     * Pairs with the addresses list, but the two are set independently.
     */
    private UserProfileAddressesData addressConfiguration;
    private List<UserAddressDTO> addresses;
    /**
     * Pairs with the contactInfos list, with nothing here linking its maximum to that list's size.
     */
    private UserProfileContactInfosData contactInfoConfiguration;
    private List<ContactInfoDTO> contactInfos;
    /**
     * Pairs with the images list; its maximum and management flag are not enforced by this class.
     */
    private UserProfileImagesData imageConfiguration;
    /**
     * Stays null until setImages is called; an empty list is a separate state.
     */
    private List<ImageVO> images;

    public BasicUserVO getUserVO() {
        return userVO;
    }

    public void setUserVO(final BasicUserVO userVO) {
        this.userVO = userVO;
    }

    public BasicUserEditProfileData<?> getUser() {
        return user;
    }

    public void setUser(final BasicUserEditProfileData<?> user) {
        this.user = user;
    }

    public UserProfilePhonesData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(final UserProfilePhonesData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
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

    public UserProfileAddressesData getAddressConfiguration() {
        return addressConfiguration;
    }

    public void setAddressConfiguration(final UserProfileAddressesData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public List<UserAddressDTO> getAddresses() {
        return addresses;
    }

    public void setAddresses(final List<UserAddressDTO> addresses) {
        this.addresses = addresses;
    }

    public UserProfileContactInfosData getContactInfoConfiguration() {
        return contactInfoConfiguration;
    }

    public void setContactInfoConfiguration(final UserProfileContactInfosData contactInfoConfiguration) {
        this.contactInfoConfiguration = contactInfoConfiguration;
    }

    public List<ContactInfoDTO> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(final List<ContactInfoDTO> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public UserProfileImagesData getImageConfiguration() {
        return imageConfiguration;
    }

    public void setImageConfiguration(final UserProfileImagesData imageConfiguration) {
        this.imageConfiguration = imageConfiguration;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public void setImages(final List<ImageVO> images) {
        // Stores the caller's list itself, so later changes to it are visible through getImages.
        this.images = images;
    }
}
