/*
 * Integer codes for user account and platform events, plus a nested enum that names toolbar
 * positions.
 */
package com.elberen.sdkPlugin;

public class mmUserCode {
	/**
	 * 初始化成功
	 */
	public final static int InitSuccess = 0;
	/**
	 * 初始化失败
	 */
	public final static int InitFail = 1;
	/**
	 * 登录成功
	 */
	public final static int LoginSuccess = 2;
	/**
	 * 登录取消
	 */
	public final static int LoginCancal = 3;
	/**
	 * 登录失败
	 */
	public final static int LoginFail = 4;
	/**
	 * 注销成功
	 */
	public final static int LogoutSuccess = 5;
	/**
	 * Values 0 to 9 run consecutively; 10 is not used here, and the exit codes sit at 29 and 30.
	 */
	public final static int LogoutFail = 6;
	/**
	 * 切换账号成功
	 */
	public final static int UserSwitchSuccess = 7;
	public final static int UserSwitchFail = 8;
	/**
	 * 进入渠道后台
	 */
	public final static int EnterPlatform = 9;
	/**
	 * 渠道后台返回
	 */
	public final static int PlatformBack = 11;
	/**
	 * 游戏退出
	 */
	public final static int GameExit = 30;
	/**
	 * 游戏退出取消
	 */
	public final static int GameExitCancel = 29;
	/**
	 * 未定义，错误的情况
	 */
	public final static int UNDEFINE = -1;
	
	/**
	 * Ordinals run 0 to 5 in declaration order, top to bottom with left before right; e.g.
	 * kToolBarMidRight is 3.
	 */
	public static enum ToolBarPlace
	{
        kToolBarTopLeft,
        kToolBarTopRight,
        kToolBarMidLeft,
        kToolBarMidRight,
        kToolBarBottomLeft,
        kToolBarBottomRight
	}
}
