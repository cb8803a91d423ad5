// Stand-in for AgentWebX5's web-client settings (com.just.agentwebX5), under the obfuscated names its
// caller uses: e_2 says how a link to another app is opened (ASK: after the user agrees).
package com.just.agentwebX5;

public final class g_2 {

    private g_2() {
    }

    public enum e_2 {
        ASK
    }
}
