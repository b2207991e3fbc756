/*
 * Converts BasicUser entities into BasicUserVO objects while limiting what the current session may
 * see. The instantiate override chooses the concrete VO class: OperatorVO for visible operators or
 * UserVO for other users related to the session. The fill override either sets only display fields
 * and stops, or adds excluded properties and hands the rest to the base fill. Visibility depends
 * on whether the session relates to or manages the user, on operator visibility, profile field
 * permissions and broker visibility settings.
 */
package org.alnovel.impl.users;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BasicUserVOConverter extends EntityVOConverter<BasicUserVO> {

    @Autowired private OperatorServiceLocal operatorServiceLocal;

    public BasicUserVOConverter() {
        super(BasicUserVO.class);
    }

    @Override
    protected void fill(Object source, BasicUserVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        // Sources that are not BasicUser go straight to the base fill with the original
        // exclusions.
        if (source instanceof BasicUser) {
            BasicUser user = (BasicUser) source;
            SessionData sessionData = context.getSessionData();
            final FormatterImpl formatter = getFormatter();
            // Check whether we are not related to the user or the user is an operator that can't be seen
            if (!sessionData.relatesTo(user) || ((user.isOperator()) && (!operatorServiceLocal.canViewOperators(user.getUser()) && !user.equals(sessionData.getLoggedBasicUser())))) {
                // Only fill the display fields, without the profile id
                Long id = null;
                String display;
                String shortDisplay;
                // An operator is shown as its owning user. The id is exposed only when the session
                // relates to that owner, and the other branches leave it null.
                if (user.isOperator()) {
                    // Operators are OK to show the owner
                    User owner = user.getUser();
                    display = formatter.format(owner);
                    shortDisplay = owner.getShortDisplay();
                    if (sessionData.relatesTo(owner)) {
                        // Only return the id if we have access to it
                        id = owner.getId();
                    }
                } else if (user.isAdmin() && !sessionData.isAdmin()) {
                    // For admins, hide their display and use the application username instead
                    shortDisplay = display = sessionData.getConfiguration().getApplicationUsername();
                } else {
                    display = formatter.format(user);
                    shortDisplay = user.getShortDisplay();
                }
                vo.setId(id);
                vo.setDisplay(display);
                vo.setShortDisplay(shortDisplay);
                // Returning here skips the base fill, so no property beyond id and display is
                // copied.
                return;
            }
            vo.setDisplay(formatter.format(user));
            vo.setShortDisplay(user.getShortDisplay());
            // The display fields were set explicitly above, so they are excluded to stop the base
            // fill from overwriting them.
            excludingProperties = ArrayUtils.add(excludingProperties, BasicUserVO.DISPLAY);
            excludingProperties = ArrayUtils.add(excludingProperties, BasicUserVO.SHORT_DISPLAY);
            // Check whether the image field should be included
            if (!profileFieldHandler.isAllowed(user, BasicProfileField.IMAGE, ProfileFieldAction.VIEW)) {
                excludingProperties = ArrayUtils.add(excludingProperties, UserVO.IMAGE);
            }
            if (vo instanceof UserWithFieldsVO) {
                if (!profileFieldHandler.isAllowed(user, BasicProfileField.ADDRESS, ProfileFieldAction.VIEW)) {
                    // exclude the address
                    excludingProperties = ArrayUtils.add(excludingProperties, UserWithFieldsVO.ADDRESS);
                }
                // System sessions may see the main broker by default. A logged-in session that is
                // neither the user nor managing them keeps this value, and a session that is
                // neither system nor logged in gets false.
                boolean canViewMainBroker = sessionData.isSystem();
                BasicUser basicUser = (BasicUser) source;
                if (sessionData.isLoggedIn()) {
                    BasicUser loggedUser = sessionData.getLoggedBasicUser();
                    if (loggedUser.equals(basicUser)) {
                        // Viewing self, check show brokers setting
                        BrokerVisibility brokerVisibility = sessionData.getProducts().member().getShowBrokers();
                        // When users view themselves, they see the main broker only if broker
                        // visibility is ALL or ONLY_MAIN.
                        canViewMainBroker = brokerVisibility == BrokerVisibility.ALL || brokerVisibility == BrokerVisibility.ONLY_MAIN;
                    } else if (sessionData.manages(basicUser)) {
                        // Managing, check permissions
                        canViewMainBroker = sessionData.hasPermission(Permission.USER_BROKER_VIEW);
                    }
                }
                if (!canViewMainBroker) {
                    // exclude the main broker
                    excludingProperties = ArrayUtils.add(excludingProperties, UserWithFieldsVO.MAIN_BROKER);
                }
            }
        }
        super.fill(source, vo, excludingProperties, context);
    }

    @Override
    protected BasicUserVO instantiate(Class<BasicUserVO> beanType, Object source, InvocationContext.ConversionContext context) {
        // For BasicUserVO, instantiate a more specific VO when the user is related to the session
        if (BasicUserVO.class.equals(beanType) && source instanceof BasicUser) {
            BasicUser user = (BasicUser) source;
            if (context.getSessionData().relatesTo(user)) {
                if (source instanceof Operator) {
                    if (operatorServiceLocal.canViewOperators(user.getUser()) || user.equals(getSessionData().getLoggedBasicUser())) {
                        beanType = (Class<BasicUserVO>) (Class) OperatorVO.class;
                    }
                } else {
                    beanType = (Class<BasicUserVO>) (Class) UserVO.class;
                }
            }
        }
        return super.instantiate(beanType, source, context);
    }

}
