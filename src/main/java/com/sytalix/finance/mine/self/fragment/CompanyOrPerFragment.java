/*
 * Builds the company edit form shown inside CompanyMoreActivity, whose data_hy (industries) and
 * data_hxqy (core companies) lists it reads through casts of getActivity(). onCreateView inflates
 * and binds the views, then fills the contact name. setView must follow it, because it writes the
 * views: it fills the name and code fields and turns the bean's JSON into industry names and one
 * row per linked core company. The two rows open multi-select dialogs over the same host lists,
 * and their callbacks rebuild the text from each item's isShow flag. Checkbox listeners on rebuilt
 * rows collect keys in gys_list, and the button passes companyBean on to CompanyMoreNextActivity.
 */
package com.sytalix.finance.mine.self.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreNextActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 企业编辑
 */
public class CompanyOrPerFragment extends Fragment implements View.OnClickListener {

    View view;
    EditText ed_name, ed_company, ed_code;
    Button bn;
    RelativeLayout ry_hy, ry_glqy;
    LinearLayout ly_add;
    TextView txt_qy, txt_glqy;
    /**
     * Set only by setView, so it stays null until then; the button sends it on as the "bean"
     * parcel.
     */
    CompanyBean companyBean;
    /**
     * Both summary strings are reset to empty at the start of each dialog callback and rebuilt
     * from scratch.
     */
    String qy_name = "";
    String hxqy_name = "";
    /**
     * Holds one key per checked supplier or distributor box; a key is added when its box is
     * checked and removed when it is unchecked.
     */
    List<String> gys_list = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_conmpany_or_person,
                null);
        findView(view);
        return view;
    }

    private void findView(View view) {

        bn = (Button) view.findViewById(R.id.bn);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_company = (EditText) view.findViewById(R.id.ed_company);
        ed_code = (EditText) view.findViewById(R.id.ed_code);

        ry_hy = (RelativeLayout) view.findViewById(R.id.ry_hy);
        ry_glqy = (RelativeLayout) view.findViewById(R.id.ry_glqy);

        ly_add = (LinearLayout) view.findViewById(R.id.ly_add);

        txt_qy = (TextView) view.findViewById(R.id.txt_qy);
        txt_glqy = (TextView) view.findViewById(R.id.txt_glqy);

        bn.setOnClickListener(this);
        ry_hy.setOnClickListener(this);
        ry_glqy.setOnClickListener(this);

        // Assumes the host extends BaseActivity; the contact name is taken from its user bean's
        // username.
        ed_name.setText(((BaseActivity) getActivity()).app.getUserBean().getUsername());
    }

    /**
     * Requires a host of type CompanyMoreActivity whose data_hy and data_hxqy lists are already
     * filled, since every name is looked up there.
     */
    public void setView(CompanyBean bean) {
        companyBean = bean;
        ed_company.setText(bean.getCompName());
        ed_code.setText(bean.getCreditCode());

        //选择行业
        String hy_str = "";
        try {
            // compTrade is a JSON array of codes, and each code is compared with every data_hy
            // state. For example, ["2","5"] with states "2"→A and "5"→B gives "A B " with a
            // trailing space.
            JSONArray gn_array = new JSONArray(bean.getCompTrade());
            for (int i = 0; i < gn_array.length(); i++) {
                for (int j = 0; j < ((CompanyMoreActivity) getActivity()).data_hy.size(); j++) {
                    if (gn_array.getString(i).equals(((CompanyMoreActivity) getActivity()).data_hy.get(j).getState())) {
                        hy_str += ((CompanyMoreActivity) getActivity()).data_hy.get(j).getName() + " ";
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure stops the loop, but whatever names were collected before it are
            // still shown below.
            e.printStackTrace();
        }
        txt_qy.setText(hy_str);

        //核心企业
        String hxqy_str = "";
        try {
            // userCompInfo is a JSON array of objects, and each object's comp_core_id is matched
            // against the data_hxqy states.
            JSONArray hxqy_ary = new JSONArray(bean.getUserCompInfo());
            for (int i = 0; i < hxqy_ary.length(); i++) {
                for (int j = 0; j < ((CompanyMoreActivity) getActivity()).data_hxqy.size(); j++) {
                    //获取企业IDS
                    if (GsonTool.getValue(hxqy_ary, i, "comp_core_id").equals(((CompanyMoreActivity) getActivity()).data_hxqy.get(j).getState())){
                        hxqy_str += ((CompanyMoreActivity) getActivity()).data_hxqy.get(j).getName() + " ";

                        // Each match adds a row to ly_add; setView never clears ly_add, so every
                        // call appends another set of rows.
                        View view_tem = LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
                        ly_add.addView(view_tem);
                        final TextView name = (TextView) view_tem.findViewById(R.id.name);
                        final CheckBox txt_gys = (CheckBox) view_tem.findViewById(R.id.txt_gys);
                        final CheckBox txt_jxs = (CheckBox) view_tem.findViewById(R.id.txt_jxs);
                        String id = ((CompanyMoreActivity) getActivity()).data_hxqy.get(j).getState();
                        //是否为供应商企业
                        final String types = GsonTool.getValue(hxqy_ary, i, "types");
                        // A types value of "0" marks the supplier box and any other value marks
                        // the distributor box. Only text and colour change here, not the checked
                        // state, so gys_list is left as it is.
                        if (types.equals("0")){
                            txt_gys.setText("√ 供应商");
                            txt_gys.setTextColor(Color.rgb(241, 78, 79));
                        }else {
                            txt_jxs.setText("√ 经销商");
                            txt_jxs.setTextColor(Color.rgb(241, 78, 79));
                        }
                        name.setText(((CompanyMoreActivity) getActivity()).data_hxqy.get(j).getName());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        txt_glqy.setText(hxqy_str);
    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing against the ids of the bound fields; the button opens
        // the next step with the current bean.
        if (v.getId() == bn.getId()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", companyBean);
            ((BaseActivity) getActivity()).setIntent(CompanyMoreNextActivity.class, bundle);
        }
        if (v.getId() == ry_hy.getId()) {
            // The dialog works on the host's data_hy list itself; the callback then rebuilds the
            // summary from the items whose isShow flag is true.
            DialogTool.SelectManyDialog(getActivity(), "选择行业(多选)", ((CompanyMoreActivity) getActivity()).data_hy, new DialogTool.DComplete() {

                @Override
                public void sucess(int where) {
                    qy_name = "";
                    for (int i = 0; i < ((CompanyMoreActivity) getActivity()).data_hy.size(); i++) {
                        if (((CompanyMoreActivity) getActivity()).data_hy.get(i).isShow()) {
                            qy_name += ((CompanyMoreActivity) getActivity()).data_hy.get(i).getName() + " ";
                        }
                    }
                    txt_qy.setText(qy_name);
                }
            });
        }
        if (v.getId() == ry_glqy.getId()) {
            DialogTool.SelectManyDialog(getActivity(), "选择核心企业(多选)", ((CompanyMoreActivity) getActivity()).data_hxqy, new DialogTool.DComplete() {

                @Override
                public void sucess(int where) {
                    hxqy_name = "";
                    // Old rows are removed first, so ly_add holds exactly one row per currently
                    // selected core company.
                    ly_add.removeAllViews();
                    for (int i = 0; i < ((CompanyMoreActivity) getActivity()).data_hxqy.size(); i++) {
                        if (((CompanyMoreActivity) getActivity()).data_hxqy.get(i).isShow()) {
                            hxqy_name += ((CompanyMoreActivity) getActivity()).data_hxqy.get(i).getName() + " ";
                            View view_tem = LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
                            ly_add.addView(view_tem);
                            final TextView name = (TextView) view_tem.findViewById(R.id.name);
                            final CheckBox txt_gys = (CheckBox) view_tem.findViewById(R.id.txt_gys);
                            final CheckBox txt_jxs = (CheckBox) view_tem.findViewById(R.id.txt_jxs);
                            // This final copy of the row's state id is captured by both checkbox
                            // listeners below.
                            final String id = ((CompanyMoreActivity) getActivity()).data_hxqy.get(i).getState();

                            txt_gys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked){
                                        // The supplier key is the id plus "_0"; an id of "7" gives
                                        // "7_0".
                                        gys_list.add(id + "_0");
                                        txt_gys.setText("√ 供应商");
                                        txt_gys.setTextColor(Color.rgb(241, 78, 79));
                                    }else {
                                        gys_list.remove(id + "_0");
                                        txt_gys.setText("供应商");
                                        txt_gys.setTextColor(Color.rgb(149, 149, 149));
                                    }
                                }
                            });

                            txt_jxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked){
                                        // The distributor key is the id followed directly by "1";
                                        // an id of "7" gives "71".
                                        gys_list.add(id + "1");
                                        txt_jxs.setText("√ 经销商");
                                        txt_jxs.setTextColor(Color.rgb(241, 78, 79));
                                    }else {
                                        gys_list.remove(id + "1");
                                        txt_jxs.setText("经销商");
                                        txt_jxs.setTextColor(Color.rgb(149, 149, 149));
                                    }
                                }
                            });
                            name.setText(((CompanyMoreActivity) getActivity()).data_hxqy.get(i).getName());
                        }
                    }
                    // The summary lists the selected names in list order, each followed by a
                    // space.
                    txt_glqy.setText(hxqy_name);
                }
            });
        }
    }

}
