/*
 * Exercises the settings screen after loggedIn(): password-change rules, feedback, QR images, the
 * version check with its download and install, and log out. modify() fills in and submits the
 * password form and returns the toast. texts() and dialog() find a dialog by its text among every
 * dialog recorded as shown, so dialogs that have already closed, such as the download progress,
 * can still be inspected.
 */
package com.velleto.logistics.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import stub.host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobTest extends AppTest {

    /** Fills the three password fields and confirms; gives the toast. */
    private static String modify(Phone phone, String old, String fresh, String confirm) {
        phone.type("oldPassword", old).type("newPassword", fresh).type("confirmPassword", confirm).press("btn_modifyPass");
        return toast();
    }

    /** The texts of a dialog, shown now or before. */
    private static String texts(View v) {
        // A TextView gives its text plus a newline, a ViewGroup gives its children's texts in
        // order, and any other view gives "".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The last dialog shown with this text, open or closed. */
    private static Dialog dialog(String text) {
        Dialog found = null;
        // A later match replaces an earlier one, so the most recently shown dialog with the text
        // is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (texts(d.getWindow().getDecorView()).contains(text)) {
                found = d;
            }
        }
        return found;
    }

    @Test // password fields are checked in order, the server checks the old one, success closes
    public void modifyPassword() throws Exception {
        Phone phone = loggedIn().menu("setting").press("modifyPassword");
        assertEquals("请输入原密码", modify(phone, "", "654321", "654321"));
        assertEquals("请输入新密码", modify(phone, "123456", "", "654321"));
        // A confirmation of only a space counts as missing.
        assertEquals("请再次输入新密码", modify(phone, "123456", "654321", " "));
        assertEquals("两次输入的新密码不一致", modify(phone, "123456", "654321", "654320"));
        assertEquals("原密码错误", modify(phone, "000000", "654321", "654321"));
        assertEquals("ModifyPasswordActivity", screen(phone));
        // Success returns to SettingActivity; the next call changes the password back to 123456,
        // the password used by the login call in ListStatesJobTest.
        assertEquals("密码修改成功", modify(phone, "123456", "654321", "654321"));
        assertEquals("SettingActivity", screen(phone));
        assertEquals("密码修改成功", modify(phone.press("modifyPassword"), "654321", "123456", "123456"));
        assertEquals("SettingActivity", screen(phone));
    }

    @Test // empty feedback is refused, sent feedback closes; the three QR images come from the server
    public void feedbackAndQrCodes() throws Exception {
        Phone phone = loggedIn().menu("setting").press("feedback").press("commit");
        assertEquals("请输入反馈内容", toast());
        assertEquals("FeedBackActivity", screen(phone));
        phone.type("content", "希望增加按收货方筛选").press("commit");
        assertEquals("提交成功，感谢您的反馈", toast());
        assertEquals("SettingActivity", screen(phone));

        phone.press("qrcode");
        for (String id : new String[]{"managerQrcode", "driverQrcode", "customerQrcode"}) {
            // The images load asynchronously, so each one is polled for up to 50 settle rounds
            // before its width of 264 is checked.
            for (int i = 0; i < 50 && ((ImageView) phone.find(id)).getDrawable() == null; i++) {
                phone.settle();
            }
            assertEquals(id, 264, ((BitmapDrawable) ((ImageView) phone.find(id)).getDrawable()).getBitmap().getWidth());
        }
    }

    @Test // check version waits, offers the server's build, downloads it with progress and asks to install; else "latest"
    public void checkVersionDownloadsAndInstalls() throws Exception {
        // The expected download size is read from the version object in the same
        // logistics-data.json resource.
        JsonObject version = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/logistics-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("version");
        Phone phone = loggedIn().menu("setting").press("checkVersion");
        // The checking dialog was shown and has already closed by the time the offer appears.
        assertFalse(dialog("正在检测新版本").isShowing());
        String shown = phone.show();
        assertTrue(shown, shown.contains("dialog:\n  发现新版本 1.1.0\n  1. 新增紧急调配物资的出库提交；"));

        phone.press("确定");
        Intent install = null;
        // The download finishes asynchronously; started() is polled for an ACTION_VIEW intent for
        // up to 100 settle rounds.
        for (int i = 0; i < 100 && install == null; i++) {
            install = started(Intent.ACTION_VIEW);
            phone.settle();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        Dialog progress = dialog("正在下载新版本");
        // The progress dialog has closed at 100. The file path is read from the tip after its
        // "保存至：" prefix, and that file's length must equal the size.
        assertFalse(progress.isShowing());
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
        String size = Formatter.formatFileSize(RuntimeEnvironment.getApplication(), version.get("size").getAsLong());
        assertEquals("文件大小：" + size, ((TextView) progress.findViewById(R.id.fileSize)).getText().toString());
        String tip = ((TextView) progress.findViewById(R.id.downloadTip)).getText().toString();
        assertEquals(version.get("size").getAsLong(), new File(tip.substring("保存至：".length())).length());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        phone.press("checkVersion");
        assertEquals("已是最新版本", toast());
        assertFalse(phone.show().contains("dialog:"));
    }

    @Test // settings show name and version; log out asks, then clears the user and the alias and tag flags
    public void showsUserAndLogsOut() throws Exception {
        Phone phone = loggedIn();
        Activity main = phone.top();
        assertShows(phone.menu("setting"), "王建国", "修改密码", "意见反馈", "二维码", "检查更新", "版本号：1.0", "退出登录");
        Activity settings = phone.top();
        assertTrue(AppContext.getInstance().isAliasd() && AppContext.getInstance().isTagd());
        String shown = phone.press("loginOut").show();
        assertTrue(shown, shown.contains("dialog:\n  王建国\n  确定要退出登录吗？\n"));
        assertEquals("LoginActivity", screen(phone.press("确定")));
        // Logging out destroys both the main and the settings activities and clears the user along
        // with the alias and tag flags.
        assertTrue(main.isDestroyed() && settings.isDestroyed());
        assertNull(AppContext.getInstance().getCurrentUser());
        assertFalse(AppContext.getInstance().isAliasd() || AppContext.getInstance().isTagd());
    }
}
