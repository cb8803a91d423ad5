// Part of the stand-in for the mall's server: the endpoints of login, SMS codes, profile, settings, account security, real-name checks, uploads.
package com.galnodex.mall.server;

final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
