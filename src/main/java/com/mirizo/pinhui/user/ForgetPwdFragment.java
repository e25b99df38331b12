/*
 * Requests a password reset by name and email. onClick validates both fields in order and posts
 * them to the server, and the JSON status in the reply picks a toast, with status 0 also moving
 * the main tabs to index 3. The back arrow does not close this activity; it only switches
 * MainActivity's tab host to index 3. A progress dialog spans validation and the request, and each
 * early return and both callbacks dismiss it.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.jsonbean.LoginResultBean;
import com.mirizo.pinhui.util.CustomProgressDialog;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.StringUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ForgetPwdFragment extends Activity implements View.OnClickListener {

	private ImageView ivLeft;
	private TextView tvTitle;
	private EditText etUserName, etEmail;
	private Button btnSend;
	/**
	 * Null when no dialog is showing; startProgressDialog creates it and stopProgressDialog clears
	 * it again.
	 */
	private CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_forgetpwd);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		etUserName = (EditText) findViewById(R.id.et_username);
		etEmail = (EditText) findViewById(R.id.et_email);
		btnSend = (Button) findViewById(R.id.btn_send);
		ivLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.user_center);

		// 设置左按钮点击事件
		ivLeft.setOnClickListener(this);
		// 设置邮件发送按钮点击事件
		btnSend.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Unlike ChangePwdActivity, the back arrow leaves this activity running and only changes
		// the tab in MainActivity's static tab host.
		if (v == ivLeft) {
			MainActivity.tabHost.setCurrentTab(3);
			MainActivity.radio_button3.setChecked(true);
		}
		// This is a separate if rather than an else-if, but a view is either the arrow or the
		// button, so only one branch runs per click.
		if (v == btnSend) {
			String username = etUserName.getText().toString().trim();
			String email = etEmail.getText().toString().trim();
			// The dialog is shown before the checks, so each failed check below stops it before
			// returning.
			startProgressDialog("正在修改");
			// 发送邮件前的验证
			if (username.length() == 0) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			} else if (!StringUtil.isValidName(username)) {
				Toast.makeText(this, "用户名为6-16位字符", Toast.LENGTH_SHORT)
						.show();
				stopProgressDialog();
				return;
			} else if (email.length() == 0) {
				Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			} else if (!StringUtil.isValidEmail(email)) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			}
			FinalHttp fh = new FinalHttp();
			AjaxParams ajaxParams = new AjaxParams();// 创建请求参数对象
			ajaxParams.put("name", username);
			ajaxParams.put("email", email);
			fh.post(HttpUrl.url + "/password/forget.ashx", ajaxParams,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							System.out.println("find pwd onSuccess============="
									+ t);
							LoginResultBean loginResultBean = JSON.parseObject(
									t, LoginResultBean.class);
							// The reply is read through LoginResultBean's status field. Going by
							// the toasts, 0 means success, 1 means failure and 2 means the name
							// and email do not match.
							int status = Integer.valueOf(loginResultBean
									.getStatus());
							switch (status) {
							case 0:
								Toast.makeText(ForgetPwdFragment.this,
										"找回成功返回登陆页面...", Toast.LENGTH_SHORT)
										.show();
								MainActivity.tabHost.setCurrentTab(3);
								MainActivity.radio_button3.setChecked(true);
								break;
							case 1:
								Toast.makeText(ForgetPwdFragment.this,
										"找回密码失败", Toast.LENGTH_SHORT).show();
								break;
							case 2:
								Toast.makeText(ForgetPwdFragment.this,
										"邮箱用户名不匹配", Toast.LENGTH_SHORT).show();
								break;
							// Any other status shows nothing and only dismisses the dialog below.
							default:
								break;
							}
							stopProgressDialog();
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							Toast.makeText(ForgetPwdFragment.this,
									"与服务器连接失败,请检查您的网络,稍后再试...",
									Toast.LENGTH_SHORT).show();
							stopProgressDialog();
						}
					});
		}
	}

	private void startProgressDialog(String s) {
		// The message is set only when a new dialog is built; stopProgressDialog nulls the field
		// so the next start builds one again.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this, 0);
			progressDialog.setMessage(s);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
