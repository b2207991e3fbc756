/*
 * Base for password actions, naming the password type and the user the action applies to, each
 * with a BasicProperty constant. ChangePasswordDTO and ChangeGeneratedPasswordDTO extend it and
 * add their own fields.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

public class PasswordActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PasswordTypeVO, PasswordActionDTO> TYPE = new BasicProperty<>(PasswordActionDTO.class, "type", PasswordTypeVO.class, PasswordActionDTO::getType, PasswordActionDTO::setType);
    public static final BasicProperty<BasicUserVO, PasswordActionDTO> USER = new BasicProperty<>(PasswordActionDTO.class, "user", BasicUserVO.class, PasswordActionDTO::getUser, PasswordActionDTO::setUser);

    /**
     * Both null until set; subclasses inherit these fields through the accessors.
     */
    private PasswordTypeVO type;
    private BasicUserVO user;

    public PasswordTypeVO getType() {
        return type;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
