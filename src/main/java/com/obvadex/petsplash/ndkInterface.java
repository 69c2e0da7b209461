/*
 * Holds gold reward amounts as mutable static ints and declares native hooks for Facebook login
 * status, the first-login flag and adding gold.
 */
package com.obvadex.petsplash;

public class ndkInterface {
	
	public static  int perInvitedSucc 			= 10;//邀请成功获得的金币
	public static  int loginSucc 				= 50;//登陆fb成功获得的金币
	public static  int perVideo 				= 100;//每次看完视频获得的金币
	public static  int perTojoyFen 				= 2;//Joy得分兑换金币的比例
	public static  int notifyValue 				= 50;//提醒使用者的金币值
	
 	/**
 	 * @desc 更新fb登陆之后的状态 
 	 */
	 public static native void updateFBLoginStatus(boolean status);
	 public static native boolean bFirstLogin();
	 public static native void setIsFirstLogin(boolean value);    
	 public static native void addGold(int value);	 
}
