/*
 * Builds and submits an "other" type leave/attendance application with a fixed type, a reason, an
 * application time, chosen approvers and optional photo attachments. Approvers come back from
 * AttendPeopleActivity and photos from the camera or gallery; both are shown as removable views
 * and kept in sp_parmas and im_l. Submitting first uploads each photo, collecting the returned ids
 * in im_id. Once every upload has returned an id, sendHttp posts the form. Both requests report
 * back through the shared onSuccess/onFailure callbacks, told apart by request code 2 (image) or 4
 * (form).
 */
package com.example.employee.attendance;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.AttendPeople;
import com.example.employee.bean.UserBean;
import com.example.employee.datapicker.DateTimePickDialogUtil;
import com.example.employee.datapicker.DateTimePickDialogUtil.Result;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherApplyEditorActivity extends PermissionActivity implements OnClickListener, MyHttp.HttpResult {
    /**
     * View references are filled once by findView in onCreate and used by every handler
     * afterwards.
     */
    TitleLayout self_title;
    LinearLayout ly_add, add_ly, ly_add_two;
    TextView style_txt, apply_cam, submit;
    ImageView im_add, im_add_three;
    /**
     * type_postion is set to 0 and totalSeat to the approver count; postion is not assigned here.
     */
    int type_postion, postion, totalSeat;
    RelativeLayout select_ry, select_ry_one;
    TextView hour_txt, hour_txt_one;
    EditText ed_reason;
    /**
     * Holds the application types; only one entry is ever added, so index 0 is always used.
     */
    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    /**
     * auditors is rebuilt from sp_parmas on every submit; typeNo is fixed in findView; employeeno
     * and reason are not assigned here.
     */
    String reason, employeeno, applyTime, typeNo, auditors;
    /**
     * Usernames of the selected approvers, in display order; sent to the picker so it can show the
     * current choice and joined into the auditors parameter.
     */
    ArrayList<String> sp_parmas = new ArrayList<String>();
    /**
     * Local image files waiting to be uploaded; each one's view in add_ly carries the same File as
     * its tag so a tap can remove it.
     */
    List<File> im_l = new ArrayList<File>();
    /**
     * Server ids returned by image uploads for the current submit; cleared before each upload
     * batch and after every failure or form response.
     */
    List<String> im_id = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apply_editor);
        findView();
        initTitle();
    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
        ly_add = (LinearLayout) findViewById(R.id.ly_add);
        add_ly = (LinearLayout) findViewById(R.id.add_ly);
        ly_add_two = (LinearLayout) findViewById(R.id.ly_add_two);
        style_txt = (TextView) findViewById(R.id.style_txt);
        im_add = (ImageView) findViewById(R.id.im_add);
        apply_cam = (TextView) findViewById(R.id.tttt);
        im_add_three = (ImageView) findViewById(R.id.im_add_three);
        select_ry = (RelativeLayout) findViewById(R.id.select_ry);
        hour_txt = (TextView) findViewById(R.id.hour_txt);
        select_ry_one = (RelativeLayout) findViewById(R.id.select_ry_one);
        hour_txt_one = (TextView) findViewById(R.id.hour_txt_one);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        submit = (TextView) findViewById(R.id.submit);
        // Single fixed type entry: its name labels the form and type_no "108" becomes typeNo, so
        // the type check in sendHttp always passes.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type_name", "其他");
        map.put("id", "");
        map.put("type_no", "108");
        data.add(map);
        apply_cam.setOnClickListener(this);
        ly_add.setOnClickListener(this);
        select_ry.setOnClickListener(this);
        select_ry_one.setOnClickListener(this);
        im_add_three.setOnClickListener(this);
        submit.setOnClickListener(this);
        style_txt.setText(data.get(0).get("type_name") + "申请");
        type_postion = 0;
        // This screen has a single time field, so the second time row stays hidden.
        select_ry_one.setVisibility(View.GONE);
        im_add.setImageResource(R.drawable.modify_schedule_apply);
        typeNo = data.get(0).get("type_no");

    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_other);
        self_title.setRightView(View.GONE);
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each check is a separate if, so only the branch whose view id matches takes effect.
        if (id == self_title.getLeftId()) {// 返回
            finish();
        }
        if (id == apply_cam.getId()) {
            // Asks for storage and camera access before picking a photo; the picker dialog itself
            // is opened from doOperation.
            initPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        // 申请时间
        if (id == select_ry.getId()) {
            // hour_txt is passed to the picker and the callback does nothing, so sendHttp later
            // reads the application time straight from that view's text.
            DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(OtherApplyEditorActivity.this, null);
            dateTimePicKDialog.dateTimePicKDialog(hour_txt, new Result() {

                @Override
                public void doing(String date, String time) {
                }
            });
        }
        // 审核人员
        if (id == im_add_three.getId()) {
            Intent intent = new Intent(OtherApplyEditorActivity.this, AttendPeopleActivity.class);
            intent.putExtra("type", "4");
            // Passes the current approvers so the picker can start from them; the result arrives
            // in onActivityResult with request code 0.
            intent.putStringArrayListExtra("data", sp_parmas);
            startActivityForResult(intent, 0);
        }
        // 提交
        if (id == submit.getId()) {
            // Always goes through the upload step first; with no photos it falls straight through
            // to sendHttp.
            sendImageHttp();
        }
    }

    private void sendHttp() {
        // Checked before joining so auditors is never built from an empty list.
        if (sp_parmas.size() == 0) {
            MyTools.toMSG(OtherApplyEditorActivity.this, "请选择审批人");
            return;
        }
        // Approver count is sent as totalSeat, e.g. three approvers give totalSeat 3.
        totalSeat = sp_parmas.size();
        // Joins usernames with commas: ["a", "b", "c"] becomes "a,b,c".
        for (int i = 0; i < sp_parmas.size(); i++) {
            if (i == 0) {
                auditors = sp_parmas.get(i);
            } else {
                auditors = auditors + "," + sp_parmas.get(i);
            }
        }
        // Checks run in order and stop at the first missing field, showing only that field's
        // message.
        if (TextUtils.isEmpty(typeNo)) {
            MyTools.toMSG(OtherApplyEditorActivity.this, "请选择调班类型");
            return;
        }
        if (TextUtils.isEmpty(ed_reason.getText().toString().trim())) {
            MyTools.toMSG(OtherApplyEditorActivity.this, "请填写事由");
            return;
        }
        if (TextUtils.isEmpty(auditors)) {
            MyTools.toMSG(OtherApplyEditorActivity.this, "请选择审批人");
            return;
        }
        if (TextUtils.isEmpty(hour_txt.getText().toString().trim())) {
            MyTools.toMSG(OtherApplyEditorActivity.this, "请填写申请时间");
            return;
        }
        applyTime = hour_txt.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("employeeno", UserBean.employeeNo);
        params.put("typeNo", typeNo);
        params.put("reason", ed_reason.getText().toString().trim());
        params.put("auditors", auditors);
        params.put("applyTime", applyTime);
        params.put("totalSeat", totalSeat);
        // With no attachments an empty img_ids is still sent; one id is sent as is; several are
        // concatenated each followed by a comma.
        if (im_id.size() == 0) {
            params.put("img_ids", "");
        } else if (im_id.size() == 1) {
            params.put("img_ids", im_id.get(0));
        } else {
            String ul = "";
            for (int i = 0; i < im_id.size(); i++) {
                ul = ul + im_id.get(i) + ",";
            }
            params.put("img_ids", ul);
        }
        // Request code 4 routes the reply to the form-result branch of onSuccess.
        MyHttp.sendHttp(MyDialog.NetDialog(this), OtherApplyEditorActivity.this, 4, G.address + G.submitOther, params, this);

    }

    private void sendImageHttp() {
        // Ids from an earlier attempt are dropped so the count check in onSuccess compares only
        // this batch against im_l.
        im_id.clear();
        if (im_l.size() == 0) {
            sendHttp();
            return;
        }
        LogUtil.d("图片长度" + im_l.size());
        // One request per file, all sent without waiting; replies may arrive in any order, so ids
        // are matched only by count, not position.
        for (int i = 0; i < im_l.size(); i++) {
            RequestParams params = new RequestParams();
            params.put("type", "2");
            try {
                params.put("file", im_l.get(i));
            } catch (FileNotFoundException e) {
                // A file that cannot be opened is only logged; its request is still sent.
                e.printStackTrace();
            }
            MyHttp.sendHttp(MyDialog.NetDialog(this), OtherApplyEditorActivity.this, 2, G.address + G.uploadImg, params, this);
        }

    }


    /**
     * Looks up sections by username with a caller-chosen request code; onSuccess here handles only
     * codes 2 and 4.
     */
    private void sendTypeHttp(String string, int i) {
        RequestParams params = new RequestParams();
        params.put("username", string);
        MyHttp.sendHttp(MyDialog.NetDialog(this), OtherApplyEditorActivity.this, i, G.address
                + G.selectSectionByName, params, this);

    }

    @Override
    public void onFailure(int requestCode, String string) {
        // Any failed request resets the collected ids, so the current batch can no longer reach
        // the count that triggers sendHttp.
        im_id.clear();
        if (requestCode == 2) {
            MyTools.toMSG(OtherApplyEditorActivity.this, "图片上传失败");
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        if (requestCode == 2) {

            // A reply whose result is not "yes" adds no id, so im_id stays short of im_l and the
            // form is not sent for this batch.
            if (JsonUtil.getJsontoString(string, "result").equals("yes")) {
                im_id.add(JsonUtil.getJsontoString(string, "img_id"));
            } else {
                MyTools.toMSG(OtherApplyEditorActivity.this, "图片上传失败");
            }
            // The form is posted only when the last outstanding upload succeeds, e.g. with two
            // photos sendHttp runs on the second "yes" reply.
            if (im_id.size() == im_l.size()) {
                sendHttp();
            }

        }
        if (requestCode == 4) {
            // Ids are cleared whether or not the server accepted the form; the next submit uploads
            // the photos again.
            im_id.clear();
            // The server's msg is shown in both cases, but the screen closes only when status is
            // "ok".
            if (JsonUtil.getJsontoString(string, "status").equals("ok")) {
                MyTools.toMSG(OtherApplyEditorActivity.this, JsonUtil.getJsontoString(string, "msg"));
                finish();
            } else {
                MyTools.toMSG(OtherApplyEditorActivity.this, JsonUtil.getJsontoString(string, "msg"));
            }
        }
    }

    // 获取您选中的联系人
    private void selectPepple(List<AttendPeople> list) {
        // Replaces the whole approver selection: both the list and the displayed views are rebuilt
        // from the picker result.
        sp_parmas.clear();
        ly_add_two.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.leavea_approval_inner_item, null);
            CircleImageView im_one = (CircleImageView) view.findViewById(R.id.im_one);
            TextView name_one = (TextView) view.findViewById(R.id.name_one);
            ly_add_two.addView(view);
            name_one.setText(list.get(i).getName());
            TextView style_one = (TextView) view.findViewById(R.id.style_one);
            style_one.setText("━");
            style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
            // The username tag is what the tap handler below matches against sp_parmas to drop
            // this approver.
            view.setTag(list.get(i).getUsername());
            sp_parmas.add(list.get(i).getUsername());
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ly_add_two.removeView(v);
                    for (int j = 0; j < sp_parmas.size(); j++) {
                        if (v.getTag().equals(sp_parmas.get(j))) {
                            sp_parmas.remove(j);
                        }
                    }
                }
            });
            // Avatar is loaded by username from the server through the app-wide image options.
            ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + list.get(i).getUsername(),
                    im_one, ((MyApplication) getApplication()).options);
        }
    }

    @Override
    public void doOperation() {
        // Item 0 of the choice dialog starts the camera; any other item opens the gallery.
        MyDialog.PhoneDialog(OtherApplyEditorActivity.this, new MyDialog.PhoneComplete() {
            public void sucess(int item) {
                if (item == 0) {
                    getImageFromCamera();
                } else {
                    openPhotoLib();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Request code 0 is the approver picker; 1 is the camera and 11 the gallery, handled the
        // same way.
        if (reqCode == 0) {
            if (null != data) {
                List<AttendPeople> list = data.getParcelableArrayListExtra("data");
                selectPepple(list);
            }
        }
        if (reqCode == 1) {
            if (null != data) {
                Uri uri = data.getData();
                // Without a Uri, the camera's thumbnail bitmap in the "data" extra is saved to
                // MediaStore and the Uri returned from that insert is used instead.
                if (uri == null) {
                    Bundle extra = data.getExtras();
                    if (extra == null) {
                        return;
                    }
                    Bitmap bit = (Bitmap) extra.get("data");
                    ContentResolver cr = getContentResolver();
                    Uri uu = Uri.parse(MediaStore.Images.Media.insertImage(cr, bit, null, null));
                    saveImage(uu);
                } else {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String path = "";
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(projection[0]);
                        path = column_index > -1 ? cursor.getString(column_index) : null;
                        cursor.close();
                    } else {
                        path = uri.toString();
                    }

                    if (path != null && path.startsWith("file://")) {
                        path = path.substring(7); // strip the file:// prefix
                    }
                    // The original content Uri is what saveImage receives; it resolves the file
                    // path itself.
                    saveImage(uri);
                }
            }
        }
        if (reqCode == 11) {
            if (null != data) {
                Uri uri = data.getData();
                if (uri == null) {
                    Bundle extra = data.getExtras();
                    if (extra == null) {
                        return;
                    }
                    Bitmap bit = (Bitmap) extra.get("data");
                    ContentResolver cr = getContentResolver();
                    Uri uu = Uri.parse(MediaStore.Images.Media.insertImage(cr, bit, null, null));
                    saveImage(uu);
                } else {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String path = "";
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(projection[0]);
                        path = column_index > -1 ? cursor.getString(column_index) : null;
                        cursor.close();
                    } else {
                        path = uri.toString();
                    }

                    if (path != null && path.startsWith("file://")) {
                        path = path.substring(7); // strip the file:// prefix
                    }
                    saveImage(uri);
                }
            }
        }
    }

    private void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // The camera is only launched when external storage is mounted; otherwise a toast is shown
        // and nothing is started.
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, 1);
        } else {
            Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    private void openPhotoLib() {
        // Picks from the external image store; the result returns with request code 11.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 11);
    }

    private void saveImage(Uri uu) {
        View viewAdd = LayoutInflater.from(this).inflate(R.layout.add_cran_im, null);
        ImageView im_one = (ImageView) viewAdd.findViewById(R.id.im_one);
        TextView style_one = (TextView) viewAdd.findViewById(R.id.style_one);
        style_one.setText("━");
        style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
        // The preview is set before the path check, but the view is only added to the screen if a
        // file path is found.
        im_one.setImageURI(uu);
        // 以文件为标记，点击时从待上传列表中移除
        String realPath = getRealFilePath(uu);
        // Images whose Uri cannot be turned into a file path are silently skipped and never
        // uploaded.
        if (realPath == null) {
            return;
        }
        File file = new File(realPath);
        viewAdd.setTag(file);
        // The File is both tagged on the view and queued for upload; File equality compares paths,
        // so a tap removes the matching entry from im_l.
        im_l.add(file);
        add_ly.addView(viewAdd);
        viewAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                im_l.remove(v.getTag());
                add_ly.removeView(v);
            }
        });
    }

    /**
     * Try to return the absolute file path from the given Uri
     *
     * @param uri
     * @return the file path or null
     */
    private String getRealFilePath(final Uri uri) {
        // A Uri with no scheme or the file scheme yields its path directly; a content Uri is
        // resolved through the DATA column; any other scheme gives null.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // An empty cursor or one lacking the DATA column leaves the result null; the
                // cursor is closed in either case.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
