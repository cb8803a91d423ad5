// Part of the stand-in for the mall's server: the endpoints of order confirmation, payment (answers unpaid), orders, logistics, evaluations, after-sales.
package com.galnodex.mall.server;

final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
