// Part of the stand-in for the mall's server: the endpoints of member centre, VIP purchase and records, savings, card keys.
package com.galnodex.mall.server;

final class MemberEndpoints {
    private MemberEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
