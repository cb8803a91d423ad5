// Stand-in for AgentWebX5's chrome-client callbacks (com.just.agentwebX5), under the obfuscated
// names its caller uses: b_2 hears each page title.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public final class d_2 {

    private d_2() {
    }

    public interface b_2 {
        void a(WebView view, String title);
    }
}
