/*
 * Groups the account number settings that Configuration embeds, so these four values are stored as
 * account_number_ columns of the configurations row rather than in a table of their own.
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
 * How account numbers are generated, either from a mask or by a script. Embedded in the configuration.
 */
@Embeddable
public class AccountNumberConfiguration implements Serializable {

    @Column(name = "account_number_enabled")
    private boolean enabled;

    @Column(name = "account_number_mask")
    private String mask;

    /**
     * Optional, lazily loaded link to a CustomScript; the join column allows null, so a row can be
     * stored with only a mask.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_number_script_id")
    private CustomScript script;

    /**
     * Mapped as a large object, so the parameter text is not held to the length limit of an
     * ordinary string column such as the mask.
     */
    @Lob
    @Column(name = "account_number_script_parameters")
    private String scriptParameters;

    public String getMask() {
        return mask;
    }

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

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

}
