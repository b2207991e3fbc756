/*
 * Holds the key material and challenge state of an NFC token, stored as a Token row under its own
 * discriminator. The key and challenge byte arrays load lazily. The app master key and its IV are
 * reached only through explicitly named accessors. The principal type is restricted to
 * NFCTokenPrincipalType, so the covariant getType can cast, and the principal is always null.
 * resetChallenge clears the challenge and its expiration together.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ReadOnlyFromDTO;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * An NFC Token
 */
@Entity
@DiscriminatorValue("NFC")
@SuppressWarnings("serial")
@Getter
@Setter
public class NFCToken extends Token {

    /**
     * Lombok accessors are suppressed here and on the IV, so callers use getAppMasterKey,
     * setAppMasterKey, getAppMasterKeyIv and setAppMasterKeyIv instead of accessors named after
     * the fields.
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "app_master_key")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private byte[] amk;

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "app_master_key_iv")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private byte[] amk_iv;

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "operational_key")
    private byte[] operationalKey;

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "operational_key_iv")
    private byte[] operationalKeyIv;

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "challenge")
    private byte[] challenge;

    /**
     * Nullable, so a token may exist without a label.
     */
    @Basic
    @Column(name = "label", nullable = true)
    @ReadOnlyFromDTO(onInsert = false)
    private String label;

    /**
     * The date when the current challenge expires.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "challenge_expiration", nullable = true)
    private Date challengeExpiration;

    public byte[] getAppMasterKey() {
        return amk;
    }

    public byte[] getAppMasterKeyIv() {
        return amk_iv;
    }

    /**
     * NFC tokens have no principal, so null is always returned.
     */
    @Override
    public String getPrincipal() {
        return null;
    }

    @Override
    public NFCTokenPrincipalType getType() {
        // The cast relies on setType having rejected every type that is not an
        // NFCTokenPrincipalType.
        return (NFCTokenPrincipalType) super.getType();
    }

    public void setAppMasterKey(final byte[] amk) {
        this.amk = amk;
    }

    public void setAppMasterKeyIv(final byte[] amkIv) {
        this.amk_iv = amkIv;
    }

    @Override
    public void setType(final TokenPrincipalType type) {
        if (!(type instanceof NFCTokenPrincipalType)) {
            throw new IllegalArgumentException("Invalid token principal type for NFC token: " + type.getClass().getName());
        }
        super.setType(type);
    }

    /**
     * Clears the challenge and its expiration, returning the previous challenge
     */
    public byte[] resetChallenge() {
        // Reads the challenge before clearing it so the caller receives the old value; returns
        // null if no challenge was set.
        final byte[] challengePrev = getChallenge();
        setChallenge(null);
        setChallengeExpiration(null);
        return challengePrev;
    }
}
