// Part of the stand-in for the mall's server: the endpoints of home feed, search, flash sale, special zones, categories.
package com.galnodex.mall.server;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
