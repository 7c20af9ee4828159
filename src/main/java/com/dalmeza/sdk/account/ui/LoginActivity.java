/*
 * Runs the SDK login screen. It offers username/password login, phone verification-code login,
 * one-tap phone registration by SMS, ordinary registration and password recovery. init binds
 * views, sizes the window and picks which register button to show. logic fills the saved-account
 * list from UserDao and attaches the click listeners. Clicks check input, show a progress dialog
 * and start background tasks that are handed this activity. Their results come back through
 * handler. Final outcomes go once to the SDK-wide callback. An SMS receiver lives from onStart to
 * onStop.
 */
package com.dalmeza.sdk.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.account.adapter.UserListAdapter;
import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.account.widget.LoadingDialog;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.MD5;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.utils.SIMCardUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 登陆界面
 *
 */
public class LoginActivity extends BaseActivity implements DalmeZaUserCallback{
	private Button loginButton;
	/**
	 * 用户名
	 */
	EditText usernameInput;
	
	/**
	 * Untyped list of saved usernames from UserDao; entries are cast to String, and index 0 is
	 * treated as the last-used account.
	 */
	ArrayList userList;
	
	/**
	 * 用户名
	 */
	String username;
	/**
	 * 密码
	 */
	EditText passwordInput;
	
	String password;
	
	String lastUsername;
	/**
	 * 找回密码
	 */
	private TextView findPasswordText;
	
	User currentUser;
	//短信接收广播 
	private AuthNumReceiver smsReceiver;
	//手机号码
	private EditText phoneInput;
	//手机号码
	 String phoneNumber;
	//验证码按钮
	 Button getSecurityButton;
	//登陆按钮
	private Button loginSecurityButton;
	//验证码
	EditText securityCodeInput;
	
	String securityCode;
	
	protected static final int LOGINPASSWORDRESULT = 7;
	
	
	/**
	 * 手机一键注册按钮
	 */
	private Button registerPhoneButton;
	
	/**
	 * 注册按钮
	 */
	private Button registerButton;
	
	private TextView registerText;
	
	private SmsManager smsManager;
	/**
	 * MD5 of a random UUID, appended to the registration SMS. A new token is made on each press of
	 * the phone-register button.
	 */
	String smsToken;
	private SharedPreferences preferences;
	private CheckBox rememberUserCheck;
	
	private ImageView arrowImage;
	private TextView smsInfoText;
	
	/**
	 * Its height is set in logic from the number of saved users.
	 */
	RelativeLayout userListLayout;//用户列表layout
	
	/**
	 * Created on the first phone-register press and started again on later presses.
	 */
	RegisterResultPoller registerResultPoller;
	private ListView userListView;
	RelativeLayout accountLayout;
	RelativeLayout securityLayout;
	private RadioGroup loginTypeGroup;
	RadioButton passwordLoginRadio;
	RadioButton securityLoginRadio;
	private WindowManager windowManager;
	
	private int countdownSeconds = 60;
	private boolean codeSent = false;
	
	/**
	 * Copy of DalmeZa.mUserCallback; onSuccess, onCancel and onError null it, so the app hears at
	 * most one final result.
	 */
	private DalmeZaUserCallback userCallback;
	/**
	 * 进度条
	 */
	LoadingDialog loadingDialog;
	protected static final int FETCHSMSRESULT = 10;
	User selectedUser;
	protected static final int ERROR = 11;
	protected static final int LOGINSECURITYRESULT = 8;

	@Override
	protected void init() {
		//取得控件
		loginButton = this.findViewById(ResourceUtil.getId(mContext, "btn_logining"));
		usernameInput = this.findViewById(ResourceUtil.getId(mContext, "et_username"));
		passwordInput = this.findViewById(ResourceUtil.getId(mContext, "et_password"));
		findPasswordText = this.findViewById(ResourceUtil.getId(mContext, "tv_findpassword"));
		registerPhoneButton = this.findViewById(ResourceUtil.getId(mContext, "btn_register_phone"));
		registerButton = this.findViewById(ResourceUtil.getId(mContext, "btn_register"));
		
		getSecurityButton = this.findViewById(ResourceUtil.getId(mContext, "btn_getsecurity"));
		loginSecurityButton = this.findViewById(ResourceUtil.getId(mContext, "btn_login_security"));
		securityCodeInput = this.findViewById(ResourceUtil.getId(mContext, "et_security"));
		registerText = this.findViewById(ResourceUtil.getId(mContext, "tv_register"));
		arrowImage = this.findViewById(ResourceUtil.getId(mContext, "iv_arrow"));
		smsInfoText = this.findViewById(ResourceUtil.getId(mContext, "tv_smsinfo"));
		
		// The callback is read once, so later changes to DalmeZa.mUserCallback do not reach this
		// screen.
		userCallback = DalmeZa.mUserCallback;
		
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		int width = windowManager.getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();  //取得窗口属性
		dm = this.getResources().getDisplayMetrics();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		Configuration cf = this.getResources().getConfiguration(); //获取设置的配置信息
		int ori = cf.orientation; //获取屏幕方向
		// Same sizing rules as the password-reset screen. Landscape 1280 px at density 1.0 gets
		// half, 640. Portrait 720 px at density 2.0 fills all 720.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {           //横屏
			if (densityDpi >= 240 && density >= 1.5) {
				lp.width = width * 3 / 4;
			} else {
				lp.width = width * 1 / 2;
			}
			if (width <= 480) {
				lp.width = width * 3 / 4;
			}
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {     //竖屏 
			if (densityDpi >= 240 && density >= 1.5) {
				lp.width = width;
			} else {
				lp.width = width * 3 / 4;
			}
			if (width <= 320) {
				lp.width = width;
			}
		}
		lp.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(lp);
		accountLayout = this.findViewById(ResourceUtil.getId(mContext, "rl_account"));
		securityLayout = this.findViewById(ResourceUtil.getId(mContext, "rl_security"));
		loginTypeGroup = this.findViewById(ResourceUtil.getId(mContext, "rg_content"));
		passwordLoginRadio = this.findViewById(ResourceUtil.getId(mContext, "rb_login_pass"));
		securityLoginRadio = this.findViewById(ResourceUtil.getId(mContext, "rb_login_security"));
		phoneInput = this.findViewById(ResourceUtil.getId(mContext, "et_phone"));
		
		loginTypeGroup.setOnCheckedChangeListener(new LoginTypeChangeListener(this));
		// The "config" preferences also supply the SMS numbers and command prefix used for phone
		// registration.
		preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE); 
		rememberUserCheck = this.findViewById(ResourceUtil.getId(mContext, "cb_userlist"));
		userListLayout = this.findViewById(ResourceUtil.getId(mContext, "rl_userlist"));
		userListView = this.findViewById(ResourceUtil.getId(mContext, "lv_userlist"));
		rememberUserCheck.setOnCheckedChangeListener(new RememberUserCheckListener(this)); 
		//注册监听器
		usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));

		// Phone registration is offered only on a phone with a readable native number and a
		// carrier other than OTHER. Otherwise the ordinary register button shows. The arrow and
		// SMS hint follow the phone button's visibility.
		if(!DeviceUtil.isPhone(mContext) || "".equals(SIMCardUtil.getNativePhoneNumber(mContext)) || SIMCardUtil.getNativePhoneNumber(mContext) == null
				|| "OTHER".equals(SIMCardUtil.getProvidersName(mContext))){
			registerPhoneButton.setVisibility(View.GONE);
			registerButton.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.INVISIBLE);
			smsInfoText.setVisibility(View.INVISIBLE);
		}else{
			registerPhoneButton.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			smsInfoText.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
	this.setContentView(ResourceUtil.getLayoutId(mContext, "activity_login"));
	}

	@Override
	protected void logic() {
		// Any earlier list is emptied before being replaced, so a reload never mixes old entries
		// with new ones.
		if(userList != null && userList.size() > 0) userList.clear();
		userList = UserDao.getInstance(mContext).getUsers();
		if(userList != null && userList.size() > 0){
			// Prefills the first saved account together with its stored password.
			lastUsername = (String)userList.get(0);
			password = UserDao.getInstance(mContext).getPassword(lastUsername);
			usernameInput.setText(lastUsername);
			passwordInput.setText(password);
		}
		userListView.setAdapter(new UserListAdapter(mContext, userList));
		// LayoutParams height is in pixels: 55 px per user, with 165 as the value for four or
		// more. Example: 2 users give 110 and 0 users give 0.
		if(userList.size() < 4){
			userListLayout.getLayoutParams().height = userList.size()*55;
		}else{
			userListLayout.getLayoutParams().height = 165;
		}
		
		// Click listeners are attached here rather than in init.
		userListView.setOnItemClickListener(new UserListItemClickListener(this));
		loginButton.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
		registerPhoneButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		getSecurityButton.setOnClickListener(this);
		loginSecurityButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==ResourceUtil.getId(mContext, "btn_logining")){
			// Both fields are trimmed and checked in order; the first failure shows a toast and
			// stops. Each must be 5 to 20 characters, so "abcd" is rejected as too short.
			username = usernameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			if(username.equals("")){
				Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}else if(username.length()<5){
				Toast.makeText(mContext, "用户名不能小于五位", Toast.LENGTH_SHORT).show();
				return;
			}else if(username.length()>20){
				Toast.makeText(mContext, "用户名不能大于20位", Toast.LENGTH_SHORT).show();
				return;
			}else if(password.equals("")){
				Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}else if(password.length()<5){
				Toast.makeText(mContext, "密码不能小于五位", Toast.LENGTH_SHORT).show();
				return;
			}else if(password.length()>20){
				Toast.makeText(mContext, "密码不能大于20位", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The handler's result message closes this dialog.
			DialogUtil.showDialog(mContext, "正在登陆...");
			new LoginTask(this).start();
		}else if(id==ResourceUtil.getId(mContext, "btn_register_phone")){	//手机自动注册
			// The SMS goes to a carrier-specific number read from preferences, with a built-in
			// default if none is saved. Its body is the CMD prefix (default "qy") followed by the
			// token.
			smsManager = SmsManager.getDefault();
			UUID uuid = UUID.randomUUID();
			try {
				smsToken = MD5.MD5(uuid.toString());
				String providersName = SIMCardUtil.getProvidersName(mContext);
				// Only CMCC, UNICOM and TELECOM send a message; for any other carrier name nothing
				// is sent, yet the register task below still starts.
				if("CMCC".equals(providersName)){
					smsManager.sendTextMessage(preferences.getString("CMCC", "12300000000"), null, preferences.getString("CMD", "qy")+smsToken,null,null);	
				}else if("UNICOM".equals(providersName)){
					smsManager.sendTextMessage(preferences.getString("UNICOM", "12300000000"), null, preferences.getString("CMD", "qy")+smsToken,null,null);	
				}else if("TELECOM".equals(providersName)){
					smsManager.sendTextMessage(preferences.getString("TELECOM", "12300000001"), null, preferences.getString("CMD", "qy")+smsToken,null,null);	
				}
			} catch (Exception e) {
				// A failure while hashing or sending shows a toast and returns before any
				// registration task starts.
				e.printStackTrace();
				Toast.makeText(mContext, "短信发送失败,请重试", Toast.LENGTH_SHORT).show();
				return;
			}
			DialogUtil.showDialog(mContext, "正在注册...");
			// The register task and the result poller run at the same time.
			new PhoneRegisterTask(this).start();
			if(registerResultPoller==null) registerResultPoller = new RegisterResultPoller(this);
			registerResultPoller.start();
		}else if(id==ResourceUtil.getId(mContext, "btn_register")){			//普通注册
			// Both register controls do the same thing: open RegisterActivity, close this screen
			// and play the zoom-in animation.
			this.startActivity(new Intent(mContext,RegisterActivity.class));
			finish();
			this.overridePendingTransition(ResourceUtil.getAnimId(mContext, "new_dyns_in_zoom"), 0);
		}else if(id==ResourceUtil.getId(mContext, "tv_register")){			//普通注册
			this.startActivity(new Intent(mContext,RegisterActivity.class));
			finish();
			this.overridePendingTransition(ResourceUtil.getAnimId(mContext, "new_dyns_in_zoom"), 0);
		}else if(id==ResourceUtil.getId(mContext, "tv_findpassword")){
			// finish is called before the start, but both still take effect, so the reset screen
			// replaces this one.
			finish();
			this.startActivity(new Intent(mContext,FindPasswordActivity.class));
			this.overridePendingTransition(ResourceUtil.getAnimId(mContext, "new_dyns_in_zoom"), 0);
		}else if(id==ResourceUtil.getId(mContext, "btn_getsecurity")){//验证码登陆(获取验证码)
			// Only empty input and fewer than 11 characters are rejected; longer input and
			// non-digit characters pass.
			phoneNumber = phoneInput.getText().toString().trim();
			if(phoneNumber.equals("")){
				Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}else if(phoneNumber.length()<11){
				Toast.makeText(mContext, "手机号不能小于11位", Toast.LENGTH_SHORT).show();
				return;
			}
			DialogUtil.showDialog(mContext, "正在获取验证码...");
			new LoginFetchSecurityCodeTask(this).start();
		}else if(id==ResourceUtil.getId(mContext, "btn_login_security")){//验证码登陆(登陆)
			phoneNumber = phoneInput.getText().toString().trim();
			// Besides the phone checks, the code only has to be non-empty.
			securityCode = securityCodeInput.getText().toString().trim();
			if(phoneNumber.equals("")){
				Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}else if(phoneNumber.length()<11){
				Toast.makeText(mContext, "手机号不能小于11位", Toast.LENGTH_SHORT).show();
				return;
			}else if(securityCode.equals("")){
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			DialogUtil.showDialog(mContext, "正在登陆...");
			new LoginBySecurityCodeTask(this).start();
		}
	}
	
	@Override
	public void onSuccess(User user, int resultCode) {
		if(userCallback != null) userCallback.onSuccess(user, resultCode);
		userCallback = null;
		finish();
		
	}

	/**
	 * Logout is not forwarded from this screen.
	 */
	@Override
	public void onLogout() {
		
	}
	
	/**
	 * Built when the activity is constructed, so it exists before any task can post to it.
	 */
	Handler handler = new LoginHandler(this);

	

	/**
	 * Forwards the cancel, clears the callback and closes the screen.
	 */
	@Override
	public void onCancel() {
		if(userCallback != null) userCallback.onCancel();
		userCallback = null;
		finish();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is created on each start and registered at the highest priority for
		// SMS_RECEIVED. Its listener is attached after registration.
		smsReceiver = new AuthNumReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, intentFilter);
		smsReceiver.setOnReceivedMessageListener(new LoginSmsListener(this));
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Removes the receiver created in the matching onStart.
		unregisterReceiver(smsReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back cancels the whole login through onCancel and returns false; every other key gets
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Forwards the error and clears the callback, but keeps the screen open so the user can retry.
	 */
	@Override
	public void onError(int errorCode) {
		if(userCallback != null) userCallback.onError(errorCode);
		userCallback = null;
		
	}

}
