/*
 * Persists one SMS operation of a channel configuration. It stores which kind of operation it is,
 * under the enum constant name, and the aliases as free text in one column. Every row must point
 * to a channel configuration. The network of the operation is not stored here; it is read through
 * that channel configuration.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * An operation users of a configuration may perform by SMS, and the words that trigger it
 */
@Entity
@Table(name = "sms_operation_configurations")
public class SmsOperationConfiguration extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "aliases")
    private String aliases;

    /**
     * Required link to the owning channel configuration. It is loaded lazily, so reading it
     * outside an open persistence context can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "channel_configuration_id", nullable = false)
    private SmsChannelConfiguration channelConfiguration;

    /**
     * Saved as the enum constant name, so renaming a constant leaves rows already saved without a
     * matching value.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", nullable = false)
    private SmsOperationConfigurationNature nature;

    public String getAliases() {
        return aliases;
    }

    public SmsChannelConfiguration getChannelConfiguration() {
        return channelConfiguration;
    }

    public SmsOperationConfigurationNature getNature() {
        return nature;
    }

    public void setAliases(final String aliases) {
        this.aliases = aliases;
    }

    public void setChannelConfiguration(final SmsChannelConfiguration channelConfiguration) {
        this.channelConfiguration = channelConfiguration;
    }

    public void setNature(final SmsOperationConfigurationNature nature) {
        this.nature = nature;
    }

    /**
     * Returns null while no channel configuration is set, as on a new instance, instead of
     * failing.
     */
    @Override
    public Network getNetwork() {
        return channelConfiguration == null ? null : channelConfiguration.getNetwork();
    }

}
