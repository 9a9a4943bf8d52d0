/*
 * Static helpers for the visit sign-in and sign-out screen, sharing no state. checkTime sets
 * button, badge and click visibility from how the plan date compares with today; confirmDlg and
 * showGpsDlg show a centred prompt and call back through DComplete when the user confirms. The
 * rest convert a timestamp to milliseconds, toast about missing sign parameters, and build image
 * path strings.
 */
package com.example.employee.plan.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.tools.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignTools {

    /**
     * 时间判断
     */
    public static void checkTime(String visitDate, String visitResult, boolean signState, Button signIn, Button signOut, ImageView signText, TextView sign_t, LinearLayout clickLayout, String falseSign) {
        // Both dates are parsed with a day-only pattern, so the time of day is dropped and only
        // the calendar day is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long between = 0;
        try {
            Date sysDate = sdf.parse(MyTools.getDateFormat1()); //当前日期
            // A null plan date returns before any view is changed.
            if (visitDate == null) {
                return;
            }
            Date planDate = sdf.parse(visitDate); //计划日期
            between = sysDate.getTime() - planDate.getTime();//比较日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /*当前日期减去计划日期小于0，说明计划日期大于当前日期，日程未开启不能打卡*/
        if (between < 0) {
            signIn.setVisibility(View.INVISIBLE);
            signOut.setVisibility(View.INVISIBLE);
            clickLayout.setOnClickListener(null);
        } else if (between == 0) {//当前日期=计划日期
            // Only visitResult "2" gets the signed or unsigned badge; other values leave the badge
            // unchanged on the plan day.
            if ("2".equals(visitResult)) { //有效拜访才显示
                signIn.setVisibility(View.VISIBLE);//显示签到
                signOut.setVisibility(View.VISIBLE);//显示签退
                if (signState) { //状态为true则显示已签到
                    signIn.setVisibility(View.VISIBLE);//显示签到
                    signOut.setVisibility(View.VISIBLE);//显示签退
                    signText.setVisibility(View.VISIBLE);
                    signText.setImageResource(R.drawable.visit_check_icon01);
                    sign_t.setVisibility(View.INVISIBLE);
                } else {
                    signIn.setVisibility(View.VISIBLE);//显示签到
                    signOut.setVisibility(View.VISIBLE);//显示签退
                    signText.setVisibility(View.VISIBLE);
                    signText.setImageResource(R.drawable.visit_check_icon02);
                    // The falseSign text is shown only when non-empty; otherwise sign_t keeps
                    // whatever state it had.
                    if (!TextUtils.isEmpty(falseSign)) {
                        sign_t.setText(falseSign);
                        sign_t.setVisibility(View.VISIBLE);
                    }
                }
            } else {//无效拜访只显示签到和签退
                signIn.setVisibility(View.VISIBLE);
                signOut.setVisibility(View.VISIBLE);
            }
        } else { //当前日期减去计划日期大于0，说明计划日期小于当前日期
            /*过去的日程不存在点击事件*/
            clickLayout.setOnClickListener(null);
            // Past plans never show sign buttons from this method, only a badge: icon01 signed,
            // icon02 unsigned, icon03 when the visit result is not "2".
            if ("2".equals(visitResult)) { //有效才显示
                if (signState) {//已签到
                    signText.setVisibility(View.VISIBLE);
                    sign_t.setVisibility(View.INVISIBLE);
                    signText.setImageResource(R.drawable.visit_check_icon01);
                } else {
                    signText.setVisibility(View.VISIBLE);
                    signText.setImageResource(R.drawable.visit_check_icon02);
                    if (!TextUtils.isEmpty(falseSign)) {
                        sign_t.setText(falseSign);
                        sign_t.setVisibility(View.VISIBLE);
                    }
                }
            } else { //无效拜访
                signText.setVisibility(View.VISIBLE);
                signText.setImageResource(R.drawable.visit_check_icon03);
            }
        }
    }

    /**
     * 将日期转换成long
     */
    public static long dateToLong(String time) {
        // Expects the full "yyyy-MM-dd HH:mm:ss" form and returns epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 拜访阈值不足提醒
     */
    public static Dialog confirmDlg(Context ctx, String time, final DComplete dc) {
        // The dialog is shown first, then its window content is replaced by confirm_dialog and
        // views are looked up from that window.
        final AlertDialog dlg = new AlertDialog.Builder(ctx).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.confirm_dialog);
        // 设置居中
        window.setGravity(Gravity.CENTER);
        TextView dlg_cancel = (TextView) window.findViewById(R.id.dlg_cancel);
        TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        // time is inserted as the minimum visit length in minutes.
        content_tv.setText("访问需要" + time + "分钟以上，未满足拜访时长，是否确定签退？");
        dlg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the callback; tapping outside also closes without
                // it.
                dlg.cancel();
            }
        });
        dlg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes.
                dc.success();
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * GPS提示
     */
    public static Dialog showGpsDlg(Context ctx, final DComplete dc) {
        final android.app.AlertDialog dlg = new AlertDialog.Builder(ctx).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.enter_gps);
        window.setGravity(Gravity.CENTER);
        // bn is the single button; pressing it runs the callback and closes the dialog, while
        // tapping outside closes it silently.
        TextView bn = (TextView) window.findViewById(R.id.bn);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dc.success();
                dlg.cancel();
            }
        });
        return dlg;
    }

    /*判断参数是否为空*/
    public static void judgeParasIsError (Context context, String scheduleId, String address, double longitude, double latitude, double distance, String type) {
        // Each check only shows a toast and nothing is returned, so the caller is not stopped and
        // several toasts can appear in one call.
        if ("".equals(scheduleId)) {
            Toast.makeText(context, "日程ID获取异常，请重试", Toast.LENGTH_SHORT).show();
        }
        if (address == null) {
            // type "0" means sign-in; any other value uses the sign-out message.
            if ("0".equals(type)) {
                Toast.makeText(context, "签到地址获取异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "签退地址获取异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
        // Coordinates count as missing when both are exactly zero or either equals
        // Double.MIN_VALUE.
        if ((longitude == 0.0 && latitude == 0.0)
                || longitude == Double.MIN_VALUE || latitude == Double.MIN_VALUE) {
            Toast.makeText(context, "经纬度获取异常，请重试", Toast.LENGTH_SHORT).show();
        }
        if ("".equals(distance)) {
            Toast.makeText(context, "距离获取异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将集合中的图片地址添加在一块，多个图片地址用,分割
     * @param strs 到时候转成String
     */
    public static String getStringImg(List<String> strs) {
        // List.toString gives "[a, b]"; cutting the first and last characters leaves "a, b", so
        // items are joined by a comma and a space, and an empty list gives "".
        String str= strs.toString();
        str = str.substring(1, str.length() - 1).replace("", "");
        return str;
    }

    /**
     * 返回图片拼接路径（head + ip + /ework-admin-web/ + 图片路径）。
     */
    public static String getNetImgs(String imgUrl,String ip){
        // Java's "\\" is one backslash, so "upload\pic.jpg" becomes "upload/pic.jpg" before
        // G.head, ip and "/ework-admin-web/" are put in front.
        String replace = imgUrl.replace("\\", "/"); //把img路径的\\换成/
        return G.head + ip + "/ework-admin-web/" + replace;
    }

    /**
     * Callback the dialogs run when the user confirms.
     */
    public interface DComplete {void success();}
}
