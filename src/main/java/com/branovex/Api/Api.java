/*
 * Holds the absolute URL of each server endpoint, each made by appending a path to baseUrl. All
 * fields are static and are set once when the class initializes, so changing baseUrl afterwards
 * leaves the others unchanged. To change an endpoint, edit its own path here.
 */
package com.branovex.Api;

public class Api {
    
    /**
     * Taken from the system property api.base.url when it is set, and from the built-in default
     * otherwise. It must stay declared first, because every later field reads it during class
     * initialization.
     */
    public static String baseUrl =System.getProperty("api.base.url", "https://www.app-server.example/app");
    public static String login = baseUrl+"/api/user/login";
    public static String social_login = baseUrl+"/api/user/social_login";
    public static String register = baseUrl+"/api/user/register";
    /**
     * Several search and list endpoints point at _v2 paths while others use the plain path, and
     * the field name does not show which.
     */
    public static String find_event = baseUrl+"/api/event/find_event_v2";
    public static String event_added_today_list = baseUrl+"/api/event/event_added_today_list";
    public static String event_added_week_list = baseUrl+"/api/event/event_added_week_list_v2";
    public static String advancedSearch = baseUrl+"/api/event/adavance_search_event_v2";
    public static String promoter_event_detail_list = baseUrl+"/api/event/promoter_event_detail_list";
    public static String event_detail = baseUrl+"/api/event/event_detail";
    public static String add_favorite = baseUrl+"/api/favorite/add_favorite";
    public static String remove_favorite = baseUrl+"/api/favorite/remove_favorite";
    public static String favorite_list = baseUrl+"/api/favorite/favorite_list_v2";
    public static String set_notification = baseUrl+"/api/event/set_notification";
    public static String users_notification_list = baseUrl+"/api/event/users_notification_list_v2";
    public static String setting = baseUrl+"/api/user/setting";
    public static String users_notification_calendar = baseUrl+"/api/event/users_notification_calendar_v2";
    public static String date_event_calendar = baseUrl+"/api/event/date_event_calendar_v2";
    public static String event_of_city_list = baseUrl+"/api/event/event_of_city_list";
    /**
     * Bulk notification removal sits under /api/event, unlike the favorite and subscription
     * removals.
     */
    public static String remove_multiple_notification = baseUrl+"/api/event/remove_multiple_notification";
    public static String forgot_password = baseUrl+"/api/user/forgot_password";
    public static String add_favorite_promoter = baseUrl+"/api/favorite/add_favorite_promoter";
    public static String remove_favorite_promoter = baseUrl+"/api/favorite/remove_favorite_promoter";
    public static String favorite_promoter_list = baseUrl+"/api/favorite/favorite_promoter_list";
    public static String eventweb_link_click = baseUrl+"/api/event/eventweb_link_click";
    /**
     * The field name differs from its path: this one targets ticket_sale_url_count.
     */
    public static String eventbuy_link_click = baseUrl+"/api/event/ticket_sale_url_count";
    public static String change_specific_ticket_type_ntime = baseUrl+"/api/event/change_specific_ticket_type_ntime";
    public static String logout = baseUrl+"/api/user/logout";
    public static String category = baseUrl+"/api/event/get_event_category";
    public static String event_of_date_list = baseUrl+"/api/event/event_of_date_list_v2";
    public static String report_ticket_as_soldout = baseUrl+"/api/event/report_ticket_as_soldout";
    /**
     * The subscription fields share the /api/subscription prefix, with separate add and remove
     * endpoints for events and for promoters.
     */
    public static String addSubscriptionToEvent = baseUrl+"/api/subscription/add_subscription";
    public static String addSubscriptionToPromoter = baseUrl+"/api/subscription/add_subscription_promoter";
    public static String removeSubsctiptionToEvent = baseUrl+"/api/subscription/remove_subscription";
    public static String removeSubsctiptionToPromotor = baseUrl+"/api/subscription/remove_subscription_promoter";
    public static String settingSubsctiptionUser = baseUrl+"/api/subscription/update_user_subscription";
    public static String subscribePromoterAndEvent = baseUrl+"/api/subscription/get_subscription_promoter";
    /**
     * Removing multiple subscribed events goes to remove_multiple_master_category, not to an
     * event-named path.
     */
    public static String remove_multiple_subscribe_event = baseUrl+"/api/subscription/remove_multiple_master_category";
    public static String remove_multiple_subscribe_promoter = baseUrl+"/api/subscription/remove_multiple_promoter";
}
