package org.alnovel.entities.access;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.services.Service;

/**
 * A channel through which users access the application. The built-in channels are told apart by their internal name.
 */
@Entity
@Table(name = "channels")
@SuppressWarnings("serial")
@Getter
@Setter
public class Channel extends ConfigurationEntity implements DefinesNetwork {

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Custom channels are the ones which aren't built-in
     */
    public boolean isCustom() {
        return builtIn() == null;
    }

    public boolean isEasyInvoice() {
        return builtIn() == BuiltInChannel.EASY_INVOICE;
    }

    public boolean isMain() {
        return builtIn() == BuiltInChannel.MAIN;
    }

    public boolean isMobile() {
        return builtIn() == BuiltInChannel.MOBILE;
    }

    public boolean isOidc() {
        return builtIn() == BuiltInChannel.OIDC;
    }

    public boolean isPos() {
        return builtIn() == BuiltInChannel.POS;
    }

    /**
     * Service channels are used by other applications: web services and custom channels
     */
    public boolean isService() {
        return isWebServices() || isCustom();
    }

    public boolean isSms() {
        return builtIn() == BuiltInChannel.SMS;
    }

    /**
     * Whether users may log in, creating a session
     */
    public boolean isStateful() {
        return isMain() || isMobile() || isService();
    }

    /**
     * Whether requests may authenticate each time, without a session
     */
    public boolean isStateless() {
        return !isMain() && !isMobile();
    }

    public boolean isTicket() {
        return builtIn() == BuiltInChannel.TICKET;
    }

    public boolean isWebServices() {
        return builtIn() == BuiltInChannel.WEB_SERVICES;
    }

    private BuiltInChannel builtIn() {
        return BuiltInChannel.getByInternalName(getInternalName());
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CHANNEL;
    }

}
