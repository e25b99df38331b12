/*
 * Drives log-in, registration, password recovery and password change through their screens. The
 * tests check the toasts, the tab the MainActivity tab host switches to, LoginEntity.userid and
 * the userInfo preferences. Fields are filled with Ui.type and buttons pressed with
 * Ui.toastAfterClick, which waits for the next toast and returns its text. checkRules runs a table
 * of bad inputs against one form; each row's extra last cell is the toast expected for it, so the
 * row order proves the order in which the form checks its fields.
 */
package com.mirizo.pinhui.user;

import static com.mirizo.pinhui.user.Ui.tab;
import static com.mirizo.pinhui.user.Ui.toastAfterClick;
import static com.mirizo.pinhui.user.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.TestSupport;
import com.mirizo.pinhui.bean.LoginEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in, register, forgotten password and password change, through their screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Field ids of each form in typing order; type and checkRules pair them with texts by
	 * position, so this order fixes the order of texts in every call.
	 */
	static final int[] REGIST = { R.id.et_username, R.id.et_email, R.id.et_pwd, R.id.et_confirpwd };
	static final int[] FORGET = { R.id.et_username, R.id.et_email };
	static final int[] CHANGE = { R.id.et_originalpwd, R.id.et_newpwd1, R.id.et_newpwd2 };

	/**
	 * The activity startApp returns, passed to TestSupport.logIn.
	 */
	Activity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		home = TestSupport.startApp();
	}

	@Test
	public void logsInAndLogsInByItselfOnTheNextStart() {
		// Checking radio_button3 must switch to tab D, the log-in screen, while nobody is logged
		// in.
		MainActivity.radio_button3.setChecked(true);
		assertEquals("D", tab());
		Activity login = TestSupport.openTab("D");
		// The register and forgotten-password buttons switch the tab host to G and H.
		login.findViewById(R.id.btn_regist).performClick();
		assertEquals("G", tab());
		login.findViewById(R.id.tv_forgetpwd).performClick();
		assertEquals("H", tab());
		// With both fields empty, the first toast must be the empty-fields message.
		assertEquals("用户名或密码不能为空", toastAfterClick(login, R.id.btn_login));

		// The box is ticked through its label, the second child of its parent, so the label's own
		// click must check it.
		CheckBox auto = (CheckBox) login.findViewById(R.id.cb_autologin);
		((ViewGroup) auto.getParent()).getChildAt(1).performClick(); // its label, clickRemAcc
		assertTrue(auto.isChecked());
		type(login, new int[] { R.id.et_username, R.id.et_pwd }, "demo01", "123456");
		assertEquals("登陆成功", toastAfterClick(login, R.id.btn_login));
		// A successful log-in must store the user id and the auto-login flag in userInfo and move
		// to tab F; userid must leave its logged-out value "0".
		SharedPreferences sp = login.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String userid = LoginEntity.userid;
		assertFalse("0".equals(userid));
		assertEquals(userid, sp.getString("USER_ID", null));
		assertTrue(sp.getBoolean("AUTO_ISCHECK", false));
		assertEquals("F", tab());

		// Setting userid back to "0" and restarting the app gives a cold start; with AUTO_ISCHECK
		// still true, opening tab D must log in again from the stored values, which idleUntil
		// waits for.
		LoginEntity.userid = "0";
		TestSupport.startApp();
		Activity again = TestSupport.openTab("D");
		TestSupport.idleUntil(() -> userid.equals(LoginEntity.userid));
		assertEquals("F", tab());
		// turning auto-login off forgets the password
		again.findViewById(R.id.cb_autologin).performClick();
		// The default true in getBoolean means that only a stored false passes, not a missing key.
		assertFalse(sp.getBoolean("AUTO_ISCHECK", true));
		assertNull(sp.getString("PASSWORD", null));
	}

	@Test
	public void registersANewNameAndEmail() throws Exception {
		MainActivity.radio_button3.setChecked(true);
		Activity regist = TestSupport.openTab("G");
		type(regist, REGIST, "newdrinker", "new@example.com", "abc123", "abc123");
		// A successful registration returns to tab D, and logging in with the new name and
		// password shows the server kept the account.
		assertEquals("注册成功返回登陆页面...", toastAfterClick(regist, R.id.btn_regist));
		assertEquals("D", tab());
		TestSupport.logIn(home, "newdrinker", "abc123");
	}

	@Test
	public void forgottenPasswordAnswersEachWayTheServerDoes() {
		MainActivity.radio_button3.setChecked(true);
		Activity forget = TestSupport.openTab("H");
		// Both tries pass the form's own checks, so the two toasts differ only by the server's
		// answer for an unknown name and for a matching pair.
		type(forget, FORGET, "nobody01", "demo01@example.com");
		assertEquals("找回密码失败", toastAfterClick(forget, R.id.btn_send));
		type(forget, FORGET, "demo01", "demo01@example.com");
		assertEquals("找回成功返回登陆页面...", toastAfterClick(forget, R.id.btn_send));
		assertEquals("D", tab());
	}

	@Test
	public void changesThePasswordAndLogsOut() throws Exception {
		TestSupport.logIn(home, "demo01", "123456");
		MainActivity.radio_button3.setChecked(true);
		// ChangePwdActivity is built directly, not reached through a tab.
		Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(change, CHANGE, "123456", "abc123", "abc123");
		assertEquals("密码修改成功，请重新登录", toastAfterClick(change, R.id.btn_modify));
		// A changed password must finish the screen, log out with userid back at "0" and USER_ID
		// removed, and return to tab D; the final log-in uses the new password.
		assertTrue(change.isFinishing());
		assertEquals("0", LoginEntity.userid);
		assertNull(change.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("USER_ID", null));
		assertEquals("D", tab());
		TestSupport.logIn(home, "demo01", "abc123");
	}

	/** Types each case's fields, clicks, and expects the case's last text as the toast, with the dialog closed. */
	static void checkRules(Activity a, int[] fields, int button, String[][] cases) {
		for (String[] c : cases) {
			// type gets the whole case but reads only the first fields.length texts;
			// c[fields.length] is the expected toast, so a REGIST case has five cells.
			type(a, fields, c);
			assertEquals(c[fields.length], toastAfterClick(a, button));
			// Each refused case must also leave the latest dialog closed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void registerChecksItsFieldsInOrder() {
		// Each row fills the fields checked before it and breaks the next one, which proves the
		// order: name, email, password, then the repeat. "short" has 5 characters, one under the
		// minimum, and "abc-123" breaks the password rule only through its hyphen.
		checkRules(TestSupport.openTab("G"), REGIST, R.id.btn_regist, new String[][] {
				{ "", "", "", "", "用户名不能为空" },
				{ "short", "", "", "", "用户名为6-16位字符" },
				{ "newdrinker", "", "", "", "邮箱不能为空" },
				{ "newdrinker", "new.example.com", "", "", "邮箱格式不正确" },
				{ "newdrinker", "new@example.com", "", "", "密码不能为空" },
				{ "newdrinker", "new@example.com", "abc-123", "", "密码为6-16位英文或数字" },
				{ "newdrinker", "new@example.com", "abc123", "", "重复密码不能为空" },
				{ "newdrinker", "new@example.com", "abc123", "abc124", "两次密码输入不一致" } });
	}

	@Test
	public void forgottenPasswordChecksItsFields() {
		// "demo01@" has an @ but nothing after it, and must still be refused as a badly formed
		// email.
		checkRules(TestSupport.openTab("H"), FORGET, R.id.btn_send, new String[][] {
				{ "", "", "用户名不能为空" },
				{ "short", "", "用户名为6-16位字符" },
				{ "demo01", "", "邮箱不能为空" },
				{ "demo01", "demo01@", "邮箱格式不正确" } });
	}

	@Test
	public void passwordChangeChecksItsFields() {
		// "abc12" is five characters, one short of the length the message names.
		checkRules(Robolectric.buildActivity(ChangePwdActivity.class).setup().get(), CHANGE, R.id.btn_modify, new String[][] {
				{ "", "", "", "原密码不能为空..." },
				{ "123456", "", "", "新密码不能为空..." },
				{ "123456", "abc12", "", "新密码长度必须为6-16位英文或数字" },
				{ "123456", "abc123", "", "第2次新密码不能为空..." },
				{ "123456", "abc123", "abc124", "两次输入密码不相同，请重新输入..." } });
	}

	@Test
	public void serverRefusalsShowTheirToasts() throws Exception {
		Activity regist = TestSupport.openTab("G");
		type(regist, REGIST, "demo01", "other@example.com", "abc123", "abc123");
		// demo01 already exists after freshServer, so a taken name and a taken email each draw
		// their own refusal.
		assertEquals("用户名已被注册", toastAfterClick(regist, R.id.btn_regist));
		type(regist, REGIST, "newdrinker", "demo01@example.com", "abc123", "abc123");
		assertEquals("该邮箱已注册", toastAfterClick(regist, R.id.btn_regist));

		Activity login = TestSupport.openTab("D");
		type(login, new int[] { R.id.et_username, R.id.et_pwd }, "demo01", "654321");
		assertEquals("登陆失败", toastAfterClick(login, R.id.btn_login));
		// A refused log-in leaves userid at "0".
		assertEquals("0", LoginEntity.userid);

		Activity forget = TestSupport.openTab("H");
		type(forget, FORGET, "demo01", "other@example.com");
		assertEquals("邮箱用户名不匹配", toastAfterClick(forget, R.id.btn_send));

		TestSupport.logIn(home, "demo01", "123456");
		Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(change, CHANGE, "654321", "abc123", "abc123");
		assertEquals("密码修改失败", toastAfterClick(change, R.id.btn_modify));
		// A refused password change keeps the user logged in, unlike the success path in
		// changesThePasswordAndLogsOut.
		assertFalse("0".equals(LoginEntity.userid));
	}
}
