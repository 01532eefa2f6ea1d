/*
 * Static helpers for feature switches, app shutdown, connectivity and sleeping. Each switch such
 * as authOpen or moreOpen calls isMmcFlagOn, which reads an integer from the core MMConfig. When
 * the core has no config yet, it parses the "MMChnl" entry of VigamePrefs.xml in the app's files
 * directory instead. forceExitApp finishes the app's tasks, kills its other processes, finishes
 * the activity and then ends its own process.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.kinetic.api.CoreManager;
import com.vimedia.core.kinetic.config.MMConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PayUtils
{
	public static final String TAG="pay-";

	/**
	 * 获取MMC是否打开的标志
	 */
	public static boolean isMmcFlagOn(String key) {
		// A missing, empty or non-numeric value yields -1, which counts as on; only an explicit 0
		// turns a switch off.
		return getMmcValueAsInt(key) != 0;
	}

	/**
	 * 是否显示实名认证界面
	 */
	public static boolean authOpen(){
		boolean ret = isMmcFlagOn("auth");
		LogUtil.d( TAG, "auth = " + ret);
		return ret;
	}

	/**
	 *
	 * @param key 待读取的数据的键，返回对应的值，读取失败返回null
	 */
	public static String readPrefsValue(String key){
		//文件的存储路径
		File file = new File(CoreManager.getInstance().getContext().getFilesDir().getAbsolutePath()+ File.separator + "VigamePrefs.xml");

		//Document -XML文档对象
		Document docu;
		//Element  -DOM元素
		Element mElement = null;
		// Stays null when the file is missing or unparsable, or when no element has this tag;
		// every exception is swallowed.
		String value = null;
		//获取DocumentBuilder工厂对象
		DocumentBuilderFactory bf = DocumentBuilderFactory.newInstance();
		//FileInputStream -读取文件
		try (FileInputStream fileInputStream = new FileInputStream(file)) {
			docu = bf.newDocumentBuilder().parse(fileInputStream);
			// 获取第一个匹配该键的元素
			mElement = (Element) docu.getDocumentElement()
					.getElementsByTagName(key).item(0);
			if (mElement != null) {
				value = mElement.getTextContent();
			}
		}catch (Exception e){

		}

		return value;
	}

	public static void forceExitApp(Activity activity) {
		ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Tasks are removed first, so their recent-task entries disappear before any process
			// is killed.
			List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
			if (appTaskList != null) {
				for (ActivityManager.AppTask appTask : appTaskList) {
					LogUtil.i( TAG,"appTasks item =" + appTask.getTaskInfo());
					appTask.finishAndRemoveTask();
				}
			}
		}
		List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
			LogUtil.d( TAG,"info processName = " + appProcess.processName);
			// The current process is skipped here so the activity can still be finished before the
			// final self-kill.
			if (appProcess.pid != android.os.Process.myPid()) {
				LogUtil.d( TAG,"info pid = " + appProcess.processName);
				// 杀死该应用进程
				android.os.Process.killProcess(appProcess.pid);
			}
		}

		if(activity!=null && !activity.isFinishing()) {
			activity.finish();
		}
		// System.exit is reached only if killing this process returns.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 获取MMC的指定Key的值
	 * @return -1代表获取不到该flag
	 */
	public static int getMmcValueAsInt(String key) {
		int ret = -1;
		MMConfig mmConfig = CoreManager.getInstance().getMMConfig();

		if (mmConfig==null) {
			// This fallback parses the stored XML into a local config on every call and never
			// hands it back to CoreManager.
			String mmcStr = readPrefsValue("MMChnl");
			if (mmcStr!=null&&mmcStr.length()>0) {
				mmConfig = MMConfig.createFromXml(mmcStr);
			}
		}

		if(mmConfig!=null){
			String valueStr = mmConfig.getValue(key, "");
			LogUtil.d( TAG,"key = " + key + " mmc-value = " + valueStr);
			// Example: "1" returns 1, "" returns -1, and "abc" stays -1 because the parse error is
			// swallowed.
			if (TextUtils.isEmpty(valueStr)) {
				return ret;
			}
			try
			{
				ret = Integer.parseInt(valueStr);
			}
			catch (Exception e)
			{
			}
		}

		return ret;
	}

	/**
	 * 是否显示防沉迷
	 */
	public static boolean indulgeOpen(){
		boolean ret = isMmcFlagOn("indulge");
		LogUtil.d( TAG,"indulge = " + ret);
		return ret;
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isConnectNetwork(Activity activity) {
		if(activity==null){
			return false;
		}

		ConnectivityManager manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network this reports false; otherwise it reports the network's
		// availability flag.
		return info != null ? info.isAvailable() : false;
	}



	/**
	 * 是否显示角色登录界面
	 */
	public static boolean loginOpen(){
		boolean ret = isMmcFlagOn("clogin");
		LogUtil.d( TAG,"clogin = " + ret);
		return ret;
	}

	/**
	 * 是否显示更多
	 */
	public static boolean moreOpen(){
		boolean ret = isMmcFlagOn("more");
		LogUtil.d( TAG,"more = " + ret);
		return ret;
	}

	public static void sleep(int time){
		try {
			// If the thread is interrupted, the stack trace is printed and the rest of the wait is
			// skipped.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void forceExitApp(Activity activity, ProcessCallback processCallback) {
		// The callback runs before any task or process is torn down.
		if (processCallback!=null)
			processCallback.onProcess();

		forceExitApp(activity);
	}
}
