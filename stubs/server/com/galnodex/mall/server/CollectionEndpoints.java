// Part of the stand-in for the mall's server: the endpoints of digital collections and video rewards.
package com.galnodex.mall.server;

final class CollectionEndpoints {
    private CollectionEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
