/*
 * Turns alarm broadcasts into a notification saying how many minutes are left before work starts
 * or ends. The intent's "flag" extra (0 for start, anything else for end) decides which minute
 * count is read from the "uesr_msg" preferences, falling back to "5". onReceive stores flag and
 * msg in static fields before calling setNotice, which reads them, so they must be set first.
 * scheduleAlarms replaces any pending alarm for a flag with a single one a day later.
 */
package com.example.employee.broadcast;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;

import com.example.employee.LoginActivity;
import com.example.employee.R;
import com.sytalix.finance.tools.LogUtil;

import java.util.Random;

public class AlertReceiver extends BroadcastReceiver {
	/**
	 * Static so the static setNotice can read them; each broadcast overwrites the values of the
	 * one before.
	 */
	static  int flag=0;
	static String msg="";
	private SharedPreferences sp;
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("MyTagonclock......................"+intent.getIntExtra("flag",0));
		flag=intent.getIntExtra("flag",0);
		sp = context.getSharedPreferences("uesr_msg", context.MODE_PRIVATE);
		if (flag==0) {
			msg=sp.getString("start_timer", "5");
		}else {
			msg=sp.getString("end_timer", "5");
		}
		setNotice(context);
	}

    static void scheduleAlarms(Context context,int flag) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Using flag as the request code keeps the start and end alarms as separate
        // PendingIntents, so the cancel below removes only the alarm for the same flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, flag/*requestCode*/, new Intent(context, AlertReceiver.class).putExtra("flag", flag), 0);

        alarmManager.cancel(pendingIntent);

        // 一天后再次触发
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()
                        + AlarmManager.INTERVAL_DAY,
                 pendingIntent);
    }
	
	static void setNotice(Context context){
		NotificationManager manager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = new Notification(R.drawable.icon, "测试", System.currentTimeMillis());
		notice.flags|=Notification.FLAG_ONGOING_EVENT; //持续显示在通知栏
		notice.flags|=Notification.FLAG_AUTO_CANCEL; 	//自动取消通知
		notice.flags|=Notification.FLAG_SHOW_LIGHTS; //高亮通知
		notice.defaults =Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;//提示音和振动
		notice.ledARGB  = Color.BLUE;
		notice.ledOnMS = 5000;
		long[] vibreate = {0, 10000, 10000, 10000};
        notice.vibrate = vibreate;//定制震动
		notice.defaults=Notification.DEFAULT_ALL;//使用所有默认效果
		
		String string;
		if (flag==0) {
			// For example, a stored "10" gives "距离上班时间还有10分钟" (10 minutes until work starts).
			string="距离上班时间还有"+msg+"分钟";
		}else {
			string="距离下班时间还有"+msg+"分钟";
		}
        Intent res = new Intent(context, LoginActivity.class);
        res.putExtra("date", "需要传递的参数");
        // A random request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras if two codes match.
        PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(), res, PendingIntent.FLAG_UPDATE_CURRENT);
        
		notice.setLatestEventInfo(context, "测试", string, contentIntent);
		// The ID is always 0, so a new reminder replaces the previous one.
		manager.notify(0, notice);//发出通知
	}

}
