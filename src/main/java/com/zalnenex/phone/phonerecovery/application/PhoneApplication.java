/*
 * Holds the process-wide application object and keeps the user's session and profile values in the
 * private "config.xml" preferences file. onCreate must run before any accessor, because it sets
 * the static instance and opens the preferences that every getter and setter uses. Each getter
 * rereads its key into a field and returns it, and each setter writes straight to preferences with
 * a synchronous commit, so the fields only mirror the last read. Startup also copies the saved
 * user id into NetClient's shared state and installs the crash handler.
 */
package com.zalnenex.phone.phonerecovery.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.StrictMode;

import com.zalnenex.phone.phonerecovery.commons.MyCrashHandler;
import com.zalnenex.phone.phonerecovery.commons.NetClient;

public class PhoneApplication extends Application {

	private static PhoneApplication application;
	private SharedPreferences preferences;
	
	private String Location;
	private String headimageuri;
	
	private String username;
	private String token;
	private int userId;
	private String userpsw;
	
	private boolean islogin;
	private boolean isregister;
	
	/**
	 * Returns null until onCreate has run, since that is the only place the instance is assigned.
	 */
	public static PhoneApplication getApplication(){
		return application;
	}
	
	@Override
	public void onCreate() {
		final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        builder.detectFileUriExposure();
	    }
	    // setVmPolicy replaces the process's current VM policy with this one, whose only detection
	    // is file URI exposure on API 18 and above.
	    StrictMode.setVmPolicy(builder.build());
		super.onCreate();
		application = this;
		// Must be opened before the next step, because getUserId reads from these preferences.
		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		// A saved login keeps its user id for every request of the new process.
		NetClient.ID = getUserId();
		//异常处理初始化
		MyCrashHandler.getInstance().init(getApplicationContext());
	}
	
	public String getLocation() {
		Location = preferences.getString("location", "未知");
		return Location;
	}

	public void setLocation(String Location) {
		Editor editor = preferences.edit();
		editor.putString("location", Location);
		// commit writes to disk before returning; its success result is ignored here and in every
		// other setter.
		editor.commit();
	}
	
	public String getHeadimageuri(){
		headimageuri = preferences.getString("headimageuri", "127.0.0.1:8080/file/text.jpg");
		return headimageuri;
	}

	public void setHeadimageuri(String headimageuri) {
		Editor editor = preferences.edit();
		editor.putString("headimageuri", headimageuri);
		editor.commit();
	}
	
	public String getUsername() {
		username = preferences.getString("username", null);
		return username;
	}

	public void setUsername(String username) {
		Editor editor = preferences.edit();
		editor.putString("username", username);
		editor.commit();
	}
	
	public String getToken() {
		token = preferences.getString("token", null);
		return token;
	}

	public void setToken(String token) {
		Editor editor = preferences.edit();
		editor.putString("token", token);
		editor.commit();
	}
	
	public int getUserId() {
		// 0 is returned when no user id has been saved, so NetClient.ID starts at 0 before any
		// login.
		userId = preferences.getInt("userId", 0);
		return userId;
	}

	public void setUserId(int userId) {
		Editor editor = preferences.edit();
		editor.putInt("userId", userId);
		editor.commit();
	}
	
	public String getUserpsw() {
		userpsw = preferences.getString("userpsw", null);
		return userpsw;
	}

	public void setUserpsw(String userpsw) {
		Editor editor = preferences.edit();
		editor.putString("userpsw", userpsw);
		editor.commit();
	}

	public boolean isIslogin() {
		islogin = preferences.getBoolean("islogin", false);
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		Editor editor = preferences.edit();
		editor.putBoolean("islogin", islogin);
		editor.commit();
	}

	public boolean isIsregister() {
		isregister = preferences.getBoolean("isregister", false);
		return isregister;
	}

	public void setIsregister(boolean isregister) {
		Editor editor = preferences.edit();
		editor.putBoolean("isregister", isregister);
		editor.commit();
	}
}
