/*
 * Maps subscriber classes to prebuilt descriptions of their event-handling methods, so EventBus
 * can look them up instead of scanning each class by reflection. The static initializer fills one
 * shared HashMap through putIndex, and getSubscriberInfo only reads it afterwards. Every write
 * therefore completes during class initialization, before any lookup can run. Each entry names its
 * methods by string, together with the event type, the delivery thread and, for some, priority and
 * stickiness; EventBus resolves these names against the class when an instance registers. A class
 * with no entry yields null, which leaves EventBus to its own fallback.
 */
package org.greenrobot.eventbus.perf;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The class implements the single lookup method of SubscriberInfoIndex. Instances hold no state of
 * their own, so every instance answers from the same static map.
 */
public class EventBusIndex implements SubscriberInfoIndex {
  /**
   * The reference is final, but the map itself is mutable; nothing in this class writes to it
   * after the static initializer finishes. Keys are Class objects compared by identity, and each
   * value describes exactly one class.
   */
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    // This assignment has to come before the first putIndex call, because putIndex dereferences
    // the field and would throw a NullPointerException while the field is still unset.
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // SimpleSubscriberInfo takes the subscriber class, a flag that every entry here sets to true,
    // and the array of handler methods. The three-argument SubscriberMethodInfo form leaves
    // priority at 0 and stickiness off. ThreadMode.MAIN makes EventBus run the handler on the
    // Android main thread, calling it directly when the post already happens there. Because
    // methods are resolved by name and event type, renaming receiveEvent or changing its parameter
    // type in CircleSetActivity breaks this lookup at registration.
    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.CircleSetActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.dues.DuesListActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.HomeFindChildFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // The method is named finishPay, but it takes MessageEvent. Dispatch keys on the event type,
    // not the name, so any posted MessageEvent reaches this method exactly as it reaches the
    // receiveEvent handlers registered elsewhere.
    putIndex(new SimpleSubscriberInfo(com.britetia.activity.SettlementOrgSelectTypeActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.showroom.ShowroomListActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // The five-argument form sets priority 0 and sticky true. When an OrgFirmCertificationActivity
    // registers, EventBus immediately delivers the most recent FinishCertificationEvent sent with
    // postSticky, if one exists, in addition to later posts.
    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgFirmCertificationActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveData", com.britetia.event.FinishCertificationEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.SettingSecurityDeviceActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // Sticky MessageEvent delivery here means a freshly registered HomePageFragment at once
    // receives the last sticky MessageEvent. The non-sticky MessageEvent subscribers in this map
    // only see events posted while they are registered.
    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.HomePageFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.user.MyOrderListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.business.BusinessSelectOrgActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgCertificationActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveData", com.britetia.event.FinishCertificationEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.BaseBlessingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.CreatePostSelectJoinCircleActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.message.MessageActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.league.MoveLeagueIntroSponsorActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgManagerActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.OrgPartyFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // One class can list several handlers; each is matched separately by its own event type. For
    // example, posting a FinishPayEvent invokes only finishPay on AtvDetailActivity. A sticky
    // AtvDesRcvBean posted before this activity registers is still handed to receiveData on
    // registration, because that entry is sticky, while refreshAtvDetailEvent is not.
    putIndex(new SimpleSubscriberInfo(com.britetia.activity.AtvDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("refreshAtvDetailEvent", com.britetia.event.RefreshAtvDetailEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("finishPay", com.britetia.event.FinishPayEvent.class, ThreadMode.MAIN, 0, true),
        new SubscriberMethodInfo("receiveData", com.britetia.bean.AtvDesRcvBean.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.UserOrgFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.business.CreateBusinessActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.ReplaceMasterManager1Activity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.SearchPostActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.league.LeagueIntroSponsorFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.CheckingOrgAdminActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.CreateCircleNewActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.league.LeagueDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.SettingSecurityActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // HomePageNewFragment, MainActivity and several other home and mine screens that follow also
    // take MessageEvent as sticky. Each of them may therefore get one delivery on registration
    // even if nothing is posted afterwards.
    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.HomePageNewFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.CircleHomeActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgStructureDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.league.LeagueIntroMemberFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.user.UserAddressListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.business.BusinessDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.HomeMineChildFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.user.MyGoodsOrderListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.HomePageFragment2.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.business.BusinessListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.NewMineFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
    }));

    // This entry is the only subscriber in the map for OrgCertificationEvent. A post of that type
    // reaches OrgCertificationRelationActivity alone, and, being sticky, it also reaches an
    // instance that registers after the post.
    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgCertificationRelationActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveData", com.britetia.event.OrgCertificationEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.govservice.GovServiceListActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.CreateCircleSelectTypeActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.ManagerCircleFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.CircleHomeActivityOld.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.CircleFragmentOld.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // PaymentBlueDialog listens for FinishPayEvent without stickiness, so it only reacts to
    // payments finished while it is registered. By contrast, the sticky finishPay entry of
    // AtvDetailActivity also catches a sticky FinishPayEvent posted before it registered.
    putIndex(new SimpleSubscriberInfo(com.britetia.utils.widgets.PaymentBlueDialog.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.FinishPayEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgOpportunityDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // The handler is named selectMapAddress and is sticky, so a SelectMapAddressEvent posted with
    // postSticky before AtvAddActivity registers is still delivered to it once registration
    // happens.
    putIndex(new SimpleSubscriberInfo(com.britetia.activity.AtvAddActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("selectMapAddress", com.britetia.event.SelectMapAddressEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.PutOnRecord.PutOnRecordListActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.CircleFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.circle.PostDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // PaymentDialog mirrors PaymentBlueDialog: same handler name, same event type, non-sticky.
    // Both dialogs therefore receive the same FinishPayEvent if both are registered when it is
    // posted.
    putIndex(new SimpleSubscriberInfo(com.britetia.utils.widgets.PaymentDialog.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("finishPay", com.britetia.event.FinishPayEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.AtvFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.league.LeagueIntroCouncilFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.OrgAddGroupActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    putIndex(new SimpleSubscriberInfo(com.britetia.activity.ReplaceMasterManager2Activity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));

    // A new subscriber class needs its own entry in this block, with the method name and event
    // type exactly as declared. Otherwise getSubscriberInfo returns null for it and the index
    // gives it no help.
    putIndex(new SimpleSubscriberInfo(com.britetia.fragment.OrgChanceFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("receiveEvent", com.britetia.event.MessageEvent.class, ThreadMode.MAIN),
    }));
  }

  /**
   * putIndex keys each entry by the class the info reports, not by anything passed separately. The
   * key and the described class therefore cannot disagree.
   */
  private static void putIndex(SubscriberInfo info) {
    // HashMap.put replaces an existing value. If a class were put twice, only the later
    // description would remain, and the methods of the earlier one would be silently dropped.
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  /**
   * EventBus calls this while finding the subscriber methods of a class being registered. It
   * passes the concrete class, and the map answers only for classes listed above.
   */
  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // The lookup is exact-match on the Class object; no superclass or interface search happens
    // here. For example, MainActivity.class returns its one-method description, while a subclass
    // of MainActivity that has no entry of its own gets null. A null argument also gets null,
    // since no null key is ever stored.
    SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
    // A non-null result is the same shared SimpleSubscriberInfo instance for every caller and
    // every lookup of that class. Its method array is the one built once in the static
    // initializer.
    if (info != null) {
      return info;
    } else {
      // Null signals that the index has no data for this exact class. EventBus then falls back to
      // its reflective method search for that class, unless it has been configured to reject that
      // fallback.
      return null;
    }
  }
}
