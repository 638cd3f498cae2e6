/*
 * Shared string keys and small integer codes. Most fields are public static but not final, so any
 * code can reassign them at runtime; only delete_share, the two locale codes and PREF_LOCALE are
 * final. Lookups go by each string's value, which does not always match its field name's spelling
 * or case.
 */
package com.branovex.Constant;

public class Constants {

    public static String ShareFileName = "ShareFileName";
    public static final int delete_share = 10;
    public static String lng = "lng";
    public static String device_id = "device_id";
    public static String gcm_registration_id = "gcm_registration_id";
    public static String appVersion = "appVersion";
    public static String onServerExpirationTimeMs = "onServerExpirationTimeMs";
    public static String email = "email";
    public static String password = "password";
    public static String token = "token";
    public static String register_id = "register_id";
    public static String device_type = "device_type";
    public static String user_id = "user_id";
    public static String username = "username";
    public static String facebook_id = "facebook_id";
    public static String search_event_text = "search_event_text";
    public static String search = "search";
    /**
     * The value is the capitalised "EventResultType", unlike the field name.
     */
    public static String eventResultType = "EventResultType";
    /**
     * The six result-type codes run from 1 to 6 and are all distinct, so a new type needs an
     * unused value.
     */
    public static int isEventSearch = 1;
    public static int isadvanceSearch = 2;
    public static int isTodayEvent = 3;
    public static int isThisWeekEvent = 4;
    public static int isCitySearch = 5;
    public static int isEventDateResults = 6;
    public static String event_name = "event_name";
    public static String promoter_name = "promoter_name";
    public static String city = "city";
    public static String genre = "genre";
    public static String category_id = "category_id";
    public static String category_text = "category_text";
    public static String event_date = "event_date";
    public static String promoter_id = "promoter_id";
    public static String promoter_city = "promoter_city";
    public static String event_id = "event_id";
    public static String ticket_id = "ticket_id";
    public static String is_sound = "is_sound";
    /**
     * The stored key is the lower-case "is_user_subscribe".
     */
    public static String is_User_Subscribe = "is_user_subscribe";
    public static String is_vibrate = "is_vibrate";
    public static String is_calender = "is_calender";
    public static String day = "day";
    public static String hours = "hours";
    public static String min = "min";
    public static String isCalendarFilter = "isCalendarFilter";
    public static String onCalendarClickDate = "onCalendarClickDate";
    public static String start_date = "start_date";
    public static String notify_id = "notify_id";
    public static String master_category_id = "master_category_id";
    public static String flag = "flag";
    public static String sort_on = "sort_on";
    public static String isNotification = "isNotification";
    public static String message = "message";
    /**
     * The field name is spelled message_ducth, but its key value is "message_dutch".
     */
    public static String message_ducth = "message_dutch";
    public static String NotificationBroadCast = "NotificationBroadCast";
    public static String notification_prev_tab = "notification_prev_tab";
    public static String result_prev_tab = "result_prev_tab";
    public static String last_filter = "last_filter";
    public static String isPastEvent = "isPastEvent";
    public static String is_past = "is_past";
    public static String favorite_last_tab = "favorite_last_tab";
    /**
     * The tab codes 1 and 2 repeat the values of isEventSearch and isadvanceSearch, so the two
     * sets of codes cannot be told apart by value alone.
     */
    public static int isEventTab = 1;
    public static int isPromoterTab = 2;
    // Language code for Dutch
    public static final String LOCALE_DUTCH = "nl";

    // Language code for English
    public static final String LOCALE_ENGLISH = "en";

    /**
     * Final like the two locale codes above, so it cannot be reassigned.
     */
    public static final String PREF_LOCALE = "PREF_LOCALE";

}
