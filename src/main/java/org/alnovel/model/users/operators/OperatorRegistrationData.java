package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.users.AbstractRegistrationData;

/**
 * What is needed to show operator registration
 */
public class OperatorRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = -1799105258L;

    public static final ListProperty<OperatorGroupVO, OperatorRegistrationData> GROUPS = new ListProperty<>(OperatorRegistrationData.class, "groups", OperatorGroupVO.class, OperatorRegistrationData::getGroups, OperatorRegistrationData::setGroups);
    public static final BasicProperty<Boolean, OperatorRegistrationData> ALLOW_SET_SEND_ACTIVATION_EMAIL = new BasicProperty<>(OperatorRegistrationData.class, "allowSetSendActivationEmail", Boolean.class, OperatorRegistrationData::isAllowSetSendActivationEmail, OperatorRegistrationData::setAllowSetSendActivationEmail);
    public static final BasicProperty<PhoneConfigurationData, OperatorRegistrationData> PHONE_CONFIGURATION = new BasicProperty<>(OperatorRegistrationData.class, "phoneConfiguration", PhoneConfigurationData.class, OperatorRegistrationData::getPhoneConfiguration, OperatorRegistrationData::setPhoneConfiguration);

    private List<OperatorGroupVO> groups;
    private boolean allowSetSendActivationEmail;
    private PhoneConfigurationData phoneConfiguration;

    public boolean isAllowSetSendActivationEmail() {
        return allowSetSendActivationEmail;
    }

    public void setAllowSetSendActivationEmail(final boolean allowSetSendActivationEmail) {
        this.allowSetSendActivationEmail = allowSetSendActivationEmail;
    }

    public List<OperatorGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<OperatorGroupVO> groups) {
        this.groups = groups;
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

}
