package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * New limits of an account
 */
public abstract class BaseAccountLimitDTO extends Bean {

    private static final long serialVersionUID = 647966683L;

    public static final BasicProperty<String, BaseAccountLimitDTO> DESCRIPTION = new BasicProperty<>(BaseAccountLimitDTO.class, "description", String.class, BaseAccountLimitDTO::getDescription, BaseAccountLimitDTO::setDescription);

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
