/*
 * Holds one question asked about an advertisement together with its answer, a timestamp for each,
 * the advertisement it refers to and the owning user. The static property constants pair each
 * field's name and value type with its getter and setter method references, so code holding a
 * constant can read or write that field on any instance. Apart from the id constructor, each
 * method only returns or replaces a single field, and nothing keeps the answer and its date in
 * step.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A question about an advertisement, with its answer
 */
public class AdQuestionVO extends EntityVO {

    /**
     * Serialization version number. Java serialization rejects a stream whose stored value differs
     * from this one, so change it only when older serialized forms should stop loading.
     */
    private static final long serialVersionUID = -293441342583018276L;

    /**
     * Each constant takes the owning class, the field name spelled as a string ("ad", "owner",
     * ...), the value type, and the matching getter and setter. Keep the string equal to the field
     * name when renaming.
     */
    public static final BasicProperty<BasicAdVO, AdQuestionVO> AD = new BasicProperty<>(AdQuestionVO.class, "ad", BasicAdVO.class, AdQuestionVO::getAd, AdQuestionVO::setAd);
    public static final BasicProperty<UserVO, AdQuestionVO> OWNER = new BasicProperty<>(AdQuestionVO.class, "owner", UserVO.class, AdQuestionVO::getOwner, AdQuestionVO::setOwner);
    public static final BasicProperty<String, AdQuestionVO> QUESTION = new BasicProperty<>(AdQuestionVO.class, "question", String.class, AdQuestionVO::getQuestion, AdQuestionVO::setQuestion);
    public static final BasicProperty<DateTime, AdQuestionVO> QUESTION_DATE = new BasicProperty<>(AdQuestionVO.class, "questionDate", DateTime.class, AdQuestionVO::getQuestionDate, AdQuestionVO::setQuestionDate);
    public static final BasicProperty<String, AdQuestionVO> ANSWER = new BasicProperty<>(AdQuestionVO.class, "answer", String.class, AdQuestionVO::getAnswer, AdQuestionVO::setAnswer);
    public static final BasicProperty<DateTime, AdQuestionVO> ANSWER_DATE = new BasicProperty<>(AdQuestionVO.class, "answerDate", DateTime.class, AdQuestionVO::getAnswerDate, AdQuestionVO::setAnswerDate);

    private BasicAdVO ad;
    private UserVO owner;
    private String question;
    private DateTime questionDate;
    private String answer;
    private DateTime answerDate;

    public AdQuestionVO() {
    }

    /**
     * Builds an instance known only by its id, through the inherited setId. Every field declared
     * in this class stays null.
     */
    public AdQuestionVO(final Long id) {
        setId(id);
    }

    public BasicAdVO getAd() {
        return ad;
    }

    public String getAnswer() {
        return answer;
    }

    public DateTime getAnswerDate() {
        return answerDate;
    }

    public UserVO getOwner() {
        return owner;
    }

    public String getQuestion() {
        return question;
    }

    public DateTime getQuestionDate() {
        return questionDate;
    }

    public void setAd(final BasicAdVO ad) {
        this.ad = ad;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public void setAnswerDate(final DateTime answerDate) {
        this.answerDate = answerDate;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setQuestion(final String question) {
        this.question = question;
    }

    public void setQuestionDate(final DateTime questionDate) {
        this.questionDate = questionDate;
    }
}
