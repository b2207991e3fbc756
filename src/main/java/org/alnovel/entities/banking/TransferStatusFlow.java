package org.alnovel.entities.banking;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A flow of statuses which transfers of some types go through, such as the states of a delivery
 */
@Entity
@Table(name = "transfer_status_flows")
public class TransferStatusFlow extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = -3357187766960426035L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * A script which, when set, decides the possible next statuses of a transfer
     */
    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    public Network getNetwork() {
        return network;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

}
