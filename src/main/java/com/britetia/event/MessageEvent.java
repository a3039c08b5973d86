/*
 * Carries an integer event code, an optional text message and an optional untyped payload between
 * parts of the app, with the constants below as the codes. The constants are grouped by the
 * Chinese headings, and all 61 values are distinct: they cover every number from 0 to 59, plus
 * 1126. A new code should avoid those values so a receiver comparing the code against these
 * constants does not confuse two events.
 */
package com.britetia.event;

public class MessageEvent {

    //结束刷新
    public static final int ORG_DETAIL_LOADER_STOP = 0;
    public static final int LOAD_ORG_CHANCE_LIST = 21;
    public static final int LOAD_ORG_ATV_NEXT = 1;
    public static final int LOAD_ORG_NOTICE_NEXT = 2;
    public static final int LOAD_ORG_NEWS_NEXT = 3;
    public static final int LOAD_ORG_REQUIRE_NEXT = 4;
    public static final int LOAD_ORG_GROUP_MEMBER = 5;
    public static final int LOAD_ORG_PARTY_NEXT = 9;
    public static final int LOAD_ORG_OPPORTUNITY_NEXT = 24;
    public static final int LOAD_ORG_MYORG = 10;
    public static final int LOAD_ORG_MEMBER_HOME_LIST = 16;
    public static final int LOAD_SERVICE_ANS_LIST = 26;

    //结束刷新之后刷新列表
    public static final int REFRESH_USER_ADDRESS_LIST = 44;
    /**
     * This is the only code outside the 0–59 range; the rest fill that range with no gaps.
     */
    public static final int REFRESH_ORG_DUES_LIST = 1126;
    public static final int REFRESH_ORG_NEWS_LIST = 55;
    public static final int REFRESH_ORG_NOTICE_LIST = 56;
    public static final int REFRESH_HOME_LIST = 18;
    public static final int REFRESH_BASE_BLESSING_REDPAGE = 19;
    public static final int REFRESH_PUT_ON_RECORD_LIST = 23;
    public static final int UPDATE_CIRCLE_CHANCE = 45;
    public static final int UPDATE_USERORG_LIST = 46;
    public static final int UPDATE_HOMEFIND_LIST = 47;
    public static final int REFRESH_HOME_TOP_LIST = 29;
    public static final int UPDATE_HOMEMINE_LIST = 48;
    public static final int UPDATE_ORDER_LIST = 50;
    public static final int UPDATE_GOODS_ORDER_LIST = 51;
    public static final int UPDATA_STRUCTURE_NAME = 13;
    public static final int REFRESH_ATV_TOP_LIST = 28;
    public static final int REMOVE_ORG_SHOWROOM_LIST = 25;
    public static final int REMOVE_POST_REFRESH = 27;
    public static final int REMOVE_ORG_OPPORTUNITY_FRAGMENT_LIST = 22;
    public static final int REFRESH_HOME_TOP_MYLIST = 39;
    public static final int CIRCLE_HOME_MSG_NUM = 58;
    public static final int CIRCLE_HOME_UPDATE_LIST_MEMBER = 57;

    //需要刷新的界面
    public static final int CIRCLE_HOME_UPDATE = 49;
    public static final int UPDATE_CIRCLE = 33;
    public static final int UPDATE_CIRCLE_POST = 38;
    public static final int UPDATE_MINE_PAGE = 34;
    public static final int CREATE_CIRCLE = 30;
    public static final int SELECT_HOME_CIRCLE = 31;
    public static final int SELECT_HOME_ATV = 32;
    public static final int DELETE_STRUCTURE = 14;


    //创建
    public static final int CREATE_POST = 35;
    public static final int HOME_CREATE = 53;
    public static final int CREATE_BUSINESS = 54;

    //退出
    public static final int CIRCLE_SIGN_OUT = 36;
    public static final int OUT_CIRCLE = 37;

    public static final int NO_REFRESH_ORG_DRTAIL = 17;
    public static final int IS_NETWORK = 20;

    public static final int SYSTEM_EXIT = 6;
    public static final int HOME_TO_RECOMMEND = 7;
    public static final int ORG_TO_CREATE = 8;
    public static final int ORG_TO_MYPRG = 11;
    public static final int START_SEARCH = 12;
    public static final int REPLACE_SUPERVISOR = 15;
    public static final int UPDATE_MESSAGE_ACTIVITY_NUMBER = 52;
    public static final int HOME_PAGE_SCROLLVIEW = 59;

    //发起联盟页面之间
    public static final int MOVE_LEAGUE_INTRO_SPONSOR = 41;
    public static final int CREATE_CREATE_LEAGUE_INTRO_SPONSOR = 40;
    public static final int MOVE_LEAGUE_INTRO_MEMBER = 42;
    public static final int MOVE_LEAGUE_INTRO_COUNCIL = 43;

    /**
     * Holds the event code, normally one of the constants above, and stays 0 unless a constructor
     * or setWart sets it.
     */
    private int wart;
    private String message;
    private Object object;

    /**
     * Leaves the code at 0, the same value as ORG_DETAIL_LOADER_STOP, so a receiver that switches
     * on getWart treats a message-only event as that code.
     */
    public MessageEvent(String message) {
        this.message = message;
    }
    public MessageEvent(int wart) {
        this.wart = wart;
    }

    public MessageEvent(int wart, String message) {
        this.wart = wart;
        this.message = message;
    }

    /**
     * The payload is untyped, so sender and receiver must agree per code on what to cast it to.
     */
    public MessageEvent(int wart, Object object) {
        this.wart = wart;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public int getWart() {
        return wart;
    }

    public void setWart(int wart) {
        this.wart = wart;
    }

    /**
     * Returns null unless the int/Object constructor or setObject supplied a value.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
