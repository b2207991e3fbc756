/*
 * Carries the data needed to edit the SMS channel, beyond the stored settings: an inbound URL
 * string, operation configurations split into this level's own and inherited ones, a
 * mobile-uniqueness flag and the scripts to choose from. It has plain getters and setters only,
 * with no descriptor constants, and every collection is stored by reference as passed in.
 */
package org.alnovel.model.system.channelconfigurations;

import java.util.List;

import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;

/**
 * The data to edit the SMS channel configuration
 */
public class SmsChannelConfigurationData extends ChannelConfigurationData {

    private static final long serialVersionUID = 1L;

    private String inboundSmsUrl;
    /**
     * Inherited and own operations are kept in two separate lists; nothing here removes overlaps
     * between them, and both start null until set.
     */
    private List<SmsOperationConfigurationVO> inheritedOperations;
    /**
     * A primitive, so a new instance reads false rather than null.
     */
    private boolean mobileUnique;
    private List<SmsOperationConfigurationVO> operations;
    private List<CustomScriptVO> scripts;

    public String getInboundSmsUrl() {
        return inboundSmsUrl;
    }

    public List<SmsOperationConfigurationVO> getInheritedOperations() {
        return inheritedOperations;
    }

    public List<SmsOperationConfigurationVO> getOperations() {
        return operations;
    }

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public boolean isMobileUnique() {
        return mobileUnique;
    }

    public void setInboundSmsUrl(final String inboundSmsUrl) {
        this.inboundSmsUrl = inboundSmsUrl;
    }

    public void setInheritedOperations(final List<SmsOperationConfigurationVO> inheritedOperations) {
        this.inheritedOperations = inheritedOperations;
    }

    public void setMobileUnique(final boolean mobileUnique) {
        this.mobileUnique = mobileUnique;
    }

    public void setOperations(final List<SmsOperationConfigurationVO> operations) {
        this.operations = operations;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }
}
