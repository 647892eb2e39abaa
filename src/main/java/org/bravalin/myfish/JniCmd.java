/*
 * Defines the integer command codes passed across the JNI boundary between the cocos2d-x layer and
 * Java. Names prefixed CTJ mark calls from cocos to Java, and names prefixed JTC mark replies from
 * Java to cocos. Many request and reply pairs share one number, so only the direction tells them
 * apart. These are compile-time constants, so every class that uses them has the values inlined.
 */
package org.bravalin.myfish;

public final class JniCmd
{
	//JNI命令宏
	//coco2dx to java
	static public final int CMD_CTJ_BROWSE=100;//浏览器
	static public final int CMD_CTJ_BROWSE_CLOSE=101;//浏览器
	static public final int CMD_CTJ_SYSTEM_BROWSE=102;//系统浏览器
	static public final int CMD_CTJ_VIBRATE=110;//手机震动
	static public final int CMD_CTJ_COPY=120;//设置剪切板
	/**
	 * Paste uses 5300, far from copy at 120, so related features do not share a numeric block.
	 */
	static public final int CMD_CTJ_PASTE=5300;//读取剪切板
	static public final int CMD_CTJ_CALL_PHONE=130;//拨打电话
	static public final int CMD_CTJ_SENDDATA=251;//发送房间内数据
	static public final int CMD_CTJ_WIFI=5240;//wifi
	static public final int CMD_CTJ_UUID=5270;//uuid
	static public final int CMD_CTJ_MODEL=5271;
	static public final int CMD_CTJ_VERSION=5272;
	static public final int CMD_CTJ_CHANNEL=5273;//channel
	// start 用于第三方登录
	static  public final int CMD_CTJ_QQAUTHLOGIN = 10001;
	static  public final int CMD_JTC_QQAUTHLOGIN = 10001;
	static  public final int CMD_CTJ_QQUSERINFO = 10002;
	static  public final int CMD_JTC_QQUSERINFO = 10002;
	static  public final int CMD_CTJ_MILOGIN = 10010;//小米登录
	static  public final int CMD_JTC_MILOGIN = 10010;//小米登录
	static  public final int CMD_CTJ_WX = 10280;
	static  public final int CMD_JTC_WX = 10280;
	static  public final int CMD_CTJ_WB = 10290;
	static  public final int CMD_JTC_WB = 10290;
	// stop
    // to use share the data and info with third types.
	static  public final int CMD_CTJ_SENDMSG = 10230;
	static  public final int CMD_JTC_SENDMSG = 10230;
	static  public final int CMD_CTJ_READCONTACTS = 10220;
	static  public final int CMD_JTC_READCONTACTS = 10220;
	static  public final int CMD_CTJ_SENDHTTPREQUEST = 10250;
	static  public final int CMD_JTC_SENDHTTPREQUEST = 10250;
	static public final int CMD_CTJ_DOWNLOADAPK=10260;//下载apk
	/**
	 * The cancel reply reuses 10260, the value of the download request.
	 */
	static public final int CMD_JTC_DOWNLOADAPKCANCEL=10260;//下载apk
	/**
	 * 10261 serves both the download request and its success reply, while failure uses 10262.
	 */
	static public final int CMD_CTJ_DOWNLOAD=10261;//下载文件，安装apk
	static public final int CMD_JTC_DOWNLOAD_SUCCESS=10261;//下载文件成功
	static public final int CMD_JTC_DOWNLOAD_FAILT=10262;//下载网络文件 失败

	
    //java to cocos
	static public final int CMD_JTC_SS = 20107;
	static public final int CMD_CTJ_PAY_PATCH=10101;//补丁下载
	static public final int CMD_CTJ_REGISTER = 10292;//游戏注册服注册接口
	static public final int CMD_CTJ_LOGIN = 10293;//游戏注册服登陆接口
    static public final int CMD_CTJ_CDKEY = 10291;//游戏礼包兑换
    static public final int CMD_CTJ_SS = 10296;//ss
    static public final int CMD_JTC_CDKEY = 20105;//游戏礼包兑换接口反馈
    static public final int CMD_CTJ_BD = 10294;//百度固定渠道
    static public final int CMD_JTC_BD = 20106;//百度固定渠道反馈
    static public final int CMD_CTJ_CHANGE_PAY_STATE = 10295;//调用支付接口结束之后通知注册服支付完成
    /**
     * The payment request and its reply both use 20100, and the related replies run from 20101 to
     * 20104.
     */
    static public final int CMD_CTJ_PAY = 20100;
    static public final int CMD_JTC_PAY = 20100;
    static public final int CMD_JTC_PAY_RECORD=20104;
    static public final int CMD_JTC_PAY_GETORDERNUM=20101;
    static public final int CMD_JTC_PAY_DK=20102;
    static public final int CMD_JTC_PAY_GETORDERNUM_DK=20103;
}
