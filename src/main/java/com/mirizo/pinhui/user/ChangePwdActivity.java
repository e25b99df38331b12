/*
 * Lets a logged-in user change their password. onCreate wires the back arrow and the modify button
 * to onClick, which checks the three fields in a fixed order and then posts the user id with the
 * old and new passwords to the server. The JSON status in the reply decides the outcome. On status
 * 0 the screen closes, the main tabs switch to index 3, and the user id is cleared both in
 * LoginEntity and in the "userInfo" preferences that the login screen writes. A progress dialog is
 * shown from the click until a check fails or the request returns.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.jsonbean.LoginResultBean;
import com.mirizo.pinhui.util.CustomProgressDialog;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.StringUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ChangePwdActivity extends Activity implements View.OnClickListener {

	private ImageView ivLeft;
	private TextView tvTitle;
	private Button btnModify;
	private EditText etOriginalPwd, etNewPwd1, etNewPwd2;
	/**
	 * Created lazily by startProgressDialog and set back to null by stopProgressDialog, so each
	 * start after a stop builds a fresh dialog with the new message.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can no longer be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changepwd);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		etOriginalPwd = (EditText) findViewById(R.id.et_originalpwd);
		etNewPwd1 = (EditText) findViewById(R.id.et_newpwd1);
		etNewPwd2 = (EditText) findViewById(R.id.et_newpwd2);
		btnModify = (Button) findViewById(R.id.btn_modify);
		ivLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.change_password);
		ivLeft.setOnClickListener(this);
		btnModify.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The back arrow only closes this activity; no request is made.
		if (v == ivLeft) {
			finish();
		} else if (v == btnModify) {
			// Values are trimmed, so " abc123 " and "abc123" count as the same password in the
			// equality check below.
			String originalPwd = etOriginalPwd.getText().toString().trim();
			String newPwd1 = etNewPwd1.getText().toString().trim();
			String newPwd2 = etNewPwd2.getText().toString().trim();
			// The dialog is shown before validation, so every early return below has to dismiss it
			// again.
			startProgressDialog("正在修改...");
			// 原密码不能为空
			if (originalPwd.length() == 0) {
				Toast.makeText(this, "原密码不能为空...", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			}
			// 新密码不能为空
			else if (newPwd1.length() == 0) {
				Toast.makeText(this, "新密码不能为空...", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			}
			// 新密码长度为6-16位英文或数字
			else if (!StringUtil.isValidPassword(newPwd1)) {
				Toast.makeText(this, "新密码长度必须为6-16位英文或数字", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			}
			// 第二次新密码不能为空...
			else if (newPwd2.length() == 0) {
				Toast.makeText(this, "第2次新密码不能为空...", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				return;
			}
			// 两次输入密码必须一致
			else if (!newPwd1.equals(newPwd2)) {
				Toast.makeText(this, "两次输入密码不相同，请重新输入...", Toast.LENGTH_SHORT)
						.show();
				stopProgressDialog();
				return;
			}

			FinalHttp fh = new FinalHttp();
			AjaxParams ajaxParams = new AjaxParams();// 创建请求参数对象
			ajaxParams.put("userid", LoginEntity.userid);
			ajaxParams.put("oldpassword", originalPwd);
			// newPwd2 is sent, which equals newPwd1 once the check above has passed.
			ajaxParams.put("newpassword", newPwd2);
			fh.post(HttpUrl.url + "/password/update.ashx", ajaxParams,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							LoginResultBean loginResultBean = JSON.parseObject(
									t, LoginResultBean.class);
							// Only statuses 0 and 1 show a message; any other status just
							// dismisses the dialog after the switch.
							switch (Integer.valueOf(loginResultBean.getStatus())) {
							case 0:
								Toast.makeText(ChangePwdActivity.this,
										"密码修改成功，请重新登录", Toast.LENGTH_SHORT)
										.show();
								ChangePwdActivity.this.finish();
								MainActivity.tabHost.setCurrentTab(3);
								MainActivity.radio_button3.setChecked(true);
								// Clears the user id both in memory and in the stored preferences;
								// USER_NAME, PASSWORD and AUTO_ISCHECK in the same store are left
								// as they are.
								LoginEntity.userid = "0";
								getSharedPreferences("userInfo", MODE_PRIVATE).edit().remove("USER_ID").commit();
								break;
							case 1:
								Toast.makeText(ChangePwdActivity.this,
										"密码修改失败", Toast.LENGTH_SHORT).show();
								break;
							default:
								break;
							}
							stopProgressDialog();
							super.onSuccess(t);
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							Toast.makeText(ChangePwdActivity.this,
									"与服务器连接失败,请检查您的网络,稍后再试...", Toast.LENGTH_SHORT)
									.show();
							stopProgressDialog();
						}
					});
		}
	}

	private void startProgressDialog(String s) {
		// The message is applied only when the dialog is created; calling again while it exists
		// just shows it with its earlier text.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this, 0);
			progressDialog.setMessage(s);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		// Null-guarded, so calling it twice, or before any start, does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
