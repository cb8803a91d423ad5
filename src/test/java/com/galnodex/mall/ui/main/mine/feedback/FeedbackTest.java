/*
 * Drives the feedback flow through the UI against the test server. From the Mine tab's services
 * list it opens the submit screen and checks that submitting without a type is refused. It then
 * submits with a type and follows the screen's link to the user's own feedback list. The new entry
 * must appear there in its pending state, alongside a seeded entry that is already handled, and
 * must be listed above that entry.
 */
package com.galnodex.mall.ui.main.mine.feedback;

import static com.galnodex.mall.AppStart.next;
import static com.galnodex.mall.AppStart.waitUntil;
import static com.galnodex.mall.Screens.click;
import static com.galnodex.mall.Screens.texts;
import static com.galnodex.mall.ui.main.mine.MineTabTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnodex.mall.R;
import com.galnodex.mall.ServerTest;
import com.galnodex.mall.ui.main.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback: the types, submitting, and my feedback list. */
public class FeedbackTest extends ServerTest {

    /**
     * Every test needs a signed-in user, because both screens load data for that account from the
     * server.
     */
    @Before
    public void signedIn() {
        signIn();
    }

    @Test
    public void submittedFeedbackShowsInMyFeedback() throws Exception {
        MineFragment mine = openMine();
        click(mine.servicesRecycler, "意见反馈");
        SubmitFeedBackActivity submit = next(mine.getActivity(), SubmitFeedBackActivity.class);
        // The type options come from the server, so the test waits for one of them before typing.
        waitUntil(() -> texts(submit).contains("商品问题"));
        submit.feedbackInput.setText("毛巾掉色");
        submit.findViewById(R.id.submitButton).performClick();
        assertEquals("亲,请选择反馈类型!", ShadowToast.getTextOfLatestToast());

        click(submit.typeLayout, "商品问题");
        // The typed text is four characters long, so the counter reads 4 out of 200.
        assertEquals("4/200", submit.countText.getText().toString());
        submit.findViewById(R.id.submitButton).performClick();
        waitUntil(submit::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        click(submit.getWindow().getDecorView(), "我的反馈");
        SelfFeedBackActivity mineList = next(submit, SelfFeedBackActivity.class);
        waitUntil(() -> mineList.adapter != null);
        List<String> texts = texts(mineList);
        assertTrue(texts.containsAll(List.of("毛巾掉色", "商品问题", "处理中", "快递送到了隔壁小区", "物流问题", "已处理")));
        // A lower index means higher on screen, so the new entry is listed before the seeded one.
        assertTrue(texts.indexOf("毛巾掉色") < texts.indexOf("快递送到了隔壁小区"));
    }
}
