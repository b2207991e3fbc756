/*
 * Checks what the logged user may do with internal messages, counts the messages they received,
 * and sends new ones. Administrators act for the system: the sender is null and received messages
 * are those owned by the system, while members send and receive as themselves. Sending validates
 * the request, resolves the recipients with their permission checks, then stores one outgoing copy
 * and one incoming copy per recipient. All copies share one conversation id and one date, and
 * everything is flushed before the outgoing id is returned. The received() condition picks the
 * incoming messages both counters look at.
 */
package org.alnovel.impl.messaging;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import com.querydsl.core.types.Predicate;
import org.springframework.stereotype.Service;

import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.Message;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.messaging.QIncomingMessage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserActivity;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.utils.DateHelper;

/**
 * Implementation class for {@link MessageService}. Sending a message keeps a copy in the sent messages of the sender (a user, or
 * the system for administrators), and gives each recipient (the users, the users of groups, the users brokered by the sender, or
 * the system) its own incoming message.
 */
@Service
public class MessageServiceImpl extends BaseServiceImpl implements MessageServiceLocal {

    /**
     * Query path over incoming messages, used by both counters and by received().
     */
    private static final QIncomingMessage $ = QIncomingMessage.incomingMessage;

    @Override
    public boolean canSendInviteMessage() {
        // Only the invite permission is looked at, not the message sending ones.
        return hasPermission(Permission.USER_INVITE);
    }

    /**
     * Returns whether the logged user can send messages: to the given user, or to anyone when none is given
     */
    @Override
    public boolean canSendMessage(final User user) {
        // A given user means the question is about that one recipient; null asks whether any
        // destination at all is open to the logged user.
        if (user != null) {
            return canSendMessageToUser(user);
        }
        if (isAdmin()) {
            return hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_USER) || hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS);
        }
        return hasPermission(Permission.MY_MESSAGES_SEND_TO_USER) || hasPermission(Permission.MY_MESSAGES_SEND_TO_SYSTEM)
                || hasPermission(Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS);
    }

    @Override
    public boolean canSendMessageToUser(final BasicUser user) {
        // Rejects anything that is not a full User, a call with nobody logged in, and the logged
        // user themselves, before any permission is looked at.
        if (!(user instanceof User) || !isLoggedIn() || user.equals(getLoggedBasicUser())) {
            return false;
        }
        if (isAdmin()) {
            // An administrator needs the permission and must also be able to manage that user.
            return hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_USER) && canManage(user);
        }
        // && binds tighter than ||, so a member passes with the direct permission alone, or with
        // the brokered permission only when brokering this user.
        return hasPermission(Permission.MY_MESSAGES_SEND_TO_USER)
                || hasPermission(Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS) && getSessionData().isBrokerOf(user);
    }

    @Override
    public boolean canViewMessages() {
        // Administrators need the system permission, members the one for their own messages.
        return hasPermission(isAdmin() ? Permission.SYSTEM_MESSAGES_VIEW : Permission.MY_MESSAGES_VIEW);
    }

    /**
     * Returns the unread messages received after the last time the logged user viewed the messages
     */
    @Override
    public int countNewMessages() {
        // Each step tolerates nulls: no logged user or no activity leaves lastView null.
        final BasicUser user = getLoggedBasicUser();
        final UserActivity activity = user == null ? null : user.getActivity();
        final Date lastView = activity == null ? null : activity.getLastMessagesView();
        // With no recorded last view, null is passed in place of the date condition; otherwise
        // only unread received messages dated strictly after the last view count.
        return from($).where(received(), $.read.isFalse(), lastView == null ? null : $.date.gt(lastView)).count();
    }

    @Override
    public int countUnreadMessages() {
        // Same as countNewMessages without the date bound.
        return from($).where(received(), $.read.isFalse()).count();
    }

    @Override
    public Long send(final SendMessageDTO dto) throws FrameworkException {
        // The subject is limited to 255 characters; recipients are required only for the
        // destination that uses them.
        final Validator validator = new Validator();
        validator.property(SendMessageDTO.DESTINATION, MessagingKeys.Messages.DESTINATION).required();
        validator.property(SendMessageDTO.SUBJECT, MessagingKeys.Messages.SUBJECT).required().maxLength(255);
        validator.property(SendMessageDTO.BODY, MessagingKeys.Messages.BODY).required();
        if (dto.getDestination() == MessageDestination.USER) {
            validator.property(SendMessageDTO.TO_USERS, MessagingKeys.Messages.TO_USERS).required();
        } else if (dto.getDestination() == MessageDestination.GROUP) {
            validator.property(SendMessageDTO.TO_GROUPS, MessagingKeys.Messages.TO_GROUPS).required();
        }
        // Validation runs before any lookup, so the destination read below has already been
        // checked as required.
        validate(validator, dto);

        // Administrators send on behalf of the system, so from is null and the owner type SYSTEM;
        // resolveRecipients uses this null to refuse brokered and system destinations to them.
        final User from = isAdmin() ? null : getLoggedUser();
        final MessageOwner fromOwner = from == null ? MessageOwner.SYSTEM : MessageOwner.USER;
        // Throws PermissionDeniedException before anything is persisted when a recipient or the
        // destination is not allowed.
        final Set<User> toUsers = resolveRecipients(dto, from);
        // Groups are stored only for group messages; other destinations get an empty set.
        final Set<Group> toGroups = dto.getDestination() == MessageDestination.GROUP ? conversionHandler.convertSet(Group.class, dto.getToGroups()) : new HashSet<>();
        final MessageCategory category = conversionHandler.convert(MessageCategory.class, dto.getCategory());
        // One random id ties the outgoing copy and every incoming copy into one conversation.
        final String conversationId = UUID.randomUUID().toString();
        final Date now = DateHelper.now();

        final OutgoingMessage outgoing = new OutgoingMessage();
        fill(outgoing, dto, from, fromOwner, category, conversationId, now);
        outgoing.setMessageOwner(fromOwner);
        outgoing.setOwner(from);
        outgoing.setDestination(dto.getDestination());
        outgoing.setToUsers(toUsers);
        outgoing.setToGroups(toGroups);
        persist(outgoing);

        // A message to the system gets a single incoming copy owned by the system, with no owning
        // user; toUsers is empty for this destination, so the loop below adds nothing.
        if (dto.getDestination() == MessageDestination.SYSTEM) {
            final IncomingMessage incoming = new IncomingMessage();
            fill(incoming, dto, from, fromOwner, category, conversationId, now);
            incoming.setMessageOwner(MessageOwner.SYSTEM);
            persist(incoming);
        }
        // One incoming copy per distinct recipient, each owned by that user; e.g. two users
        // listed, or two groups with five active users between them, give two or five copies.
        for (final User user : toUsers) {
            final IncomingMessage incoming = new IncomingMessage();
            fill(incoming, dto, from, fromOwner, category, conversationId, now);
            incoming.setMessageOwner(MessageOwner.USER);
            incoming.setOwner(user);
            persist(incoming);
        }
        // Replying marks the original incoming message as replied in the same unit of work.
        if (dto.getInReplyTo() != null) {
            final IncomingMessage repliedTo = find(IncomingMessage.class, dto.getInReplyTo());
            repliedTo.setReplied(true);
        }
        // Pushes the pending inserts and the replied flag to the database before the id is
        // returned.
        flush();
        return outgoing.getId();
    }

    /**
     * Copies the fields every copy shares, incoming or outgoing, so all carry the same sender,
     * date, category, conversation and the session's network; the owner fields are set by the
     * caller.
     */
    private void fill(final Message message, final SendMessageDTO dto, final User from, final MessageOwner fromOwner, final MessageCategory category,
            final String conversationId, final Date date) {
        message.setDate(date);
        message.setSubject(dto.getSubject());
        message.setBody(dto.getBody());
        message.setFromUser(from);
        message.setFromOwner(fromOwner);
        message.setCategory(category);
        message.setConversationId(conversationId);
        message.setNetwork(getSessionData().getNetwork());
    }

    /**
     * The messages received by the logged user: those owned by the user, or by the system for administrators
     */
    private Predicate received() {
        return isAdmin() ? $.messageOwner.eq(MessageOwner.SYSTEM) : $.owner().eq(getLoggedUser());
    }

    /**
     * Returns the users who receive the message, each of which the sender must be able to send messages to
     */
    private Set<User> resolveRecipients(final SendMessageDTO dto, final User from) {
        // Insertion-ordered set: a user reached twice, e.g. listed twice, gets one incoming copy,
        // and recipients keep the order they were found in.
        final Set<User> users = new LinkedHashSet<>();
        final QUser u = QUser.user;
        switch (dto.getDestination()) {
            case USER:
                for (final UserVO recipient : dto.getToUsers()) {
                    // A plain UserVO is turned into a locator by its id, so recipients can be
                    // given either way.
                    final UserLocatorVO locator = recipient instanceof UserLocatorVO ? (UserLocatorVO) recipient : new UserLocatorVO(recipient.getId());
                    final User user = userLocatorHandler.locate(locator).getUser();
                    // Each listed user is checked one by one; the first that fails aborts the
                    // whole send.
                    if (!canSendMessageToUser(user)) {
                        throw new PermissionDeniedException();
                    }
                    users.add(user);
                }
                break;
            case GROUP:
                // Only this permission is checked for groups; the users of the groups are then
                // loaded, leaving out removed, purged and disabled ones.
                if (!hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS)) {
                    throw new PermissionDeniedException();
                }
                users.addAll(from(u).where(u.group().in(conversionHandler.convertSet(Group.class, dto.getToGroups())),
                        u.status.notIn(UserStatus.REMOVED, UserStatus.PURGED, UserStatus.DISABLED)).list(u));
                break;
            case BROKERED:
                // A null sender means an administrator, so brokered messages need a member with
                // the permission; recipients are the users brokered by the sender that are not
                // removed, purged or disabled.
                if (from == null || !hasPermission(Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS)) {
                    throw new PermissionDeniedException();
                }
                users.addAll(from(u).where(u.brokers.contains(from), u.status.notIn(UserStatus.REMOVED, UserStatus.PURGED, UserStatus.DISABLED)).list(u));
                break;
            default:
                // Reached for SYSTEM and any other destination; only a member with the permission
                // passes, and no users are added, so the returned set is empty.
                if (from == null || !hasPermission(Permission.MY_MESSAGES_SEND_TO_SYSTEM)) {
                    throw new PermissionDeniedException();
                }
                break;
        }
        return users;
    }
}
