/*
 * Carries per-user settings and data for the mobile application as plain mutable properties, added
 * to whatever BaseMobileData contributes. Each getter returns its field exactly as stored, and
 * each setter replaces it, with no validation. List setters keep the caller's list rather than a
 * copy. Nothing here is derived from anything else, so the code that fills an instance decides
 * what the values mean and whether they agree with one another.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.server.model.access.login.AuthVO;

/**
 * The data of the mobile application for the logged user
 */
public class MobileUserData extends BaseMobileData {

    /**
     * Every reference field starts as null, and every primitive starts as false or 0. A reader
     * therefore can't tell an unset flag or count from one that was deliberately set to false or
     * 0.
     */
    private AuthVO auth;
    private String nameOfUser;
    private UIElementResultVO posHelp;
    private UIElementResultVO mobileHelp;
    /**
     * Null and an empty list stay distinct states here, because nothing converts one into the
     * other.
     */
    private List<MobilePageVO> pages;
    private boolean canReceiveFromNfcTag;
    private boolean canActivateTrustedDeviceByCode;
    /**
     * This flag and hasTrustedDevices are set independently. Nothing in this class keeps them
     * consistent with each other.
     */
    private boolean requireTrustedDeviceForLogin;
    private boolean hasTrustedDevices;
    private boolean mobileCameraOnPayment;
    private boolean hideUsersSearchMenu;
    /**
     * A plain int with no range check, so zero or negative values are stored just as given.
     */
    private int autoCompleteResults;
    /**
     * This list is kept by reference. Items the caller adds or removes after setting it show up
     * through the getter.
     */
    private List<MobileOperation> allowedOperations;
    private boolean personalizeOtherUsers;
    private boolean scanQR;
    /**
     * Like the other lists, this one stays null until setCustomOperations is called.
     */
    private List<RunnableCustomOperationVO> customOperations;
    private List<PrincipalVO> principalsAllowingQRCode;
    /**
     * Stored as given, with no check against negative numbers.
     */
    private int shoppingCartWebShopCount;
    /**
     * A null value is accepted and returned as is; nothing here supplies a default status.
     */
    private NotificationsStatusVO notificationsStatus;
    /**
     * A primitive flag, so it reads false until setEnableBluetoothPrinter is called with true.
     */
    private boolean enableBluetoothPrinter;

    public AuthVO getAuth() {
        return auth;
    }

    public void setAuth(final AuthVO auth) {
        this.auth = auth;
    }

    public String getNameOfUser() {
        return nameOfUser;
    }

    public void setNameOfUser(final String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    public UIElementResultVO getPosHelp() {
        return posHelp;
    }

    public void setPosHelp(final UIElementResultVO posHelp) {
        this.posHelp = posHelp;
    }

    public UIElementResultVO getMobileHelp() {
        return mobileHelp;
    }

    public void setMobileHelp(final UIElementResultVO mobileHelp) {
        this.mobileHelp = mobileHelp;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made by the caller alter what every
     * later reader of this object sees.
     */
    public List<MobilePageVO> getPages() {
        return pages;
    }

    public void setPages(final List<MobilePageVO> pages) {
        this.pages = pages;
    }

    public boolean isCanReceiveFromNfcTag() {
        return canReceiveFromNfcTag;
    }

    public void setCanReceiveFromNfcTag(final boolean canReceiveFromNfcTag) {
        this.canReceiveFromNfcTag = canReceiveFromNfcTag;
    }

    public boolean isCanActivateTrustedDeviceByCode() {
        return canActivateTrustedDeviceByCode;
    }

    public void setCanActivateTrustedDeviceByCode(final boolean canActivateTrustedDeviceByCode) {
        this.canActivateTrustedDeviceByCode = canActivateTrustedDeviceByCode;
    }

    public boolean isRequireTrustedDeviceForLogin() {
        return requireTrustedDeviceForLogin;
    }

    public void setRequireTrustedDeviceForLogin(final boolean requireTrustedDeviceForLogin) {
        this.requireTrustedDeviceForLogin = requireTrustedDeviceForLogin;
    }

    public boolean isHasTrustedDevices() {
        return hasTrustedDevices;
    }

    public void setHasTrustedDevices(final boolean hasTrustedDevices) {
        this.hasTrustedDevices = hasTrustedDevices;
    }

    public boolean isMobileCameraOnPayment() {
        return mobileCameraOnPayment;
    }

    public void setMobileCameraOnPayment(final boolean mobileCameraOnPayment) {
        this.mobileCameraOnPayment = mobileCameraOnPayment;
    }

    public boolean isHideUsersSearchMenu() {
        return hideUsersSearchMenu;
    }

    public void setHideUsersSearchMenu(final boolean hideUsersSearchMenu) {
        this.hideUsersSearchMenu = hideUsersSearchMenu;
    }

    public int getAutoCompleteResults() {
        return autoCompleteResults;
    }

    public void setAutoCompleteResults(final int autoCompleteResults) {
        this.autoCompleteResults = autoCompleteResults;
    }

    /**
     * Returns the same list that was passed to setAllowedOperations, or null if it was never set.
     */
    public List<MobileOperation> getAllowedOperations() {
        return allowedOperations;
    }

    public void setAllowedOperations(final List<MobileOperation> allowedOperations) {
        this.allowedOperations = allowedOperations;
    }

    public boolean isPersonalizeOtherUsers() {
        return personalizeOtherUsers;
    }

    public void setPersonalizeOtherUsers(final boolean personalizeOtherUsers) {
        this.personalizeOtherUsers = personalizeOtherUsers;
    }

    public boolean isScanQR() {
        return scanQR;
    }

    public void setScanQR(final boolean scanQR) {
        this.scanQR = scanQR;
    }

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    /**
     * Returns the stored reference; an empty list and null are not treated alike here.
     */
    public List<PrincipalVO> getPrincipalsAllowingQRCode() {
        return principalsAllowingQRCode;
    }

    public void setPrincipalsAllowingQRCode(final List<PrincipalVO> principalsAllowingQRCode) {
        this.principalsAllowingQRCode = principalsAllowingQRCode;
    }

    public int getShoppingCartWebShopCount() {
        return shoppingCartWebShopCount;
    }

    public void setShoppingCartWebShopCount(final int shoppingCartWebShopCount) {
        this.shoppingCartWebShopCount = shoppingCartWebShopCount;
    }

    public NotificationsStatusVO getNotificationsStatus() {
        return notificationsStatus;
    }

    public void setNotificationsStatus(final NotificationsStatusVO notificationsStatus) {
        this.notificationsStatus = notificationsStatus;
    }

    public boolean isEnableBluetoothPrinter() {
        return enableBluetoothPrinter;
    }

    /**
     * Overwrites the previous value unconditionally; the last call wins.
     */
    public void setEnableBluetoothPrinter(final boolean enableBluetoothPrinter) {
        this.enableBluetoothPrinter = enableBluetoothPrinter;
    }
}
