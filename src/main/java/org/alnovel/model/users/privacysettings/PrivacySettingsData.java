/*
 * Bundles what an edit screen for one user's privacy needs: the saved settings as a
 * PrivacySettingsDTO, the controls that can be chosen, the profile fields under privacy control, a
 * canEdit flag and detailed control views. It only stores references; each field has accessors and
 * a descriptor, ListProperty for the lists and BasicProperty for the rest.
 */
package org.alnovel.model.users.privacysettings;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.users.ProfileField;

/**
 * What is needed to edit the privacy settings of a user
 */
public class PrivacySettingsData extends Bean {

    private static final long serialVersionUID = 334725024L;

    public static final BasicProperty<PrivacySettingsDTO, PrivacySettingsData> SETTING = new BasicProperty<>(PrivacySettingsData.class, "setting", PrivacySettingsDTO.class, PrivacySettingsData::getSetting, PrivacySettingsData::setSetting);
    /**
     * availableControls holds PrivacyControlVO items while privacyControls below holds the
     * subclass PrivacyControlDetailedVO; they are separate lists, not kept in step here.
     */
    public static final ListProperty<PrivacyControlVO, PrivacySettingsData> AVAILABLE_CONTROLS = new ListProperty<>(PrivacySettingsData.class, "availableControls", PrivacyControlVO.class, PrivacySettingsData::getAvailableControls, PrivacySettingsData::setAvailableControls);
    public static final ListProperty<ProfileField, PrivacySettingsData> PRIVACY_CONTROLLED_PROFILE_FIELDS = new ListProperty<>(PrivacySettingsData.class, "privacyControlledProfileFields", ProfileField.class, PrivacySettingsData::getPrivacyControlledProfileFields, PrivacySettingsData::setPrivacyControlledProfileFields);
    public static final BasicProperty<Boolean, PrivacySettingsData> CAN_EDIT = new BasicProperty<>(PrivacySettingsData.class, "canEdit", Boolean.class, PrivacySettingsData::isCanEdit, PrivacySettingsData::setCanEdit);
    /**
     * Its name string equals the one of the Set descriptor in PrivacySettingsDTO, but this one
     * holds a List of detailed views; each descriptor also records its declaring class, which is
     * what tells them apart.
     */
    public static final ListProperty<PrivacyControlDetailedVO, PrivacySettingsData> PRIVACY_CONTROLS = new ListProperty<>(PrivacySettingsData.class, "privacyControls", PrivacyControlDetailedVO.class, PrivacySettingsData::getPrivacyControls, PrivacySettingsData::setPrivacyControls);

    /**
     * Holds the settings object by reference, so changes made on it after setSetting show up
     * through getSetting.
     */
    private PrivacySettingsDTO setting;
    private List<PrivacyControlVO> availableControls;
    private List<ProfileField> privacyControlledProfileFields;
    /**
     * Primitive flag, false until set; writing null through the setter of CAN_EDIT fails on
     * unboxing.
     */
    private boolean canEdit;
    private List<PrivacyControlDetailedVO> privacyControls;

    public List<PrivacyControlVO> getAvailableControls() {
        return availableControls;
    }

    public void setAvailableControls(final List<PrivacyControlVO> availableControls) {
        this.availableControls = availableControls;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<ProfileField> getPrivacyControlledProfileFields() {
        return privacyControlledProfileFields;
    }

    public void setPrivacyControlledProfileFields(final List<ProfileField> privacyControlledProfileFields) {
        this.privacyControlledProfileFields = privacyControlledProfileFields;
    }

    public List<PrivacyControlDetailedVO> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final List<PrivacyControlDetailedVO> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public PrivacySettingsDTO getSetting() {
        return setting;
    }

    public void setSetting(final PrivacySettingsDTO setting) {
        this.setting = setting;
    }

}
