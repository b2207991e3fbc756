package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An entity waiting to be (re)indexed in a search index. Its key is the index name and the entity id. A failed indexing
 * is retried once after the retry time; a second failure keeps the error.
 */
@Entity
@Table(name = "entities_to_index")
public class EntityToIndex implements Serializable {

    private static final long serialVersionUID = 2398160043214871652L;

    @Id
    @Column(name = "index_name", length = 50)
    private String index;

    @Id
    @Column(name = "entity_id")
    private Long entityId;

    @Column(name = "error")
    private String error;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "retry_after")
    private Date retryAfter;

    public Long getEntityId() {
        return entityId;
    }

    public String getError() {
        return error;
    }

    public String getIndex() {
        return index;
    }

    public Date getRetryAfter() {
        return retryAfter;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setError(final String error) {
        this.error = error;
    }

    public void setIndex(final String index) {
        this.index = index;
    }

    public void setRetryAfter(final Date retryAfter) {
        this.retryAfter = retryAfter;
    }
}
