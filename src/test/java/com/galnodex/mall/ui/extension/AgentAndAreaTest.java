/*
 * Checks the promotion centre's two one-time choices. Setting the promotion area runs through a
 * chain of dialogs: a three-level place picker, confirm, submit, then a confirm dialog. After that
 * the centre, resumed, shows the area and the server refuses a second area. Applying to be an
 * agent first sets an area on the server, then picks a district, submits and checks the record and
 * the server's refusal of a repeat. The view and pick helpers poll until dialog views and list
 * rows exist, since they appear only after asynchronous loads.
 */
package com.galnodex.mall.ui.extension;

import static com.galnodex.mall.AppStart.idle;
import static com.galnodex.mall.AppStart.launch;
import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.visibleTexts;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.awaitToast;
import static com.galnodex.mall.Screens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.ui.setting.NameAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 44, the 推广中心's choices: the promotion area (once), and applying to be an agent with the points earned. */
public class AgentAndAreaTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void areaIsChosenOnce() throws Exception {
        // Launched as AppStart.launch does, the controller kept so the test can leave and come back (pause, resume).
        ActivityController<ShareCooperationActivity2> controller = Robolectric.buildActivity(ShareCooperationActivity2.class).setup().windowFocusChanged(true);
        // idle lets the centre's first load and layout finish before its views are read.
        idle();
        ShareCooperationActivity2 centre = controller.get();
        waitForText(centre, "铜牌推广员");
        // Before an area is set, the action button offers to choose one.
        assertEquals("选择区域", centre.actionText.getText().toString());
        centre.actionText.performClick();
        RequestExtensionActivity request = next(centre, RequestExtensionActivity.class);
        waitForText(request, "浙江省杭州市");
        request.findViewById(R.id.request_promotion_area_layout).performClick();
        // Province, city and district are picked in order; each pick loads the next level into the
        // same list.
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) pick(request, R.id.recyclerview, place);
        view(request, R.id.btn_confirm).performClick();
        // Submitting opens a confirm dialog, so idle lets it show before its second button is
        // tapped.
        request.findViewById(R.id.request_promotion_btn).performClick();
        idle();
        view(request, R.id.btn2).performClick();
        awaitToast("推广区域设置成功");

        // Pausing and resuming makes the centre reload, so it shows the chosen area.
        controller.pause().resume();
        waitForText(centre, "浙江省杭州市西湖区");
        // Once an area is set, the same action button leads to name verification instead.
        centre.actionText.performClick();
        next(centre, NameAuthActivity.class);
        // The server enforces the one-time rule on its own, not only the screen.
        assertEquals("推广区域仅可选择一次", call("extensionUserRelationship/setArea", BaseResponse.class, "code", "330110").getMsg());
    }

    @Test
    public void agentApplicationWaitsForReview() throws Exception {
        // An area must already be set on the server for the agent application to go ahead, so it
        // is set directly.
        call("extensionUserRelationship/setArea", BaseResponse.class, "code", "330106");
        ExtensionIntegralActivity points = launch(ExtensionIntegralActivity.class, null);
        waitForText(points, "区/县合伙人");
        // Row 2 of the agent list is the district-partner level, whose apply button opens the
        // application.
        points.agentList.getChildAt(2).findViewById(R.id.agent_btn_click_text).performClick();
        RequestAgentActivity agent = next(points, RequestAgentActivity.class);
        waitForText(agent, "5000.00");
        agent.findViewById(R.id.request_agent_update_location_tv).performClick();
        pick(agent, R.id.rv1DialogLocationPicker, "余杭区");
        view(agent, R.id.btnDialogLocationPickerConfirm).performClick();
        agent.findViewById(R.id.request_agent_btn).performClick();
        idle();
        view(agent, R.id.dialog_region_confirm_tv).performClick();
        awaitToast("申请已提交，请等待审核");

        RequestRecordActivity records = launch(RequestRecordActivity.class, null);
        waitForText(records, "审核中");
        waitForText(records, "浙江省杭州市余杭区");
        // The same user applying again for the same level is refused, whatever area is given.
        assertEquals("已申请过该级别代理", call("extensionAgent/userApply", BaseResponse.class, "level", 3, "area", "330110").getMsg());
    }

    /**
     * Polls the activity's view tree until a view with this id exists, then returns it; dialogs
     * are built after clicks and loads.
     */
    private static View view(Activity activity, int id) throws InterruptedException {
        waitUntil(() -> activity.getWindow().getDecorView().findViewById(id) != null);
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Taps the row showing the place in a dialog's list, once it is there. */
    private static void pick(Activity activity, int listId, String place) throws InterruptedException {
        // A one-element array, because the lambda can't assign a local variable.
        View[] row = new View[1];
        waitUntil(() -> {
            RecyclerView list = activity.getWindow().getDecorView().findViewById(listId);
            // The list is null until the dialog inflates it; if several rows contain the place,
            // the last one found is tapped.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (visibleTexts(list.getChildAt(i)).contains(place)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        // idle runs the click's work, such as loading the next level, before the caller goes on.
        idle();
    }
}
