/*
 * Turns an inflated root view into the generated binding object for one of ten layouts. A static
 * table maps each layout resource id to a local constant from 1 to 10. getDataBinder looks the id
 * up, checks the root view's tag against the tag string expected for that layout, and constructs
 * the matching binding implementation. Layouts not in the table yield null, and collectMappers
 * adds the base adapters mapper as the single extra mapper.
 */
package com.dorridex.face.aging.furture.camera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingComponent;
import unnamed.BindingMapper;
import unnamed.FragmentChooseHoroscopeBindingImpl;
import unnamed.FragmentHomeBindingImpl;
import unnamed.FragmentHoroscopeDetailsBindingImpl;
import unnamed.FragmentHoroscopeDetailsListBindingImpl;
import unnamed.FragmentResultBindingImpl;
import unnamed.ItemSeleteHoroscopeBindingImpl;
import unnamed.PopupwindAwardBindingImpl;
import unnamed.PopupwindAwardTwoBindingImpl;
import unnamed.PopupwindowVipBindingImpl;
import unnamed.PopupwindowVipTwoBindingImpl;

public class DataBinderMapperImpl extends BindingMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left free
   * to mean the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTCHOOSEHOROSCOPE = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_FRAGMENTHOROSCOPEDETAILS = 3;

  private static final int LAYOUT_FRAGMENTHOROSCOPEDETAILSLIST = 4;

  private static final int LAYOUT_FRAGMENTRESULT = 5;

  private static final int LAYOUT_ITEMSELETEHOROSCOPE = 6;

  private static final int LAYOUT_POPUPWINDAWARD = 7;

  private static final int LAYOUT_POPUPWINDAWARDTWO = 8;

  private static final int LAYOUT_POPUPWINDOWVIP = 9;

  private static final int LAYOUT_POPUPWINDOWVIPTWO = 10;

  /**
   * Filled once in the static block below with ten entries, matching its initial capacity of 10.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_horoscope, LAYOUT_FRAGMENTCHOOSEHOROSCOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_horoscope_details, LAYOUT_FRAGMENTHOROSCOPEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_horoscope_details_list, LAYOUT_FRAGMENTHOROSCOPEDETAILSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result, LAYOUT_FRAGMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selete_horoscope, LAYOUT_ITEMSELETEHOROSCOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwind_award, LAYOUT_POPUPWINDAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwind_award_two, LAYOUT_POPUPWINDAWARDTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_vip, LAYOUT_POPUPWINDOWVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_vip_two, LAYOUT_POPUPWINDOWVIPTWO);
  }

  @Override
  public List<BindingMapper> collectMappers() {
    // One-element list holding the data binding base adapters mapper, so it is consulted in
    // addition to this one.
    ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(BindingComponent mapperParam, View view, int layoutId) {
    // An unknown layout id comes back as 0 and skips the whole switch, so the method returns null
    // rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check comes before the switch, so a tagless root view fails with RuntimeException
      // even for a handled layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: a view from R.layout.fragment_home maps to 2, and only the tag
      // "layout/fragment_home_0" produces a FragmentHomeBindingImpl. Any other tag raises
      // IllegalArgumentException naming the tag received. Every case either returns or throws, so
      // no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCHOOSEHOROSCOPE: {
          if ("layout/fragment_choose_horoscope_0".equals(tag)) {
            return new FragmentChooseHoroscopeBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_horoscope is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOROSCOPEDETAILS: {
          if ("layout/fragment_horoscope_details_0".equals(tag)) {
            return new FragmentHoroscopeDetailsBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for fragment_horoscope_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOROSCOPEDETAILSLIST: {
          if ("layout/fragment_horoscope_details_list_0".equals(tag)) {
            return new FragmentHoroscopeDetailsListBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for fragment_horoscope_details_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULT: {
          if ("layout/fragment_result_0".equals(tag)) {
            return new FragmentResultBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELETEHOROSCOPE: {
          if ("layout/item_selete_horoscope_0".equals(tag)) {
            return new ItemSeleteHoroscopeBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for item_selete_horoscope is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDAWARD: {
          if ("layout/popupwind_award_0".equals(tag)) {
            return new PopupwindAwardBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for popupwind_award is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDAWARDTWO: {
          if ("layout/popupwind_award_two_0".equals(tag)) {
            return new PopupwindAwardTwoBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for popupwind_award_two is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWVIP: {
          if ("layout/popupwindow_vip_0".equals(tag)) {
            return new PopupwindowVipBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWVIPTWO: {
          if ("layout/popupwindow_vip_two_0".equals(tag)) {
            return new PopupwindowVipTwoBindingImpl(mapperParam, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_vip_two is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderBatch(BindingComponent mapperParam, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a handled layout only the first view's tag is checked, and a missing tag throws. When
    // the tag is present, the method returns null, just as it does for unknown layouts, because no
    // case here builds a binding from several root views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
