/*
 * Sets up the process when it starts and then acts as a holder that screens share.
 * attachBaseContext installs MultiDex. onCreate then reads the version name and creates the static
 * CallBack. It also starts the Getui push SDK, configures Universal Image Loader and the shared
 * display options, publishes itself in `application`, installs the crash handler and starts X5
 * web-core loading. Afterwards it holds activity lists that callers fill and later finish, a stack
 * whose top is mirrored in topActivity, two separate string-keyed maps, and bean fields one screen
 * sets for another to read. Nothing here copies or guards these values.
 */
package com.example.employee.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import app.share.com.base.BaseApp;

import com.example.employee.R;
import com.example.employee.bean.ChangeApplyBean;
import com.example.employee.bean.ChangeInnerBean;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.ImageBean;
import com.example.employee.bean.NoticeImage;
import com.example.employee.exception.CrashHandler;
import com.example.employee.getui.DemoIntentService;
import com.example.employee.getui.DemoPushService;
import com.example.employee.tools.MyTools;
import com.sytalix.supplierapp.connect.CallBack;
import com.sytalix.supplierapp.connect.LoginManager;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MyApplication extends BaseApp {
	/**
	 * Created in onCreate, so getNetworkInstance returns null if called before the application has
	 * been created.
	 */
	private static CallBack networkInstance;
	/**
	 * Assigned only in onCreate, after push and image-loader setup, so it is null before that
	 * point.
	 */
	public 	static MyApplication application;
	/**
	 * Filled by setListActivity. This class only appends to it, and getListActivity returns this
	 * same list object.
	 */
	private List<Activity> list_a = new ArrayList<Activity>();
	// 定义一个非静态的list，来专门接收添加的activity
	private List<Activity> mList = new LinkedList<Activity>();
	/**
	 * Filled by addActivity_one; passing getActivityList_one() to removeActivity(List) finishes
	 * and empties it.
	 */
	private List<Activity> mList_one = new LinkedList<Activity>();
	/**
	 * Null until onCreate. Read by isLogin and shrunk by removeActivity(CommonActivity).
	 */
	private Stack<Activity> activityList = null;
	public boolean IS_LOGIN=false;
	private Map<String, Object> globalVariables = new HashMap<String, Object>();
	/**
	 * Changed only by removeActivity(CommonActivity), which points it at whatever is left on top
	 * of activityList.
	 */
	private CommonActivity topActivity = null;
	private Activity currentActivity;
	public String version_code;
	private String TAG = "MyApplication";
	/**
	 * Built once by initOptions and handed to image-loading callers so that avatars are displayed
	 * the same way everywhere.
	 */
	public    DisplayImageOptions  options;
	@Override
	public void onCreate() {
		super.onCreate();
		version_code= MyTools.getVersionName(this);
		activityList = new Stack<Activity>();
		// The CallBack receives the application context.
		networkInstance = new CallBack(this);
		//个推
		// 注册 PushService 包名.PushService,其中PushService为自定义的服务类名称
		PushManager.getInstance().initialize(this, DemoPushService.class);
		// 注册 IntentService 必须在AndroidManifest中声明
		PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
		
		// The global ImageLoader must be configured before any screen asks it to display an image.
		// initOptions runs next because it only builds options and does not touch the loader.
		initUIL();
		initOptions();
		
		application=this;
		
		//初始化crash配置
		CrashHandler.getInstance().init(getApplicationContext());

		// Loading of the X5 core runs through these callbacks, which only log;
		// onViewInitFinished's flag reports whether the core loaded.
		QbSdk.initX5Environment(this, new  QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
				Log.v(TAG,"========= QbSdk initX5Environment: onCoreInitFinished =========");
			}

			@Override
			public void onViewInitFinished(boolean b) {
				Log.v(TAG,"========= QbSdk initX5Environment: 加载内核是否成功 =========b:"+b);
			}

		});

		// 允许非 wifi 网络下载 Tbs 内核
		QbSdk.setDownloadWithoutWifi(true);

		// This listener only logs the integer passed with each download, install and progress
		// event.
		QbSdk.setTbsListener(new TbsListener() {
			@Override
			public void onDownloadFinish(int i) {
				Log.v(TAG,"========= QbSdk onDownloadFinish ======== " + i);
			}

			@Override
			public void onInstallFinish(int i) {
				Log.v(TAG,"========= QbSdk onInstallFinish ======== " + i);
			}

			@Override
			public void onDownloadProgress(int i) {
				Log.v(TAG,"========= QbSdk onDownloadProgress ======== " + i);
			}
		});

	}
	/**
	 * A private preferences file separate from the "uesr_msg" file that getEmployNo reads.
	 */
	public SharedPreferences getPublicPreference() {
		return getSharedPreferences("employ", MODE_PRIVATE);
	}
	/**
	 * Static so any Context can call it. Returns "" when no employee number has been stored in
	 * "uesr_msg", the same file AlertActivity uses for its reminder settings.
	 */
	public static String getEmployNo(Context c) {
		SharedPreferences preferences = c.getSharedPreferences("uesr_msg", MODE_PRIVATE);
		return preferences.getString("employeeNo", "");
	}

	/**
	 * Fixed answers: no notification debugging, always running, and processNotification does
	 * nothing.
	 */
	public boolean debugNotification() {
		return false;
	}

	public void processNotification(CommonActivity activity) {

	}

	public boolean isRunning() {
		return true;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes in secondary dex files
		// can be loaded during startup.
		MultiDex.install(this);
	}
	
	public CommonActivity getTopActivity() {
		return topActivity;
	}
	
	public static Application getApplication() {

		return application;
	}
	/**
	 * Appends with no duplicate check, so an activity added twice is finished twice.
	 */
	public void addActivity(Activity activity) {
		mList.add(activity);
	}
	public List<Activity> getActivityList(){
		return mList;
	}
	public void addActivity_one(Activity activity) {
		mList_one.add(activity);
	}
	public List<Activity> getActivityList_one(){
		return mList_one;
	}
	/**
	 * Finishes every activity in the given list, then clears that list; a null list is ignored.
	 * This overload is chosen when the argument's static type is a List.
	 */
	public void removeActivity(List<Activity> list) {
		if (list != null) {
			for (int i=0;i<list.size();i++) {

				list.get(i).finish();
			}
			list.clear();
		}
	}

	 /**
	  * finish() is called on each non-null entry of mList only; list_a and mList_one are left
	  * alone. System.exit in finally ends the process even if finishing throws.
	  */
	 public void exitApplication() {
		  try {
			  for (Activity activity : mList) {
				   if (activity != null)
					   activity.finish();
			  }
			  mList.clear();
		  } catch (Exception e) {
			  e.printStackTrace();
		  } finally {
			   System.exit(0);
			   }
	 }	
	 
	 /**
	  * Same loop as exitApplication without ending the process. If a finish() call throws, clear
	  * is skipped and the remaining entries stay in mList.
	  */
	 public void finishActivities() {
		  try {
			  for (Activity activity : mList) {
				   if (activity != null)
					   activity.finish();
			  }
			  mList.clear();
		  } catch (Exception e) {
			  e.printStackTrace();
			   }		
	 }
	
	public static CallBack getNetworkInstance() {
		return networkInstance;
	}
	
	/**
	 * Replaces any earlier value stored under the same key.
	 */
	public void addGlobalVariable(String key,Object value){
		globalVariables.put(key, value);
	}
	
	protected LoginManager defLoginManager() {
		return new LoginManager(this);
	}

	/**
	 * Returns null both for a missing key and for a stored null value.
	 */
	public Object getGlobalVariables(String key){
		return globalVariables.get(key);
	}
	/**
	 * Returns true when every tracked activity reports isSystemActivity, including when the stack
	 * is empty. It returns false at the first one that does not. The unchecked double cast makes
	 * any entry that is not a CommonActivity throw ClassCastException while iterating.
	 */
	public boolean isLogin() {
		for (CommonActivity activity : (Stack<CommonActivity>) (Stack) activityList) {
			if(!activity.isSystemActivity()) {
				return false;
			}
				
		}
		return true;
	}
	
	/**
	 * Removes the first matching entry. topActivity then becomes the most recently pushed
	 * remaining activity, or null once the stack is empty.
	 */
	public void removeActivity(CommonActivity activity) {
		activityList.remove(activity);
		if(activityList.isEmpty()) {
			topActivity = null;
		} else {
			topActivity = (CommonActivity) activityList.peek();
		}
	}
	
	/**
	 * Returns the value that was removed, or null if the key was absent.
	 */
	public Object removeGlobalVariable(String key){
		return globalVariables.remove(key);
	}

	public void setActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public Activity getActivity() {
		return currentActivity;
	}
	/**
	 * Despite the setter name, this appends to list_a and does not replace it.
	 */
	public void setListActivity(Activity currentActivity) {
		this.list_a.add(currentActivity);
	}

	public List<Activity> getListActivity() {
		return this.list_a;
	}
	
	 /**
	  * The cache directory "imageloader/Cache" is resolved by StorageUtils. Three loader threads
	  * run below normal priority, and LIFO order loads the newest request first. The memory cache
	  * is limited to 2 MB and evicts by use frequency.
	  */
	 private void initUIL() {
	    	 File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),"imageloader/Cache");   	
		        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		        .threadPoolSize(3)
		        .threadPriority(Thread.NORM_PRIORITY - 2)
		        .denyCacheImageMultipleSizesInMemory()
		        .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
		        .memoryCacheSize(2 * 1024 * 1024)   
		        .discCacheSize(50 * 1024 * 1024)    
		        .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
		        .tasksProcessingOrder(QueueProcessingType.LIFO)
		        .discCacheFileCount(100) //缓存的文件数量   
		        .discCache(new UnlimitedDiskCache(cacheDir)) //自定义缓存路径  
		        .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) 
		        .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
		        .writeDebugLogs() // Remove for release app
		        .build();//开始构建
		        // Initialize ImageLoader with configuration. Do it once.		        
		        ImageLoader.getInstance().init(config);//全局初始化此配置
	 }
	 /**
	  * Both an empty URI and a failed load show the default avatar. RGB_565 uses 2 bytes per pixel
	  * against 4 for ARGB_8888, so a 100×100 image takes 20,000 bytes instead of 40,000.
	  */
	 private void initOptions(){		 
	 options = new DisplayImageOptions.Builder()
			 .showImageForEmptyUri(R.drawable.wallet_touxiang)	//url为空时显示图片
			 .showImageOnFail(R.drawable.wallet_touxiang)	//加载失败时显示图片
			 .cacheInMemory(true)
			 .cacheOnDisc(true)
			 .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
			 .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示
			 .bitmapConfig(Bitmap.Config.RGB_565) 		//设置图片的解码类型
			 .resetViewBeforeLoading(true)
			 .displayer(new RoundedBitmapDisplayer(20))	//设置圆角图片
			 .displayer(new FadeInBitmapDisplayer(100))	//是否图片加载好后渐入的动画时间
			 .build();//构建完成
	 }

	/**
	 * Hand-off fields for passing data between screens. Each is null until set, and setters store
	 * the caller's reference itself.
	 */
	private List<ChildBean> app_l;//请假子表
	private List<ChildBean> sen_l;//补卡外出原因 点击补卡传过来子表原因
	private ChangeApplyBean cab;//变更申请
	private List<ChangeInnerBean> chan_l;//变更内容
	private List<ImageBean> im_list;//补卡照片

	private List<NoticeImage> imageList;//公告详情 图片
	private NoticeImage noticeImage;//轮播图具体单个图片背景

    public List<ChildBean> getApp_l() {
		return app_l;
	}

	public void setApp_l(List<ChildBean> app_l) {
		this.app_l = app_l;
	}

	public List<ChildBean> getSen_l() {
		return sen_l;
	}

	public void setSen_l(List<ChildBean> sen_l) {
		this.sen_l = sen_l;
	}

	public ChangeApplyBean getCab() {
		return cab;
	}

	public void setCab(ChangeApplyBean cab) {
		this.cab = cab;
	}

	public List<ChangeInnerBean> getChan_l() {
		return chan_l;
	}

	public void setChan_l(List<ChangeInnerBean> chan_l) {
		this.chan_l = chan_l;
	}

	public List<ImageBean> getIm_list() {
		return im_list;
	}

	public void setIm_list(List<ImageBean> im_list) {
		this.im_list = im_list;
	}


	//公告通知里传过来的图片
	public List<NoticeImage> getImageList() {
		return imageList;
	}

	public void setImageList(List<NoticeImage> imageList) {
		this.imageList = imageList;
	}

	//广告进来点击具体某个广告详情图片背景图
	public NoticeImage getNoticeImage() {
		return noticeImage;
	}

	public void setNoticeImage(NoticeImage noticeImage) {
		this.noticeImage = noticeImage;
	}
	//把值存储起来
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Writes to `map`, not globalVariables, so a value stored with put can only be read back
	 * through get.
	 */
	public void put(String key, Object value) {
		map.put(key, value);
	}
	//把值取出来
	public Object get(String key) {
		return map.get(key);
	}
}
