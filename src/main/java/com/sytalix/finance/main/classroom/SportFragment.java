/*
 * Shows a ListView from the same list layout, bound to a SportAdapter over its own list. Nothing
 * in this class adds to data, so the list shows whatever SportAdapter draws for an empty list.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SportAdapter;
import com.sytalix.finance.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends Fragment{
    View view;
    ListView listView;
    List<SportBean> data;
    SportAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.finance_fragment_list,null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        listView= (ListView) view.findViewById(R.id.listView);
        // The adapter is given this same list, so anything added to data appears after a notify.
        data=new ArrayList<SportBean>();
        adapter=new SportAdapter(getActivity(),data);
        listView.setAdapter(adapter);

    }
}
