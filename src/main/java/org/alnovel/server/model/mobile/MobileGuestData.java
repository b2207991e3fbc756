/*
 * Extends the shared BaseMobileData with what a guest screen needs before login, so one object
 * carries both the common settings and the guest-only content. Each field is null, or false for
 * the flag, until set, and the setters store the given references as they are.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.users.groups.InitialGroupVO;

/**
 * The data of the mobile application for guests: the login form and what may be done without
 * logging in
 */
public class MobileGuestData extends BaseMobileData {

    private LoginData loginData;
    /**
     * Typed as DeviceConfirmationApprovalData and null when unset.
     */
    private DeviceConfirmationApprovalData approvalData;
    /**
     * The header and footer are UIElementResultVO values, the same type as the theme in
     * BaseMobileData.
     */
    private UIElementResultVO loginHeader;
    private UIElementResultVO loginFooter;
    /**
     * The setter keeps the caller's list by reference, so changes to that list later show here,
     * and a null list stays distinct from an empty one.
     */
    private List<InitialGroupVO> groupsForRegistration;
    /**
     * A primitive, so quick payment reads as not allowed unless set to true.
     */
    private boolean allowQuickPayment;

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(final LoginData loginData) {
        this.loginData = loginData;
    }

    public DeviceConfirmationApprovalData getApprovalData() {
        return approvalData;
    }

    public void setApprovalData(final DeviceConfirmationApprovalData approvalData) {
        this.approvalData = approvalData;
    }

    public UIElementResultVO getLoginHeader() {
        return loginHeader;
    }

    public void setLoginHeader(final UIElementResultVO loginHeader) {
        this.loginHeader = loginHeader;
    }

    public UIElementResultVO getLoginFooter() {
        return loginFooter;
    }

    public void setLoginFooter(final UIElementResultVO loginFooter) {
        this.loginFooter = loginFooter;
    }

    public List<InitialGroupVO> getGroupsForRegistration() {
        return groupsForRegistration;
    }

    public void setGroupsForRegistration(final List<InitialGroupVO> groupsForRegistration) {
        this.groupsForRegistration = groupsForRegistration;
    }

    public boolean isAllowQuickPayment() {
        return allowQuickPayment;
    }

    public void setAllowQuickPayment(final boolean allowQuickPayment) {
        this.allowQuickPayment = allowQuickPayment;
    }
}
