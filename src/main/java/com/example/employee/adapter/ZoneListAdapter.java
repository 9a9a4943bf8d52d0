/*
 * Shows one list row per zone, each with the zone name and a block of that zone's companies laid
 * out three to a row, and reports a tapped company to a listener. getCount sizes the list from the
 * bean's zone list, and getView fills a recycled or new row view, clears its company block and
 * rebuilds it through initData. initData attaches a small id/name/short-name record to each
 * company cell as its tag, and that cell's click handler reads the record back and passes its
 * three values to the OncLick callback set through setOncLick.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.bean.ChooseCompanyBean;

import java.util.List;

public class ZoneListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Source of every row; getView reads zone i from its RsObj list, so a null bean or null list
     * gives zero rows instead of reaching getView.
     */
    private ChooseCompanyBean chooseCompanyBean;
    private OncLick oncLick;

    /**
     * Each company click handler calls this listener directly, so it has to be set before a
     * company cell is tapped.
     */
    public void setOncLick(OncLick oncLick) {
        this.oncLick = oncLick;
    }

    public ZoneListAdapter(Context context, ChooseCompanyBean chooseCompanyBean) {
        this.context = context;
        this.chooseCompanyBean = chooseCompanyBean;
    }

    @Override
    public int getCount() {
        // Guards both the bean and its zone list so that an empty adapter shows no rows.
        if (chooseCompanyBean == null || chooseCompanyBean.getRsObj() == null) {
            return 0;
        }
        return chooseCompanyBean.getRsObj().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the zone object, so callers that need the
        // zone must look it up in the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; its holder is kept as the
            // view's tag so reuse skips the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_company_zone, null);
            holder = new viewHolder();
            holder.ly_add = convertView.findViewById(R.id.ly_add);
            holder.zone = convertView.findViewById(R.id.zone);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Runs for both new and recycled views, so every bound field is overwritten for this
        // position.
        holder.zone.setText(chooseCompanyBean.getRsObj().get(position).getAreaName());
        List<ChooseCompanyBean.RsObjBean.CorpLitBean> corpLit = chooseCompanyBean.getRsObj().get(position).getCorpLit();
        // A recycled view still holds the company rows of the zone it showed before, so they are
        // removed before this zone's rows are added.
        holder.ly_add.removeAllViews();
        initData(corpLit, holder.ly_add);

        return convertView;
    }

    /**
     * Caches the zone label and the container that receives the company rows.
     */
    static class viewHolder {
        TextView zone;
        LinearLayout ly_add;
    }

    /**
     * Lays out the companies in rows of three; the last row shows only the remaining ones.
     */
    private void initData(List<ChooseCompanyBean.RsObjBean.CorpLitBean> list, LinearLayout layout) {

        // Remainder of the company count divided by three, which decides how many cells the last
        // row fills.
        int i = list.size() % 3;
        int i1;
        // Row count is the count divided by three, rounded up: 7 companies give remainder 1 and 2
        // + 1 = 3 rows, 6 give remainder 0 and exactly 2 rows, and an empty list gives 0 rows, so
        // nothing is added.
        if (i == 0) {
            i1 = list.size() / 3;
        } else {
            int size = list.size() / 3;
            i1 = size + 1;
        }
        for (int j = 0; j < i1; j++) {
            // Each row is a freshly inflated view, so cells whose visibility is not set here keep
            // the layout's default.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_company_name, null);
            TextView company_left = view.findViewById(R.id.company_left);
            TextView company = view.findViewById(R.id.company);
            TextView company_right = view.findViewById(R.id.company_right);
            // The left cell holds data in every row, even a final row with a single company.
            company_left.setVisibility(View.VISIBLE);
            // Only the last row can be partial, so its cell count is chosen by the remainder.
            if (j == i1 - 1) {
                // Remainder 0 means the last row is full: with 6 companies and j = 1 it uses
                // indices 3, 4 and 5.
                if (i == 0) {
                    company_left.setText(list.get(j * 3).getCorpShortName());
                    CropBean cropBean = new CropBean();
                    cropBean.setCorpId(list.get(j * 3).getCorpId());
                    cropBean.setCorpName(list.get(j * 3).getCorpName());
                    cropBean.setCorpShorpNam(list.get(j * 3).getCorpShortName());
                    // The tag is the record the click handler reads back, so it has to describe
                    // the same company as the text set above.
                    company_left.setTag(cropBean);
                    company.setText(list.get(j * 3 + 1).getCorpShortName());
                    CropBean cropBean1 = new CropBean();
                    cropBean1.setCorpId(list.get(j * 3 + 1).getCorpId());
                    cropBean1.setCorpName(list.get(j * 3 + 1).getCorpName());
                    cropBean1.setCorpShorpNam(list.get(j * 3 + 1).getCorpShortName());
                    company.setTag(cropBean1);
                    company_right.setText(list.get(j * 3 + 2).getCorpShortName());
                    CropBean cropBean2 = new CropBean();
                    cropBean2.setCorpId(list.get(j * 3 + 2).getCorpId());
                    cropBean2.setCorpName(list.get(j * 3 + 2).getCorpName());
                    cropBean2.setCorpShorpNam(list.get(j * 3 + 2).getCorpShortName());
                    company_right.setTag(cropBean2);
                    company.setVisibility(View.VISIBLE);
                    company_right.setVisibility(View.VISIBLE);
                    // The handler reads the cell's tag when the tap happens and passes its id,
                    // full name and short name to the listener.
                    company_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oncLick.onClick(((CropBean) company_left.getTag()).getCorpId(),
                                    ((CropBean) company_left.getTag()).getCorpName(),
                                    ((CropBean) company_left.getTag()).getCorpShorpNam());
                        }
                    });
                    company.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oncLick.onClick(((CropBean) company.getTag()).getCorpId(),
                                    ((CropBean) company.getTag()).getCorpName(),
                                    ((CropBean) company.getTag()).getCorpShorpNam());
                        }
                    });
                    company_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oncLick.onClick(((CropBean) company_right.getTag()).getCorpId(),
                                    ((CropBean) company_right.getTag()).getCorpName(),
                                    ((CropBean) company_right.getTag()).getCorpShorpNam());
                        }
                    });
                } else if (i == 1) {
                    // Remainder 1 leaves one company for the last row: with 7 companies and j = 2
                    // only index 6 is shown.
                    company_left.setText(list.get(j * 3).getCorpShortName());
                    CropBean cropBean = new CropBean();
                    cropBean.setCorpId(list.get(j * 3).getCorpId());
                    cropBean.setCorpName(list.get(j * 3).getCorpName());
                    cropBean.setCorpShorpNam(list.get(j * 3).getCorpShortName());
                    company_left.setTag(cropBean);
                    // INVISIBLE rather than GONE keeps the space of the empty cells in the row,
                    // and no click handlers are attached to them.
                    company.setVisibility(View.INVISIBLE);
                    company_right.setVisibility(View.INVISIBLE);
                    company_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oncLick.onClick(((CropBean) company_left.getTag()).getCorpId(),
                                    ((CropBean) company_left.getTag()).getCorpName(),
                                    ((CropBean) company_left.getTag()).getCorpShorpNam());
                        }
                    });
                } else if (i == 2) {
                    // Remainder 2 fills the left and middle cells: with 8 companies and j = 2 it
                    // shows indices 6 and 7 and hides the right cell.
                    company_left.setText(list.get(j * 3).getCorpShortName());
                    CropBean cropBean = new CropBean();
                    cropBean.setCorpId(list.get(j * 3).getCorpId());
                    cropBean.setCorpName(list.get(j * 3).getCorpName());
                    cropBean.setCorpShorpNam(list.get(j * 3).getCorpShortName());
                    company_left.setTag(cropBean);
                    company.setText(list.get(j * 3 + 1).getCorpShortName());
                    CropBean cropBean1 = new CropBean();
                    cropBean1.setCorpId(list.get(j * 3 + 1).getCorpId());
                    cropBean1.setCorpName(list.get(j * 3 + 1).getCorpName());
                    cropBean1.setCorpShorpNam(list.get(j * 3 + 1).getCorpShortName());
                    company.setTag(cropBean1);
                    company.setVisibility(View.VISIBLE);
                    company_right.setVisibility(View.INVISIBLE);
                    company_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oncLick.onClick(((CropBean) company_left.getTag()).getCorpId(),
                                    ((CropBean) company_left.getTag()).getCorpName(),
                                    ((CropBean) company_left.getTag()).getCorpShorpNam());
                        }
                    });
                    company.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oncLick.onClick(((CropBean) company.getTag()).getCorpId(),
                                    ((CropBean) company.getTag()).getCorpName(),
                                    ((CropBean) company.getTag()).getCorpShorpNam());
                        }
                    });
                }
            } else {
                // Rows before the last always hold three companies, at indices 3j, 3j + 1 and 3j +
                // 2.
                company_left.setText(list.get(j * 3).getCorpShortName());
                CropBean cropBean = new CropBean();
                cropBean.setCorpId(list.get(j * 3).getCorpId());
                cropBean.setCorpName(list.get(j * 3).getCorpName());
                cropBean.setCorpShorpNam(list.get(j * 3).getCorpShortName());
                company_left.setTag(cropBean);
                company.setText(list.get(j * 3 + 1).getCorpShortName());
                CropBean cropBean1 = new CropBean();
                cropBean1.setCorpId(list.get(j * 3 + 1).getCorpId());
                cropBean1.setCorpName(list.get(j * 3 + 1).getCorpName());
                cropBean1.setCorpShorpNam(list.get(j * 3 + 1).getCorpShortName());
                company.setTag(cropBean1);
                company_right.setText(list.get(j * 3 + 2).getCorpShortName());
                CropBean cropBean2 = new CropBean();
                cropBean2.setCorpId(list.get(j * 3 + 2).getCorpId());
                cropBean2.setCorpName(list.get(j * 3 + 2).getCorpName());
                cropBean2.setCorpShorpNam(list.get(j * 3 + 2).getCorpShortName());
                company_right.setTag(cropBean2);
                company_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oncLick.onClick(((CropBean) company_left.getTag()).getCorpId(),
                                ((CropBean) company_left.getTag()).getCorpName(),
                                ((CropBean) company_left.getTag()).getCorpShorpNam());
                    }
                });
                company.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oncLick.onClick(((CropBean) company.getTag()).getCorpId(),
                                ((CropBean) company.getTag()).getCorpName(),
                                ((CropBean) company.getTag()).getCorpShorpNam());
                    }
                });
                company_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oncLick.onClick(((CropBean) company_right.getTag()).getCorpId(),
                                ((CropBean) company_right.getTag()).getCorpName(),
                                ((CropBean) company_right.getTag()).getCorpShorpNam());
                    }
                });
            }
            // Rows are appended in order, so the companies appear in list order, left to right and
            // top to bottom.
            layout.addView(view);
        }
    }

    /**
     * Per-cell copy of one company's id, full name and short name, stored as the cell's tag for
     * its click handler.
     */
    private class CropBean {
        private String corpId;
        private String corpName;
        private String corpShorpNam;

        public String getCorpShorpNam() {
            return corpShorpNam;
        }

        public void setCorpShorpNam(String corpShorpNam) {
            this.corpShorpNam = corpShorpNam;
        }

        public String getCorpId() {
            return corpId;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }
    }

    /**
     * Callback that receives the id, full name and short name of the tapped company.
     */
    public interface OncLick {
        void onClick(String corpId, String corpName, String corpShortName);
    }
}
