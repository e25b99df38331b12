/*
 * Signs the user in and keeps the login state in the "userInfo" preferences. onCreate binds the
 * views and registers the click and checkbox listeners. If AUTO_ISCHECK was saved, it then fills
 * in the stored name and password and calls login at once. login posts the credentials; on status
 * 0 it records the user id in LoginEntity and in preferences, stores the name and password only
 * while the checkbox is ticked, and moves the main tabs to index 5. The register and
 * forgot-password links switch the main tabs to indexes 6 and 7, and the checkbox listener writes
 * its state straight to preferences.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.jsonbean.LoginResultBean;
import com.mirizo.pinhui.util.CustomProgressDialog;
import com.mirizo.pinhui.util.HttpUrl;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LoginFragment extends Activity {
	public static final String mAIntent = "A";
	String TAG = LoginFragment.class.getSimpleName();

	public static TabHost tabHost;
	public static Handler handler;

	private TextView tvTitle;
	private EditText etUserName, etPassword;
	private Button btnLogin, btnRegist;
	private CheckBox cbAutoLogin;
	private TextView tvForgetPwd;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Holds the keys AUTO_ISCHECK, USER_NAME, PASSWORD and USER_ID; ChangePwdActivity removes
	 * USER_ID from the same "userInfo" store.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		cbAutoLogin = (CheckBox) findViewById(R.id.cb_autologin);
		tvForgetPwd = (TextView) findViewById(R.id.tv_forgetpwd);

		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		tvTitle.setText(R.string.user_center);

		btnLoginClick();
		btnRegistClick();
		tvForgetPwdClick();
		// The listeners are attached before the auto-login block, so setChecked(true) there
		// already goes through the preference listener.
		cbAutoLogin();
		// 自动登陆
		if (sp.getBoolean("AUTO_ISCHECK", false)) {
			cbAutoLogin.setChecked(true);
			String name = sp.getString("USER_NAME", "");
			String password = sp.getString("PASSWORD", "");
			etUserName.setText(name);
			etPassword.setText(password);
			login(name, password);
		}

	}

	public void btnLoginClick() {
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String name = etUserName.getText().toString().trim();
				final String password = etPassword.getText().toString().trim();

				// Both fields are trimmed first, so a password made only of spaces counts as empty
				// here.
				if (name.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginFragment.this, "用户名或密码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					login(name, password);
				}
			}
		});
	}

	/**
	 * Used by both the button and auto-login. The name and password are final so the callback can
	 * store them if the login succeeds.
	 */
	private void login(final String name, final String password) {
		startProgressDialog();
		FinalHttp fh = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();// 创建请求参数对象
		ajaxParams.put("name", name);
		ajaxParams.put("password", password);
		fh.post(HttpUrl.url + "/login/login.ashx", ajaxParams,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						LoginResultBean loginResultBean = JSON.parseObject(t,
								LoginResultBean.class);
						// Status 0 is the only success; every other value falls to the default
						// branch.
						switch (Integer.valueOf(loginResultBean.getStatus())) {
						case 0:
							LoginEntity.userid = loginResultBean.getUserid();
							// Index 5 is shown after a successful login; radio_button3 is checked
							// in each of this file's navigations.
							MainActivity.tabHost.setCurrentTab(5);
							MainActivity.radio_button3.setChecked(true);
							// 记录已登录的用户信息
							SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
							editor.putString("USER_ID",
									loginResultBean.getUserid()); // 存入userid
							// 记住用户名、密码
							if (LoginFragment.this.cbAutoLogin.isChecked()) {
								editor.putString("USER_NAME", name);
								editor.putString("PASSWORD", password);
							}
							editor.commit();
							Toast.makeText(LoginFragment.this, "登陆成功",
									Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(LoginFragment.this, "登陆失败",
									Toast.LENGTH_SHORT).show();
							// When the box was ticked, unticking fires the checkbox listener,
							// which sets AUTO_ISCHECK to false and removes PASSWORD, so onCreate
							// will not log in automatically on the next start.
							LoginFragment.this.cbAutoLogin.setChecked(false);
							break;
						}
						LoginFragment.this.stopProgressDialog();
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						Toast.makeText(LoginFragment.this, "与服务器连接失败,请检查您的网络,稍后再试...",
								Toast.LENGTH_SHORT).show();
						super.onFailure(t, strMsg);
						// The same reset applies on a network failure: a ticked box is cleared,
						// and through the listener the stored password is dropped.
						LoginFragment.this.cbAutoLogin.setChecked(false);
						LoginFragment.this.stopProgressDialog();

					}
				});
	}

	/**
	 * 实现注册界面的跳转
	 */
	public void btnRegistClick() {
		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.tabHost.setCurrentTab(6);
				MainActivity.radio_button3.setChecked(true);
			}
		});
	}

	/**
	 * 实现"忘记密码"界面的跳转
	 */
	public void tvForgetPwdClick() {
		tvForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.tabHost.setCurrentTab(7);
				MainActivity.radio_button3.setChecked(true);
			}
		});
	}

	private void startProgressDialog() {
		// The login message is set only when the dialog is created; stopProgressDialog nulls the
		// field so the next login builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this, 0);
			progressDialog.setMessage(" 正在登陆..");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {

		if (progressDialog != null) {

			progressDialog.dismiss();

			progressDialog = null;

		}

	}

	/**
	 * Toggles the checkbox; the change goes through the listener set in cbAutoLogin, so the saved
	 * AUTO_ISCHECK flag follows it.
	 */
	public void clickRemAcc(View v) {
		if (cbAutoLogin.isChecked()) {
			cbAutoLogin.setChecked(false);
		} else {
			cbAutoLogin.setChecked(true);
		}
	}

	/**
	 * 自动登录处理逻辑(默认不记住密码)
	 */
	public void cbAutoLogin() {
		cbAutoLogin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Ticking only saves the flag; the credentials themselves are written by
						// login after a successful sign-in. Unticking also removes PASSWORD but
						// keeps USER_NAME.
						if (LoginFragment.this.cbAutoLogin.isChecked()) {
							sp.edit().putBoolean("AUTO_ISCHECK", true).commit();
						} else {
							// Turning auto-login off also forgets the password it kept.
							sp.edit().putBoolean("AUTO_ISCHECK", false)
									.remove("PASSWORD").commit();
						}
					}
				});
	}
}
