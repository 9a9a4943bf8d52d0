/*
 * Shows the approvals assigned to UserBean.employeeNo in two paged lists, pending (list_one over
 * data) and processed (list_two over c_data), with the title's two tabs toggling which list is
 * visible. sendHttp and sendComHttp post to the same endpoint with status "0" or "1" and request
 * codes 0 and 1; onSuccess uses that code to choose which list to fill and which page counter to
 * advance. The shared flags FLAG (which tab is shown) and C_FLAG (processed tab not yet loaded)
 * steer onRefresh, onLoadMore and the tab handler. onStart and the filter dialog reset both lists,
 * reload the pending one at once and leave the processed one to load on its next tab switch.
 * getString folds each row's typeNo into bucket "0", "1" or "2", which picks both the fields
 * parsed and the detail activity a tap opens; the row's people and image lists go to that screen
 * through MyApplication.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.OtherApprovalAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.ImageBean;
import com.example.employee.bean.LeavaApplyBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayoutOne;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 其他需要审批的界面
 */
public class OtherApprovalActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult,
        XListView.IXListViewListener {

    /**
     * list_one shows pending items and list_two processed ones; exactly one is VISIBLE at a time,
     * and FLAG records which.
     */
    XListView list_one, list_two;
    TitleLayoutOne self_title;

    /**
     * adapter_one is built over data and adapter_two over c_data, and the code only ever clears or
     * appends to those same list objects, then calls notifyDataSetChanged.
     */
    OtherApprovalAdapter adapter_one, adapter_two;

    /**
     * data holds the pending rows and c_data the processed rows, appended page by page in response
     * order; the click handlers index them by list position.
     */
    List<LeavaApplyBean> data, c_data;

    /**
     * Next pending page to request; starts at 1 and onSuccess advances it only after a response
     * whose page is within totalPage, so a failed or exhausted request asks for the same page
     * again.
     */
    int currentPage = 1;

    /**
     * Next processed page to request, kept apart from currentPage so each tab pages independently;
     * reset to 1 together with c_data.
     */
    int c_currentPage = 1;

    /**
     * True while the processed tab (list_two) is shown; onRefresh and onLoadMore use it to decide
     * which request to send.
     */
    boolean FLAG = false;
    /**
     * True while the processed list has not been loaded since the last reset; the processed-tab
     * handler clears it and fetches page 1 once, so switching tabs back and forth does not
     * refetch.
     */
    boolean C_FLAG = true;

    /**
     * Shared application object used to pass a tapped row's auditor, copy and image lists to the
     * detail screen instead of putting them in the Intent.
     */
    MyApplication app;

    /**
     * Current typeNo filter from the filter dialog; null or empty means no filter, because both
     * senders add typeNo only when it is non-empty.
     */
    String type;

    /**
     * Filter choices for the dialog, one map per entry with a "name" label and the "type" code
     * sent as typeNo; index in this list equals the position the dialog reports back.
     */
    List<Map<String, String>> data_type = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run before initTitle and initListView, since both use the views and lists
        // it creates; app is read only when a row is tapped, so assigning it afterwards is enough.
        setContentView(R.layout.activity_leave_approval);
        findView();
        initTitle();
        initListView();
        app = (MyApplication) getApplication();

        // The two arrays are parallel, so strs_name[i] pairs with strs_type[i]; the first entry
        // has an empty type, which the senders treat as no filter. Their lengths must stay equal
        // or the loop reads past strs_type.
        String[] strs_name = new String[]{"全部", "公差", "事假", "病假", "调休", "年休假", "婚假", "探亲假", "产假", "丧假", "调班", "顶班", "其它"};
        String[] strs_type = new String[]{"", "101", "102", "103", "104", "105", "109", "110", "111", "112", "106", "107", "108"};
        // Builds 13 maps, e.g. i = 10 gives name "调班" with type "106", which getString later folds
        // into bucket "0".
        for (int i = 0; i < strs_name.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", strs_name[i]);
            map.put("type", strs_type[i]);
            data_type.add(map);
        }
    }

    /**
     * Runs on every return to this screen, such as coming back from a detail activity, so both
     * tabs restart from page 1 with no filter and the pending tab shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        self_title.setTitleBack(true);
        list_one.setVisibility(View.VISIBLE);
        list_two.setVisibility(View.GONE);
        // Resetting C_FLAG to true makes the next switch to the processed tab fetch its page 1
        // again instead of showing the cleared list.
        FLAG = false;
        C_FLAG = true;
        // The filter is dropped here, so a filter chosen in the dialog lasts only until the screen
        // is restarted.
        type = null;
        c_currentPage = 1;
        currentPage = 1;
        // Lists are cleared and the adapters notified before the request so old rows vanish at
        // once and the fresh page 1 is appended to an empty list.
        data.clear();
        c_data.clear();
        adapter_one.notifyDataSetChanged();
        adapter_two.notifyDataSetChanged();
        // Only the pending list is fetched now; the processed list waits for its tab to be chosen.
        sendHttp(currentPage, type);
    }

    /**
     * Creates both backing lists before the adapters that wrap them, and registers this activity
     * as the refresh and load-more listener of both lists, which is why onRefresh and onLoadMore
     * must check FLAG.
     */
    private void findView() {
        data = new ArrayList<LeavaApplyBean>();
        c_data = new ArrayList<LeavaApplyBean>();
        self_title = (TitleLayoutOne) findViewById(R.id.self_title);
        list_one = (XListView) findViewById(R.id.list_one);
        list_one.setPullLoadEnable(true);
        list_one.setXListViewListener(this);
        adapter_one = new OtherApprovalAdapter(this, data);
        list_one.setAdapter(adapter_one);

        list_two = (XListView) findViewById(R.id.list_two);
        list_two.setPullLoadEnable(true);
        list_two.setXListViewListener(this);
        adapter_two = new OtherApprovalAdapter(this, c_data);
        list_two.setAdapter(adapter_two);
    }

    /**
     * Both handlers share one pattern: pick the detail activity from the row's typeNo bucket, add
     * bucket-specific extras, add the common extras, store the row's lists on app, then start the
     * activity.
     */
    private void initListView() {
        list_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // getString returns only "0", "1" or "2", so exactly one of the three branches
                // below assigns intent before the common extras are added.
                Intent intent = null;

                // Rows are read at position - 1, so list position 1 maps to data.get(0).
                if (getString(data.get(position - 1).getTypeNo()).equals("2")) {
                    intent = new Intent(OtherApprovalActivity.this, LeaveApprovalDetialActivity.class);
                    intent.putExtra("start", data.get(position - 1).getStart_time());
                    intent.putExtra("end", data.get(position - 1).getEnd_time());
                    intent.putExtra("hour", data.get(position - 1).getHours_count());
                    intent.putExtra("type", data.get(position - 1).getType_name());
                    // Bucket "2" rows open the leave detail screen with start, end, hour count and
                    // type name.
                    app.setIm_list(data.get(position - 1).getIm_list());
                }
                if (getString(data.get(position - 1).getTypeNo()).equals("0")) {
                    intent = new Intent(OtherApprovalActivity.this, ChangeApprovalDetialActivity.class);
                    // Bucket "0" holds only typeNo "106" and "107"; "106" sends both sides' dates
                    // joined as, for example, "A & B", and "107" sends postTimeDate alone.
                    if (data.get(position - 1).getTypeNo().equals("106")) {//换班

                        intent.putExtra("bc", data.get(position - 1).getApplyTimeDate() + " & " + data.get(position - 1).getOppositeTimeDate());
                    } else {
                        intent.putExtra("bc", data.get(position - 1).getPostTimeDate());
                    }
                    intent.putExtra("type", data.get(position - 1).getTypeNo());
                    intent.putExtra("opp_name", data.get(position - 1).getOppositeName());
                    intent.putExtra("opp_useaname", data.get(position - 1).getOppositeEmployeeno());
                }

                // Bucket "1" (typeNo "108") opens the generic detail screen and adds only
                // applyTime.
                if (getString(data.get(position - 1).getTypeNo()).equals("1")) {
                    intent = new Intent(OtherApprovalActivity.this, OtherApprovalDetialActivity.class);
                    intent.putExtra("applyTime", data.get(position - 1).getApplyTime());
                }


                // Extras common to every bucket; start and end are put again here, so bucket "0"
                // and "1" rows also carry them, holding whatever the bean has for those fields.
                intent.putExtra("name", data.get(position - 1).getName());
                intent.putExtra("reason", data.get(position - 1).getReason());
                intent.putExtra("fsrn_id", data.get(position - 1).getId());
                intent.putExtra("start", data.get(position - 1).getStart_time());
                intent.putExtra("end", data.get(position - 1).getEnd_time());
                intent.putExtra("seat", data.get(position - 1).getSeat());
                intent.putExtra("totalseat", data.get(position - 1).getTotalSeat());

                intent.putExtra("status", data.get(position - 1).getStatus());
                // The auditor list, copy list and image list are stored on the shared application
                // object just before startActivity, so the detail screen sees the lists of the row
                // last tapped.
                app.setApp_l(data.get(position - 1).getList());
                app.setSen_l(data.get(position - 1).getSen_list());
                app.setIm_list(data.get(position - 1).getIm_list());
                startActivity(intent);
            }
        });

        // Same flow as list_one but over c_data; unlike it, the common extras here omit start and
        // end.
        list_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = null;

                // Rows are read at position - 1, so list position 1 maps to c_data.get(0).
                if (getString(c_data.get(position - 1).getTypeNo()).equals("2")) {
                    intent = new Intent(OtherApprovalActivity.this, LeaveApprovalDetialActivity.class);
                    intent.putExtra("start", c_data.get(position - 1).getStart_time());
                    intent.putExtra("end", c_data.get(position - 1).getEnd_time());
                    intent.putExtra("hour", c_data.get(position - 1).getHours_count());
                    intent.putExtra("type", c_data.get(position - 1).getType_name());
                    app.setIm_list(c_data.get(position - 1).getIm_list());
                }
                if (getString(c_data.get(position - 1).getTypeNo()).equals("0")) {
                    intent = new Intent(OtherApprovalActivity.this, ChangeApprovalDetialActivity.class);
                    // The test is written the other way round from list_one's, but since bucket
                    // "0" holds only "106" and "107", "107" still gets postTimeDate and "106" the
                    // joined "A & B" dates.
                    if (c_data.get(position - 1).getTypeNo().equals("107")) {
                        intent.putExtra("bc", c_data.get(position - 1).getPostTimeDate());
                    } else {
                        intent.putExtra("bc", c_data.get(position - 1).getApplyTimeDate() + " & " + c_data.get(position - 1).getOppositeTimeDate());
                    }
                    intent.putExtra("type", c_data.get(position - 1).getTypeNo());
                    intent.putExtra("opp_name", c_data.get(position - 1).getOppositeName());
                    intent.putExtra("opp_useaname", c_data.get(position - 1).getOppositeEmployeeno());
                }
                // Bucket "1" rows open the generic detail screen with applyTime.
                if (getString(c_data.get(position - 1).getTypeNo()).equals("1")) {
                    intent = new Intent(OtherApprovalActivity.this, OtherApprovalDetialActivity.class);
                    intent.putExtra("applyTime", c_data.get(position - 1).getApplyTime());
                }

                intent.putExtra("name", c_data.get(position - 1).getName());
                intent.putExtra("reason", c_data.get(position - 1).getReason());
                intent.putExtra("fsrn_id", c_data.get(position - 1).getId());
                intent.putExtra("seat", c_data.get(position - 1).getSeat());
                intent.putExtra("totalseat", c_data.get(position - 1).getTotalSeat());

                intent.putExtra("status", c_data.get(position - 1).getStatus());
                // As in list_one, the row's lists travel through app rather than through the
                // Intent.
                app.setApp_l(c_data.get(position - 1).getList());
                app.setSen_l(c_data.get(position - 1).getSen_list());
                app.setIm_list(c_data.get(position - 1).getIm_list());
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the two tab labels, marks the first tab as selected, and wires the left and right title
     * views to onClick, where the left one closes the screen and the right one opens the filter
     * dialog.
     */
    private void initTitle() {
        self_title.setTitleText("待审批", "已审批");
        self_title.setTitleBack(true);

        self_title.setRightView(0, R.string.approve_list, this);
        self_title.setLeftView(this);

        // The first listener handles the pending tab and the second the processed tab; both act
        // only on ACTION_UP, so one tap switches once.
        self_title.setTitleListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Going back to the pending tab sends no request; list_one keeps the rows it
                // already holds.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    self_title.setTitleBack(true);
                    list_one.setVisibility(View.VISIBLE);
                    list_two.setVisibility(View.GONE);
                    FLAG = false;
                }
                // Returning true consumes the whole gesture, so the title view's own touch
                // handling does not also run.
                return true;
            }
        }, new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Switching to the processed tab shows list_two and sets FLAG so later refresh and
                // load-more act on it.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    self_title.setTitleBack(false);
                    list_two.setVisibility(View.VISIBLE);
                    list_one.setVisibility(View.GONE);

                    FLAG = true;
                    // Only the first switch after a reset loads data; C_FLAG is cleared before the
                    // request, so a second tap before the reply does not send another one.
                    if (C_FLAG) {
                        C_FLAG = false;
                        sendComHttp(c_currentPage, type);
                    }
                }
                return true;
            }
        });
    }

    /*
     * 未审批
     */
    private void sendHttp(int currentPage, String type) {
        // Posts status "0" with request code 0, so onSuccess routes the reply into data and
        // currentPage; MyDialog.NetDialog(this) supplies the dialog shown while the request runs.
        RequestParams params = new RequestParams();
        params.put("status", "0");//未审批
        params.put("currentPage", currentPage);
        params.put("employeeno", UserBean.employeeNo);

        // TextUtils.isEmpty is true for both null and "", so the unfiltered state from onStart and
        // the dialog's first entry both omit typeNo.
        if (!TextUtils.isEmpty(type)) {
            params.put("typeNo", type);
        }
        // The last argument registers this activity as the HttpResult callback, so the reply
        // arrives in onSuccess or onFailure.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.getAllTypeAuditInfolist, params
                , this);
    }

    /*
     * 已审批
     */
    private void sendComHttp(int currentPage, String type) {
        // Posts status "1" with request code 1 so onSuccess fills c_data; it otherwise mirrors
        // sendHttp.
        RequestParams params = new RequestParams();
        params.put("status", "1");//已审批
        // The page sent is read from the field c_currentPage, which onRefresh resets and onSuccess
        // advances.
        params.put("currentPage", c_currentPage);
        params.put("employeeno", UserBean.employeeNo);
        if (!TextUtils.isEmpty(type)) {
            params.put("typeNo", type);
        }
        // Request code 1 routes the reply to the processed branch of onSuccess, which is the else
        // branch there.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.getAllTypeAuditInfolist, params,
                this);
    }

    /**
     * The left and right title ids are checked with two separate if statements, so a view matching
     * the left id finishes the activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == self_title.getLeftId()) {
            finish();
        }
        // The dialog is given data_type and calls sucess with the chosen index into that list.
        if (id == self_title.getRightId()) {
            MyDialog.ComRightDialog(this, data_type, new MyDialog.ShareComplete() {

                @Override
                public void sucess(int position) {
                    self_title.setTitleBlueBack(true);
                    list_one.setVisibility(View.VISIBLE);
                    list_two.setVisibility(View.GONE);
                    FLAG = false;
                    C_FLAG = true;
                    // Example: position 0 gives "" and clears the filter, while position 11 gives
                    // "107", sent as typeNo on every later request until onStart clears it.
                    type = data_type.get(position).get("type");
                    c_currentPage = 1;
                    currentPage = 1;
                    data.clear();
                    c_data.clear();
                    adapter_one.notifyDataSetChanged();
                    adapter_two.notifyDataSetChanged();
                    // Only the pending list is fetched now, even if the processed tab was shown
                    // before the dialog opened.
                    sendHttp(currentPage, type);
                }
            });
        }
    }

    /**
     * Pull-to-refresh empties the shown tab's list and reloads it from page 1.
     */
    @Override
    public void onRefresh() {
        // Resetting the page before sending matters because onSuccess compares that page with
        // totalPage and then advances it.
        if (FLAG) {
            c_currentPage = 1;
            c_data.clear();
            adapter_two.notifyDataSetChanged();
            sendComHttp(c_currentPage, type);
        } else {
            currentPage = 1;
            data.clear();
            adapter_one.notifyDataSetChanged();
            sendHttp(currentPage, type);
        }
    }

    /**
     * Sends the next page of whichever tab is shown, using the counter onSuccess already advanced,
     * so new rows are appended after the existing ones without clearing.
     */
    @Override
    public void onLoadMore() {
        if (FLAG) {
            sendComHttp(c_currentPage, type);
        } else {
            sendHttp(currentPage, type);
        }
    }

    /**
     * Stops the refresh and load-more indicators on both lists, because the callback that calls
     * this runs after either request and does not tell here which list started it.
     */
    private void onLoad() {
        list_one.stopRefresh();
        list_one.stopLoadMore();
        // Sets the last-refresh label on both lists to a fixed text instead of a time.
        list_one.setRefreshTime("刚刚");
        list_two.stopRefresh();
        list_two.stopLoadMore();
        list_two.setRefreshTime("刚刚");
    }

    /**
     * On failure only the indicators are stopped; the page counter stays the same, so the next
     * pull or load-more asks for the same page.
     */
    @Override
    public void onFailure(int requestCode, String error) {
        onLoad();
    }

    /**
     * onLoad runs first so the indicators stop even when the status is not ok or no rows are
     * added.
     */
    @Override
    public void onSuccess(int requestCode, String result) {
        onLoad();
        // Request code 0 comes only from sendHttp, and any other code is handled as the processed
        // list.
        if (requestCode == 0) {
            //待审批
            LogUtil.d("待审批" + result);
            // A status other than "ok" leaves data and currentPage unchanged.
            if (JsonUtil.getJsontoString(result, "status").equals("ok")) {
                // Example with totalPage "3": pages 1 to 3 are appended and currentPage becomes 4;
                // the next load-more sends page 4, 4 > 3 holds, a toast appears and nothing
                // changes. With totalPage "0" even page 1 shows the toast. totalPage must be an
                // integer string or Integer.parseInt throws NumberFormatException.
                if (currentPage > Integer.parseInt(JsonUtil.getJsontoJsontoString(result, "data", "totalPage"))) {
                    MyTools.toMSG(this, "没有最新数据");
                } else {
                    // The counter is advanced before parsing, so it names the next page to request
                    // whether or not the page adds any rows.
                    currentPage++;
                    // Each element of rcvl is checked against the three buckets below; getString
                    // maps every typeNo to exactly one of them, so each row is appended once.
                    JSONArray array = JsonUtil.getJsontoJsontoArray(result, "data", "rcvl");
                    for (int i = 0; i < array.length(); i++) {
                        // Bucket "2" rows carry the leave time range, day and hour counts, type
                        // name, attachments, auditors and copied staff.
                        if (getString(JsonUtil.getJsonArraytoString(array, i, "typeNo")).equals("2")) {

                            LeavaApplyBean bean = new LeavaApplyBean();
                            bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
                            bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i, "createTime"));
                            bean.setEnd_time(JsonUtil.getJsonArraytoString(array, i, "endTime"));
                            bean.setStart_time(JsonUtil.getJsonArraytoString(array, i, "startTime"));
                            bean.setDay_count(JsonUtil.getJsonArraytoString(array, i, "dayCount"));
                            bean.setHours_count(JsonUtil.getJsonArraytoString(array, i, "hoursCount"));
                            bean.setType_name(JsonUtil.getJsonArraytoString(array, i, "typeName"));
                            bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
                            bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
                            bean.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));

                            bean.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
                            bean.setEmployeeno(JsonUtil.getJsonArraytoString(array, i, "employeeno"));
                            bean.setTypeNo(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
                            bean.setHours_count(JsonUtil.getJsonArraytoString(array, i, "hoursCount"));
                            bean.setOppositeName(JsonUtil.getJsonArraytoString(array, i, "oppositeName"));
                            bean.setOppositeTimeDate(JsonUtil.getJsonArraytoString(array, i, "oppositeTimeDate"));


                            bean.setApplyTime(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
                            bean.setApplyTimeDate(JsonUtil.getJsonArraytoString(array, i, "applyTimeDate"));

                            bean.setSeat(JsonUtil.getJsonArraytoString(array, i, "seat"));
                            bean.setTotalSeat(JsonUtil.getJsonArraytoString(array, i, "totalSeat"));


                            // getJSONArray throws JSONException when "imgs" is missing or is not
                            // an array; the row then gets an empty image list instead of being
                            // skipped.
                            JSONArray array3;
                            try {
                                array3 = array.getJSONObject(i).getJSONArray("imgs");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                array3 = new JSONArray();
                            }

                            // Each attachment becomes an ImageBean holding just its id and type.
                            List<ImageBean> im_list = new ArrayList<ImageBean>();
                            for (int j = 0; j < array3.length(); j++) {
                                ImageBean b = new ImageBean();
                                b.setId(JsonUtil.getJsonArraytoString(array3, j, "id"));
                                b.setType(JsonUtil.getJsonArraytoString(array3, j, "type"));
                                im_list.add(b);
                            }
                            bean.setIm_list(im_list);

                            // auditorEmployees become the bean's main list, with auditId stored as
                            // each ChildBean's id.
                            JSONArray array2 = JsonUtil.getArraytoArray(array, i, "auditorEmployees");
                            List<ChildBean> list = new ArrayList<ChildBean>();
                            for (int j = 0; j < array2.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array2, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array2, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array2, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array2, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array2, j, "auditId"));
                                list.add(b);
                            }
                            bean.setList(list);

                            // copyEmployees, with the same fields as the auditors, become the
                            // bean's sen_list.
                            JSONArray array1 = JsonUtil.getArraytoArray(array, i, "copyEmployees");
                            List<ChildBean> list_1 = new ArrayList<ChildBean>();
                            for (int j = 0; j < array1.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array1, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array1, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array1, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array1, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array1, j, "auditId"));
                                list_1.add(b);
                            }
                            bean.setSen_list(list_1);

                            data.add(bean);
                        }

                        // Bucket "0" rows (typeNo "106" or "107") carry the other party's name,
                        // employee number and dates, and no attachments.
                        if (getString(JsonUtil.getJsonArraytoString(array, i, "typeNo")).equals("0")) {
                            LeavaApplyBean bean = new LeavaApplyBean();
                            bean.setOppositeName(JsonUtil.getJsonArraytoString(array, i, "oppositeName"));
                            bean.setOppositeEmployeeno(JsonUtil.getJsonArraytoString(array, i, "oppositeEmployeeno"));
                            bean.setApplyTime(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
                            bean.setPostTimeDate(JsonUtil.getJsonArraytoString(array, i, "postTimeDate"));
                            bean.setOppositeTimeDate(JsonUtil.getJsonArraytoString(array, i, "oppositeTimeDate"));
                            bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
                            bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
                            bean.setTypeName(JsonUtil.getJsonArraytoString(array, i, "typeName"));
                            bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
                            bean.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));
                            bean.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
                            bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i, "createTime"));

                            bean.setTypeNo(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
                            bean.setEmployeeno(JsonUtil.getJsonArraytoString(array, i, "employeeno"));
                            bean.setSeat(JsonUtil.getJsonArraytoString(array, i, "seat"));
                            bean.setApplyTimeDate(JsonUtil.getJsonArraytoString(array, i, "applyTimeDate"));
                            bean.setTotalSeat(JsonUtil.getJsonArraytoString(array, i, "totalSeat"));

                            JSONArray array2 = JsonUtil.getArraytoArray(array, i, "auditorEmployees");
                            List<ChildBean> list = new ArrayList<ChildBean>();
                            for (int j = 0; j < array2.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array2, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array2, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array2, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array2, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array2, j, "auditId"));
                                list.add(b);
                            }
                            bean.setList(list);

                            // In the pending list, sen_list for these rows is not read from the
                            // response; it holds one ChildBean built from the other party, with
                            // status fixed to "1" and no seat or id.
                            List<ChildBean> sen_list = new ArrayList<ChildBean>();
                            ChildBean b = new ChildBean();
                            b.setName(JsonUtil.getJsonArraytoString(array, i, "oppositeName"));
                            b.setStatus("1");
                            b.setUsername(JsonUtil.getJsonArraytoString(array, i, "oppositeEmployeeno"));
                            sen_list.add(b);
                            bean.setSen_list(sen_list);

                            data.add(bean);
                        }

                        // Bucket "1" rows (typeNo "108") carry applyTime, attachments, auditors
                        // and copied staff, but no leave time range.
                        if (getString(JsonUtil.getJsonArraytoString(array, i, "typeNo")).equals("1")) {
                            LeavaApplyBean bean = new LeavaApplyBean();

                            bean.setApplyTime(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
                            bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
                            bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
                            bean.setTypeName(JsonUtil.getJsonArraytoString(array, i, "typeName"));
                            bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
                            bean.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));
                            bean.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
                            bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i, "createTime"));

                            bean.setTypeNo(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
                            bean.setEmployeeno(JsonUtil.getJsonArraytoString(array, i, "employeeno"));
                            bean.setSeat(JsonUtil.getJsonArraytoString(array, i, "seat"));
                            bean.setApplyTimeDate(JsonUtil.getJsonArraytoString(array, i, "applyTimeDate"));
                            bean.setTotalSeat(JsonUtil.getJsonArraytoString(array, i, "totalSeat"));

                            // Missing or non-array "imgs" falls back to an empty list, as in
                            // bucket "2".
                            JSONArray array3;
                            try {
                                array3 = array.getJSONObject(i).getJSONArray("imgs");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                array3 = new JSONArray();
                            }

                            List<ImageBean> im_list = new ArrayList<ImageBean>();
                            for (int j = 0; j < array3.length(); j++) {
                                ImageBean b = new ImageBean();
                                b.setId(JsonUtil.getJsonArraytoString(array3, j, "id"));
                                b.setType(JsonUtil.getJsonArraytoString(array3, j, "type"));
                                im_list.add(b);
                            }
                            bean.setIm_list(im_list);

                            JSONArray array2 = JsonUtil.getArraytoArray(array, i, "auditorEmployees");
                            List<ChildBean> list = new ArrayList<ChildBean>();
                            for (int j = 0; j < array2.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array2, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array2, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array2, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array2, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array2, j, "auditId"));
                                list.add(b);
                            }
                            bean.setList(list);

                            JSONArray array1 = JsonUtil.getArraytoArray(array, i, "copyEmployees");
                            List<ChildBean> list_1 = new ArrayList<ChildBean>();
                            for (int j = 0; j < array1.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array1, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array1, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array1, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array1, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array1, j, "auditId"));
                                list_1.add(b);
                            }
                            bean.setSen_list(list_1);

                            data.add(bean);
                        }
                    }
                    // One notify after the whole page is parsed refreshes list_one once for all
                    // appended rows.
                    adapter_one.notifyDataSetChanged();
                }
            }
        } else {
            //已审批
            LogUtil.d("已审批" + result);
            // Processed replies follow the same rules as pending ones, using c_currentPage and
            // c_data instead.
            if (JsonUtil.getJsontoString(result, "status").equals("ok")) {
                // Example with totalPage "2": after pages 1 and 2, c_currentPage is 3, and the
                // next load-more shows the toast without changing c_data.
                if (c_currentPage > Integer.parseInt(JsonUtil.getJsontoJsontoString(result, "data", "totalPage"))) {
                    MyTools.toMSG(this, "没有最新数据");
                } else {
                    c_currentPage++;
                    JSONArray array = JsonUtil.getJsontoJsontoArray(result, "data", "rcvl");
                    for (int i = 0; i < array.length(); i++) {
                        // Bucket "2" parsing here matches the pending branch field for field, but
                        // appends to c_data.
                        if (getString(JsonUtil.getJsonArraytoString(array, i, "typeNo")).equals("2")) {
                            LeavaApplyBean bean = new LeavaApplyBean();
                            bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
                            bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i, "createTime"));
                            bean.setEnd_time(JsonUtil.getJsonArraytoString(array, i, "endTime"));
                            bean.setStart_time(JsonUtil.getJsonArraytoString(array, i, "startTime"));
                            bean.setDay_count(JsonUtil.getJsonArraytoString(array, i, "dayCount"));
                            bean.setHours_count(JsonUtil.getJsonArraytoString(array, i, "hoursCount"));
                            bean.setType_name(JsonUtil.getJsonArraytoString(array, i, "typeName"));
                            bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
                            bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
                            bean.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));

                            bean.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
                            bean.setEmployeeno(JsonUtil.getJsonArraytoString(array, i, "employeeno"));
                            bean.setTypeNo(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
                            bean.setHours_count(JsonUtil.getJsonArraytoString(array, i, "hoursCount"));
                            bean.setOppositeName(JsonUtil.getJsonArraytoString(array, i, "oppositeName"));
                            bean.setOppositeTimeDate(JsonUtil.getJsonArraytoString(array, i, "oppositeTimeDate"));

                            bean.setApplyTime(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
                            bean.setApplyTimeDate(JsonUtil.getJsonArraytoString(array, i, "applyTimeDate"));

                            bean.setSeat(JsonUtil.getJsonArraytoString(array, i, "seat"));
                            bean.setTotalSeat(JsonUtil.getJsonArraytoString(array, i, "totalSeat"));


                            // Missing or non-array "imgs" leaves the row with an empty image list.
                            JSONArray array3;
                            try {
                                array3 = array.getJSONObject(i).getJSONArray("imgs");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                array3 = new JSONArray();
                            }

                            List<ImageBean> im_list = new ArrayList<ImageBean>();
                            for (int j = 0; j < array3.length(); j++) {
                                ImageBean b = new ImageBean();
                                b.setId(JsonUtil.getJsonArraytoString(array3, j, "id"));
                                b.setType(JsonUtil.getJsonArraytoString(array3, j, "type"));
                                im_list.add(b);
                            }
                            bean.setIm_list(im_list);

                            JSONArray array2 = JsonUtil.getArraytoArray(array, i, "auditorEmployees");
                            List<ChildBean> list = new ArrayList<ChildBean>();
                            for (int j = 0; j < array2.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array2, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array2, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array2, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array2, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array2, j, "auditId"));
                                list.add(b);
                            }
                            bean.setList(list);

                            JSONArray array1 = JsonUtil.getArraytoArray(array, i, "copyEmployees");
                            List<ChildBean> list_1 = new ArrayList<ChildBean>();
                            for (int j = 0; j < array1.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array1, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array1, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array1, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array1, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array1, j, "auditId"));
                                list_1.add(b);
                            }
                            bean.setSen_list(list_1);
                            c_data.add(bean);
                        }

                        // Unlike the pending branch, bucket "0" rows here read sen_list from
                        // copyEmployees instead of building it from the other party.
                        if (getString(JsonUtil.getJsonArraytoString(array, i, "typeNo")).equals("0")) {
                            LeavaApplyBean bean = new LeavaApplyBean();
                            bean.setOppositeName(JsonUtil.getJsonArraytoString(array, i, "oppositeName"));
                            bean.setOppositeEmployeeno(JsonUtil.getJsonArraytoString(array, i, "oppositeEmployeeno"));
                            bean.setApplyTime(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
                            bean.setPostTimeDate(JsonUtil.getJsonArraytoString(array, i, "postTimeDate"));
                            bean.setOppositeTimeDate(JsonUtil.getJsonArraytoString(array, i, "oppositeTimeDate"));
                            bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
                            bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
                            bean.setTypeName(JsonUtil.getJsonArraytoString(array, i, "typeName"));
                            bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
                            bean.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));
                            bean.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
                            bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i, "createTime"));

                            bean.setTypeNo(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
                            bean.setEmployeeno(JsonUtil.getJsonArraytoString(array, i, "employeeno"));
                            bean.setSeat(JsonUtil.getJsonArraytoString(array, i, "seat"));
                            bean.setApplyTimeDate(JsonUtil.getJsonArraytoString(array, i, "applyTimeDate"));
                            bean.setTotalSeat(JsonUtil.getJsonArraytoString(array, i, "totalSeat"));

                            // auditorEmployees become the main list with auditId as each entry's
                            // id.
                            JSONArray array2 = JsonUtil.getArraytoArray(array, i, "auditorEmployees");
                            List<ChildBean> list = new ArrayList<ChildBean>();
                            for (int j = 0; j < array2.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array2, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array2, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array2, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array2, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array2, j, "auditId"));
                                list.add(b);
                            }
                            bean.setList(list);

                            // copyEmployees supply sen_list, which the click handler passes on
                            // through app.
                            JSONArray array1 = JsonUtil.getArraytoArray(array, i, "copyEmployees");
                            List<ChildBean> list_1 = new ArrayList<ChildBean>();
                            for (int j = 0; j < array1.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array1, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array1, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array1, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array1, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array1, j, "auditId"));
                                list_1.add(b);
                            }
                            bean.setSen_list(list_1);
                            c_data.add(bean);

                        }

                        // Bucket "1" parsing matches the pending branch, including the empty-list
                        // fallback for "imgs".
                        if (getString(JsonUtil.getJsonArraytoString(array, i, "typeNo")).equals("1")) {
                            LeavaApplyBean bean = new LeavaApplyBean();
                            bean.setApplyTime(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
                            bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
                            bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
                            bean.setTypeName(JsonUtil.getJsonArraytoString(array, i, "typeName"));
                            bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
                            bean.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));
                            bean.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
                            bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i, "createTime"));

                            bean.setTypeNo(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
                            bean.setEmployeeno(JsonUtil.getJsonArraytoString(array, i, "employeeno"));
                            bean.setSeat(JsonUtil.getJsonArraytoString(array, i, "seat"));
                            bean.setApplyTimeDate(JsonUtil.getJsonArraytoString(array, i, "applyTimeDate"));
                            bean.setTotalSeat(JsonUtil.getJsonArraytoString(array, i, "totalSeat"));

                            // getJSONArray throws JSONException when "imgs" is absent or not an
                            // array, and the catch supplies an empty array.
                            JSONArray array3;
                            try {
                                array3 = array.getJSONObject(i).getJSONArray("imgs");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                array3 = new JSONArray();
                            }

                            List<ImageBean> im_list = new ArrayList<ImageBean>();
                            for (int j = 0; j < array3.length(); j++) {
                                ImageBean b = new ImageBean();
                                b.setId(JsonUtil.getJsonArraytoString(array3, j, "id"));
                                b.setType(JsonUtil.getJsonArraytoString(array3, j, "type"));
                                im_list.add(b);
                            }
                            bean.setIm_list(im_list);

                            JSONArray array2 = JsonUtil.getArraytoArray(array, i, "auditorEmployees");
                            List<ChildBean> list = new ArrayList<ChildBean>();
                            for (int j = 0; j < array2.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array2, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array2, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array2, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array2, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array2, j, "auditId"));
                                list.add(b);
                            }
                            bean.setList(list);

                            JSONArray array1 = JsonUtil.getArraytoArray(array, i, "copyEmployees");
                            List<ChildBean> list_1 = new ArrayList<ChildBean>();
                            for (int j = 0; j < array1.length(); j++) {
                                ChildBean b = new ChildBean();
                                b.setName(JsonUtil.getJsonArraytoString(array1, j, "name"));
                                b.setSeat(JsonUtil.getJsonArraytoString(array1, j, "seat"));
                                b.setStatus(JsonUtil.getJsonArraytoString(array1, j, "status"));
                                b.setUsername(JsonUtil.getJsonArraytoString(array1, j, "employeeno"));
                                b.setId(JsonUtil.getJsonArraytoString(array1, j, "auditId"));
                                list_1.add(b);
                            }
                            bean.setSen_list(list_1);
                            c_data.add(bean);

                        }
                    }
                    // A single notify after the loop redraws list_two with all rows appended from
                    // this page.
                    adapter_two.notifyDataSetChanged();
                }
            }
        }
    }

    // 把 typeNo 归类："0" 调班/顶班，"1" 其它，"2" 其余假别
    private String getString(String s) {
        // Example: "106" or "107" gives "0", "108" gives "1", and any other code, such as "101" or
        // "", gives "2". The call is made on s itself, so a null s throws NullPointerException.
        if (s.equals("106") || s.equals("107")) {

            return "0";
        } else if (s.equals("108")) {

            return "1";
        } else {

            return "2";
        }
    }

}
