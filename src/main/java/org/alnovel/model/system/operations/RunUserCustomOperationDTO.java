/*
 * Extends the request to run a custom operation with the user it runs for. The user is given as a
 * UserLocatorVO rather than a UserVO. The field is null until setUser or the property constructor
 * fills it.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The request to run a custom operation for a user
 */
public class RunUserCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, RunUserCustomOperationDTO> USER = new BasicProperty<>(RunUserCustomOperationDTO.class, "user", UserLocatorVO.class, RunUserCustomOperationDTO::getUser, RunUserCustomOperationDTO::setUser);

    private UserLocatorVO user;

    public RunUserCustomOperationDTO() {
    }

    /**
     * Fills one property at construction through the inherited set. The property's owner type must
     * be this class or a supertype, so USER and inherited properties both fit.
     */
    public <T> RunUserCustomOperationDTO(final Property<T, ? super RunUserCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
