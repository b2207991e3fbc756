package org.alnovel.impl.messaging;

import java.util.List;

import org.springframework.stereotype.Service;

import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;

/**
 * Implementation class for {@link MessageCategoryService}
 */
@Service
public class MessageCategoryServiceImpl extends BaseServiceImpl implements MessageCategoryServiceLocal {

    private static final QMessageCategory $ = QMessageCategory.messageCategory;

    /**
     * Returns the categories the logged user may send messages to the administration with: for administrators, those they send
     * messages from the system with
     */
    @Override
    public List<MessageCategory> getAccessible() {
        if (isAdmin()) {
            return getProducts().admin().getSendMessagesFromSysWithCat();
        }
        return getProducts().member().getSendMessagesToAdmin();
    }

    @Override
    public List<MessageCategoryVO> list() throws FrameworkException {
        return conversionHandler.convertList(MessageCategoryVO.class, from($).orderBy($.name.asc()).list($));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }
}
