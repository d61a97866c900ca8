/*
 * Connects the shared PoolProxy flow to ZalrilinSDK and reports lifecycle, payment and role events
 * to an analytics library. getChannelParams must run before onCreate, because onCreate reads the
 * app id and key from sdkChannelParams. onCreate also builds the one listener that login and pay
 * reuse. Login results come back through that listener into loginCheck, which stores the open id
 * in sdkUserId; pay then uses that id when creating a server order.
 */
package com.garrorix.haibao.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.garrorix.haibao.sdk.framework.Installation;
import com.garrorix.haibao.sdk.framework.PoolChannelParams;
import com.garrorix.haibao.sdk.framework.PoolLoginChecker;
import com.garrorix.haibao.sdk.framework.PoolLoginInfo;
import com.garrorix.haibao.sdk.framework.PoolPayCreateOrder;
import com.garrorix.haibao.sdk.framework.PoolPayInfo;
import com.garrorix.haibao.sdk.framework.PoolPayOrderInfo;
import com.garrorix.haibao.sdk.framework.PoolPayOrderListener;
import com.garrorix.haibao.sdk.framework.PoolProxy;
import com.garrorix.haibao.sdk.framework.PoolRoleInfo;
import com.garrorix.haibao.sdk.framework.PoolSdkConfig;
import com.garrorix.haibao.sdk.framework.PoolSdkLog;
import com.zalrilin.sdk.ZalrilinSDK;
import com.zalrilin.sdk.ZalrilinSDKEventsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolProxyChannel extends PoolProxy {
	private String loginCustomString;
	
	/**
	 * Double-checked creation under the class lock, so callers share one instance.
	 */
	public static PoolProxyChannel getInstance() {
		if (instance == null) {
			synchronized (PoolProxyChannel.class) {
				if (instance == null) {
					instance = new PoolProxyChannel();
				}
			}
		}
		return instance;
	}
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	private static PoolProxyChannel instance;
	PoolProxyChannel() {
		
	}
	@Override
	public void onResume(Activity paramActivity){
		TeaAgent.onResume(paramActivity);
	}
	@Override
	public void onPause(Activity paramActivity){
		TeaAgent.onPause(paramActivity);
	}

	@Override
	public void getChannelParams() {
		// Replaces any earlier params object with values read from the config keys "appId" and
		// "appClientKey".
		sdkChannelParams = new PoolChannelParams();
		sdkChannelParams.setAppId(PoolSdkConfig.getConfigByKey("appId"));
		sdkChannelParams.setAppKey(PoolSdkConfig.getConfigByKey("appClientKey"));
	}

	@Override
	public void onCreate(final Activity paramActivity) {
		

		try {
			// The device id is read twice, once for the log and once as the analytics user id. Any
			// exception is swallowed, so startup goes on without it.
			PoolSdkLog.logError("自定义设备号:"+Installation.reportDeviceId(paramActivity));
			TeaAgent.setUserUniqueID(Installation.reportDeviceId(paramActivity));
		} catch (Exception e) {
		}
		
		// A login action code starts the server-side check. An exit action code is reported as a
		// logout success, so logoutListener must be set by then.
		sdkEventsListener = new ZalrilinSDKEventsListener(){
			@Override
			public void onEventDispatch(int actionCode, Intent data) {	
				if (actionCode == ZalrilinSDK.LOGIN_ACTION_CODE){
					try{
						loginCheck(data);
					}catch(Exception e){
						e.printStackTrace();
					}	
				} else if (actionCode == ZalrilinSDK.EXIT_ACTION_CODE){
					logoutListener.onLogoutSuccess();
				}
			}
		};
		
		// Init takes the params filled by getChannelParams; if that never ran, sdkChannelParams is
		// null and this call throws.
		ZalrilinSDK.init(sdkChannelParams.getAppId(), sdkChannelParams
				.getAppKey(), "", paramActivity, "sdk",
				sdkEventsListener);
		
		// Opens the preferences file that jrttPay uses for per-role flags; the editor is kept for
		// later writes.
		preferences=paramActivity.getSharedPreferences("hb_jrtt", Context.MODE_PRIVATE);
		editor=preferences.edit();

		

	}

	@Override
	public void login(Activity paramActivity, String paramCustom) {
		// Held until the login callback, where loginCheck copies it into the login info. A second
		// login before that callback overwrites it.
		this.loginCustomString = paramCustom;
		ZalrilinSDK.login(1111, sdkEventsListener, paramActivity);

	}
	
	private ZalrilinSDKEventsListener sdkEventsListener;
	@Override
	public void pay(final Activity paramActivity, final PoolPayInfo poolPayInfo) {
		// The order is created with the sdkUserId stored by the most recent loginCheck.
		PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, this.sdkUserId, createPayCreateOrderUrl());
		createOrder.createOrder(paramActivity, new PoolPayOrderListener() {
			
			@Override
			public void onCreateOrderSuccess(final PoolPayOrderInfo poolOrderInfo) {

				String serverID = poolPayInfo.getServerID();
				String roleName = poolPayInfo.getRoleName();				
				String price = poolPayInfo.getAmount();

				final String orderId = poolOrderInfo.getQueryId();
				// Worked example: amount "6" with exchange "10" passes 60 to pay. Non-numeric
				// strings throw NumberFormatException here, outside any try.
				Integer rate = Integer.valueOf(poolPayInfo.getExchange());
				ZalrilinSDK.pay(1111, serverID, poolPayInfo.getServerName(), roleName,
					     Integer.valueOf(price) * rate, orderId, sdkEventsListener, paramActivity);
				// The analytics event fires as soon as the channel pay call has been started,
				// before any payment result is known. Errors are only printed.
				try {
					JSONObject jObject = new JSONObject();

					jObject.put("amount", Integer.valueOf(poolPayInfo.getAmount()));
					jObject.put("orderId",  poolOrderInfo.getQueryId());
					AppLogNewUtils.onEventV3("submit_payment",jObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onCreateOrderFailed(String errorMsg) {
				// The failure is reported only if a pay listener is registered, and it passes back
				// the caller's custom string.
				if (payListenter != null) {
					payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
				}
			}
		});
		


	}

	@Override
	public boolean hasChannelCenter(Activity paramActivity) {
		return false;
	}

	@Override
	public void openChannelCenter(Activity paramActivity) {
	}
	@Override
	public void submitRoleData(Activity paramActivity,
			PoolRoleInfo poolRoleInfo) {
		String type=poolRoleInfo.getCallType();
		
		// Call type "2" posts a registration event 300000 ms (five minutes) later on the calling
		// thread's Handler, so that thread needs a Looper. A null call type throws here.
		if(type.equals("2")){
			new Handler().postDelayed(new Runnable(){

	            @Override
	            public void run() {
	            	EventUtils.setRegister("haibao",true);	            	
	            }

	        }, 300000L);
		}

		// Numeric fields are parsed with Integer.valueOf, and a bad value throws
		// NumberFormatException, which the JSONException catch does not handle. Only types "1" and
		// "3" send an event.
		try {
			JSONObject jObject = new JSONObject();
			
			jObject.put("RoleChangeTime",  poolRoleInfo.getRoleChangeTime());
			jObject.put("RoleCTime",  poolRoleInfo.getRoleCTime());
			jObject.put("Custom",  poolRoleInfo.getCustom());
			jObject.put("Diamond", Integer.valueOf(poolRoleInfo.getDiamond()));
			jObject.put("PartyName", poolRoleInfo.getPartyName());
			jObject.put("RoleID", poolRoleInfo.getRoleID());
			jObject.put("RoleLevel", Integer.valueOf(poolRoleInfo.getRoleLevel()));
			jObject.put("RoleName", poolRoleInfo.getRoleName());
			jObject.put("RoleSex", poolRoleInfo.getRoleSex());
			jObject.put("RoleType", poolRoleInfo.getRoleType());
			jObject.put("ServerID", Integer.valueOf(poolRoleInfo.getServerID()));
			jObject.put("ServerName", poolRoleInfo.getServerName());
			jObject.put("VipLevel", Integer.valueOf(poolRoleInfo.getVipLevel()));
		
			if(type.equals("1")){
				AppLogNewUtils.onEventV3("EnterGame",jObject);
			}
			
			
			if(type.equals("3")){
				AppLogNewUtils.onEventV3("RoleUpgrade",jObject);
			}
		}catch (JSONException e)  {
			
			e.printStackTrace();
		}
		
	}
	boolean isPay=false;
	private void jrttPay(PoolRoleInfo poolRoleInfo){
		
		int vip = Integer.valueOf(poolRoleInfo.getVipLevel());
		//第一步，先判断vip等级>0
		if (vip>0){
			PoolSdkLog.logError("VIP等级 大于等于 0");
			//第二步，判断该角色是否已有记录
			
			isPay=true;
			
			// Reports a first purchase at most once per role id on this device. Roles with VIP
			// level 0 or below are skipped, and the flag is committed only after the event is
			// sent.
			boolean isRecord=preferences.getBoolean(poolRoleInfo.getRoleID(), false);
			if(!isRecord){
				EventUtils.setPurchase("pay", "首冲","hbyx",1, null, null, true, 2);
				isPay=true;
				editor.putBoolean(poolRoleInfo.getRoleID(), true);
				editor.commit();
				PoolSdkLog.logError("无记录，传头条统计");
			}
			
		}
		
	}
	


	private void loginCheck(Intent data) throws Exception {

		// A null intent throws here; the listener catches the exception and prints it.
		String token = data.getStringExtra("token");
		String timestamp = data.getStringExtra("timestamp");
		// sdkUserId is stored before the check runs, so it remains set even if the check fails.
		this.sdkUserId = data.getStringExtra("open_id");
		
		PoolSdkLog.logInfo("timestamp = " + timestamp+" openid = " + this.sdkUserId);

		PoolLoginInfo poolLoginInfo = createLoginInfo();
		poolLoginInfo.setToken(token);
		poolLoginInfo.setTimestamp(timestamp);
		poolLoginInfo.setOpenId(this.sdkUserId);
		poolLoginInfo.setCustom(this.loginCustomString);

		// PoolLoginChecker verifies the token and timestamp and reports the outcome to
		// loginListener.
		PoolLoginChecker checker = new PoolLoginChecker(poolLoginInfo,
				loginListener);
		checker.startCheck();
	}
	
}
