package com.galnodex.mall.ui.main.mine;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnodex.mall.Accounts;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.server.StandInServer;
import com.galnodex.mall.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import app.util.ApiPaths;

/** The screens reached from the Mine tab: the stand-in server, signed in as 小林, and signed out after. */
public abstract class MineScreens {
    protected final StandInServer server = new StandInServer();

    @Before
    public void signIn() throws Exception {
        ApiPaths.applyBaseUrl = server.start(0);
        MyApp.loggedIn = true;
        MyApp.agreementAccepted = true;
        MyApp.userId = "500000000000000001";
        MyApp.userToken = "3f9a1c2e7b";
    }

    /** The stored login outlives a test, so each ends logged out. */
    @After
    public void signOut() {
        server.stop();
        Accounts.loggedOut();
    }

    /** Opens tab 4 and waits for the header. */
    public static MineFragment openMine() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        main.navigationView.getChildAt(3).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        waitUntil(() -> mine.headerView != null && mine.headerView.isShown());
        return mine;
    }

    public static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Clicks the shown view whose text is exactly text, or the nearest clickable view holding it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
