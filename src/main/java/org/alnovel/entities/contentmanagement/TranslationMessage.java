/*
 * Entity for a customized message text, stored per language with a non-null key in the msg_key
 * column and a large-object value. Its network is the language's network.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;

/**
 * The customized text of a message key in a language
 */
@Entity
@Table(name = "translation_messages")
public class TranslationMessage extends BaseEntity {

    private static final long serialVersionUID = 445591240463147501L;

    /**
     * Required at the database level by nullable = false, yet getNetwork still handles null for
     * instances not yet filled in.
     */
    @ManyToOne
    @JoinColumn(name = "language_id", nullable = false)
    private Language language;

    @Column(name = "msg_key", nullable = false)
    private String key;

    /**
     * Large-object column with no nullable constraint, so a message can be stored with a key and
     * no text.
     */
    @Lob
    @Column(name = "value")
    private String value;

    public String getKey() {
        return key;
    }

    public Language getLanguage() {
        return language;
    }

    @Override
    public Network getNetwork() {
        return language == null ? null : language.getNetwork();
    }

    public String getValue() {
        return value;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setLanguage(final Language language) {
        this.language = language;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
