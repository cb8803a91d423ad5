// Part of the stand-in for the mall's server: the endpoints of goods details, evaluations, favourites, browsing history, cart.
package com.galnodex.mall.server;

final class GoodsEndpoints {
    private GoodsEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
