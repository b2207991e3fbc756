/*
 * Converts a phone value object into the REST phone, creating it through ApiHelper and then
 * copying the number.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.server.rest.model.Phone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to phones
 */
@Component
public class PhonesApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public Phone toPhone(final PhoneVO vo) {
        final Phone phone = apiHelper.newEntity(Phone.class, vo);
        // A null result from newEntity is passed back as is, without reading the number.
        if (phone != null) {
            phone.setNumber(vo.getNumber());
        }
        return phone;
    }
}
