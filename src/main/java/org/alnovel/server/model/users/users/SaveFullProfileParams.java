/*
 * Describes one batch of edits to a user's full profile. It names the target user by locator,
 * carries a confirmation password and the changed user fields, and holds separate lists for
 * phones, addresses and contact infos: items to create, items to modify and ids to remove. Images
 * are instead handled as id lists to add, remove and reorder. Removal of phones uses one shared id
 * list, while creation and modification are split by phone type. SaveFullProfileResult in this
 * package has one id list for each kind of item that can be created here.
 */
package org.alnovel.server.model.users.users;

import java.util.List;

import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The changes to the full profile of a user or operator, saved at once
 */
public class SaveFullProfileParams {

    private UserLocatorVO locator;
    /**
     * Kept as given, with no check here for null or blank.
     */
    private String confirmationPassword;
    /**
     * Holds only the user fields being changed; the user to change is given by locator instead.
     */
    private BasicUserDTO user;
    /**
     * New items are full DTOs, while removals elsewhere in this class are plain ids.
     */
    private List<LandLinePhoneDTO> createLandLinePhones;
    private List<LandLinePhoneDTO> modifyLandLinePhones;
    private List<MobilePhoneDTO> createMobilePhones;
    private List<MobilePhoneDTO> modifyMobilePhones;
    /**
     * Holds ids of phones of either kind. Unlike creation and modification, removal isn't split
     * into land-line and mobile lists.
     */
    private List<Long> removePhones;
    private List<UserAddressDTO> createAddresses;
    private List<UserAddressDTO> modifyAddresses;
    /**
     * Plain ids; nothing here checks that an id isn't also present in modifyAddresses.
     */
    private List<Long> removeAddresses;
    private List<ContactInfoDTO> createContactInfos;
    private List<ContactInfoDTO> modifyContactInfos;
    /**
     * Plain ids, with no check against duplicates or against the modify list.
     */
    private List<Long> removeContactInfos;
    /**
     * Images are referred to only by id. Unlike the other item kinds, they have no DTO lists and
     * no modify list.
     */
    private List<Long> addImages;
    private List<Long> removeImages;
    /**
     * A List keeps its given order. The class checks nothing about duplicate ids or ids missing
     * from the list.
     */
    private List<Long> reorderImages;

    public UserLocatorVO getLocator() {
        return locator;
    }

    public void setLocator(final UserLocatorVO locator) {
        this.locator = locator;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public BasicUserDTO getUser() {
        return user;
    }

    public void setUser(final BasicUserDTO user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Callers can't assume an empty
     * list.
     */
    public List<LandLinePhoneDTO> getCreateLandLinePhones() {
        return createLandLinePhones;
    }

    public void setCreateLandLinePhones(final List<LandLinePhoneDTO> createLandLinePhones) {
        this.createLandLinePhones = createLandLinePhones;
    }

    public List<LandLinePhoneDTO> getModifyLandLinePhones() {
        return modifyLandLinePhones;
    }

    public void setModifyLandLinePhones(final List<LandLinePhoneDTO> modifyLandLinePhones) {
        this.modifyLandLinePhones = modifyLandLinePhones;
    }

    public List<MobilePhoneDTO> getCreateMobilePhones() {
        return createMobilePhones;
    }

    public void setCreateMobilePhones(final List<MobilePhoneDTO> createMobilePhones) {
        this.createMobilePhones = createMobilePhones;
    }

    public List<MobilePhoneDTO> getModifyMobilePhones() {
        return modifyMobilePhones;
    }

    public void setModifyMobilePhones(final List<MobilePhoneDTO> modifyMobilePhones) {
        this.modifyMobilePhones = modifyMobilePhones;
    }

    /**
     * The same id list serves both land-line and mobile phones.
     */
    public List<Long> getRemovePhones() {
        return removePhones;
    }

    public void setRemovePhones(final List<Long> removePhones) {
        this.removePhones = removePhones;
    }

    public List<UserAddressDTO> getCreateAddresses() {
        return createAddresses;
    }

    public void setCreateAddresses(final List<UserAddressDTO> createAddresses) {
        this.createAddresses = createAddresses;
    }

    public List<UserAddressDTO> getModifyAddresses() {
        return modifyAddresses;
    }

    public void setModifyAddresses(final List<UserAddressDTO> modifyAddresses) {
        this.modifyAddresses = modifyAddresses;
    }

    public List<Long> getRemoveAddresses() {
        return removeAddresses;
    }

    public void setRemoveAddresses(final List<Long> removeAddresses) {
        this.removeAddresses = removeAddresses;
    }

    public List<ContactInfoDTO> getCreateContactInfos() {
        return createContactInfos;
    }

    public void setCreateContactInfos(final List<ContactInfoDTO> createContactInfos) {
        this.createContactInfos = createContactInfos;
    }

    public List<ContactInfoDTO> getModifyContactInfos() {
        return modifyContactInfos;
    }

    public void setModifyContactInfos(final List<ContactInfoDTO> modifyContactInfos) {
        this.modifyContactInfos = modifyContactInfos;
    }

    public List<Long> getRemoveContactInfos() {
        return removeContactInfos;
    }

    public void setRemoveContactInfos(final List<Long> removeContactInfos) {
        this.removeContactInfos = removeContactInfos;
    }

    public List<Long> getAddImages() {
        return addImages;
    }

    public void setAddImages(final List<Long> addImages) {
        this.addImages = addImages;
    }

    public List<Long> getRemoveImages() {
        return removeImages;
    }

    public void setRemoveImages(final List<Long> removeImages) {
        this.removeImages = removeImages;
    }

    public List<Long> getReorderImages() {
        return reorderImages;
    }

    public void setReorderImages(final List<Long> reorderImages) {
        // Stores the caller's list by reference, so later changes to it change this object.
        this.reorderImages = reorderImages;
    }
}
