/*
 * Groups an on/off flag, a script reference and its parameter text as an embeddable value, so the
 * three columns sit in the table of whichever entity embeds it rather than in a table of their
 * own.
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
 * A script that handles the user sessions instead of the built-in handling. Embedded in the configuration.
 */
@Embeddable
public class CustomSessionConfiguration implements Serializable {

    /**
     * Primitive, so false until set; the script and parameters stay stored whatever this flag
     * holds.
     */
    @Column(name = "custom_session_enabled")
    private boolean enabled;

    /**
     * Lazy, uncascaded link; the custom_session prefix keeps these column names apart from the
     * embedding table's own columns.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "custom_session_script_id")
    private CustomScript script;

    @Lob
    @Column(name = "custom_session_script_parameters")
    private String scriptParameters;

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

}
