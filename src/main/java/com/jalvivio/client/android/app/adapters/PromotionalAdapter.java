/*
 * Backs a view pager with fragments that the caller appends, each with a title kept at the same
 * index in a parallel list. addFragment adds to both lists together, so getItem, getPageTitle and
 * getCount agree as long as pages are added only through it.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromotionalAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragmentArrayList=new ArrayList<>();
    Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<String> titleString=new ArrayList<>();

    public PromotionalAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The adapter does not notify the pager itself. Fragments added after it is attached need a
     * notifyDataSetChanged call from the caller before the pager shows them.
     */
    public void addFragment(Fragment fragment,String logo){
        fragmentArrayList.add(fragment);
        titleString.add(logo);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are only ever appended, so an existing page never moves and its
        // position is always POSITION_UNCHANGED (-1).
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleString.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    public List<Fragment> getAllFragment() {
        // Returns the backing list itself. Adding or removing through it bypasses the title list
        // and can put the two lists out of step.
        return fragmentArrayList;
    }

}
