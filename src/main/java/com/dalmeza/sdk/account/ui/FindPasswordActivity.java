/*
 * Runs a password-reset screen: the user enters a username, requests a verification code, then
 * submits the code to receive a newly generated password. Each button click checks the input,
 * opens a progress dialog and starts a background task that is handed this activity.
 * FindPasswordHandler takes the task results, closes that dialog and reads or writes this
 * activity's package-private fields. Final outcomes go to the SDK-wide callback captured in init.
 * An SMS receiver is registered in onStart and unregistered in onStop.
 */
package com.dalmeza.sdk.account.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.CryptoUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * Acts as its own click listener and as a DalmeZaUserCallback, so both its views and anything
 * handed this activity can report into it.
 */
public class FindPasswordActivity extends BaseActivity implements DalmeZaUserCallback{
	/**
	 * Package-private so FindPasswordHandler can disable it and bind the countdown to it once a
	 * code has been sent.
	 */
	Button getSecurityButton;
	/**
	 * 找回密码按钮
	 */
	private Button findPasswordButton;
	/**
	 * 关闭按钮
	 */
	private ImageView backView;
	/**
	 * 用户名
	 */
	private EditText usernameInput;
	
	/**
	 * Re-read and trimmed on every click; kept in a field so objects handed this activity can read
	 * the current value.
	 */
	String username;
	/**
	 * 验证码
	 */
	EditText securityCodeInput;
	String securityCode;
	/**
	 * 新密码
	 */
	String newPassword;
	
	
	/**
	 * 结果返回信息
	 */
	String resultMessage;
	
	
	protected static final int AUTOAUTH = 6;
	private TextView noBindText;
	AlertDialog tipsDialog;
	private WindowManager windowManager;
	//短信接收广播 
	private AuthNumReceiver smsReceiver;
	/**
	 *计时器减法
	 */
	private int countdownSeconds = 60;
	/**
	 * Set to true by FindPasswordHandler when a code request succeeds.
	 */
	boolean codeSent = false;
	/**
	 * Copy of DalmeZa.mUserCallback taken in init; onSuccess and onError null it, so the app hears
	 * at most one of those two results.
	 */
	private DalmeZaUserCallback userCallback;
	/**
	 * Message code that FindPasswordHandler turns into the network-error toast.
	 */
	protected static final int ERROR = 9;
	

	@Override
	protected void init() {
		// The callback is read once here, so later changes to DalmeZa.mUserCallback do not reach
		// this screen.
		userCallback = DalmeZa.mUserCallback;
		AgentApp.mAuthNum = "";
		//取得控件
		backView = this.findViewById(ResourceUtil.getId(mContext, "iv_back"));
		usernameInput = this.findViewById(ResourceUtil.getId(mContext, "et_username"));
		securityCodeInput = this.findViewById(ResourceUtil.getId(mContext, "et_security"));
		getSecurityButton = this.findViewById(ResourceUtil.getId(mContext, "btn_getsecurity"));
		findPasswordButton = this.findViewById(ResourceUtil.getId(mContext, "btn_findpassword"));
		noBindText = this.findViewById(ResourceUtil.getId(mContext, "tv_nobind"));
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		int width = windowManager.getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();  //取得窗口属性
		dm = this.getResources().getDisplayMetrics();
		dm = new DisplayMetrics();
		// Density and dpi used below come only from the default display's metrics filled by this
		// call.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		Configuration cf = this.getResources().getConfiguration(); //获取设置的配置信息
		int ori = cf.orientation; //获取屏幕方向
		// Landscape uses three quarters of the width on high-density screens and half otherwise.
		// Example: 800 px at 240 dpi and density 1.5 gives 600. Any width up to 480 gets three
		// quarters, so 480 gives 360.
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
		// Any other orientation keeps the existing lp.width; the window is centred either way.
		lp.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(lp);
		//注册监听器
		backView.setOnClickListener(this);
		getSecurityButton.setOnClickListener(this);
		findPasswordButton.setOnClickListener(this);
		noBindText.setOnClickListener(this);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		this.setContentView(ResourceUtil.getLayoutId(mContext, "activity_findpassword"));
	}

	@Override
	protected void logic() {

	}

	
	@Override
	public void onClick(View v) {
		if(v.getId()==ResourceUtil.getId(mContext, "iv_back")){
			this.startActivity(new Intent(mContext,LoginActivity.class));
			finish();
		}else if(v.getId()==ResourceUtil.getId(mContext, "btn_getsecurity")){
			username = usernameInput.getText().toString().trim();
			// A blank username stops the request here, before any dialog is shown.
			if("".equals(username)||username.length()==0){
				Toast.makeText(mContext, "请输入用户名信息", Toast.LENGTH_SHORT).show();
			}else{
				// The dialog stays up until FindPasswordHandler's next message dismisses it.
				DialogUtil.showDialog(mContext, "正在获取验证码...");
				new FindPasswordFetchSecurityCodeTask(this).start();
			}
		}else if(v.getId()==ResourceUtil.getId(mContext, "btn_findpassword")){
			securityCode = securityCodeInput.getText().toString().trim();
			username = usernameInput.getText().toString().trim();
			if("".equals(username)||username.length()<0){
				Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
			}else{
				if("".equals(securityCode)||securityCode.length()<0){
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				}else{
					// The value from CryptoUtil.getSeed() is kept as the new password.
					// FindPasswordHandler shows it to the user after a successful reset.
					newPassword = CryptoUtil.getSeed();
					DialogUtil.showDialog(mContext, "正在重设密码...");
					new ResetPasswordTask(this).start();
				}
			}
		}else if(v.getId()==ResourceUtil.getId(mContext, "tv_nobind")){
			// The tips dialog is kept in a field so onTouchEvent can close it. Its view is set
			// with zero spacing.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "tips_nobind_dialog"), null);
			tipsDialog = builder.create();
			tipsDialog.setView(view, 0, 0, 0, 0);
			tipsDialog.show();
			view.setOnTouchListener(new NoBindTipsTouchListener(this));
			
		}
	}

	/**
	 * Forwards the result to the app, clears the callback so a second success or an error is not
	 * forwarded, then closes this screen.
	 */
	@Override
	public void onSuccess(User user, int resultCode) {
		if(userCallback != null) userCallback.onSuccess(user, resultCode);
		userCallback = null;
		finish();
	}

	/**
	 * Forwards the logout but neither clears the callback nor finishes.
	 */
	@Override
	public void onLogout() {
		if(userCallback != null) userCallback.onLogout();
		
	}


	/**
	 * Forwards the cancel and finishes; the callback is not cleared here.
	 */
	@Override
	public void onCancel() {
		if(userCallback != null) userCallback.onCancel();
		finish();
	}
	/**
	 * A new receiver is created on each start and registered at the highest priority for
	 * SMS_RECEIVED. Its listener is attached after registration.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		smsReceiver = new AuthNumReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, intentFilter);
		smsReceiver.setOnReceivedMessageListener(new FindPasswordSmsListener(this));
	}

	/**
	 * Built when the activity is constructed, so it already exists when init and the click
	 * handlers run.
	 */
	Handler handler = new FindPasswordHandler(this);

	@Override
	protected void onStop() {
		super.onStop();
		// Removes the receiver created in the matching onStart.
		unregisterReceiver(smsReceiver);
	}
	
	/**
	 * Any touch that reaches the activity closes a showing tips dialog; the event is still passed
	 * to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(tipsDialog != null && tipsDialog.isShowing()) tipsDialog.dismiss();
		return super.onTouchEvent(event);
	}

	/**
	 * Forwards the error and clears the callback, but keeps the screen open so the user can try
	 * again.
	 */
	@Override
	public void onError(int errorCode) {
		if(userCallback != null) userCallback.onError(errorCode);
		userCallback = null;
		
	}

}
