/*
 * Carries saved registration input on top of AbstractUserRegistrationDTO: a broker user, a
 * creation date, a flag named skipActivationEmail and a list of account configurations. Static
 * descriptors expose each field by name through the accessors, with ListProperty used for the
 * list.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO;
import org.alnovel.utils.DateTime;

/**
 * The data of user registration that is saved
 */
public class UserRegistrationDTO extends AbstractUserRegistrationDTO {

    private static final long serialVersionUID = 77335188L;

    /**
     * The broker is a full UserVO; the setter keeps the reference exactly as given.
     */
    public static final BasicProperty<UserVO, UserRegistrationDTO> BROKER = new BasicProperty<>(UserRegistrationDTO.class, "broker", UserVO.class, UserRegistrationDTO::getBroker, UserRegistrationDTO::setBroker);
    /**
     * The creation date is stored as given; nothing here fills it in when it is null.
     */
    public static final BasicProperty<DateTime, UserRegistrationDTO> CREATION_DATE = new BasicProperty<>(UserRegistrationDTO.class, "creationDate", DateTime.class, UserRegistrationDTO::getCreationDate, UserRegistrationDTO::setCreationDate);
    /**
     * Boolean descriptor over a primitive field: reads box the value, and a null Boolean written
     * through the setter reference fails with NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, UserRegistrationDTO> SKIP_ACTIVATION_EMAIL = new BasicProperty<>(UserRegistrationDTO.class, "skipActivationEmail", Boolean.class, UserRegistrationDTO::isSkipActivationEmail, UserRegistrationDTO::setSkipActivationEmail);
    public static final ListProperty<UserRegistrationAccountConfigurationVO, UserRegistrationDTO> ACCOUNT_CONFIGURATIONS = new ListProperty<>(UserRegistrationDTO.class, "accountConfigurations", UserRegistrationAccountConfigurationVO.class, UserRegistrationDTO::getAccountConfigurations, UserRegistrationDTO::setAccountConfigurations);

    private UserVO broker;
    private DateTime creationDate;
    /**
     * Starts false by Java's default for primitive fields until the setter runs.
     */
    private boolean skipActivationEmail;
    /**
     * Null until set and returned without copying, so callers share the list with this object.
     */
    private List<UserRegistrationAccountConfigurationVO> accountConfigurations;

    public List<UserRegistrationAccountConfigurationVO> getAccountConfigurations() {
        return accountConfigurations;
    }

    public void setAccountConfigurations(final List<UserRegistrationAccountConfigurationVO> accountConfigurations) {
        this.accountConfigurations = accountConfigurations;
    }

    public UserVO getBroker() {
        return broker;
    }

    public void setBroker(final UserVO broker) {
        this.broker = broker;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public boolean isSkipActivationEmail() {
        return skipActivationEmail;
    }

    public void setSkipActivationEmail(final boolean skipActivationEmail) {
        this.skipActivationEmail = skipActivationEmail;
    }

}
