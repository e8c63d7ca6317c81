/*
 * Feeds an ExpandableListView with one group row per account model, showing its name and balance,
 * and one child row per expiration entry of that model. Group and child rows reuse a recycled view
 * when the list offers one. Ids are plain positions, so hasStableIds reports false.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MyAccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screen's balances: one group a wallet (name and balance), its expirations below.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    /**
     * Must not be null, because the group count is read from it directly.
     */
    private final ArrayList<MyAccountModel> groupData;

    public CustomExpandableListAdapter(Activity activity, ArrayList<MyAccountModel> groupData) {
        this.activity = activity;
        this.groupData = groupData;
    }

    private List<MyAccountModel.MyAccountChildModel> children(int groupPosition) {
        // A model with no child list is treated as having none, so its group shows no expirations
        // instead of throwing.
        List<MyAccountModel.MyAccountChildModel> children = groupData.get(groupPosition).getMyAccountChildModels();
        return children != null ? children : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view already holds the right layout, so only its texts are overwritten.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.points_item, parent, false);
        MyAccountModel item = groupData.get(groupPosition);
        ((TextView) view.findViewById(R.id.points_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.points_balance)).setText(item.getBalance());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.expiration_item, parent, false);
        ((TextView) view.findViewById(R.id.expiration)).setText(children(groupPosition).get(childPosition).getExpiration());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Expiration rows are display-only and do not respond to taps.
        return false;
    }
}
