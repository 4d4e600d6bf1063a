/*
 * Signs Ann in, opens the account-security screen the way a user would, and changes her phone and
 * her password there. After each change, the test checks the server's own user record. Changing
 * the phone needs an SMS code sent to the new number, is refused for her current number, and
 * updates the masked number kept locally. Changing the password is refused with a wrong old
 * password; with the right one the server stores the new password's MD5.
 */
package cn.fenlador.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.setting.account.AccountSecurityActivity;
import cn.fenlador.core.setting.account.ChangePhoneBindActivity;
import cn.fenlador.core.setting.account.PhoneAccountActivity;
import cn.fenlador.core.setting.password.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From settings' account screen Ann changes her phone by the SMS code sent to the new one
 * (her own phone again is refused) and her password (only with the right old one).
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePasswordTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private LoginEndpoints.User ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The server-side user record is kept so later checks read the server's current mobile and
        // password hash directly.
        ann = server.login().userById(MainScreens.logIn(server, "Ann"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePhoneIsChangedBySmsCodeButNotToTheSamePhone() throws Exception {
        String old = ann.mobile;
        AccountSecurityActivity account = AccountScreens.openAccountSecurity();
        account.findViewById(R.id.tv_account_mobile).performClick();
        PhoneAccountActivity phone = AccountScreens.open(PhoneAccountActivity.class);
        phone.findViewById(R.id.account_phone).performClick();
        ChangePhoneBindActivity change = AccountScreens.open(ChangePhoneBindActivity.class);
        // The change screen shows the full current number, while the local user info holds a
        // masked one.
        assertEquals(old, ((TextView) change.findViewById(R.id.account_phone_tv)).getText().toString());

        changeTo(change, old);
        // The code is still sent and entered for her own number; the refusal comes only on
        // confirm, and the screen stays open.
        assertEquals("新手机号不能与当前绑定的手机号相同", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        changeTo(change, "13900000001");
        assertEquals("修改绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", ann.mobile);
        // Locally only the last four digits are kept, as in "*** **** 0001" for "13900000001".
        assertEquals("*** **** 0001", LoginUserManager.getInstance().getUserInfo().Mobile);
        // Passes the change screen's result code to the phone screen as if it had returned, with
        // no data, and the phone screen then finishes.
        shadowOf(phone).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheRightOldPassword() throws Exception {
        AccountSecurityActivity account = AccountScreens.openAccountSecurity();
        TextView password = account.findViewById(R.id.tv_account_password);
        assertEquals("修改密码", password.getText().toString());
        password.performClick();
        ResetPasswordActivity reset = AccountScreens.open(ResetPasswordActivity.class);

        submit(reset, "wrong123", "newpw123");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        submit(reset, "pw123456", "newpw123");
        assertTrue(reset.isFinishing());
        // Only the hash is compared, because the server record stores passwordMd5 and not the
        // password.
        assertEquals(MD5Util.getMD5("newpw123"), ann.passwordMd5);
    }

    /** Asks a code for the number, enters it and confirms the change. */
    private void changeTo(ChangePhoneBindActivity change, String mobile) throws InterruptedException {
        ((EditText) change.findViewById(R.id.account_newphone_et)).setText(mobile);
        // Requesting a code must show the sent toast before the code the server issued for that
        // number is typed in.
        change.findViewById(R.id.get_verify_code).performClick();
        MainScreens.idleFor(1000);
        assertEquals(change.getString(R.string.verifycode_sended), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.verify_code)).setText(server.login().codeFor(mobile));
        change.findViewById(R.id.confirm).performClick();
        // Confirm opens a dialog, and the change is sent only after its confirm button is tapped.
        AccountScreens.tapInDialog(change.getString(R.string.confirm));
        MainScreens.idleFor(1500);
    }

    /**
     * The new password is typed into both fields, so the screen's match between them passes and
     * only the old password decides the result.
     */
    private static void submit(ResetPasswordActivity reset, String old, String password) throws InterruptedException {
        ((EditText) reset.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) reset.findViewById(R.id.et_new_password_again)).setText(password);
        reset.findViewById(R.id.tv_confirm).performClick();
        MainScreens.idleFor(1500);
    }
}
