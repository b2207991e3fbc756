/*
 * Holds a user's saved privacy choices: the user, a master enable flag and the chosen privacy
 * controls as a set. Each field has accessors and a static descriptor; the set one is a
 * SetProperty with PrivacyControlVO as element class.
 */
package org.alnovel.model.users.privacysettings;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The privacy settings of a user that are saved
 */
public class PrivacySettingsDTO extends Bean {

    /**
     * Serialization identifier for this class.
     */
    private static final long serialVersionUID = 1724933720L;

    public static final BasicProperty<UserVO, PrivacySettingsDTO> USER = new BasicProperty<>(PrivacySettingsDTO.class, "user", UserVO.class, PrivacySettingsDTO::getUser, PrivacySettingsDTO::setUser);
    public static final BasicProperty<Boolean, PrivacySettingsDTO> ENABLE_PRIVACY_CONTROL = new BasicProperty<>(PrivacySettingsDTO.class, "enablePrivacyControl", Boolean.class, PrivacySettingsDTO::isEnablePrivacyControl, PrivacySettingsDTO::setEnablePrivacyControl);
    public static final SetProperty<PrivacyControlVO, PrivacySettingsDTO> PRIVACY_CONTROLS = new SetProperty<>(PrivacySettingsDTO.class, "privacyControls", PrivacyControlVO.class, PrivacySettingsDTO::getPrivacyControls, PrivacySettingsDTO::setPrivacyControls);

    private UserVO user;
    /**
     * Defaults to false; this class does not tie it to whether privacyControls is empty.
     */
    private boolean enablePrivacyControl;
    /**
     * A Set, so duplicates collapse according to PrivacyControlVO's equals and hashCode. The
     * caller's set is stored as given and is null until set.
     */
    private Set<PrivacyControlVO> privacyControls;

    public boolean isEnablePrivacyControl() {
        return enablePrivacyControl;
    }

    public void setEnablePrivacyControl(final boolean enablePrivacyControl) {
        this.enablePrivacyControl = enablePrivacyControl;
    }

    public Set<PrivacyControlVO> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final Set<PrivacyControlVO> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
