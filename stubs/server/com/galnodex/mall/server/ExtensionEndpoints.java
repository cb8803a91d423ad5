// Part of the stand-in for the mall's server: the endpoints of the three cooperation centres, teams, balances, points, rankings, gifts.
package com.galnodex.mall.server;

final class ExtensionEndpoints {
    private ExtensionEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
