/*
 * Lets the user add, edit or delete one operator record holding a name, phone number, ID number
 * and two ID-card photos. If the launching intent carries a serialized "bean", the screen is in
 * edit mode: the fields and photos are prefilled and a delete button appears in the header.
 * Otherwise it is in add mode. Tapping either card image offers camera or gallery. The picked
 * picture returns through onActivityResult under request code 188 and is uploaded. The returned
 * path is stored as the front or back URL, chosen by the shared isFront flag. Commit validates the
 * form and sends JSON by POST (add) or PUT (edit). Each successful request sets its own result
 * code (12, 13, 14) and finishes.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AddCompanyContractInputBean;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdOperatorLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PictureBusinessManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class FLAddOperatorActivity extends BaseActivity<ActivityFladdOperatorLayoutBinding> implements View.OnClickListener{

    /**
     * Endpoints for addCompanyContract (POST of the JSON bean), editCompanyContract (PUT of the
     * same JSON) and deleteCompanyContract (RESTful DELETE with an id parameter).
     */
    private final String addCompanyContract = "http://203.0.113.14:4455/api/user/mobile/companyContract/addCompanyContract";
    private final String editCompanyContract = "http://203.0.113.14:4455/api/user/mobile/companyContract/editCompanyContract";
    private final String deleteCompanyContract = "http://203.0.113.14:4455/api/user/mobile/companyContract/deleteCompanyContract";


    /**
     * Its id is sent with both edit and delete requests.
     */
    private ListCompanyContractBean _bean;//传进来的bean  用来控制是修改还是新增

    @Override
    protected int setViewId() {
        return R.layout.activity_fladd_operator_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData must run before initUI, because initUI reads isAddStatus(), which depends on
        // _bean being set here. In the reverse order the title, the commit text and the delete
        // button would always show add mode.
        initData();
        initUI();
        initEvent();
    }

    private void initData(){
        // Edit mode keeps the stored card URLs, so committing without taking new photos still
        // passes the photo check.
        if(getIntent().getExtras() != null){
            _bean = (ListCompanyContractBean) getIntent().getExtras().getSerializable("bean");
            mPageBinding.etName.setText(_bean.getName());
            mPageBinding.etPhone.setText(_bean.getPhone());
            mPageBinding.etIdcard.setText(_bean.getIdcard());
            idcardFrontUrl = _bean.getIdcardFrontUrl();
            idcardBackUrl = _bean.getIdcardBackUrl();
            // The card artwork is shown as a placeholder while the stored image loads.
            Picasso.with(this).load(idcardFrontUrl).placeholder(R.drawable.idcard_1).into(mPageBinding.ivLeft);
            Picasso.with(this).load(idcardBackUrl).placeholder(R.drawable.idcard_2).into(mPageBinding.ivRight);
        }
    }


    private void initEvent(){
        mPageBinding.ivLeft.setOnClickListener(this);
        mPageBinding.ivRight.setOnClickListener(this);

        mPageBinding.tvCommit.setOnClickListener(this);

        // The header's second menu slot acts as delete; initUI hides it in add mode.
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
    }


    private void initUI(){
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(isAddStatus() ? "新增经办人" : "修改经办人");

        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("删除");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.black_333));
        // Delete is offered only when a record was passed in, because deleteCompanyContract reads
        // _bean's id.
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(isAddStatus() ? View.GONE : View.VISIBLE);

        mPageBinding.tvCommit.setText(isAddStatus() ? "新增并选择该经办人" : "修改并选择该经办人");
    }

    /**
     * Mode is decided only by whether a bean was received; there is no separate flag.
     */
    private boolean isAddStatus(){
        return _bean == null;
    }



    /**
     * Records which card side the pending photo is for. It is set before takePhoto and read when
     * the upload callback runs, so it reflects the side tapped most recently.
     */
    private boolean isFront = true;
    @Override
    public void onClick(View v) {
        if(v == mPageBinding.ivLeft){//身份证正面
            isFront = true;
            takePhoto();
        }else if(v == mPageBinding.ivRight){//反面
            isFront = false;
            takePhoto();
        }else if(v == mPageBinding.tvCommit){
            // The request is built from the current field text and the stored URLs; id is null in
            // add mode.
            AddCompanyContractInputBean bean = new AddCompanyContractInputBean();

            bean.setName(mPageBinding.etName.getText().toString());
            bean.setPhone(mPageBinding.etPhone.getText().toString());
            bean.setIdcard(mPageBinding.etIdcard.getText().toString());
            bean.setIdcardBackUrl(idcardBackUrl);
            bean.setIdcardFrontUrl(idcardFrontUrl);
            bean.setId(_bean == null ? null : _bean.getId());

            // Checks run in order: name, phone, ID number, then photos. The first empty item shows
            // a toast and stops the submit. Only emptiness is checked, not format.
            if(StringUtils.isEmptyString(bean.getName())){
                ToastUtil.show(this, "请填写经办人姓名");
                return;
            }else if(StringUtils.isEmptyString(bean.getPhone())){
                ToastUtil.show(this, "请填写经办人手机号码");
                return;
            }else if(StringUtils.isEmptyString(bean.getIdcard())){
                ToastUtil.show(this, "请填写经办人身份证号");
                return;
            }else if(StringUtils.isEmptyString(bean.getIdcardFrontUrl()) || StringUtils.isEmptyString(bean.getIdcardBackUrl())){
                ToastUtil.show(this, "请上传经办人的身份证");
                return;
            }

            // The mode picks the request: POST for a new record, PUT for an existing one.
            if(isAddStatus())
                addCompanyContract(bean);
            else
                editCompanyContract(bean);



        }else if(v == mParentPageBinding.commonHeaderContainer.getLay_menu_two()){//删除

            // The index passed to select is ignored, so deleteCompanyContract runs whenever the
            // dialog calls select.
            UIDialogManager.getInstance().commonConfirmDialog(this, "删除该经办人？", new SingleSelectCallback() {
                @Override
                public void select(int index) {
                    deleteCompanyContract();
                }
            });

        }
    }


    /**
     * Option 0 opens the camera after a runtime CAMERA permission request; option 1 opens the
     * gallery for exactly one image. Both use request code 188, so onActivityResult treats them
     * the same way.
     */
    private void takePhoto(){
        DialogManager.getInstance().takePhotoDialog(this, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
            @Override
            public void select(int index) {
                switch (index){
                    case 0:
                        AndPermission.with(FLAddOperatorActivity.this)
                                .runtime()
                                .permission("android.permission.CAMERA")
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // compress(true) is needed because onActivityResult
                                        // uploads the compressed path.
                                        PictureSelector.create(FLAddOperatorActivity.this).openCamera(PictureMimeType.ofImage()).compress(true).forResult(188);
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(@NonNull List<String> permissions) {
                                        ToastUtil.show(FLAddOperatorActivity.this,"请允许相机权限");
                                        // On denial this opens the app's system settings page so
                                        // camera permission can be granted by hand.
                                        // onActivityResult acts only on code 188, so returning
                                        // from settings does nothing.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, REQUEST_CODE_SETTING);
                                    }
                                })
                                .start();
                        break;
                    case 1:
                        // Single selection with compression on and cropping off; the picker's own
                        // camera tile is hidden by isCamera(false).
                        PictureSelector.create(FLAddOperatorActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .previewVideo(false)
                                .enablePreviewAudio(false) // 是否可播放音频
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .withAspectRatio(1, 1)
                                .hideBottomControls(false)
                                .isGif(false)
                                .freeStyleCropEnabled(true)//裁剪框可拖动
                                .circleDimmedLayer(true)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .openClickSound(false)
                                .isDragFrame(true)
                                .minimumCompressSize(200)
                                .forResult(188);
                        break;
                }
            }
        });
    }
    private static final int REQUEST_CODE_SETTING = 11;


    /**
     * An empty string means no photo for that side yet, which blocks commit.
     */
    private String idcardFrontUrl = "", idcardBackUrl = "";//上传身份证后在服务器返回的图片路径

    /**
     * Wrapped in runOnUiThread so the view updates happen on the main thread whichever thread the
     * upload callback uses. An empty url clears the stored path and restores the placeholder, so
     * commit stays blocked until a new upload succeeds.
     */
    private void updateIdcardImg(final boolean isFront, final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFront){
                    idcardFrontUrl = url;
                    if(StringUtils.isNotEmptyString(url))
                        Picasso.with(FLAddOperatorActivity.this).load(url).placeholder(R.drawable.idcard_1).into(mPageBinding.ivLeft);
                    else
                        mPageBinding.ivLeft.setImageResource(R.drawable.idcard_1);
                }else{
                    idcardBackUrl = url;
                    if(StringUtils.isNotEmptyString(url))
                        Picasso.with(FLAddOperatorActivity.this).load(url).placeholder(R.drawable.idcard_2).into(mPageBinding.ivRight);
                    else
                        mPageBinding.ivRight.setImageResource(R.drawable.idcard_2);
                }

            }
        });

    }





    /**
     * 添加经办人
     */
    private void addCompanyContract(AddCompanyContractInputBean inputBean){
        // Both error callbacks hide the loading dialog; on success the activity finishes instead.
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        HttpManager.getInstance().doPost(this, addCompanyContract, JSON.toJSONString(inputBean), new RequestCallback(){
            @Override
            public void success(String body) {
                super.success(body);
                ToastUtil.show(FLAddOperatorActivity.this, "成功新增经办人");
                // Result code 12 tells the caller a record was added; edit uses 13 and delete uses
                // 14.
                setResult(12);
                finish();
            }

            @Override
            public void onError(Call call, final Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A network-level failure shows the exception text. The string variant below shows
                // nothing beyond what super.onError does.
                ToastUtil.show(FLAddOperatorActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }



    /**
     * 修改经办人
     */
    private void editCompanyContract(AddCompanyContractInputBean inputBean){
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        // PUT sends the same JSON bean as add, with the id taken from _bean.
        HttpManager.getInstance().doPutJson(this, editCompanyContract, JSON.toJSONString(inputBean), new RequestCallback(){
            @Override
            public void success(String body) {
                super.success(body);
                ToastUtil.show(FLAddOperatorActivity.this, "成功修改经办人");
                // Result code 13 signals an edit to the caller.
                setResult(13);
                finish();
            }

            @Override
            public void onError(Call call, final Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddOperatorActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 删除经办人
     */
    private void deleteCompanyContract(){
        // The delete request carries only the record id from the edit bean.
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("id",_bean.getId());
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        HttpManager.getInstance().doRestFulDelete(this, deleteCompanyContract, params, new RequestCallback(){
            @Override
            public void success(String body) {
                super.success(body);
                ToastUtil.show(FLAddOperatorActivity.this, "成功删除经办人");
                // Result code 14 signals a deletion to the caller.
                setResult(14);
                finish();
            }

            @Override
            public void onError(Call call, final Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddOperatorActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks and the return from settings (code 11) fall through with no action.
        if(resultCode == RESULT_OK){
            if(requestCode == 188){
                try {
                    // Only the first selected item is used. Its compressed path is uploaded, and
                    // the returned param becomes the URL for the side in isFront. An exception
                    // here is swallowed, leaving the previous image and URL unchanged.
                    List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                    PictureBusinessManager.getInstance().picUpload(this, select.get(0).getCompressPath(), new ResultsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String param){
                            updateIdcardImg(isFront, param);
                        }
                    });
                }catch (Exception e){

                }
            }
        }
    }
}
