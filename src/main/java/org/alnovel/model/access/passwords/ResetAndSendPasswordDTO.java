/*
 * Extends the password action request with the set of mediums through which the reset password is
 * sent. That set is also exposed as the SetProperty SEND_MEDIUMS for access by property.
 */
package org.alnovel.model.access.passwords;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.SetProperty;
import org.alnovel.model.utils.SendMedium;

public class ResetAndSendPasswordDTO extends PasswordActionDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<SendMedium, ResetAndSendPasswordDTO> SEND_MEDIUMS = new SetProperty<>(ResetAndSendPasswordDTO.class, "sendMediums", SendMedium.class, ResetAndSendPasswordDTO::getSendMediums, ResetAndSendPasswordDTO::setSendMediums);

    /**
     * Empty HashSet by default, so no medium repeats. The setter stores the given set itself, and
     * null replaces the default.
     */
    private Set<SendMedium> sendMediums = new HashSet<>();

    public Set<SendMedium> getSendMediums() {
        return sendMediums;
    }

    public void setSendMediums(final Set<SendMedium> sendMediums) {
        this.sendMediums = sendMediums;
    }

}
