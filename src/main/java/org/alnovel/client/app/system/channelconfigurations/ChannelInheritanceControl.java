package org.alnovel.client.app.system.channelconfigurations;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;

/**
 * Whether a configuration defines its own settings for a channel or inherits those of its parent,
 * and whether it locks them for the configurations below it. Without a parent configuration the
 * channel is always defined. Settings locked in the parent can't be defined.
 */
public class ChannelInheritanceControl extends Composite {

    private CheckBox define;
    private CheckBox lock;

    public ChannelInheritanceControl(final ChannelConfigurationDTO dto, final ChannelConfigurationDTO inherited) {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("inheritanceControl");
        if (inherited == null) {
            dto.setDefined(true);
        }
        define = new CheckBox();
        define.setValue(dto.isDefined());
        define.setVisible(inherited != null);
        define.setEnabled(inherited == null || !inherited.isLocked());
        define.addValueChangeHandler(event -> {
            // Set through the bean, so listeners of the defined property are told
            dto.set(ChannelConfigurationDTO.DEFINED, Boolean.TRUE.equals(event.getValue()));
            updateTitles();
        });
        panel.add(define);

        lock = new CheckBox();
        lock.setStyleName("lock");
        lock.setValue(dto.isLocked());
        lock.addValueChangeHandler(event -> {
            dto.set(ChannelConfigurationDTO.LOCKED, Boolean.TRUE.equals(event.getValue()));
            updateTitles();
        });
        panel.add(lock);
        updateTitles();
        initWidget(panel);
    }

    /**
     * The handler receives whether the channel is now defined
     */
    public HandlerRegistration addDefineValueChangeHandler(final ValueChangeHandler<Boolean> handler) {
        return define.addValueChangeHandler(handler);
    }

    private void updateTitles() {
        define.setTitle(Boolean.TRUE.equals(define.getValue()) ? "" : Translation.message(SystemKeys.Configurations.PROPERTY_NOT_DEFINED));
        lock.setTitle(Translation.message(Boolean.TRUE.equals(lock.getValue()) ? SystemKeys.Configurations.PROPERTY_LOCKED : SystemKeys.Configurations.PROPERTY_UNLOCKED));
    }
}
