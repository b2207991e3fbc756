package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.PrivacyControl;

/**
 * Local service for the privacy controls: the ways users let others see their hidden data
 */
public interface PrivacyControlServiceLocal {

    /**
     * Lists all privacy controls, in their order
     */
    List<PrivacyControl> listAll();
}
