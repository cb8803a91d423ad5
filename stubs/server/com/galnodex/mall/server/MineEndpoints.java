// Part of the stand-in for the mall's server: the endpoints of the Mine tab, addresses, feedback, messages and sub-accounts.
package com.galnodex.mall.server;

final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
