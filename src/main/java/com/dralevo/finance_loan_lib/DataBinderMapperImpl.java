/*
 * Connects each of 32 layout resources in this module to the binding class that wraps an inflated
 * view of that layout, and connects the tag string stored on a layout's root view back to its
 * resource id. The single-view getDataBinder converts an R.layout id to a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the matching
 * binding. getLayoutId reads the lazily built InnerLayoutIdLookup table to go from tag to resource
 * id, and convertBrIdToString reads InnerBrLookup. collectDependencies names two further mappers
 * from other libraries, so lookups this mapper cannot answer can be passed on to them.
 */
package com.dralevo.finance_loan_lib;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardDetailLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdOperatorLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlagreementLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardBindingSuccessBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardDetailLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardListLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlborrowMoneyLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlhelpBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFllallBorrowProductBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanDetailLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanRecordsLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanResultLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlmainLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceInterestLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvancePrincipalLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayDetailLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryDetailLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayOverdueBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepaySuccessLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlsingleRepayLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFltradePasswordLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityFlwebviewLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityMessageLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityMyloanCreidtBindingImpl;
import com.dralevo.finance_loan_lib.databinding.ActivityPaymentStatementLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.FragmentFlrepayAdvanceLayoutBindingImpl;
import com.dralevo.finance_loan_lib.databinding.FragmentOverdueBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once during class initialization, so
 * one instance or many behave the same. Adding a layout means adding a constant, a lookup entry, a
 * switch case and a tag entry together, or one direction of the mapping will miss it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYFLADDBANKCARDDETAILLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYFLADDBANKCARDLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYFLADDOPERATORLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYFLAGREEMENTLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYFLBANKCARDBINDINGSUCCESS = 5;

  private static final int LAYOUT_ACTIVITYFLBANKCARDDETAILLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYFLBANKCARDLISTLAYOUT = 7;

  private static final int LAYOUT_ACTIVITYFLBORROWMONEYLAYOUT = 8;

  private static final int LAYOUT_ACTIVITYFLHELP = 9;

  private static final int LAYOUT_ACTIVITYFLLALLBORROWPRODUCT = 10;

  private static final int LAYOUT_ACTIVITYFLLOANDETAILLAYOUT = 11;

  private static final int LAYOUT_ACTIVITYFLLOANRECORDSLAYOUT = 12;

  private static final int LAYOUT_ACTIVITYFLLOANRESULTLAYOUT = 13;

  private static final int LAYOUT_ACTIVITYFLMAINLAYOUT = 14;

  private static final int LAYOUT_ACTIVITYFLREPAYADVANCEINTERESTLAYOUT = 15;

  private static final int LAYOUT_ACTIVITYFLREPAYADVANCELAYOUT = 16;

  private static final int LAYOUT_ACTIVITYFLREPAYADVANCEPRINCIPALLAYOUT = 17;

  private static final int LAYOUT_ACTIVITYFLREPAYDETAILLAYOUT = 18;

  private static final int LAYOUT_ACTIVITYFLREPAYHISTORYDETAILLAYOUT = 19;

  private static final int LAYOUT_ACTIVITYFLREPAYHISTORYLAYOUT = 20;

  private static final int LAYOUT_ACTIVITYFLREPAYLAYOUT = 21;

  private static final int LAYOUT_ACTIVITYFLREPAYOVERDUE = 22;

  private static final int LAYOUT_ACTIVITYFLREPAYSUCCESSLAYOUT = 23;

  private static final int LAYOUT_ACTIVITYFLSINGLEREPAYLAYOUT = 24;

  private static final int LAYOUT_ACTIVITYFLTRADEPASSWORDLAYOUT = 25;

  private static final int LAYOUT_ACTIVITYFLWEBVIEWLAYOUT = 26;

  private static final int LAYOUT_ACTIVITYMESSAGELAYOUT = 27;

  private static final int LAYOUT_ACTIVITYMYLOANCREIDT = 28;

  private static final int LAYOUT_ACTIVITYPAYMENTSTATEMENTLAYOUT = 29;

  private static final int LAYOUT_FRAGMENTFLLOANRECORDSLAYOUT = 30;

  private static final int LAYOUT_FRAGMENTFLREPAYADVANCELAYOUT = 31;

  /**
   * The highest local number is 32, equal to the number of layouts and to the initial capacity of
   * both lookup tables.
   */
  private static final int LAYOUT_FRAGMENTOVERDUE = 32;

  /**
   * Maps a real R.layout resource id, which is a large value, to one of the dense local numbers 1
   * to 32 so the switch in getDataBinder can branch on small constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs one R.layout id with its local constant; the order of these calls has no
    // effect, but each resource id must appear exactly once, since a second put for the same key
    // would replace the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fladd_bankcard_detail_layout, LAYOUT_ACTIVITYFLADDBANKCARDDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fladd_bankcard_layout, LAYOUT_ACTIVITYFLADDBANKCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fladd_operator_layout, LAYOUT_ACTIVITYFLADDOPERATORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flagreement_layout, LAYOUT_ACTIVITYFLAGREEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flbankcard_binding_success, LAYOUT_ACTIVITYFLBANKCARDBINDINGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flbankcard_detail_layout, LAYOUT_ACTIVITYFLBANKCARDDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flbankcard_list_layout, LAYOUT_ACTIVITYFLBANKCARDLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flborrow_money_layout, LAYOUT_ACTIVITYFLBORROWMONEYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flhelp, LAYOUT_ACTIVITYFLHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fllall_borrow_product, LAYOUT_ACTIVITYFLLALLBORROWPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flloan_detail_layout, LAYOUT_ACTIVITYFLLOANDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flloan_records_layout, LAYOUT_ACTIVITYFLLOANRECORDSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flloan_result_layout, LAYOUT_ACTIVITYFLLOANRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flmain_layout, LAYOUT_ACTIVITYFLMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_advance_interest_layout, LAYOUT_ACTIVITYFLREPAYADVANCEINTERESTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_advance_layout, LAYOUT_ACTIVITYFLREPAYADVANCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_advance_principal_layout, LAYOUT_ACTIVITYFLREPAYADVANCEPRINCIPALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_detail_layout, LAYOUT_ACTIVITYFLREPAYDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_history_detail_layout, LAYOUT_ACTIVITYFLREPAYHISTORYDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_history_layout, LAYOUT_ACTIVITYFLREPAYHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_layout, LAYOUT_ACTIVITYFLREPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_overdue, LAYOUT_ACTIVITYFLREPAYOVERDUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flrepay_success_layout, LAYOUT_ACTIVITYFLREPAYSUCCESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flsingle_repay_layout, LAYOUT_ACTIVITYFLSINGLEREPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fltrade_password_layout, LAYOUT_ACTIVITYFLTRADEPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flwebview_layout, LAYOUT_ACTIVITYFLWEBVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_layout, LAYOUT_ACTIVITYMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_myloan_creidt, LAYOUT_ACTIVITYMYLOANCREIDT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_statement_layout, LAYOUT_ACTIVITYPAYMENTSTATEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flloan_records_layout, LAYOUT_FRAGMENTFLLOANRECORDSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flrepay_advance_layout, LAYOUT_FRAGMENTFLREPAYADVANCELAYOUT);
    // The last of the 32 entries; the count here must match the constants above and the cases in
    // the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_overdue, LAYOUT_FRAGMENTOVERDUE);
  }

  /**
   * Builds a binding for a single inflated root view. It returns null when the layout id belongs
   * to no layout of this module, and it throws when the layout is known but the view's tag is
   * absent or names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table, get returns its default of 0, which the next check relies
    // on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids 1 to 32 pass; a 0 from a missed lookup skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout file produced the view; it is read once and
      // reused by every case below.
      final Object tag = view.getTag();
      // This null check comes before the switch, so a known layout with an untagged view always
      // fails here with a RuntimeException rather than an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one or reaches the return after the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFLADDBANKCARDDETAILLAYOUT: {
          // The tag must equal "layout/" plus the layout name plus "_0" exactly; calling equals on
          // the literal means a tag that is not a String, or a String with another suffix, simply
          // fails the match instead of throwing a ClassCastException.
          if ("layout/activity_fladd_bankcard_detail_layout_0".equals(tag)) {
            return new ActivityFladdBankcardDetailLayoutBindingImpl(component, view);
          }
          // The message includes the received tag so a mismatch between the inflated view and the
          // requested layout can be seen directly.
          throw new IllegalArgumentException("The tag for activity_fladd_bankcard_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLADDBANKCARDLAYOUT: {
          if ("layout/activity_fladd_bankcard_layout_0".equals(tag)) {
            return new ActivityFladdBankcardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fladd_bankcard_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLADDOPERATORLAYOUT: {
          if ("layout/activity_fladd_operator_layout_0".equals(tag)) {
            return new ActivityFladdOperatorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fladd_operator_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLAGREEMENTLAYOUT: {
          if ("layout/activity_flagreement_layout_0".equals(tag)) {
            return new ActivityFlagreementLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flagreement_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLBANKCARDBINDINGSUCCESS: {
          if ("layout/activity_flbankcard_binding_success_0".equals(tag)) {
            return new ActivityFlbankcardBindingSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flbankcard_binding_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLBANKCARDDETAILLAYOUT: {
          if ("layout/activity_flbankcard_detail_layout_0".equals(tag)) {
            return new ActivityFlbankcardDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flbankcard_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLBANKCARDLISTLAYOUT: {
          if ("layout/activity_flbankcard_list_layout_0".equals(tag)) {
            return new ActivityFlbankcardListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flbankcard_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLBORROWMONEYLAYOUT: {
          if ("layout/activity_flborrow_money_layout_0".equals(tag)) {
            return new ActivityFlborrowMoneyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flborrow_money_layout is invalid. Received: " + tag);
        }
        // For example, a call with R.layout.activity_flhelp looks up local number 9, lands here,
        // and returns an ActivityFlhelpBindingImpl only when the tag is exactly
        // "layout/activity_flhelp_0".
        case  LAYOUT_ACTIVITYFLHELP: {
          if ("layout/activity_flhelp_0".equals(tag)) {
            return new ActivityFlhelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flhelp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLLALLBORROWPRODUCT: {
          if ("layout/activity_fllall_borrow_product_0".equals(tag)) {
            return new ActivityFllallBorrowProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fllall_borrow_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLLOANDETAILLAYOUT: {
          if ("layout/activity_flloan_detail_layout_0".equals(tag)) {
            return new ActivityFlloanDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flloan_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLLOANRECORDSLAYOUT: {
          if ("layout/activity_flloan_records_layout_0".equals(tag)) {
            return new ActivityFlloanRecordsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flloan_records_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLLOANRESULTLAYOUT: {
          if ("layout/activity_flloan_result_layout_0".equals(tag)) {
            return new ActivityFlloanResultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flloan_result_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLMAINLAYOUT: {
          if ("layout/activity_flmain_layout_0".equals(tag)) {
            return new ActivityFlmainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flmain_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYADVANCEINTERESTLAYOUT: {
          if ("layout/activity_flrepay_advance_interest_layout_0".equals(tag)) {
            return new ActivityFlrepayAdvanceInterestLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_advance_interest_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYADVANCELAYOUT: {
          if ("layout/activity_flrepay_advance_layout_0".equals(tag)) {
            return new ActivityFlrepayAdvanceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_advance_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYADVANCEPRINCIPALLAYOUT: {
          if ("layout/activity_flrepay_advance_principal_layout_0".equals(tag)) {
            return new ActivityFlrepayAdvancePrincipalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_advance_principal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYDETAILLAYOUT: {
          if ("layout/activity_flrepay_detail_layout_0".equals(tag)) {
            return new ActivityFlrepayDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYHISTORYDETAILLAYOUT: {
          if ("layout/activity_flrepay_history_detail_layout_0".equals(tag)) {
            return new ActivityFlrepayHistoryDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_history_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYHISTORYLAYOUT: {
          if ("layout/activity_flrepay_history_layout_0".equals(tag)) {
            return new ActivityFlrepayHistoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_history_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYLAYOUT: {
          if ("layout/activity_flrepay_layout_0".equals(tag)) {
            return new ActivityFlrepayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYOVERDUE: {
          if ("layout/activity_flrepay_overdue_0".equals(tag)) {
            return new ActivityFlrepayOverdueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_overdue is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLREPAYSUCCESSLAYOUT: {
          if ("layout/activity_flrepay_success_layout_0".equals(tag)) {
            return new ActivityFlrepaySuccessLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flrepay_success_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLSINGLEREPAYLAYOUT: {
          if ("layout/activity_flsingle_repay_layout_0".equals(tag)) {
            return new ActivityFlsingleRepayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flsingle_repay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLTRADEPASSWORDLAYOUT: {
          if ("layout/activity_fltrade_password_layout_0".equals(tag)) {
            return new ActivityFltradePasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fltrade_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLWEBVIEWLAYOUT: {
          if ("layout/activity_flwebview_layout_0".equals(tag)) {
            return new ActivityFlwebviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flwebview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGELAYOUT: {
          if ("layout/activity_message_layout_0".equals(tag)) {
            return new ActivityMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLOANCREIDT: {
          if ("layout/activity_myloan_creidt_0".equals(tag)) {
            return new ActivityMyloanCreidtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_myloan_creidt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTSTATEMENTLAYOUT: {
          if ("layout/activity_payment_statement_layout_0".equals(tag)) {
            return new ActivityPaymentStatementLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_statement_layout is invalid. Received: " + tag);
        }
        // Fragment layouts go through the same tag check and construction as the activity layouts;
        // the switch does not treat them differently.
        case  LAYOUT_FRAGMENTFLLOANRECORDSLAYOUT: {
          if ("layout/fragment_flloan_records_layout_0".equals(tag)) {
            return new FragmentFlloanRecordsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flloan_records_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFLREPAYADVANCELAYOUT: {
          if ("layout/fragment_flrepay_advance_layout_0".equals(tag)) {
            return new FragmentFlrepayAdvanceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flrepay_advance_layout is invalid. Received: " + tag);
        }
        // Last case, for local number 32; any value from 1 to 32 has a case, so the switch always
        // exits by return or throw once the range check above passes.
        case  LAYOUT_FRAGMENTOVERDUE: {
          if ("layout/fragment_overdue_0".equals(tag)) {
            return new FragmentOverdueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_overdue is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this module, letting the caller try other
    // mappers.
    return null;
  }

  /**
   * Variant for layouts whose content is spread over several root views. For every input it either
   * returns null or throws because of a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw above ends here with null, whether or not the layout id was
    // known.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, returning 0 for a null or
   * unrecognized tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization, so its HashMap is
    // only built when a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the HashMap, which is turned into 0, the same "not found"
    // value the rest of this class uses; a found value is auto-unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name; the result is null for any id not present
   * in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so only id 0 yields a name ("_all") and
    // every other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call listing the mappers of two other libraries, so lookups this
   * mapper answers with null or 0 can be tried against those mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Each call constructs a new instance of each dependent mapper rather than reusing a shared
    // one.
    result.add(new app.share.com.adlibrary.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-id-to-name table in its own nested class so it is initialized only on first
   * use by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // The single entry maps id 0 to "_all"; the array's capacity of 2 leaves room that is not
      // used.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-resource-id table, the inverse of INTERNAL_LAYOUT_ID_LOOKUP followed by the
   * tag check in getDataBinder; it lives in a nested class so it is filled only when getLayoutId
   * first runs.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key is the same "layout/<name>_0" string that getDataBinder compares against the view
      // tag, so a tag accepted there resolves here to the matching resource id.
      sKeys.put("layout/activity_fladd_bankcard_detail_layout_0", R.layout.activity_fladd_bankcard_detail_layout);
      sKeys.put("layout/activity_fladd_bankcard_layout_0", R.layout.activity_fladd_bankcard_layout);
      sKeys.put("layout/activity_fladd_operator_layout_0", R.layout.activity_fladd_operator_layout);
      sKeys.put("layout/activity_flagreement_layout_0", R.layout.activity_flagreement_layout);
      sKeys.put("layout/activity_flbankcard_binding_success_0", R.layout.activity_flbankcard_binding_success);
      sKeys.put("layout/activity_flbankcard_detail_layout_0", R.layout.activity_flbankcard_detail_layout);
      sKeys.put("layout/activity_flbankcard_list_layout_0", R.layout.activity_flbankcard_list_layout);
      sKeys.put("layout/activity_flborrow_money_layout_0", R.layout.activity_flborrow_money_layout);
      sKeys.put("layout/activity_flhelp_0", R.layout.activity_flhelp);
      sKeys.put("layout/activity_fllall_borrow_product_0", R.layout.activity_fllall_borrow_product);
      sKeys.put("layout/activity_flloan_detail_layout_0", R.layout.activity_flloan_detail_layout);
      sKeys.put("layout/activity_flloan_records_layout_0", R.layout.activity_flloan_records_layout);
      sKeys.put("layout/activity_flloan_result_layout_0", R.layout.activity_flloan_result_layout);
      sKeys.put("layout/activity_flmain_layout_0", R.layout.activity_flmain_layout);
      sKeys.put("layout/activity_flrepay_advance_interest_layout_0", R.layout.activity_flrepay_advance_interest_layout);
      sKeys.put("layout/activity_flrepay_advance_layout_0", R.layout.activity_flrepay_advance_layout);
      sKeys.put("layout/activity_flrepay_advance_principal_layout_0", R.layout.activity_flrepay_advance_principal_layout);
      sKeys.put("layout/activity_flrepay_detail_layout_0", R.layout.activity_flrepay_detail_layout);
      sKeys.put("layout/activity_flrepay_history_detail_layout_0", R.layout.activity_flrepay_history_detail_layout);
      sKeys.put("layout/activity_flrepay_history_layout_0", R.layout.activity_flrepay_history_layout);
      sKeys.put("layout/activity_flrepay_layout_0", R.layout.activity_flrepay_layout);
      sKeys.put("layout/activity_flrepay_overdue_0", R.layout.activity_flrepay_overdue);
      sKeys.put("layout/activity_flrepay_success_layout_0", R.layout.activity_flrepay_success_layout);
      sKeys.put("layout/activity_flsingle_repay_layout_0", R.layout.activity_flsingle_repay_layout);
      sKeys.put("layout/activity_fltrade_password_layout_0", R.layout.activity_fltrade_password_layout);
      sKeys.put("layout/activity_flwebview_layout_0", R.layout.activity_flwebview_layout);
      sKeys.put("layout/activity_message_layout_0", R.layout.activity_message_layout);
      sKeys.put("layout/activity_myloan_creidt_0", R.layout.activity_myloan_creidt);
      sKeys.put("layout/activity_payment_statement_layout_0", R.layout.activity_payment_statement_layout);
      sKeys.put("layout/fragment_flloan_records_layout_0", R.layout.fragment_flloan_records_layout);
      sKeys.put("layout/fragment_flrepay_advance_layout_0", R.layout.fragment_flrepay_advance_layout);
      // The last of the 32 entries; keys must stay unique, since a repeated tag would overwrite
      // the earlier resource id.
      sKeys.put("layout/fragment_overdue_0", R.layout.fragment_overdue);
    }
  }
}
