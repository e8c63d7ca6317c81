/*
 * Maps data binding layout resource ids and layout tags to generated binding classes for seven
 * layouts, and maps binding variable ids to their names. A layout resource id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP to a private index from 1 to 7. getDataBinder switches on that
 * index, checks the root view's tag against the expected tag and constructs the matching binding.
 * getLayoutId goes from a tag string to a resource id, and convertBrIdToString reads the
 * variable-name table. Each table is filled in a static initializer, so lookups need no setup
 * call.
 */
package com.jalvivio.client.android.app.orderahead;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.databinding.ActivityNewRecentOrderBindingImpl;
import com.jalvivio.client.android.app.orderahead.databinding.ActivityTopBarBindingImpl;
import com.jalvivio.client.android.app.orderahead.databinding.FovDataListBindingImpl;
import com.jalvivio.client.android.app.orderahead.databinding.FovlistfragmentBindingImpl;
import com.jalvivio.client.android.app.orderahead.databinding.RecentDataListBindingImpl;
import com.jalvivio.client.android.app.orderahead.databinding.RecentOrderFragBindingImpl;
import com.jalvivio.client.android.app.orderahead.databinding.RecentOrdersListItemsBindingImpl;

import app.strings.AppStringKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.keys.StringTable;

import app.values.BasketKeys;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes for the seven layouts start at 1 because SparseIntArray.get returns 0 for a
   * missing key, so 0 can stand for an unknown layout in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYNEWRECENTORDER = 1;

  private static final int LAYOUT_ACTIVITYTOPBAR = 2;

  private static final int LAYOUT_FOVDATALIST = 3;

  private static final int LAYOUT_FOVLISTFRAGMENT = 4;

  private static final int LAYOUT_RECENTDATALIST = 5;

  private static final int LAYOUT_RECENTORDERFRAG = 6;

  private static final int LAYOUT_RECENTORDERSLISTITEMS = 7;

  /**
   * Filled by the static block below with one entry per layout, keyed by R.layout id; for example
   * R.layout.fov_data_list maps to 3, which selects the FovDataListBindingImpl case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);



  /**
   * Holds binding variable names for ids 0 to 13; as a nested class it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {

    static final SparseArray<String> sKeys = new SparseArray<String>(14);



    static {

      sKeys.put(0, "_all");

      sKeys.put(1, "conInterface");

      sKeys.put(2, "description");

      sKeys.put(3, "fovData");

      sKeys.put(4, "fovListDatas");

      sKeys.put(5, "fovListVariable");

      sKeys.put(6, "fovlistlistener");

      sKeys.put(7, "fragment");

      sKeys.put(8, "name");

      sKeys.put(9, "orderdetails");

      sKeys.put(10, "primaryFont");

      sKeys.put(11, "recentOrder");

      sKeys.put(12, "secondaryFont");

      sKeys.put(13, "uidatas");

    }

  }



  /**
   * Maps tag strings of the form layout/<name>_0 to R.layout ids for getLayoutId; like
   * InnerBrLookup it is initialized on first use.
   */
  private static class InnerLayoutIdLookup {

    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);



    static {

      sKeys.put("layout/activity_new_recent_order_0", com.jalvivio.client.android.app.orderahead.R.layout.activity_new_recent_order);

      sKeys.put("layout/activity_top_bar_0", com.jalvivio.client.android.app.orderahead.R.layout.activity_top_bar);

      sKeys.put("layout/fov_data_list_0", com.jalvivio.client.android.app.orderahead.R.layout.fov_data_list);

      sKeys.put("layout/fovlistfragment_0", com.jalvivio.client.android.app.orderahead.R.layout.fovlistfragment);

      sKeys.put("layout/recent_data_list_0", com.jalvivio.client.android.app.orderahead.R.layout.recent_data_list);

      sKeys.put("layout/recent_order_frag_0", com.jalvivio.client.android.app.orderahead.R.layout.recent_order_frag);

      sKeys.put("layout/recent_orders_list_items_0", com.jalvivio.client.android.app.orderahead.R.layout.recent_orders_list_items);

    }

  }



  static {

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.activity_new_recent_order, LAYOUT_ACTIVITYNEWRECENTORDER);

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.activity_top_bar, LAYOUT_ACTIVITYTOPBAR);

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.fov_data_list, LAYOUT_FOVDATALIST);

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.fovlistfragment, LAYOUT_FOVLISTFRAGMENT);

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.recent_data_list, LAYOUT_RECENTDATALIST);

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.recent_order_frag, LAYOUT_RECENTORDERFRAG);

    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvivio.client.android.app.orderahead.R.layout.recent_orders_list_items, LAYOUT_RECENTORDERSLISTITEMS);

  }



  @Override

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,

      int layoutId) {

    // A layoutId not registered in the static block yields 0, which fails the check below, so the
    // method returns null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);

    if(localizedLayoutId > 0) {

      // The root view's tag identifies which layout was inflated; without one no binding can be
      // chosen, so the call fails at once.
      final Object tag = view.getTag();

      if(tag == null) {

        throw new RuntimeException(StringTable.missingTagMessage());

      }

      switch(localizedLayoutId) {

        case  LAYOUT_ACTIVITYNEWRECENTORDER: {

          // Each case accepts the view only if its tag equals the string returned for that layout;
          // equals is called on the expected string, so a non-null tag of any type can be
          // compared.
          if(BasketKeys.activityNewRecentOrderTag().equals(tag)) {

            return new ActivityNewRecentOrderBindingImpl(component, view);

          }

          // On a tag mismatch the message is the layout's error prefix followed by the actual tag,
          // and no binding is created.
          throw new IllegalArgumentException(new StringBuilder(AppStringKeys.activityNewRecentOrderTagError()).append(tag).toString());

        }

        case  LAYOUT_ACTIVITYTOPBAR: {

          if(AppStringKeys.activityTopBarTag().equals(tag)) {

            return new ActivityTopBarBindingImpl(component, view);

          }

          throw new IllegalArgumentException(new StringBuilder(StringTable.activityTopBarTagError()).append(tag).toString());

        }

        case  LAYOUT_FOVDATALIST: {

          if(app.constants.StringTable.fovDataListTag().equals(tag)) {

            return new FovDataListBindingImpl(component, view);

          }

          throw new IllegalArgumentException(new StringBuilder(AppStringKeys.fovDataListTagError()).append(tag).toString());

        }

        case  LAYOUT_FOVLISTFRAGMENT: {

          if(StringTable.fovlistfragmentTag().equals(tag)) {

            return new FovlistfragmentBindingImpl(component, view);

          }

          throw new IllegalArgumentException(new StringBuilder(BasketKeys.fovlistfragmentTagError()).append(tag).toString());

        }

        case  LAYOUT_RECENTDATALIST: {

          if(StringTable.recentDataListTag().equals(tag)) {

            return new RecentDataListBindingImpl(component, view);

          }

          throw new IllegalArgumentException(new StringBuilder(app.constants.StringTable.recentDataListTagError()).append(tag).toString());

        }

        case  LAYOUT_RECENTORDERFRAG: {

          if(app.constants.StringTable.recentOrderFragTag().equals(tag)) {

            return new RecentOrderFragBindingImpl(component, view);

          }

          throw new IllegalArgumentException(new StringBuilder(AppStringKeys.recentOrderFragTagError()).append(tag).toString());

        }

        case  LAYOUT_RECENTORDERSLISTITEMS: {

          if(AppStringKeys.recentOrdersListItemsTag().equals(tag)) {

            return new RecentOrdersListItemsBindingImpl(component, view);

          }

          throw new IllegalArgumentException(new StringBuilder(app.constants.StringTable.recentOrdersListItemsTagError()).append(tag).toString());

        }

      }

    }

    return null;

  }



  @Override

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {

    // A null or empty array gives null before any lookup; otherwise only the first view's tag is
    // checked, and for a known layout a missing tag throws.
    if(views == null || views.length == 0) {

      return null;

    }

    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);

    if(localizedLayoutId > 0) {

      final Object tag = views[0].getTag();

      if(tag == null) {

        throw new RuntimeException(BasketKeys.missingRootTagMessage());

      }

    }

    return null;

  }



  @Override

  public int getLayoutId(String tag) {

    // Null and unregistered tags both give 0; HashMap.get returns null for an unknown key, so the
    // unboxing below is guarded.
    if (tag == null) {

      return 0;

    }

    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);

    return tmpVal == null ? 0 : tmpVal;

  }



  @Override

  public String convertBrIdToString(int localId) {

    // Returns null for an id outside 0 to 13, since SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);

    return tmpVal;

  }



  @Override

  public List<DataBinderMapper> collectDependencies() {

    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);

    // The only dependency listed is the base adapters mapper from the data binding library,
    // returned in a new list on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());

    return result;

  }

}
