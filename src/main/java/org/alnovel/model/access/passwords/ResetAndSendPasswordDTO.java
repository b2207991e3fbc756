package org.alnovel.model.access.passwords;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.utils.SendMedium;

public class ResetAndSendPasswordDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<SendMedium, ResetAndSendPasswordDTO> SEND_MEDIUMS = new SetProperty<>(ResetAndSendPasswordDTO.class, "sendMediums", SendMedium.class, ResetAndSendPasswordDTO::getSendMediums, ResetAndSendPasswordDTO::setSendMediums);

    private Set<SendMedium> sendMediums = new HashSet<>();
    private PasswordTypeVO type;

    public Set<SendMedium> getSendMediums() {
        return sendMediums;
    }

    public void setSendMediums(final Set<SendMedium> sendMediums) {
        this.sendMediums = sendMediums;
    }

    public PasswordTypeVO getType() {
        return type;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

}
