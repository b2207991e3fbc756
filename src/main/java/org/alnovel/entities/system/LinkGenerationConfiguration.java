/*
 * Holds the custom script and its parameters that build links. They are embedded as two columns,
 * link_generation_script_id and link_generation_script_parameters, in the table of the entity that
 * contains it.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

/**
 * A script that generates the links sent to users, such as in e-mails. Embedded in the configuration.
 */
@Embeddable
public class LinkGenerationConfiguration implements Serializable {

    /**
     * Nullable and loaded lazily. When it is null, no script is configured.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "link_generation_script_id")
    private CustomScript script;

    /**
     * Stored as a large object, so the parameter text has no fixed length.
     */
    @Lob
    @Column(name = "link_generation_script_parameters")
    private String scriptParameters;

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

}
