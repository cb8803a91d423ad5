package com.galnodex.mall.ui.main.mine.spaces;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.ui.main.mine.MineFragment;
import com.galnodex.mall.ui.main.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Sub-accounts (job 39): the list, a sub-account's details, logging in to it and back to the main account. */
@RunWith(RobolectricTestRunner.class)
public class UserSpacesTest extends MineScreens {

    /** Mine tab, "子账号": the list of the account's spaces. */
    private static UserSpacesActivity openSpaces(MineFragment mine) throws Exception {
        click(mine.servicesRecycler, "子账号");
        UserSpacesActivity spaces = next(mine.getActivity(), UserSpacesActivity.class);
        waitUntil(() -> spaces.adapter.getData().size() == 2);
        idle();
        return spaces;
    }

    private static UserSpacesDetailsActivity openDetails(UserSpacesActivity spaces, String name) throws Exception {
        click(spaces.listView, name);
        UserSpacesDetailsActivity details = next(spaces, UserSpacesDetailsActivity.class);
        waitUntil(() -> details.userInfo != null);
        return details;
    }

    @Test
    public void aSubAccountIsLoggedInToAndLeftForTheMainAccount() throws Exception {
        MineFragment mine = openMine();
        UserSpacesActivity spaces = openSpaces(mine);
        assertTrue(texts(spaces).containsAll(List.of("小林", "主账号", "小林的小店", "用户名:xiaolin0001", "推荐码:K7Q2WD")));

        UserSpacesDetailsActivity details = openDetails(spaces, "小林的小店");
        assertTrue(texts(details).containsAll(List.of("xiaolin0001", "K7Q2WD", "13800000001")));
        details.findViewById(R.id.spaces_details_spaces_layout).performClick();
        idle();
        TextView password = details.getWindow().getDecorView().findViewById(R.id.passwordEdit);
        password.setText("wrong1234");
        click(details.getWindow().getDecorView(), "登录");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("abc12345");
        click(details.getWindow().getDecorView(), "登录");
        waitUntil(() -> !MyApp.userId.equals("500000000000000001"));
        assertFalse(MyApp.agreementAccepted);
        assertTrue(details.isFinishing() && spaces.isFinishing());

        mine.onShow(true);
        waitUntil(() -> texts(mine.getActivity()).contains("小林的小店"));
        UserSpacesActivity again = openSpaces(mine);
        assertTrue(texts(again).contains("登录中"));
        UserSpacesDetailsActivity main = openDetails(again, "小林");
        main.findViewById(R.id.spaces_details_spaces_layout).performClick();
        waitUntil(() -> MyApp.userId.equals("500000000000000001"));
        assertEquals("3f9a1c2e7b", MyApp.userToken);
    }
}
