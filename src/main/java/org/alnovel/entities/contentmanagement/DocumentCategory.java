/*
 * Maps a document category to the document_categories table. Unlike entities that derive their
 * network from a parent, it holds its own network reference, read and written through the
 * DefinesNetwork accessors.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A category of shared documents
 */
@Entity
@Table(name = "document_categories")
public class DocumentCategory extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = 548241937296341615L;

    /**
     * Nullable join column, so a category may have no network.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }
}
