package org.alnovel.client.app.marketplace.advertisements;

import java.math.BigDecimal;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.rpc.marketplace.OrderRpcService;

/**
 * Buying web shop products
 */
public class AdWebShopHelper {

    /**
     * Adds one unit of the product to the shopping cart, updating the amount of items the menu
     * shows, then calls the callback with that amount
     */
    public static void buyNow(final Long adId, final RpcCallback<Integer> callback) {
        OrderRpcService.get().addToCart(new BasicAdVO(adId), BigDecimal.ONE, RpcCallback.callback(count -> {
            Alnovel.getLayout().updateShoppingCart(count);
            callback.onSuccess(count);
        }, callback::onFailure));
    }

    private AdWebShopHelper() {
    }
}
