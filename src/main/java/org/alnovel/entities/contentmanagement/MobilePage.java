/*
 * Page of a configuration shown in the mobile application. It has a name, a one-character icon,
 * large content, a placement option and a position. It extends NamedEntity directly rather than
 * ContentItem, so it declares its own configuration link and network derivation.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;

/**
 * A page of a configuration, shown in the mobile application
 */
@Entity
@Table(name = "mobile_pages")
public class MobilePage extends NamedEntity {

    private static final long serialVersionUID = 556166425963690225L;

    /**
     * Required owner. The join column is not nullable.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id", nullable = false)
    private Configuration configuration;

    /**
     * One character at most.
     */
    @Column(name = "icon", length = 1)
    private String icon;

    @Lob
    @Column(name = "content")
    private String content;

    /**
     * Stored as the constant's name, up to 30 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "show_in", length = 30)
    private MobilePageShowInOption showIn;

    /**
     * Mapped to order_index rather than the reserved word ORDER. Nullable, since it is an Integer.
     */
    @Column(name = "order_index")
    private Integer order;

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public Network getNetwork() {
        // Returns null until a configuration is set.
        return configuration == null ? null : configuration.getNetwork();
    }

    public Integer getOrder() {
        return order;
    }

    public MobilePageShowInOption getShowIn() {
        return showIn;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setShowIn(final MobilePageShowInOption showIn) {
        this.showIn = showIn;
    }
}
