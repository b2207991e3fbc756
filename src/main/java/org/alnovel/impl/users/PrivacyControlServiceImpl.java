/*
 * Spring service reading privacy controls through the query helpers it inherits from
 * BaseServiceImpl.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.QPrivacyControl;
import org.alnovel.impl.BaseServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the local service of privacy controls
 */
@Service
public class PrivacyControlServiceImpl extends BaseServiceImpl implements PrivacyControlServiceLocal {

    @Override
    public List<PrivacyControl> listAll() {
        final QPrivacyControl c = QPrivacyControl.privacyControl;
        // Sorts by order, then by name, so controls sharing an order value come out
        // alphabetically.
        return from(c).orderBy(c.order.asc(), c.name.asc()).list(c);
    }
}
