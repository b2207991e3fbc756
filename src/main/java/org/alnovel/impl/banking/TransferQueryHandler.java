/*
 * Extends the transfer query handler contract with accessors for the transfer query path and the
 * query paths of the sending and receiving users' images.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.model.banking.accounts.BaseTransferQuery;

public interface TransferQueryHandler extends TransQueryHandler<BaseTransferQuery, BuildTransferQueryParams> {

    QUserImage getFromUserImagePath();

    QUserImage getToUserImagePath();

    QTransfer getTransferPath();
}
