/*
 * Reads and saves a user's privacy settings: whether privacy control is enabled and which privacy
 * controls the user selected. getData merges the user's selections with enabled controls whose
 * fields are always visible. It also supplies the sorted controlled profile fields and the enabled
 * controls as form options. save writes the DTO's flag and controls back onto the user entity.
 * getControls gives other code the controls in effect, where null means no restriction at all.
 */
package org.alnovel.impl.users;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrivacySettingsServiceImpl extends BaseServiceImpl implements PrivacySettingsServiceLocal {

    /**
     * Used only to list all privacy controls when building the form data.
     */
    @Autowired
    private PrivacyControlServiceLocal privacyControlService;

    @Override
    public Set<PrivacyControl> getControls(final User user) {
        // Callers must tell null (privacy disabled, show everything) apart from an empty set
        // (enabled, nothing selected).
        if (user.isEnablePrivacyControl()) {
            return CollectionHelper.orEmpty(user.getPrivacyControls());
        } else {
            // When the privacy controls are not enabled, all data should be shown
            return null;
        }
    }

    @Override
    public PrivacySettingsData getData(final UserLocatorVO locator) throws FrameworkException {
        User user = userLocatorHandler.toUserOrCurrent(locator);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // If a privacy control is configured to always show the fields, we'll show it checked
        List<PrivacyControl> enabledControls = privacyControlService.listAll().stream()
                .filter(PrivacyControl::isEnabled).collect(Collectors.toList());
        // Copies the user's controls into a new HashSet, so adding forced controls leaves the
        // user's own set untouched and duplicates collapse.
        Set<PrivacyControl> selectedControls = new HashSet<>(CollectionHelper.orEmpty(user.getPrivacyControls()));
        // Example: the user selected {A}, and the enabled controls are A, B and C, where only C is
        // always visible; the selection shown becomes {A, C}.
        enabledControls.stream()
                .filter(PrivacyControl::isFieldsAlwaysVisible)
                .forEach(selectedControls::add);
        // Fields are sorted with the profile field comparator, so the form lists them in a stable
        // order.
        List<ProfileField> profileFields = CollectionHelper.sort(configuration.getPrivacyControlledProfileFields(), ProfileFieldComparator.getInstance());

        PrivacySettingsDTO dto = new PrivacySettingsDTO();
        dto.setUser(conversionHandler.convert(UserVO.class, user));
        dto.setEnablePrivacyControl(user.isEnablePrivacyControl());
        dto.setPrivacyControls(conversionHandler.convertSet(PrivacyControlVO.class, selectedControls));

        PrivacySettingsData data = new PrivacySettingsData();
        data.setPrivacyControlledProfileFields(profileFieldHandler.toVOs(profileFields));
        data.setPrivacyControls(conversionHandler.convertList(PrivacyControlDetailedVO.class, enabledControls));
        data.setSetting(dto);
        return data;
    }

    @Override
    public void save(final PrivacySettingsDTO dto) throws FrameworkException {
        User user = userLocatorHandler.toUserOrCurrent(dto.getUser());
        user.setEnablePrivacyControl(dto.isEnablePrivacyControl());
        // The DTO's controls replace the user's whole set as given, including any forced controls
        // that getData added and the client sent back.
        user.setPrivacyControls(conversionHandler.convertSet(PrivacyControl.class, dto.getPrivacyControls()));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

}
