/*
 * Maps a question about an advertisement, and its answer, to ad_questions, each text stored as a
 * large object with its own timestamp. The advertisement is required by the mapping, while the
 * asking owner is optional. The network is read through the advertisement.
 */
package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * A question asked about an advertisement, and the answer of its owner
 */
@Entity
@Table(name = "ad_questions")
public class AdQuestion extends BaseEntity {

    private static final long serialVersionUID = -513907476377893850L;

    @ManyToOne
    @JoinColumn(name = "ad_id", nullable = false)
    private BasicAd ad;

    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    /**
     * Both texts are LOB columns, so the mapping sets no length limit on them, unlike the bounded
     * string columns elsewhere.
     */
    @Lob
    @Column(name = "question")
    private String question;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "question_date")
    private Date questionDate;

    /**
     * The answer and its date have their own setters and are filled independently of the question
     * fields.
     */
    @Lob
    @Column(name = "answer")
    private String answer;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "answer_date")
    private Date answerDate;

    public BasicAd getAd() {
        return ad;
    }

    public String getAnswer() {
        return answer;
    }

    public Date getAnswerDate() {
        return answerDate;
    }

    @Override
    public Network getNetwork() {
        // Null while no advertisement is set.
        return ad == null ? null : ad.getNetwork();
    }

    public User getOwner() {
        return owner;
    }

    public String getQuestion() {
        return question;
    }

    public Date getQuestionDate() {
        return questionDate;
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public void setAnswerDate(final Date answerDate) {
        this.answerDate = answerDate;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setQuestion(final String question) {
        this.question = question;
    }

    public void setQuestionDate(final Date questionDate) {
        this.questionDate = questionDate;
    }
}
