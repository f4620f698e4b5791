/*
 * Drives the feedback and service screens through views found by name with Rmidu, and checks
 * toasts, dialogs, posted records and started intents. The feedback tests use the stub server from
 * TestSupport, which keeps each accepted post in records; the service-screen test needs no server.
 */
package com.qq.e.adsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String TEXT = "希望增加夜间模式，晚上看着更舒服";
    private static final String REFUSED = "您的反馈已经收到，请不要重复提交谢谢！";
    private Activity screen;

    private TextView view(String id) {
        // Looks views up by resource name, so a renamed layout id gives id 0, a null view, and a
        // NullPointerException in the caller.
        return screen.findViewById(Rmidu.getId("id", id));
    }

    private void send(String content) {
        // The text is set before the click, so the screen checks exactly this content.
        view("etContent").setText(content);
        view("btnConfirm").performClick();
    }

    private String toast() {
        // Reads only the newest toast, so each assertion must follow the action that made it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsPostedOnceAndAnswered() throws Exception {
        StubServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        FeedbackActivityNew.start(app);
        screen = TestSupport.open(app);
        view("etPhone").setText("13800138000");
        view("etContact").setText("user@example.com");
        view("rbProduct").performClick();
        send(TEXT);
        // Waits for the dialog as the sign that the post has been answered, and only then checks
        // the toast.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("感谢您的建议，提交成功感谢!", toast());
        // The last record is the post just made, since records keeps accepted posts in arrival
        // order.
        JSONObject record = server.records.get(server.records.size() - 1);
        // Joining the fields into one string shows every mismatch at once; rbProduct is expected
        // to post tagType 2 and projectName adsa.
        assertEquals("2 " + TEXT + " 13800138000 user@example.com adsa", record.getInt("tagType") + " " + record.getString("content")
                + " " + record.getString("phoneNumber") + " " + record.getString("email") + " " + record.getString("projectName"));

        // Counted before the resend, so the check below can show that no new post reached the
        // server.
        int posted = server.records.size();
        send(TEXT);
        // The identical resend is refused on the screen without waiting for the network.
        assertEquals(REFUSED, toast());
        // Gives a stray request 200 ms to arrive before the count is compared.
        Thread.sleep(200);
        assertEquals(posted, server.records.size());
    }

    @Test
    public void feedbackRefusesShortTextCutsLongTextAndRetriesAfterServerDown() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        FeedbackActivityNew.start(app);
        screen = TestSupport.open(app);
        // Text of spaces alone counts as empty, not as too short.
        send("   ");
        assertEquals("请输入反馈内容", toast());
        // This text is 5 characters, under the 10 required, and the counter reads 5/200.
        send("太短了哦!");
        assertEquals("亲请对我们多说几个字,请写10个字以上", toast());
        assertEquals("5/200", view("tvTextCount").getText().toString());
        // 201 characters go in and the field keeps 200, so the limit is enforced on the field
        // itself, not only on send.
        view("etContent").setText("长".repeat(201));
        assertEquals(200, view("etContent").length());
        assertEquals("200/200", view("tvTextCount").getText().toString());

        // With the server stopped the post fails at the network, which must give the network-error
        // toast.
        TestSupport.stopServer();
        try {
            send(TEXT);
            TestSupport.await(() -> "提交失败,网络错误".equals(toast()));
        } finally {
            TestSupport.server();
        }
        // The same text is accepted after the failure, so a failed post does not count as a
        // repeat.
        send(TEXT);
        TestSupport.await(() -> "感谢您的建议，提交成功感谢!".equals(toast()));
    }

    @Test
    public void kefuButtonsOpenTheirChannelsAndBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KefuActivity.start(app);
        // No server is needed, since every button here only starts another app or copies text.
        screen = TestSupport.open(app);
        view("btnCopyWX").performClick();
        // Each getNextStartedActivity call removes one intent, so the three checks take the three
        // buttons' intents in order.
        Intent wx = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://work.weixin.qq.com/kfid/YOUR_KFID", wx.getAction() + " " + wx.getDataString());
        assertEquals("跳转微信客服,请点击打开", toast());

        view("btnCopyQQ").performClick();
        Intent qq = shadowOf(screen).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin=YOUR_QQ_NUMBER"));
        // The QQ intent must carry FLAG_ACTIVITY_NEW_TASK; the WeChat one is not checked for it.
        assertTrue((qq.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("即将跳转到QQ！", toast());

        view("btnCopyMail").performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " mailto:" + DeUtils.KF_MAIL, mail.getAction() + " " + mail.getDataString());
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals(DeUtils.KF_MAIL, clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功，去写邮件吧！", toast());

        view("btnBack").performClick();
        // Back finishes the screen rather than starting another one.
        assertTrue(screen.isFinishing());
    }
}
