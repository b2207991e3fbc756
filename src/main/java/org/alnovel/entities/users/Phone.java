/*
 * Abstract JPA entity for a user's phone number; all subclasses share one table and are told apart
 * by a string column named subclass. It keeps the number as entered and in normalized form, a
 * hidden flag, and the state of code-based verification: the code, when it was sent, how many
 * attempts failed and when verification succeeded. Verification status is derived from the
 * verification date alone, and the network comes from the owning user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.phones.PhoneNature;

/**
 * A phone of a user
 */
@Entity
@Table(name = "phones")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class Phone extends BaseEntity {

    static final long serialVersionUID = 432329579733561081L;

    /**
     * Required owner, and the source of the network.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    /**
     * Required, up to 100 characters.
     */
    @Column(name = "name", nullable = false, length = 100)
    private String name;

    /**
     * The raw form allows 100 characters but the normalized one only 50, so a normalized value
     * longer than 50 characters will not fit its column.
     */
    @Column(name = "raw_number", length = 100)
    private String rawNumber;

    @Column(name = "normalized_number", length = 50)
    private String normalizedNumber;

    @Column(name = "hidden")
    private boolean hidden;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "verification_date")
    private Date verificationDate;

    /**
     * Holds at most 20 characters.
     */
    @Column(name = "verification_code", length = 20)
    private String verificationCode;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "verification_code_send_date")
    private Date verificationCodeSendDate;

    /**
     * A boxed Integer, so it can be null, for example before any attempt was counted; code that
     * adds to it must handle null first.
     */
    @Column(name = "failed_verification_attempts")
    private Integer failedVerificationAttempts;

    /**
     * Read-only mirror of the discriminator: insertable and updatable are false, so the column is
     * written only by the inheritance mapping, and this field just holds what was loaded.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private PhoneNature nature;

    /**
     * Each concrete subclass implements this; the private nature field above has no getter, so
     * this is the way to read the kind.
     */
    public abstract PhoneNature getNature();

    /**
     * Returns whether the number was verified by a code sent to the phone
     */
    public boolean isVerified() {
        // Setting a verification date marks the phone verified and setting it back to null unmarks
        // it; the code, its send date and the attempt count play no part.
        return verificationDate != null;
    }

    public Integer getFailedVerificationAttempts() {
        return failedVerificationAttempts;
    }

    public void setFailedVerificationAttempts(final Integer failedVerificationAttempts) {
        this.failedVerificationAttempts = failedVerificationAttempts;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no user is set.
        return user == null ? null : user.getNetwork();
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public void setNormalizedNumber(final String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    public String getRawNumber() {
        return rawNumber;
    }

    public void setRawNumber(final String rawNumber) {
        this.rawNumber = rawNumber;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public Date getVerificationCodeSendDate() {
        return verificationCodeSendDate;
    }

    public void setVerificationCodeSendDate(final Date verificationCodeSendDate) {
        this.verificationCodeSendDate = verificationCodeSendDate;
    }

    public Date getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(final Date verificationDate) {
        this.verificationDate = verificationDate;
    }

}
