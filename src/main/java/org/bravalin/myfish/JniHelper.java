/*
 * Bridges the native game code and Android: native code calls callJavaCommand or
 * callJavaCommandStr with a command number and a string, and results go back through the native
 * callCCommand. Most commands POST form data to backend PHP endpoints built from strServer, naming
 * the device by the wlan0 MAC that getMac reads. A purchase runs in order: record a pending order
 * with updatePayState, start the payment SDK, then on any SDK outcome update the order again and
 * notify native code. init must run first, and the static fields carry one purchase at a time from
 * callJavaCommand to the SDK callbacks.
 */
package org.bravalin.myfish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JniHelper {
	/**
	 * The Context given to init, cast to mainActivity; used for loadUrl and showDialog.
	 */
	private static mainActivity mMainCatchFish;
	private static Context context;
	/**
	 * Raw "userID,money,gold" string of the current purchase, echoed unchanged to native code from
	 * every SDK callback.
	 */
	private static String mStrParam;
	private static int mnMoney;
	private static int mnGold;
	/**
	 * Response body of the last updatePayState call, sent back as BillingNo in the follow-up
	 * update; a second purchase started before the first callback overwrites this and the fields
	 * above.
	 */
	private static String mStrBillingNo;
	private static WebViewActivity mWebView;

	//后台地址，可用系统属性myfish.server指定
	private static final String strServer = System.getProperty("myfish.server", "http://203.0.113.10");

	//更新支付状态URL
	private static final String strPayUrl = strServer + "/houtai/Api.php?api=pay&action=pay2&Platform=4";
	
	//更新申诉URL
	private static final String strURLSS = strServer + "/houtai/Api.php?api=pay&action=Appeal&Platform=4";
	
	//更新CD-Key URL
	private static final String strURLCDKey = strServer + "/houtai/Api.php?api=Action&action=set_CD_key&Statu=1";
	
	//更新玩家注册信息URL
	private static final String strURLRegister = strServer + "/houtai/Api.php?api=Action&action=set_user_info";

	//更新玩家登录信息URL
	private static final String strLoginUrl = strServer + "/houtai/Api.php?api=Action&action=set_login_info";
	
	//标记是否已经弹出无法连接网络对话框
	private static boolean mbConnectFailed ;

	/**
	 * Must be called with the main activity before any other method, since the cast below fails
	 * for any other Context and later methods use these statics.
	 */
	public static void init(Context pContext)
	{
		// Resetting the flag here is the only way to re-enable the HTTP requests after a network
		// failure.
		mbConnectFailed = false;
		context=pContext;
		mMainCatchFish = (mainActivity)pContext;
		EgamePay.init(context);
	}
	
	/**
	 * Dispatches commands that need no return value; unknown commands return early and skip the
	 * log line at the end.
	 */
	public static void callJavaCommand(int command,String param)
	{
		switch(command)
		{
		case JniCmd.CMD_CTJ_BROWSE://加载网页
			mMainCatchFish.loadUrl(param);
			break;
		case JniCmd.CMD_CTJ_SENDDATA:// 向服务器直接发送消息
			// Fire-and-forget GET; native code receives no reply.
			sendHttpRequest(param);
			break;
		case JniCmd.CMD_CTJ_SENDHTTPREQUEST://想服务器请求更新
			// The command number is passed along so the reply reaches native code under the same
			// command.
			sendHttpRequestAndCallBack(command, param);
			break;
		case JniCmd.CMD_CTJ_CDKEY:// 向服务器验证充值码
			sendCDKey(param);
			break;
		case JniCmd.CMD_CTJ_REGISTER:// 向服务器发送注册
			sendRegisterInfo();
			break;
		case JniCmd.CMD_CTJ_LOGIN:// 向服务器发送登录
			sendLoginInfo();
			break;
		case JniCmd.CMD_CTJ_BD://拔底命令
			// sendBD here returns an empty string, so native code receives "" under CMD_JTC_BD.
			String strResult = sendBD(param).trim();
			if (strResult == "-1")
				callCCommand(JniCmd.CMD_JTC_BD, "-1");
			else
				callCCommand(JniCmd.CMD_JTC_BD, strResult);
			break;
		case JniCmd.CMD_CTJ_CHANGE_PAY_STATE://充值失败或者成功处理
			// Splits on "|" and parses the second field; a param without "|" or with a non-numeric
			// field throws, and nothing here catches it.
			sendChangePayState(param);
			break;
		case JniCmd.CMD_CTJ_SS://向服务器发送申诉
			// The result comes back to native code under CMD_JTC_SS.
			sendSS(param );//param格式为订单号|充值金额|渔币
			break;
		case JniCmd.CMD_CTJ_PAY://向服务器发送充值
			// Kept in a static so the asynchronous SDK callbacks can pass the same string back to
			// native code.
			mStrParam = param;
			Log.d("sdk", mStrParam);
			
			// Fewer than three comma fields or a non-numeric amount or gold throws here, uncaught.
			String [] vecParam = param.split(",");
			String strUserID = vecParam[0];//玩家ID

			mnMoney = Integer.parseInt(vecParam[1]);//金额
			mnGold = Integer.parseInt(vecParam[2]);//渔币数目
			// Records a pending order (state 1, billing number "0") and blocks on the request; the
			// body becomes the billing number, "" on a non-200 reply or "-1" on an exception.
			mStrBillingNo = updatePayState(1,mnMoney,mnGold, "0");
			Log.d("billingNo_1", mStrBillingNo);
			HashMap<String, String> payParams = new HashMap<String, String>();
			String toolsAlias=null;
			String toolsDesc;
			
			// Only the exact strings "5", "10" and "20" pick a product alias; any other amount
			// returns without starting payment, after the state-1 record above was already sent.
			if(vecParam[1].equals("5"))
			{
				//充值5块钱
				toolsAlias="5025654";
			}
			else if(vecParam[1].equals("10"))
			{
				//充值10块钱
				toolsAlias="5025655";
			}
			else if(vecParam[1].equals("20"))
			{
				//充值20块钱
				toolsAlias="5025656";
			}
			else{
				//非法充值
				
				return;
			}
			//计算珍珠数目
			String pearlNum=String.valueOf(mnGold/2);//2金币1珍珠
			//封装描述信息格式：金币:xxx 珍珠:xxx
			toolsDesc="金币:"+vecParam[2]+" 珍珠:"+pearlNum;
			// Pearls are gold divided by two in integer math, so gold 100 gives "金币:100 珍珠:50" and
			// gold 101 also gives 50 pearls.
			payParams.put("toolsAlias", toolsAlias);
			payParams.put("toolsDesc", toolsDesc);
			// The outcome arrives later through the listener set up in Pay.
			Pay(payParams);
			break;
		default:
			// Unknown commands skip the log below.
			return;
		}
		Log.d("callJavaCommand","command:"+command + ",param:" + param);
	}
	
	/**
	 * All three listener outcomes run the same steps: a state-2 update reusing the stored billing
	 * number, then two commands to native code with the original purchase string.
	 */
	private static void Pay(HashMap<String, String> payParams)
	{
		// 参数：context,为当前的Activity实例。
		// avails,product info
		// new EgamePayListener(),支付的结果回调。
		EgamePay.pay(context, payParams, new EgamePayListener()
		{
			// updatePayState runs again with the billing number from the state-1 call and its
			// result replaces mStrBillingNo; the order-number command is sent before the resume
			// command.
			@Override
			public void paySuccess(Map<String, String> params)
			{
				//成功，修改订单状态为2
				mStrBillingNo = updatePayState(2, mnMoney, mnGold, mStrBillingNo);
				Log.d("billingNo_2", mStrBillingNo);
				callCCommand(JniCmd.CMD_JTC_PAY_GETORDERNUM_DK,mStrParam);
				//广播恢复游戏
				callCCommand(JniCmd.CMD_JTC_PAY_DK, mStrParam);
			}

			// The error code is not forwarded; native code gets the same two commands and string
			// as on success.
			@Override
			public void payFailed(Map m, int error)
			{
				//错误代码error.
		        //失败，修改订单状态为2
				mStrBillingNo = updatePayState(2, mnMoney, mnGold, mStrBillingNo);
				Log.d("billingNo_2", mStrBillingNo);
				callCCommand(JniCmd.CMD_JTC_PAY_GETORDERNUM_DK,mStrParam);
				//广播恢复游戏
				callCCommand(JniCmd.CMD_JTC_PAY_DK, mStrParam);
			}

			// A cancel is recorded and reported exactly like success and failure.
			@Override
			public void payCancel(Map<String, String> params)
			{
				//玩家取消,修改订单状态为2
				mStrBillingNo = updatePayState(2, mnMoney, mnGold, mStrBillingNo);
				Log.d("billingNo_2", mStrBillingNo);
				callCCommand(JniCmd.CMD_JTC_PAY_GETORDERNUM_DK,mStrParam);
				//广播恢复游戏
				callCCommand(JniCmd.CMD_JTC_PAY_DK, mStrParam);
				
			}
		});
	}
	

	/**
	 * Builds the form body and a pipe-separated log line, e.g. state 1, money 10, gold 100,
	 * billing "0" gives body
	 * "BillingNo=0&Amount=10&Statu=1&DeviceID=<mac>&Gold=100&Channel=4&Pay_mode=4" and log
	 * "0|10|1|<mac>|100|4". Returns the response lines joined without line breaks, "" on a non-200
	 * status, or "-1" on any exception.
	 */
	public static String updatePayState( int nState,int nMoney,long lGold,String strBillingNo )
	{
		String result = "";
		HttpURLConnection httpurlconnection = null; 
		String strMac = getMac();
		String strPara = "BillingNo="+strBillingNo+"&Amount="+nMoney+"&Statu="+nState+"&DeviceID="+strMac+"&Gold="+lGold+"&Channel=4&Pay_mode=4";
		String strParaLog = strBillingNo+"|"+nMoney+"|"+nState+"|"+strMac+"|"+lGold+"|"+"4";
		//记录支付信息
		callCCommand(JniCmd.CMD_JTC_PAY_RECORD, strParaLog);
		try
		{
			 URL url=null;
			 try
			 {
				 url= new URL(strPayUrl);
	          }
	          catch (Exception e)
	          {
	              System.out.println("err");
	              result = "-1"; 
	              return result;
	          }
	          httpurlconnection= (HttpURLConnection)url.openConnection();
	          httpurlconnection.setDoInput(true);   //允许输入流，即允许下载   
	          httpurlconnection.setDoOutput(true); //允许输出流，即允许上传   
	          httpurlconnection.setUseCaches(false); //不使用缓冲   
	          httpurlconnection.setInstanceFollowRedirects(true);   
	          httpurlconnection.setConnectTimeout(5000);
	          httpurlconnection.setReadTimeout(5000);
	          httpurlconnection.setRequestMethod("POST");
	          httpurlconnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");  
	          httpurlconnection.connect();
		      // The values go into the body as written, with no URL encoding.
		      OutputStreamWriter outStrWriter = new OutputStreamWriter(httpurlconnection.getOutputStream(), "utf-8");
		      outStrWriter.write(strPara);
		      outStrWriter.flush();
		      outStrWriter.close();
	          // Any other status leaves result as "".
	          if (httpurlconnection.getResponseCode()==200)//如果返回参数200 则可以取出里面内容
	          {
	              BufferedReader reader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), "utf-8"));
	              String lines;
	              while ((lines = reader.readLine()) != null)
	              {
	                  result += lines;
	              }
	              reader.close();
	          }
		}
		catch (Exception e)
		{
	          System.out.println("err");
	          // Covers connect or read timeouts of 5000 ms as well as any other exception thrown
	          // above.
	          result = "-1"; 

		}
		finally
		{
			// Disconnect runs on every path, including the early return after a bad URL.
			if (httpurlconnection != null)
	  		   {
	  			httpurlconnection.disconnect();
	  		   }
		}
		return result;
	}

	
	
	//向服务器发送申诉
	private static void sendSS( String strSSInfo)
	{
		HttpURLConnection httpurlconnection = null; 
		String result = "";
		// The pipe is escaped because split takes a regex; the expected format is
		// billingNo|amount|gold.
		String [] vec = strSSInfo.split("\\|");
		if(vec.length !=3)
		{
			// With a field count other than three nothing is sent, and the reply is "0" joined
			// directly to the first field.
			callCCommand(JniCmd.CMD_JTC_SS,  "0"+vec[0]);
			return;
		}
		try
		{
			 URL url=null;
			 try
			 {
				 url= new URL(strURLSS);
				
	          }
	          catch (Exception e)
	          {
	              System.out.println("err");
	              result = "-1"; 
	              callCCommand(JniCmd.CMD_JTC_SS,  result+"|"+vec[0]);
	              return;
	          }
	          httpurlconnection= (HttpURLConnection)url.openConnection();
	          httpurlconnection.setDoInput(true);   //允许输入流，即允许下载
	          httpurlconnection.setDoOutput(true); //允许输出流，即允许上传
	          httpurlconnection.setUseCaches(false); //不使用缓冲
	          httpurlconnection.setInstanceFollowRedirects(true);
	          httpurlconnection.setConnectTimeout(5000);
	          httpurlconnection.setReadTimeout(5000);
	          httpurlconnection.setRequestMethod("POST");
	          httpurlconnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
	          httpurlconnection.connect();
	          // Statu is always 1 here, and the channel and pay mode values differ from those used
	          // by updatePayState.
	          String strPara = "BillingNo="+vec[0]+"&Amount="+vec[1]+"&Statu=1&DeviceID="+getMac()+"&Gold="+vec[2] +"&Channel=1000yu&Pay_mode=unknown";
		      OutputStreamWriter outStrWriter = new OutputStreamWriter(httpurlconnection.getOutputStream(), "utf-8");
		      outStrWriter.write(strPara);
		      outStrWriter.flush();
		      outStrWriter.close();
	          if (httpurlconnection.getResponseCode()==200)//如果返回参数200 则可以取出里面内容
	          {
	              BufferedReader reader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), "utf-8"));
	              String lines;
	              while ((lines = reader.readLine()) != null)
	              {
	                  result += lines;
	              }
	              reader.close();
	          }
	          // "1|billingNo" is sent whenever the request finishes without an exception, whatever
	          // the status code; the body read above is not part of the reply.
	          callCCommand(JniCmd.CMD_JTC_SS,  "1|"+vec[0]);
		}
		catch (Exception e)
		{
	          System.out.println("err");
	          result = "-1"; 
	          // Any exception replies "-1|billingNo" instead.
	          callCCommand(JniCmd.CMD_JTC_SS,  result+"|"+vec[0]);
		}
		finally
		{
			if (httpurlconnection != null)
	  		   {
	  			httpurlconnection.disconnect();
	  		   }
		}
		
	}
	
	//拔底处理，目前直接返回空结果
	private static String sendBD( String strMoney)
	{
		String [] vec = strMoney.split("\\|");
		String result = "";
		return result;
	}
	
	//解析充值状态，目前不做其他处理
	private static void sendChangePayState(String strFlage)
	{
		// A string without "|" or with a non-numeric second field throws, uncaught.
		String [] vec = strFlage.split("\\|");
		int nPayState = Integer.parseInt(vec[1]);
	}
	
	//想服务器发送注册信息
	public static void sendRegisterInfo()
	{
		// POSTs the device MAC with Chanel=4; the response is read but not reported, and failures
		// are only printed.
		HttpURLConnection httpurlconnection = null; 
		String result = "";
		try
		{
			 URL url=null;
			 try
			 {
				 url= new URL(strURLRegister);
	          }
	          catch (Exception e)
	          {
	              System.out.println("err");
	              return;
	          }
	          httpurlconnection= (HttpURLConnection)url.openConnection();
	          httpurlconnection.setDoInput(true);   //允许输入流，即允许下载   
	          httpurlconnection.setDoOutput(true); //允许输出流，即允许上传   
	          httpurlconnection.setUseCaches(false); //不使用缓冲   
	          httpurlconnection.setInstanceFollowRedirects(true);
	          httpurlconnection.setConnectTimeout(5000);
	          httpurlconnection.setReadTimeout(5000);
	          httpurlconnection.setRequestMethod("POST");
	          httpurlconnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");  
	          httpurlconnection.connect();
	          String strMac = getMac();
	          String strParam = "DeviceID="+strMac+"&Chanel=4" ;
		      OutputStreamWriter outStrWriter = new OutputStreamWriter(httpurlconnection.getOutputStream(), "utf-8");
		      outStrWriter.write(strParam);
		      outStrWriter.flush();
		      outStrWriter.close();
	          if (httpurlconnection.getResponseCode()==200)//如果返回参数200 则可以取出里面内容
	          {
	              BufferedReader reader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), "utf-8"));
	              String lines;
	              while ((lines = reader.readLine()) != null)
	              {
	                  result += lines;
	              }
	              reader.close();
	          }
		}
		catch (Exception e)
		{
	          System.out.println("err");

		}
		finally
		{
			if (httpurlconnection != null)
	  		   {
	  			httpurlconnection.disconnect();
	  		   }
		}
	}
	
	//想服务器发送登录信息
	public static void sendLoginInfo()
	{
		HttpURLConnection httpurlconnection = null; 
		String result = "";
		try
		{
			 URL url=null;
			 try
			 {
				 // Local time is formatted and URL-encoded because it contains a space and colons
				 // that would break the query string.
				 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String strTime = URLEncoder.encode(df.format(new Date()), "utf-8");
				 String strMac = getMac();
				 // User_ID is always 1 and every parameter goes in the URL, not the body.
				 String strParam = "DeviceID="+strMac+"&Chanel=4&Loing_time="+strTime+"&User_ID=1" ;
				 url= new URL(strLoginUrl+"&"+strParam);
	          }
	          catch (Exception e)
	          {
	              System.out.println("err");
	              // Encoding or URL errors end the method silently.
	              return;
	          }
	          httpurlconnection= (HttpURLConnection)url.openConnection();
	          httpurlconnection.setDoInput(true);   //允许输入流，即允许下载   
	          httpurlconnection.setDoOutput(true); //允许输出流，即允许上传   
	          httpurlconnection.setUseCaches(false); //不使用缓冲   
	          httpurlconnection.setInstanceFollowRedirects(true);
	          httpurlconnection.setConnectTimeout(5000);
	          httpurlconnection.setReadTimeout(5000);
	          httpurlconnection.setRequestMethod("POST");
	          httpurlconnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");  
	          // Although output is enabled and the method is POST, no body is ever written; the
	          // request carries only the query string.
	          httpurlconnection.connect();
	         
	          if (httpurlconnection.getResponseCode()==200)//如果返回参数200 则可以取出里面内容
	          {
	              BufferedReader reader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), "utf-8"));
	              String lines;
	              while ((lines = reader.readLine()) != null)
	              {
	                  result += lines;
	              }
	              reader.close();
	          }
		}
		catch (Exception e)
		{
	          System.out.println("err");

		}
		finally
		{
			if (httpurlconnection != null)
	  		   {
	  			httpurlconnection.disconnect();
	  		   }
		}
	}
	
	//向服务器发送充值码
	public static void sendCDKey(String CDKey)
	{	
		HttpURLConnection httpurlconnection = null; 
		String result = "";
		try
		{
			 URL url=null;
			 try
			 {
				 url= new URL(strURLCDKey);
	          }
	          catch (Exception e)
	          {
	              System.out.println("err");
	              return;
	          }
	          httpurlconnection= (HttpURLConnection)url.openConnection();
	          httpurlconnection.setDoInput(true);   //允许输入流，即允许下载   
	          httpurlconnection.setDoOutput(true); //允许输出流，即允许上传   
	          httpurlconnection.setUseCaches(false); //不使用缓冲   
	          httpurlconnection.setInstanceFollowRedirects(true);
	          httpurlconnection.setConnectTimeout(5000);
	          httpurlconnection.setReadTimeout(5000);
	          httpurlconnection.setRequestMethod("POST");
	          httpurlconnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");  
	          httpurlconnection.connect();

	          // The key is appended without URL encoding.
	          String strParam = "CD_key="+CDKey ;
		      OutputStreamWriter outStrWriter = new OutputStreamWriter(httpurlconnection.getOutputStream(), "utf-8");
		      outStrWriter.write(strParam);
		      outStrWriter.flush();
		      outStrWriter.close();
	          if (httpurlconnection.getResponseCode()==200)//如果返回参数200 则可以取出里面内容
	          {
	              BufferedReader reader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream(), "utf-8"));
	              String lines;
	              while ((lines = reader.readLine()) != null)
	              {
	                  result += lines;
	              }
	              reader.close();
	          }
	          
	          // A trimmed reply "1|500" sends "500" under CMD_JTC_CDKEY; "0", an empty body from a
	          // non-200 status, or "1" with no second field sends nothing.
	          String strArrResult[] = result.trim().split("\\|");
	          if("1".equals(strArrResult[0]) && strArrResult.length > 1)//验证成功
	          {
	        	  callCCommand(JniCmd.CMD_JTC_CDKEY,  strArrResult[1] );
	          }
		}
		catch (Exception e)
		{
	          System.out.println("err");

		}
		finally
		{
			if (httpurlconnection != null)
	  		   {
	  			httpurlconnection.disconnect();
	  		   }
		}

	}
	
	/**
	 * Returns its result directly instead of through callCCommand; unknown commands return "" and
	 * param is only logged.
	 */
	public static String callJavaCommandStr(int command,String param)
	{
		String ret = "";
		switch(command)
		{
				case JniCmd.CMD_CTJ_WIFI://获取wifi网络状态,0没连接,1已连接
				{
					ret = isWifiConnected();
					break;
				}
				case JniCmd.CMD_CTJ_UUID://获取MAC并返回
					ret = getMac();
					break;
				case JniCmd.CMD_CTJ_MODEL://获取手机型号
					ret = android.os.Build.MODEL; 
					break;
				case JniCmd.CMD_CTJ_VERSION://获取android版本号
					// This is the API level as a string, not the release name.
					ret = android.os.Build.VERSION.SDK;
	    			break;
		}
		Log.d("callJavaCommandStr","command:"+command + ",param:" + param+",ret:"+ret);
		return ret;
	}
	
    public static String isWifiConnected()
    {
    	// Uses the Context stored by init, so calling this before init fails.
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	if(wifiNetworkInfo.isConnected())
    		return "1";
    	else
    		return "0";
    }

	/**
	 * Returns the first line of the wlan0 address file, trimmed, or "" if the command fails or
	 * prints nothing.
	 */
	public static String getMac() 
	{
		String macSerial = "";
		String str = "";
		Process pp = null;
		try 
		{
			// exec splits the command on whitespace, so the trailing space adds no argument.
			pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// Stops at the first non-null line; the loop only repeats when a read returns null,
			// which also ends it.
			for (; null != str;) 
			{
				str = input.readLine();
				if (str != null) 
				{
					macSerial = str.trim();// 去空格
					break;
				}
			}
		} 
		catch (IOException ex) 
		{
			ex.printStackTrace();
		}
		finally
		{
			// Destroying the process in finally also releases its streams on the exception path.
			if (pp != null)
				pp.destroy();// 同时关闭它的输入输出流
		}
		return macSerial;
	}

	
	
	/**
	 * param starts with the URL before its first comma; on success native code gets param + ",0,"
	 * + body, e.g. "u,5" with body "abc" gives "u,5,0,abc". On failure, or once a failure is
	 * flagged, it gets param + ",1,00".
	 */
	public static void sendHttpRequestAndCallBack( int command,String param )
	{
		// After the first failure every later call answers at once without a request, until init
		// clears the flag.
		if(mbConnectFailed)
		{
			callCCommand(command,param+",1,00" );
			return;
		}
		String ret = param;
		String getURL = param.split(",")[0];
		HttpURLConnection connection = null;
		try {
			// A malformed URL throws MalformedURLException, an IOException, so it also sets the
			// flag and shows the dialog.
			URL getUrl = new URL(getURL);
			connection = (HttpURLConnection) getUrl
					.openConnection();
			connection.setConnectTimeout(5000);
			connection.connect();
			// A non-200 status is routed into the same failure path as a network error.
			if (200 != connection.getResponseCode()){
				throw  new IOException();
			}
			// Uses the platform default charset, unlike the POST methods, which read UTF-8.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));

			Log.d("JniHelper", " Contents of get request ");
			ret+=",0,";
			String lines;
			while ((lines = reader.readLine()) != null) {
				ret+=lines;
			}
			System.out.println(ret);
			reader.close();
			callCCommand(command,ret);
		} catch (IOException e) {
			mbConnectFailed = true;
			e.printStackTrace();
			mMainCatchFish.showDialog("提示", "由于您的网络不稳定，可能无法更新到游戏资源");
			callCCommand(command,param+",1,00" );
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
	
	/**
	 * Same GET and failure flag as above, but the response is only printed and nothing is sent
	 * back to native code.
	 */
	public static void sendHttpRequest( String getURL)
	{
		if(mbConnectFailed)
			return;
		HttpURLConnection connection = null;
		try {
			URL getUrl = new URL(getURL);
			connection = (HttpURLConnection) getUrl
					.openConnection();
			connection.setConnectTimeout(5000);
			connection.connect();
			if (200 != connection.getResponseCode()){
				throw  new IOException();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));

			Log.d("JniHelper", "send request ");
			String lines;
			while ((lines = reader.readLine()) != null) {
				System.out.println(lines);
			}
			reader.close();
		} catch (IOException e) {
			// The first failure here also blocks later sendHttpRequestAndCallBack calls, since
			// both share this flag.
			mbConnectFailed = true;
			e.printStackTrace();
			mMainCatchFish.showDialog("提示", "由于您的网络不稳定，可能无法更新到游戏资源");
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
	
	/**
	 * Implemented in native code; every asynchronous result of this class goes back through it as
	 * a command number and string.
	 */
	public static native void callCCommand(int command,String param);
}
