/*
 * Bean describing one message to send: subject, body, category, reply target, a
 * MessageDestination, and sets of target groups and users. Every field has a getter, a setter and
 * a property constant. No field is checked here, so deciding which fields a given destination
 * needs is left to the code that sends the message.
 */
package org.alnovel.model.messaging.messages;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A message to send, to users, groups, brokered users or the administration
 */
public class SendMessageDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, SendMessageDTO> BODY = new BasicProperty<>(SendMessageDTO.class, "body", String.class, SendMessageDTO::getBody, SendMessageDTO::setBody);
    public static final BasicProperty<MessageCategoryVO, SendMessageDTO> CATEGORY = new BasicProperty<>(SendMessageDTO.class, "category", MessageCategoryVO.class, SendMessageDTO::getCategory, SendMessageDTO::setCategory);
    /**
     * destination holds one of the four MessageDestination values, BROKERED, GROUP, SYSTEM or
     * USER, and stays null until set.
     */
    public static final BasicProperty<MessageDestination, SendMessageDTO> DESTINATION = new BasicProperty<>(SendMessageDTO.class, "destination", MessageDestination.class, SendMessageDTO::getDestination, SendMessageDTO::setDestination);
    /**
     * The reply target is held as a bare Long rather than a message VO, and as a boxed value it
     * may be null.
     */
    public static final BasicProperty<Long, SendMessageDTO> IN_REPLY_TO = new BasicProperty<>(SendMessageDTO.class, "inReplyTo", Long.class, SendMessageDTO::getInReplyTo, SendMessageDTO::setInReplyTo);
    public static final BasicProperty<String, SendMessageDTO> SUBJECT = new BasicProperty<>(SendMessageDTO.class, "subject", String.class, SendMessageDTO::getSubject, SendMessageDTO::setSubject);
    /**
     * TO_GROUPS and TO_USERS use SetProperty because their fields are Sets. A Set keeps no
     * duplicates as judged by the element's equals, so adding the same group or user twice leaves
     * one entry.
     */
    public static final SetProperty<BasicGroupVO, SendMessageDTO> TO_GROUPS = new SetProperty<>(SendMessageDTO.class, "toGroups", BasicGroupVO.class, SendMessageDTO::getToGroups, SendMessageDTO::setToGroups);
    public static final SetProperty<UserVO, SendMessageDTO> TO_USERS = new SetProperty<>(SendMessageDTO.class, "toUsers", UserVO.class, SendMessageDTO::getToUsers, SendMessageDTO::setToUsers);

    private String body;
    /**
     * category is a MessageCategoryVO, which can be built from just an id through its Long
     * constructor.
     */
    private MessageCategoryVO category;
    private MessageDestination destination;
    private Long inReplyTo;
    private String subject;
    /**
     * The setters store the given set itself, so later changes the caller makes to that set show
     * up here.
     */
    private Set<BasicGroupVO> toGroups;
    private Set<UserVO> toUsers;

    public String getBody() {
        return body;
    }

    public MessageCategoryVO getCategory() {
        return category;
    }

    public MessageDestination getDestination() {
        return destination;
    }

    public Long getInReplyTo() {
        return inReplyTo;
    }

    public String getSubject() {
        return subject;
    }

    public Set<BasicGroupVO> getToGroups() {
        return toGroups;
    }

    public Set<UserVO> getToUsers() {
        return toUsers;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setCategory(final MessageCategoryVO category) {
        this.category = category;
    }

    public void setDestination(final MessageDestination destination) {
        this.destination = destination;
    }

    public void setInReplyTo(final Long inReplyTo) {
        this.inReplyTo = inReplyTo;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setToGroups(final Set<BasicGroupVO> toGroups) {
        this.toGroups = toGroups;
    }

    public void setToUsers(final Set<UserVO> toUsers) {
        this.toUsers = toUsers;
    }
}
