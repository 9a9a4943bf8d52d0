/*
 * Builds and submits a leave request from one form screen. On create it fills the start and end
 * times with now and one hour later, and fetches the leave types into data (request id 0). The
 * user picks a type, times, approvers and CC people (request codes 2 and 3 via
 * AttendPeopleActivity) and attachment images (camera code 1, gallery code 11, after the
 * permission step). On submit, each attached file is uploaded as request id 2 and the returned ids
 * are collected in im_id. Once every upload has answered successfully, the form is validated and
 * sent as request id 3. All server replies arrive through onSuccess/onFailure and are told apart
 * by request id.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.AttendPeople;
import com.example.employee.bean.UserBean;
import com.example.employee.datapicker.DateTimePickDialogUtil;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyDialog.PhoneComplete;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 请假
 */
public class LeaveApplyEditorActivity extends PermissionActivity implements OnClickListener, HttpResult {
    TitleLayout self_title;
    CircleImageView im_out;
    TextView style_txt, start, end, submit;
    EditText num_txt,hour_txt,ed_reason;
    LinearLayout add_ly, ly_type, start_ly, end_ly,approval_ly,send_ly;
    TextView apply_cam;//拍照
    ImageView im_add_one,im_add_two,im_add;
    /**
     * Created with the current time; findView advances it by one hour, so after onCreate it holds
     * the default end time, not now.
     */
    Calendar c = Calendar.getInstance();

    String start_time, end_time;
    /**
     * Usernames of the chosen CC people (cs_parmas) and approvers (sp_parmas); both are sent
     * comma-joined and handed back to the picker as the current selection.
     */
    ArrayList<String> cs_parmas = new ArrayList<String>();
    ArrayList<String> sp_parmas = new ArrayList<String>();

    /**
     * Files attached to the request, in the order added; removing a thumbnail removes its file
     * from here too.
     */
    List<File> im_l = new ArrayList<File>();// 图片集合
    /**
     * Image ids returned by the upload calls; the request is only sent once this list is as long
     * as im_l.
     */
    List<String> im_id = new ArrayList<String>();// 图片id
    /**
     * Leave types loaded from the server, one map of string fields per entry, in server order; the
     * index chosen in the type dialog points into this list.
     */
    List<Map<String, String>> data;
    /**
     * The value the date picker hands back; it is passed in again when the picker reopens, and is
     * null on first open.
     */
    String saveStartDate,saveEndDate;
    /**
     * postion is only read here, as the tag set on each attachment thumbnail, so it keeps its
     * default 0.
     */
    int type_postion,postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initTitle, which uses self_title, and data must exist before
        // sendHttp's reply adds types to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leava_apply_editor);
        findView();
        initTitle();
        sendHttp();
    }

    /**
     * Binds the views, routes their clicks to onClick and prefills both time fields in
     * year-month-day hour:minute form.
     */
    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
        ly_type = (LinearLayout) findViewById(R.id.ly_type);
        start_ly = (LinearLayout) findViewById(R.id.start_ly);
        end_ly = (LinearLayout) findViewById(R.id.end_ly);
        add_ly = (LinearLayout) findViewById(R.id.add_ly);
        approval_ly = (LinearLayout) findViewById(R.id.approval_ly);
        send_ly = (LinearLayout) findViewById(R.id.send_ly);
        im_add = (ImageView) findViewById(R.id.im_add);
        im_out = (CircleImageView) findViewById(R.id.im_out);
        im_add_one = (ImageView) findViewById(R.id.im_add_one);
        im_add_two = (ImageView) findViewById(R.id.im_add_two);
        style_txt = (TextView) findViewById(R.id.style_txt);
        start = (TextView) findViewById(R.id.start);
        end = (TextView) findViewById(R.id.end);
        num_txt=(EditText)findViewById(R.id.num_txt);
        submit = (TextView) findViewById(R.id.submit);
        hour_txt=(EditText)findViewById(R.id.hour_txt);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        apply_cam = (TextView) findViewById(R.id.tttt);
        // Created here, empty, so the type reply and the submit check have a list to work on.
        data = new ArrayList<Map<String, String>>();
        ly_type.setOnClickListener(this);
        start_ly.setOnClickListener(this);
        end_ly.setOnClickListener(this);
        apply_cam.setOnClickListener(this);
        im_add_one.setOnClickListener(this);
        im_add_two.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Calendar.MONTH counts from 0, hence the +1: March gives 2 and is shown as month 3.
        start.setText(c.get(Calendar.YEAR) + "-"
                + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-"
                + MyTools.addToZero(c.get(Calendar.DATE)) + " "
                + MyTools.addToZero(c.get(Calendar.HOUR_OF_DAY)) + ":"
                + MyTools.addToZero(c.get(Calendar.MINUTE)));
        // The default end is one hour after the start, on the next day after 23:00.
        c.add(Calendar.HOUR_OF_DAY, 1);
        end.setText(c.get(Calendar.YEAR) + "-"
                + MyTools.addToZero(c.get(Calendar.MONTH) + 1) + "-"
                + MyTools.addToZero(c.get(Calendar.DATE)) + " "
                + MyTools.addToZero(c.get(Calendar.HOUR_OF_DAY)) + ":"
                + MyTools.addToZero(c.get(Calendar.MINUTE)));
    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_leave_apply_editor);
        self_title.setRightView(View.GONE);
        // Passing this makes the title's back view call onClick, where it is matched through
        // getLeftId.
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch is a separate if rather than else-if; a view id matches at most one of them,
        // so only one runs.
        int id = v.getId();
        if (id == self_title.getLeftId()) { // back
            this.finish();
        }
//        申请类型
        if (id == ly_type.getId()) {
            // The dialog shows the loaded types and reports the chosen index back through sucess.
            MyDialog.AttendTypeDialog(this, ly_type, data,
                    new PhoneComplete() {

                        @Override
                        public void sucess(int type) {
                            // The shown label is the type's name followed by the word for
                            // application.
                            style_txt.setText(data.get(type).get(
                                    "type_name")
                                    + "申请");
                            // The type icon is fetched from the server by the type's id.
                            ImageLoader.getInstance().displayImage(G.address + G.getImageByRequestNoteType + "?id=" + data.get(type).get("id"),
                                    im_add, ((MyApplication) getApplication()).options);
                            //赋值
                            type_postion=type;

                            // The type code picks a color for the round image; any code not listed
                            // falls back to app_center_bk.
                            if(data.get(type).get("type_no").equals("101")){
                                im_out.setImageResource(R.color.attend_color_ch);
                            }else if(data.get(type).get("type_no").equals("102")){
                                im_out.setImageResource(R.color.attend_color_sj);
                            }else if(data.get(type).get("type_no").equals("103")){
                                im_out.setImageResource(R.color.attend_color_bj);
                            }else if(data.get(type).get("type_no").equals("104")){
                                im_out.setImageResource(R.color.attend_color_tx);
                            }else if(data.get(type).get("type_no").equals("105")){
                                im_out.setImageResource(R.color.attend_color_nxj);
                            }else if(data.get(type).get("type_no").equals("109")){
                                im_out.setImageResource(R.color.attend_color_hj);
                            }else if(data.get(type).get("type_no").equals("110")){
                                im_out.setImageResource(R.color.attend_color_tqj);
                            }else if(data.get(type).get("type_no").equals("111")){
                                im_out.setImageResource(R.color.attend_color_cj);
                            }else if(data.get(type).get("type_no").equals("112")){
                                im_out.setImageResource(R.color.attend_color_ssj);
                            }else{
                                im_out.setImageResource(R.color.app_center_bk);
                            }
                        }
                    });
        }
//        开始时间
        if(id==start_ly.getId()){
            // The last saved value is passed so the picker reopens at the previous choice.
            DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(LeaveApplyEditorActivity.this,saveStartDate);
            dateTimePicKDialog.dateTimePicKDialog(start,new DateTimePickDialogUtil.Result() {
                @Override
                public void doing(String date,String sava) {
                    saveStartDate=sava;
                    // The day count is recomputed from both time texts after every start change;
                    // end is passed first, start second.
                    num_txt.setText(MyTools.getLeaveDays(end.getText().toString().trim(), start.getText().toString().trim()) + "");
                }
            });

        }
//        结束时间
        if(id==end_ly.getId()){
            DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(LeaveApplyEditorActivity.this,saveEndDate);
            dateTimePicKDialog.dateTimePicKDialog(end,new DateTimePickDialogUtil.Result() {
                @Override
                public void doing(String date,String saveEnd){
                    saveEndDate=saveEnd;
                    // Same recalculation after the end time changes, so the count follows
                    // whichever field moved last.
                    num_txt.setText(MyTools.getLeaveDays(end.getText().toString().trim(), start.getText().toString().trim()) + "");

                }
            });
        }
//        打开相机
        if(id==apply_cam.getId()){
            // Storage and camera permissions are requested together; the choice between camera and
            // gallery follows in doOperation, this class's override of PermissionActivity's hook.
            initPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
        }
//        选择审批人
        if(id==im_add_one.getId()){
            // Type "2" with the current approvers opens the picker for approvers; its reply comes
            // back with request code 2.
            Intent intent = new Intent(this,AttendPeopleActivity.class);
            intent.putExtra("type", "2");
            intent.putStringArrayListExtra("data", sp_parmas);
            startActivityForResult(intent, 2);
            }
//        抄送人
        if(id==im_add_two.getId()){
            // Type "3" with the current CC list opens the picker for CC people; its reply comes
            // back with request code 3.
            Intent intent=new Intent(this,AttendPeopleActivity.class);
            intent.putExtra("type", "3");
            intent.putStringArrayListExtra("data", cs_parmas);
            startActivityForResult(intent, 3);
        }
        if(id==submit.getId()){
            // Every CC username is compared with every approver; one match stops the submit.
            // Example: approvers [a, b] and CC [b] show the message and send nothing.
            for(int i=0;i<cs_parmas.size();i++){
                for(int j=0;j<sp_parmas.size();j++){
                    if(sp_parmas.get(j).equals(cs_parmas.get(i))){
                        MyTools.toMSG(this,"审批人和抄送人不能为同一个人");
                        return;
                    }
                }
            }
//            发送图片
            sendImageHttp();

        }
    }

    /**
     * Sends an empty request with id 0; onSuccess reads its "types" array into data.
     */
    private void sendHttp(){
        RequestParams paramsMap=new RequestParams();
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0,
                G.address + G.getRequestNoteType, paramsMap,
                this);
    }

//    发送图片请求
    private void sendImageHttp(){
        // Ids from an earlier submit are dropped so they don't count toward this round's total.
        im_id.clear();
        // With no attachments there is nothing to wait for, so the request goes straight to
        // validation and sending.
        if(im_l.size()==0){
            sendSubmitHttp();
        }else{
            LogUtil.d("图片长度"+im_l.size());
            // One upload per file, all with id 2; replies may arrive in any order, and each
            // success adds one id until the count matches im_l.
            for(int i=0;i<im_l.size();i++){
                RequestParams param = new RequestParams();
                param.put("type","2");
                // If the file can no longer be opened, the trace is printed and the request is
                // still sent carrying only the type field.
                try {
                    param.put("file", im_l.get(i));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2,
                        G.address + G.uploadImg, param,
                        this);
            }
        }
    }

    /**
     * Validates the form, builds the request parameters and sends them as request id 3; every
     * failed check shows a message and returns without sending.
     */
    private void sendSubmitHttp(){
        if (TextUtils.isEmpty(start.getText().toString().trim())) {
            MyTools.toMSG(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(end.getText().toString().trim())) {
            MyTools.toMSG(this, "请选择结束时间");
            return;
        }
        if (TextUtils.isEmpty(ed_reason.getText().toString().trim())) {
            MyTools.toMSG(this, "请填写请假事由");
            return;
        }
        if (TextUtils.isEmpty(hour_txt.getText().toString().trim())) {
            MyTools.toMSG(this, "请填写请假工时");
            return;
        }
        if(TextUtils.isEmpty(num_txt.getText().toString().trim())){
            MyTools.toMSG(this,"请填写请假天数");
            return ;
        }


        RequestParams params=new RequestParams();
        // The username is read from the static field on UserBean.
        params.put("username", UserBean.username);
        // type_postion starts at 0, so if no type was picked in the dialog the first loaded type
        // is sent; if the type list never loaded, the submit stops here.
        if (data.isEmpty()) {
            MyTools.toMSG(this, "请选择请假类型");
            return;
        }
        params.put("type", data.get(type_postion).get("type_no"));
        params.put("reason", ed_reason.getText().toString().trim());
        // The time texts stop at minutes, so seconds are added: "09:30" is sent as "09:30:00".
        params.put("start_time",start.getText().toString().trim()+":00");
        params.put("end_time",end.getText().toString().trim()+":00");
        params.put("day_count", num_txt.getText().toString().trim());
        params.put("hours_count", hour_txt.getText().toString().trim());
        // This check comes after some parameters are set, but returning here still sends nothing.
        if(sp_parmas.size()==0){
            MyTools.toMSG(this,"请选择审批人");
            return;
        }
        String auditor="";
        // Joins the approver usernames with commas and no trailing comma: [a, b, c] becomes
        // "a,b,c".
        for(int i=0;i<sp_parmas.size();i++){
            if(i==0){
                auditor=sp_parmas.get(0);
            }else{
                auditor=auditor+","+sp_parmas.get(i);
            }
        }
        params.put("auditor", auditor);

        String copyToPeople="";
        // An empty CC list leaves copyToPeople as "".
        for(int i=0;i<cs_parmas.size();i++){
            if(i==0){
                copyToPeople=cs_parmas.get(0);
            }else{
                copyToPeople=copyToPeople+","+cs_parmas.get(i);
            }
        }
        params.put("copyToPeople", copyToPeople);
        // No ids send "", one id is sent bare, and several are each followed by a comma: ids 7 and
        // 9 become "7,9,".
        if(im_id.size()==0){
            params.put("img_ids","");
        }else if(im_id.size()==1){
            params.put("img_ids",im_id.get(0));
        }else{
            String img_ids="";
            for(int i=0;i<im_id.size();i++ ){
                img_ids=img_ids+im_id.get(i)+",";
            }
            params.put("img_ids",img_ids);
        }
        // Sent as request id 3; onSuccess finishes the screen when the reply's result is "yes".
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3,
                G.address + G.requestNote, params,
                this);
    }
    /**
     * 失败时调用
     */
    @Override
    public void onFailure(int requestid,String response) {
        // Any failure clears the collected image ids; only a failed image upload shows a message.
        im_id.clear();
        if(requestid==2){
            MyTools.toMSG(this,"图片上传失败");
        }
    }


    /**
     * 执行成功时调用
     */
    @Override
    public void onSuccess(int requestid, String response) {
        // Replies are told apart by the request id given to MyHttp.sendHttp: 0 types, 2 image
        // upload, 3 submit.
        if(requestid==2){
            // A result of "yes" means the upload was stored and its img_id is kept; otherwise no
            // id is added, so the count stays below im_l and the request is not sent.
            if(JsonUtil.getJsontoString(response, "result").equals("yes")){
                im_id.add(JsonUtil.getJsontoString(response, "img_id"));
            }else{
                MyTools.toMSG(this,"图片上传失败");
            }
            LogUtil.d("图片数据"+response);
            // Only when every file has produced an id does the form get checked and sent.
            if(im_id.size()==im_l.size()){
                sendSubmitHttp();
            }
        }
        if(requestid==0){
            JSONArray maps = null;
            // Each entry of "types" is copied into a map with seven string keys and appended, so
            // list indexes follow the server's order.
            maps = JsonUtil.getJsonArray(response, "types");
            for (int i = 0; i < maps.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id",
                        JsonUtil.getJsonArraytoString(maps, i, "id"));
                map.put("update_status",
                        JsonUtil.getJsonArraytoString(maps, i,
                                "update_status"));
                map.put("type_no",
                        JsonUtil.getJsonArraytoString(maps, i,
                                "type_no"));
                map.put("type_status",
                        JsonUtil.getJsonArraytoString(maps, i,
                                "type_status"));
                map.put("type_name",
                        JsonUtil.getJsonArraytoString(maps, i,
                                "type_name"));
                map.put("type_order",
                        JsonUtil.getJsonArraytoString(maps, i,
                                "type_order"));
                map.put("type",
                        JsonUtil.getJsonArraytoString(maps, i,
                                "type"));
                data.add(map);
            }
        }
        if(requestid==3){
            im_id.clear();
            // On "yes" the screen finishes and the toast still shows, since finish does not end
            // this method; otherwise the result text itself is shown as the message.
            if(JsonUtil.getJsontoString(response, "result").equals("yes")){
                finish();
                MyTools.toMSG(this,"申请成功");
            }else{
                MyTools.toMSG(this,JsonUtil.getJsontoString(response, "result"));
            }

        }

    }

    @Override
    public void doOperation() {
        // Choice 0 in the dialog takes a photo; any other choice opens the gallery.
        MyDialog.PhoneDialog(this, new PhoneComplete() {
            @Override
            public void sucess(int type) {
                if(type==0){
                    getImageFromCamera();
                }else{
                    openPhotoLib();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request codes: 2 approvers, 3 CC, 1 camera, 11 gallery. A null intent, as on cancel, is
        // ignored for all of them.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && data != null) {
            // true marks the approver list; the picked people replace the current ones.
            selectPepple(true,data.getParcelableArrayListExtra("data"));
        }
        if (requestCode == 3 && data != null) {
            selectPepple(false,data.getParcelableArrayListExtra("data"));
        }
//       相机返回的结果
        if (requestCode == 1 && data != null) {
            // A camera app may return no uri, only a thumbnail bitmap in the "data" extra; that
            // bitmap is inserted into MediaStore to get a content uri saveImage can use.
            Uri uri = data.getData();
            if (uri == null) {
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return; // 没有数据

                Bitmap bitmap = (Bitmap) bundle.get("data"); // 缩略图
                Uri fileuri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, null, null));
                saveImage(fileuri);
            } else {
                // The file path is looked up from the DATA column; saveImage receives the uri
                // itself and resolves its path again through getRealFilePath.
                String[] projection = { MediaStore.Images.ImageColumns.DATA };
                Cursor cursor = getContentResolver().query(uri,
                        projection, null, null, null);
                String imagePath;
                if (cursor != null) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(projection[0]);
                    imagePath = index > -1 ? cursor.getString(index) : null;
                    cursor.close();
                } else {
                    imagePath = uri.toString();
                }
                if (imagePath != null && imagePath.startsWith("file://")) {
                    imagePath = imagePath.substring("file://".length());
                }
                saveImage(uri);
            }
        }
//        图库
        if (requestCode == 11 && data != null) {
            // The gallery reply is handled the same way as the camera reply above.
            Uri uri = data.getData();
            if (uri == null) {
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return; // 没有数据

                Bitmap bitmap = (Bitmap) bundle.get("data"); // 缩略图
                Uri fileuri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, null, null));
                saveImage(fileuri);
            } else {
                String[] projection = { MediaStore.Images.ImageColumns.DATA };
                Cursor cursor = getContentResolver().query(uri,
                        projection, null, null, null);
                String imagePath;
                if (cursor != null) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(projection[0]);
                    imagePath = index > -1 ? cursor.getString(index) : null;
                    cursor.close();
                } else {
                    imagePath = uri.toString();
                }
                if (imagePath != null && imagePath.startsWith("file://")) {
                    imagePath = imagePath.substring("file://".length());
                }
                saveImage(uri);
            }
        }

    }

    /**
     * uri转化为真实地址
     *
     * @param contentUri
     *            uri
     * @return path
     */
    private String getRealFilePath(final Uri contentUri) {
        // Null gives null. No scheme or a file scheme gives the uri's path. A content scheme gives
        // the DATA column of the first row. Any other scheme, a missing row or a missing column
        // gives null.
        if (null == contentUri) {
            return null;
        }
        final String scheme = contentUri.getScheme();
        String data = null;
        if (scheme == null) {
            data = contentUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(contentUri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                // moveToFirst is false when the query found no row, and data then stays null.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 拍照获取图片
     */
    private void getImageFromCamera() {
        //判断存储卡是否可以用
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // No output file is passed, so by the platform's rule the camera returns a small
            // bitmap in the result extras rather than writing a full image.
            Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(camera,1);
        }else{
            Toast.makeText(this, "请确认已经插入SD卡", 1).show();
        }
    }

    /**
     * 打开相册
     */
    private void openPhotoLib() {
        // Picks from the external image store; the reply comes back with request code 11.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 11);
    }

    @SuppressWarnings("deprecation")
    private void saveImage(Uri url) {
        View view = LayoutInflater.from(this).inflate(R.layout.add_cran_im, null);
        ImageView im=(ImageView) view.findViewById(R.id.im_one);
        TextView txt=(TextView) view.findViewById(R.id.style_one);
        txt.setText("━");
        txt.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
        im.setImageURI(url);
        view.setTag(postion);
        String realPath = getRealFilePath(url);
        if (realPath == null) {
            return;
        }
        final File file = new File(realPath);
        // The file and its view are added together, and tapping the thumbnail removes both,
        // keeping im_l in step with what is shown.
        im_l.add(file);
        add_ly.addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by equality, and File compares paths, so the first entry with this
                // path is removed.
                im_l.remove(file);
                add_ly.removeView(v);
            }
        });


    }

    /**
     * type true means approvers, false means CC. The chosen list and its layout are cleared first
     * and rebuilt from the picker's result, so a new selection replaces the old one rather than
     * adding to it.
     */
    private void selectPepple(final boolean type,List<AttendPeople> data){

        if(type){
            sp_parmas.clear();
            approval_ly.removeAllViews();
        }else{
            cs_parmas.clear();
            send_ly.removeAllViews();
        }
        for(int i=0;i<data.size();i++){
            View view=LayoutInflater.from(this).inflate(R.layout.leavea_approval_inner_item,null);
            CircleImageView im=(CircleImageView)view.findViewById(R.id.im_one);
            TextView name_two=(TextView)view.findViewById(R.id.name_one);
            if(type){
                approval_ly.addView(view);
                // The username goes into the list that is sent, while the display name below is
                // only shown.
                sp_parmas.add(data.get(i).getUsername());
            }else{
                send_ly.addView(view);
                cs_parmas.add(data.get(i).getUsername());
            }
            name_two.setText(data.get(i).getName());
            TextView style_one=(TextView)view.findViewById(R.id.style_one);
            style_one.setText("━");
            style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
            //赋值
            view.setTag(data.get(i).getUsername());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v){
                    // Removes the view from its layout, then removes the tag's username from the
                    // matching list.
                    if(type){
                        approval_ly.removeView(v);
                    }else{
                        send_ly.removeView(v);
                    }
//                    审批人点击
                    if(type){
                        for(int i=0;i<sp_parmas.size();i++){
                            if(v.getTag().equals(sp_parmas.get(i))){
                                sp_parmas.remove(i);
                            }
                        }
//                    抄送人
                    }else{
                        for(int i=0;i<cs_parmas.size();i++){
                            if(v.getTag().equals(cs_parmas.get(i))){
                                cs_parmas.remove(i);
                            }
                        }
                    }
                }
            });
            // Each person's avatar is loaded from the server by username.
            ImageLoader.getInstance().displayImage(
                    G.address + G.getImageById + "?username=" + data.get(i).getUsername(), im,
                    ((MyApplication) getApplication()).options);
        }
        LogUtil.d("sssss"+sp_parmas.size());
    }

}
