/*
 * Registers a new account from four text fields. onClick checks the trimmed inputs in a fixed
 * order and stops at the first failure with a toast. Only when every check passes does it post
 * name, email and password to the server. The progress dialog is shown before validation, so each
 * failing branch closes it itself. Both the back arrow and a successful registration switch the
 * static MainActivity tab host to tab 3 rather than finishing this activity.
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

public class RegistFragment extends Activity implements View.OnClickListener {
	String TAG=RegistFragment.class.getSimpleName();
	private ImageView ivLeft;
	private TextView tvTitle;
	private EditText etUserName,etEmail,etPassword,etConfirmPassword;
	private Button btnRegist;
	private CustomProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_regist);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		etUserName = (EditText) findViewById(R.id.et_username);
		etEmail = (EditText) findViewById(R.id.et_email);
		etPassword = (EditText) findViewById(R.id.et_pwd);
		etConfirmPassword = (EditText) findViewById(R.id.et_confirpwd);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		
		ivLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.user_center);
		ivLeft.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==ivLeft)
		{
			MainActivity.tabHost.setCurrentTab(3);
			MainActivity.radio_button3.setChecked(true);
		}else if (v==btnRegist) {
			// Shown before the checks; every branch below, including both network callbacks, ends
			// by calling stopProgressDialog.
			startProgressDialog("注册中...");
			// Inputs are trimmed, so a field holding only spaces counts as empty, and passwords
			// lose any leading or trailing spaces.
			String name=etUserName.getText().toString().trim();
			String email=etEmail.getText().toString().trim();
			String password1=etPassword.getText().toString().trim();
			String password2=etConfirmPassword.getText().toString().trim();
			if (name.length()==0) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (!StringUtil.isValidName(name)) {
				Toast.makeText(this, "用户名为6-16位字符", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (email.length()==0) {
				Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (!StringUtil.isValidEmail(email)) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (password1.length()==0) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (!StringUtil.isValidPassword(password1)) {
				Toast.makeText(this, "密码为6-16位英文或数字", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (password2.length()==0) {
				Toast.makeText(this, "重复密码不能为空", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else if (!password1.equals(password2)) {
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
			}else {
				FinalHttp fh=new FinalHttp();
				AjaxParams ajaxParams=new AjaxParams();
				ajaxParams.put("name", name);
				ajaxParams.put("email", email);
				// password2 is sent; at this point it equals password1.
				ajaxParams.put("password", password2);
				fh.post(HttpUrl.url+"/reg/reg.ashx", ajaxParams, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						LoginResultBean  loginResultBean = JSON.parseObject(t, LoginResultBean.class);
						// The bean holds status as a string, which is parsed to an int here: 0
						// means success, 2 a taken name, 3 a taken email, and anything else a
						// generic failure.
						int status=Integer.valueOf(loginResultBean.getStatus());
						switch (status) {
						case 0:
							Toast.makeText(RegistFragment.this, "注册成功返回登陆页面...", Toast.LENGTH_SHORT).show();
							// On success the user is sent to tab 3, the same target as the back
							// arrow.
							MainActivity.tabHost.setCurrentTab(3);
							MainActivity.radio_button3.setChecked(true);
							break;
						case 2:
							Toast.makeText(RegistFragment.this, "用户名已被注册", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							Toast.makeText(RegistFragment.this, "该邮箱已注册", Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(RegistFragment.this, "注册失败", Toast.LENGTH_SHORT).show();
							break;
						}
						
						stopProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						Toast.makeText(RegistFragment.this, "与服务器连接失败,请检查您的网络,稍后再试...", Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}
				});
			}
			
		}
	}
	private void startProgressDialog(String s)
	{
		// The message s is applied only when a new dialog is built. Because stopProgressDialog
		// nulls the field, each registration attempt gets its own dialog and message.
		if (progressDialog==null) {
			progressDialog= CustomProgressDialog.createDialog(this,0);
			progressDialog.setMessage(s);
		}
		progressDialog.show();
	}
	private void stopProgressDialog()
	{
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
}
