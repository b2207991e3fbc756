/*
 * Holds what the home page of a logged user shows: three lists of PasswordTypeVO for expired,
 * pending and reset passwords, a pending security question flag, a license, dashboard actions and
 * status counters, home content, the last login time and the visible accounts. Every field except
 * the dashboard status counter map has a public static property constant built from the class, the
 * field name, the value or element class and method references to its accessors. The accessors
 * only read or assign fields, keeping references as passed.
 */
package org.alnovel.model.users.users;

import java.util.List;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.contentmanagement.staticcontents.HomeContentVO;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.utils.DateTime;

/**
 * What is shown in the home page of a logged user
 */
public class HomeData extends Bean {

    /**
     * Version identifier that Java serialization compares when instances are serialized; changing
     * it makes data written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 922788233L;

    /**
     * ListProperty is given the element class because the List type argument is erased at runtime
     * and cannot be recovered from the field's type there.
     */
    public static final ListProperty<PasswordTypeVO, HomeData> EXPIRED_PASSWORDS = new ListProperty<>(HomeData.class, "expiredPasswords", PasswordTypeVO.class, HomeData::getExpiredPasswords, HomeData::setExpiredPasswords);
    public static final ListProperty<PasswordTypeVO, HomeData> PENDING_PASSWORDS = new ListProperty<>(HomeData.class, "pendingPasswords", PasswordTypeVO.class, HomeData::getPendingPasswords, HomeData::setPendingPasswords);
    public static final ListProperty<PasswordTypeVO, HomeData> RESET_PASSWORDS = new ListProperty<>(HomeData.class, "resetPasswords", PasswordTypeVO.class, HomeData::getResetPasswords, HomeData::setResetPasswords);
    /**
     * Declared with the boxed Boolean class while the field and accessors use primitive boolean,
     * so values are boxed on the way through; a null set through this constant would throw
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, HomeData> PENDING_SECURITY_QUESTION = new BasicProperty<>(HomeData.class, "pendingSecurityQuestion", Boolean.class, HomeData::isPendingSecurityQuestion, HomeData::setPendingSecurityQuestion);
    public static final BasicProperty<LicenseVO, HomeData> LICENSE = new BasicProperty<>(HomeData.class, "license", LicenseVO.class, HomeData::getLicense, HomeData::setLicense);
    public static final ListProperty<DashboardAction, HomeData> DASHBOARD_ACTIONS = new ListProperty<>(HomeData.class, "dashboardActions", DashboardAction.class, HomeData::getDashboardActions, HomeData::setDashboardActions);
    public static final BasicProperty<HomeContentVO, HomeData> HOME_CONTENT = new BasicProperty<>(HomeData.class, "homeContent", HomeContentVO.class, HomeData::getHomeContent, HomeData::setHomeContent);
    public static final BasicProperty<DateTime, HomeData> LAST_LOGIN = new BasicProperty<>(HomeData.class, "lastLogin", DateTime.class, HomeData::getLastLogin, HomeData::setLastLogin);
    public static final ListProperty<AccountWithStatusVO, HomeData> VISIBLE_ACCOUNTS = new ListProperty<>(HomeData.class, "visibleAccounts", AccountWithStatusVO.class, HomeData::getVisibleAccounts, HomeData::setVisibleAccounts);

    /**
     * The three password lists are independent: nothing here keeps a password type out of more
     * than one of them, and each list is null until set.
     */
    private List<PasswordTypeVO> expiredPasswords;
    private List<PasswordTypeVO> pendingPasswords;
    private List<PasswordTypeVO> resetPasswords;
    /**
     * Primitive, so it reads false until set and can never be null, unlike the list and object
     * fields around it.
     */
    private boolean pendingSecurityQuestion;
    private LicenseVO license;
    /**
     * The only field with no property constant above, so it is reached just through its getter and
     * setter. Values are boxed Integers, so a key that is absent gives null from Map.get rather
     * than zero.
     */
    private Map<DashboardStatusLinkType, Integer> dashboardStatusCounters;
    private List<DashboardAction> dashboardActions;
    private HomeContentVO homeContent;
    private DateTime lastLogin;
    private List<AccountWithStatusVO> visibleAccounts;

    public List<DashboardAction> getDashboardActions() {
        return dashboardActions;
    }

    public void setDashboardActions(final List<DashboardAction> dashboardActions) {
        this.dashboardActions = dashboardActions;
    }

    /**
     * Returns the map itself, not a copy, so changes made through the returned map change this
     * instance as well.
     */
    public Map<DashboardStatusLinkType, Integer> getDashboardStatusCounters() {
        return dashboardStatusCounters;
    }

    public void setDashboardStatusCounters(final Map<DashboardStatusLinkType, Integer> dashboardStatusCounters) {
        this.dashboardStatusCounters = dashboardStatusCounters;
    }

    public List<PasswordTypeVO> getExpiredPasswords() {
        return expiredPasswords;
    }

    public void setExpiredPasswords(final List<PasswordTypeVO> expiredPasswords) {
        this.expiredPasswords = expiredPasswords;
    }

    public HomeContentVO getHomeContent() {
        return homeContent;
    }

    public void setHomeContent(final HomeContentVO homeContent) {
        this.homeContent = homeContent;
    }

    public DateTime getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(final DateTime lastLogin) {
        this.lastLogin = lastLogin;
    }

    public LicenseVO getLicense() {
        return license;
    }

    public void setLicense(final LicenseVO license) {
        this.license = license;
    }

    public List<PasswordTypeVO> getPendingPasswords() {
        return pendingPasswords;
    }

    public void setPendingPasswords(final List<PasswordTypeVO> pendingPasswords) {
        this.pendingPasswords = pendingPasswords;
    }

    public boolean isPendingSecurityQuestion() {
        return pendingSecurityQuestion;
    }

    /**
     * Passing false has the same effect as never calling this, since the field already defaults to
     * false.
     */
    public void setPendingSecurityQuestion(final boolean pendingSecurityQuestion) {
        this.pendingSecurityQuestion = pendingSecurityQuestion;
    }

    public List<PasswordTypeVO> getResetPasswords() {
        return resetPasswords;
    }

    public void setResetPasswords(final List<PasswordTypeVO> resetPasswords) {
        this.resetPasswords = resetPasswords;
    }

    public List<AccountWithStatusVO> getVisibleAccounts() {
        return visibleAccounts;
    }

    /**
     * Stores the list reference as given; an empty list and null are kept as different values.
     */
    public void setVisibleAccounts(final List<AccountWithStatusVO> visibleAccounts) {
        this.visibleAccounts = visibleAccounts;
    }

}
