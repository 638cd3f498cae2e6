// Stand-in for the app's remote ticket-agenda API: the in-memory store behind standin.ApiServer.
// It is loaded from seed.json (dates as days relative to today) and computes every reply from its
// data and the request, in the shapes of the app's Gson classes (com.branovex.Gson).
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Store {

    // Every message the stand-in sends: key, English, Dutch.
    static final Map<String, String[]> MESSAGES = new HashMap<>();
    static {
        String[][] table = {
            {"ok", "Done.", "Gelukt."},
            {"registered", "Your account has been created. You can log in now.", "Je account is aangemaakt. Je kunt nu inloggen."},
            {"email_taken", "This e-mail address is already registered.", "Dit e-mailadres is al geregistreerd."},
            {"username_taken", "This username is already taken.", "Deze gebruikersnaam is al in gebruik."},
            {"logged_in", "You are logged in.", "Je bent ingelogd."},
            {"wrong_login", "The e-mail address or password is incorrect.", "Het e-mailadres of wachtwoord is onjuist."},
            {"password_sent", "We have sent you an e-mail to reset your password.", "We hebben je een e-mail gestuurd om je wachtwoord te herstellen."},
            {"unknown_email", "No account uses this e-mail address.", "Er is geen account met dit e-mailadres."},
            {"unknown_user", "Unknown user.", "Onbekende gebruiker."},
            {"not_found", "This item does not exist.", "Dit item bestaat niet."},
            {"logged_out", "You are logged out.", "Je bent uitgelogd."},
            {"settings_saved", "Your settings have been saved.", "Je instellingen zijn opgeslagen."},
            {"events_found", "Events found: %d.", "Gevonden evenementen: %d."},
            {"no_events", "No events found.", "Geen evenementen gevonden."},
            {"promoters_found", "Promoters found: %d.", "Gevonden organisatoren: %d."},
            {"no_promoters", "No promoters found.", "Geen organisatoren gevonden."},
            {"fav_added", "Added to your favourites.", "Toegevoegd aan je favorieten."},
            {"fav_removed", "Removed from your favourites.", "Verwijderd uit je favorieten."},
            {"sub_added", "You are subscribed.", "Je bent geabonneerd."},
            {"sub_removed", "Your subscription has been removed.", "Je abonnement is opgezegd."},
            {"alert_set", "You will get an alert before the ticket sale starts.", "Je krijgt een melding voordat de kaartverkoop begint."},
            {"alert_removed", "The alert has been removed.", "De melding is verwijderd."},
            {"alert_moved", "The alert time has been changed.", "Het tijdstip van de melding is gewijzigd."},
            {"removed", "Removed: %d.", "Verwijderd: %d."},
            {"reported", "Thank you, your report has been counted.", "Bedankt, je melding is geteld."},
            {"sold_out", "Thank you, this ticket is now marked as sold out.", "Bedankt, dit ticket staat nu als uitverkocht."},
        };
        for (String[] row : table) MESSAGES.put(row[0], new String[] {row[1], row[2]});
    }

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] TIMES = {"day", "hours", "min"};
    static final String[] SETTINGS = {"day", "hours", "min", "is_calender", "is_sound", "is_vibrate", "is_user_subscribe"};

    static class Item {
        String id, master, name, dname, city, dcity, url, photo;
        int created;
    }

    static class Ticket {
        String id, type, dtype, time, price, url;
        int sale;
        transient Event event;
        transient LocalDate saleDay;
        transient int clicks;
        transient Set<String> reports = new HashSet<>();
    }

    static class Event extends Item {
        String promoter, category, genre, dgenre, venue, dvenue, ticket_url;
        int date, max_report;
        List<Ticket> tickets;
        transient LocalDate day, createdDay;
        transient int views, clicks;
    }

    static class Seed {
        Map<String, String> defaults;
        List<Map<String, String>> users;
        List<Item> master_categories, categories, promoters;
        List<Event> events;
    }

    final String img;
    final Seed seed;
    final Map<String, Ticket> tickets = new HashMap<>();
    // The users' alerts: notify_id, user_id, ticket_id, day, hours, min.
    final List<Map<String, String>> alerts = new ArrayList<>();
    // Favourites and subscriptions: "kind|user|id" -> {id, time}.
    final Map<String, String[]> relations = new LinkedHashMap<>();
    int next = 1000;

    Store(String img) {
        this.img = img;
        seed = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), Seed.class);
        LocalDate today = LocalDate.now();
        for (Event e : seed.events) {
            e.day = today.plusDays(e.date);
            e.createdDay = today.plusDays(e.created);
            for (Ticket t : e.tickets) {
                t.event = e;
                t.saleDay = today.plusDays(t.sale);
                tickets.put(t.id, t);
            }
        }
    }

    /** Answers one API call (the path after /api/), or null when there is no such call. */
    Object call(String path, Map<String, String> p) {
        boolean nl = "nl".equalsIgnoreCase(p.get("lng"));
        String uid = str(p, "user_id");
        Map<String, String> user = user(uid);
        Event e = find(seed.events, p.get("event_id"));
        Item pr = find(seed.promoters, p.get("promoter_id"));
        Ticket t = tickets.get(p.get("ticket_id"));
        Map<String, String> u;
        List<Event> found = new ArrayList<>();
        switch (path) {
            case "user/register":
                if (byEmail(str(p, "email")) != null) return reply(false, "email_taken", nl);
                for (Map<String, String> other : seed.users)
                    if (other.get("username").equalsIgnoreCase(str(p, "username"))) return reply(false, "username_taken", nl);
                newUser(p);
                return reply(true, "registered", nl);
            case "user/login":
                u = byEmail(str(p, "email"));
                if (u == null || !u.get("password").equals(p.get("password"))) return reply(false, "wrong_login", nl);
                return login(u, p, nl);
            case "user/social_login":
                u = null;
                for (Map<String, String> other : seed.users)
                    if (str(p, "facebook_id").equals(other.get("facebook_id"))) u = other;
                if (u == null && !str(p, "email").isEmpty()) u = byEmail(str(p, "email"));
                if (u == null) u = newUser(p);
                u.put("facebook_id", str(p, "facebook_id"));
                return login(u, p, nl);
            case "user/forgot_password":
                return byEmail(str(p, "email")) == null ? reply(false, "unknown_email", nl) : reply(true, "password_sent", nl);
            case "user/logout":
                if (user == null) return reply(false, "unknown_user", nl);
                user.put("token", "");
                return reply(true, "logged_out", nl);
            case "user/setting":
                if (user == null) return reply(false, "unknown_user", nl);
                for (String k : SETTINGS) if (p.containsKey(k)) user.put(k, p.get(k));
                return reply(true, "settings_saved", nl);

            case "event/find_event_v2":
                for (Event x : seed.events) {
                    Item xp = find(seed.promoters, x.promoter);
                    if (has(str(p, "search"), x.name, x.dname, xp.name, xp.dname, x.city, x.dcity, x.venue, x.dvenue)) found.add(x);
                }
                return eventList(found, p, uid, nl);
            case "event/event_added_today_list":
            case "event/event_added_week_list_v2":
                LocalDate today = LocalDate.now(), from = path.contains("today") ? today : today.minusDays(6);
                for (Event x : seed.events) if (!x.createdDay.isBefore(from) && !x.createdDay.isAfter(today)) found.add(x);
                return eventList(found, p, uid, nl);
            case "event/event_of_date_list_v2":
                for (Event x : seed.events) if (x.day.toString().equals(p.get("event_date"))) found.add(x);
                return eventList(found, p, uid, nl);
            case "event/adavance_search_event_v2":
                if (!p.containsKey("sort_on")) return promoterSearch(str(p, "promoter_name"), nl);
                for (Event x : seed.events) {
                    Item xp = find(seed.promoters, x.promoter), xc = find(seed.categories, x.category);
                    if (has(str(p, "event_name"), x.name, x.dname) && has(str(p, "promoter_name"), xp.name, xp.dname)
                            && has(str(p, "city"), x.city, x.dcity) && has(str(p, "genre"), x.genre, x.dgenre)
                            && (str(p, "category_id").isEmpty() || x.category.equals(p.get("category_id")))
                            && has(str(p, "category_text"), xc.name, xc.dname)) found.add(x);
                }
                return eventList(found, p, uid, nl);
            case "event/get_event_category":
                List<Object> categories = new ArrayList<>();
                for (Item c : seed.categories) categories.add(m("category_id", c.id, "category_name", nl ? c.dname : c.name));
                return with(reply(true, "ok", nl), "category", categories);
            case "event/event_detail":
                if (e == null) return with(reply(false, "not_found", nl), "data", new ArrayList<>());
                e.views++;
                Map<String, Object> detail = promoterKeys(eventRow(e), find(seed.promoters, e.promoter), false);
                detail.put("app_logo_url", img + "logo.png");
                detail.put("is_fav", related("fav_event", uid, e.id) ? "1" : "0");
                detail.put("is_subscription", related("sub_master", uid, master(e)) ? "1" : "0");
                detail.put("tdata", ticketRows(e, uid, true));
                return with(reply(true, "ok", nl), "data", Arrays.asList(detail));
            case "event/promoter_event_detail_list":
                if (pr == null) return reply(false, "not_found", nl);
                List<Object> edata = new ArrayList<>();
                for (Event x : sorted(eventsOf(pr), "", nl)) {
                    Map<String, Object> row = eventRow(x);
                    row.put("max_report_as_soldout_count", "" + x.max_report);
                    row.put("is_past", x.day.isBefore(LocalDate.now()) ? "1" : "0");
                    edata.add(row);
                }
                return with(reply(true, "ok", nl), "data", m("promoter_id", pr.id, "name", pr.name, "dname", pr.dname,
                        "city", pr.city, "dcity", pr.dcity, "promoter_url", pr.url, "photo", photo(pr.photo),
                        "app_logo_url", img + "logo.png", "creation_datetime", stamp(pr.created),
                        "is_promoter_fav", related("fav_promoter", uid, pr.id) ? 1 : 0,
                        "is_promoter_sub", related("sub_promoter", uid, pr.id) ? 1 : 0, "edata", edata));
            case "event/eventweb_link_click":
                if (e == null) return reply(false, "not_found", nl);
                e.clicks++;
                return reply(true, "ok", nl);
            case "event/ticket_sale_url_count":
                if (t == null) return reply(false, "not_found", nl);
                t.clicks++;
                return reply(true, "ok", nl);
            case "event/report_ticket_as_soldout":
                if (t == null) return reply(false, "not_found", nl);
                t.reports.add(uid);
                return reply(true, soldOut(t) ? "sold_out" : "reported", nl);

            case "event/set_notification":
            case "event/change_specific_ticket_type_ntime":
                if (t == null || user == null) return reply(false, "not_found", nl);
                Map<String, String> alert = alert(uid, t.id);
                if (path.endsWith("set_notification") && !"1".equals(p.get("flag"))) {
                    alerts.remove(alert);
                    return reply(true, "alert_removed", nl);
                }
                if (alert == null) alerts.add(alert = m2("notify_id", "" + ++next, "user_id", uid, "ticket_id", t.id));
                for (String k : TIMES) alert.put(k, str(p, k));
                // With "subscribe" on in the user's settings, an alert also subscribes to the category.
                if ("1".equals(user.get("is_user_subscribe"))) relate("sub_master", uid, master(t.event), true);
                return reply(true, path.endsWith("set_notification") ? "alert_set" : "alert_moved", nl);
            case "event/users_notification_list_v2":
                return notifications(uid, null, nl);
            case "event/date_event_calendar_v2":
                return notifications(uid, str(p, "start_date"), nl);
            case "event/remove_multiple_notification":
                List<String> ids = split(p.get("notify_id"));
                int before = alerts.size();
                alerts.removeIf(a -> ids.contains(a.get("notify_id")));
                return reply(true, "removed", nl, before - alerts.size());
            case "event/users_notification_calendar_v2":
                Map<String, int[]> alertDays = new TreeMap<>(), eventDays = new TreeMap<>();
                for (Map<String, String> a : alertsOf(uid)) {
                    Ticket at = tickets.get(a.get("ticket_id"));
                    int[] c = alertDays.computeIfAbsent(at.saleDay.toString(), k -> new int[] {0, 1});
                    c[0]++;
                    if (!started(at)) c[1] = 0;
                }
                for (Event x : seed.events)
                    eventDays.computeIfAbsent(x.day.toString(), k -> new int[] {0, x.day.isBefore(LocalDate.now()) ? 1 : 0})[0]++;
                return with(reply(true, "ok", nl), "data", m("notification", days(alertDays, "start_date"),
                        "event", days(eventDays, "event_date")));

            case "favorite/add_favorite":
            case "favorite/remove_favorite":
                if (e == null) return reply(false, "not_found", nl);
                return reply(true, relate("fav_event", uid, e.id, path.contains("add")) ? "fav_added" : "fav_removed", nl);
            case "favorite/add_favorite_promoter":
            case "favorite/remove_favorite_promoter":
                if (pr == null) return reply(false, "not_found", nl);
                return reply(true, relate("fav_promoter", uid, pr.id, path.contains("add")) ? "fav_added" : "fav_removed", nl);
            case "favorite/favorite_list_v2":
                List<Object> favEvents = new ArrayList<>(), favPromoters = new ArrayList<>();
                for (String[] r : relationsOf("fav_event", uid)) {
                    Event x = find(seed.events, r[0]);
                    Item xp = find(seed.promoters, x.promoter);
                    favEvents.add(m("favorite_id", r[1], "event_id", x.id, "user_id", uid, "creation_datetime", r[2],
                            "is_del", "0", "promoter_name", nl ? xp.dname : xp.name, "event_name", nl ? x.dname : x.name,
                            "promoter_id", xp.id, "city", x.city, "dcity", x.dcity));
                }
                for (String[] r : relationsOf("fav_promoter", uid)) {
                    Item xp = find(seed.promoters, r[0]);
                    favPromoters.add(m("promoter_id", xp.id, "promoter_name", nl ? xp.dname : xp.name, "city", nl ? xp.dcity : xp.city));
                }
                return with(reply(true, "ok", nl), "data", m("favorite_event", favEvents, "favorite_promoter", favPromoters));

            case "subscription/add_subscription":
            case "subscription/remove_subscription":
                if (e == null) return reply(false, "not_found", nl);
                // Subscribing also sets an alert on the event's first ticket with the user's lead time.
                if (path.contains("add") && user != null && !e.tickets.isEmpty() && alert(uid, e.tickets.get(0).id) == null) {
                    Map<String, String> first = m2("notify_id", "" + ++next, "user_id", uid, "ticket_id", e.tickets.get(0).id);
                    for (String k : TIMES) first.put(k, user.get(k));
                    alerts.add(first);
                }
                return reply(true, relate("sub_master", uid, master(e), path.contains("add")) ? "sub_added" : "sub_removed", nl);
            case "subscription/add_subscription_promoter":
            case "subscription/remove_subscription_promoter":
                if (pr == null) return reply(false, "not_found", nl);
                return reply(true, relate("sub_promoter", uid, pr.id, path.contains("add")) ? "sub_added" : "sub_removed", nl);
            case "subscription/get_subscription_promoter":
                List<Object> promoters = new ArrayList<>(), masters = new ArrayList<>();
                for (String[] r : relationsOf("sub_promoter", uid)) {
                    Item xp = find(seed.promoters, r[0]);
                    promoters.add(m("promoter_id", xp.id, "name", nl ? xp.dname : xp.name, "city", nl ? xp.dcity : xp.city));
                }
                for (String[] r : relationsOf("sub_master", uid)) {
                    Item mc = find(seed.master_categories, r[0]);
                    masters.add(m("master_category_id", mc.id, "master_category_name", nl ? mc.dname : mc.name));
                }
                return with(reply(true, "ok", nl), "data", m("promoter_subscription", promoters, "mc_subscription", masters));
            case "subscription/remove_multiple_master_category":
            case "subscription/remove_multiple_promoter":
                boolean masterIds = path.endsWith("category");
                int removed = 0;
                for (String id : split(p.get(masterIds ? "master_category_id" : "promoter_id"))) {
                    if (related(masterIds ? "sub_master" : "sub_promoter", uid, id)) removed++;
                    relate(masterIds ? "sub_master" : "sub_promoter", uid, id, false);
                }
                return reply(true, "removed", nl, removed);
            default:
                return null;
        }
    }

    Map<String, Object> eventList(List<Event> found, Map<String, String> p, String uid, boolean nl) {
        if (found.isEmpty()) return reply(false, "no_events", nl);
        List<Object> future = new ArrayList<>(), past = new ArrayList<>();
        for (Event e : sorted(found, str(p, "sort_on"), nl)) {
            Map<String, Object> row = promoterKeys(eventRow(e), find(seed.promoters, e.promoter), true);
            row.put("tdata", ticketRows(e, uid, false));
            (e.day.isBefore(LocalDate.now()) ? past : future).add(row);
        }
        return with(reply(true, "events_found", nl, found.size()), "data", m("future_events", future, "past_events", past));
    }

    Map<String, Object> promoterSearch(String name, boolean nl) {
        List<Object> rows = new ArrayList<>();
        for (Item pr : seed.promoters) {
            if (!has(name, pr.name, pr.dname)) continue;
            List<Object> events = new ArrayList<>();
            for (Event e : sorted(eventsOf(pr), "", nl))
                events.add(m("event_id", e.id, "name", e.name, "dname", e.dname, "event_date", e.day.toString(),
                        "city", e.city, "dcity", e.dcity));
            rows.add(m("promoter_id", pr.id, "promoter_name", pr.name, "promoter_name_dutch", pr.dname,
                    "promoter_city", pr.city, "promoter_city_dutch", pr.dcity, "promoter_photo", photo(pr.photo),
                    "pname", nl ? pr.dname : pr.name, "event", events));
        }
        if (rows.isEmpty()) return reply(false, "no_promoters", nl);
        return with(reply(true, "promoters_found", nl, rows.size()), "data", rows);
    }

    /** The user's alerts with their ticket dates, split by whether the ticket sale has started. */
    Map<String, Object> notifications(String uid, String date, boolean nl) {
        List<Object> current = new ArrayList<>(), past = new ArrayList<>();
        for (Map<String, String> a : alertsOf(uid)) {
            Ticket t = tickets.get(a.get("ticket_id"));
            if (date != null && !date.equals(t.saleDay.toString())) continue;
            Map<String, Object> row = m("event_id", t.event.id, "event_name", nl ? t.event.dname : t.event.name,
                    "event_city", nl ? t.event.dcity : t.event.city, "ticket_start_date", t.saleDay.toString(),
                    "notify_id", a.get("notify_id"));
            if (started(t)) {
                past.add(row);
            } else {
                LocalDateTime due = start(t).minusDays(Integer.parseInt(a.get("day").trim()))
                        .minusHours(Integer.parseInt(a.get("hours").trim())).minusMinutes(Integer.parseInt(a.get("min").trim()));
                row.put("push_sended", LocalDateTime.now().isBefore(due) ? "0" : "1");
                current.add(row);
            }
        }
        return with(reply(true, "ok", nl), "data", m("current_notification", current, "past_notification", past));
    }

    Map<String, Object> eventRow(Event e) {
        return m("event_id", e.id, "order_no", e.id, "name", e.name, "dname", e.dname, "promoter_id", e.promoter,
                "event_date", e.day.toString(), "photo", photo(e.photo), "category_id", e.category, "genre", e.genre,
                "dgenre", e.dgenre, "venur", e.venue, "dvenur", e.dvenue, "city", e.city, "dcity", e.dcity,
                "url_of_event", e.url, "url_of_ticket_sale", e.ticket_url, "no_of_view", "" + e.views, "is_del", "0",
                "creation_datetime", e.createdDay.atStartOfDay().format(STAMP));
    }

    static Map<String, Object> promoterKeys(Map<String, Object> row, Item pr, boolean listRow) {
        row.put("promoter_name", pr.name);
        row.put("promoter_city", pr.city);
        row.put("promoter_name_dutch", pr.dname);
        row.put("promoter_city_dutch", pr.dcity);
        if (listRow) {
            row.put("pname", pr.name);
            row.put("dpname", pr.dname);
            row.put("pcity", pr.city);
            row.put("pdcity", pr.dcity);
        }
        return row;
    }

    List<Object> ticketRows(Event e, String uid, boolean detail) {
        List<Object> rows = new ArrayList<>();
        for (Ticket t : e.tickets) {
            Map<String, String> alert = alert(uid, t.id), user = user(uid);
            Map<String, Object> row = m("ticket_id", t.id, "event_id", e.id, "type", t.type, "dtype", t.dtype,
                    "start_date", t.saleDay.toString(), "ticket_time", t.time, "price", t.price,
                    "is_soldout", soldOut(t) ? "1" : "0", "sale_start", start(t).format(STAMP), "is_del", "0",
                    "creation_datetime", e.createdDay.atStartOfDay().format(STAMP), "is_set", alert != null ? "1" : "0");
            if (detail) {
                row.put("ticket_sale_url", t.url);
                row.put("is_start", started(t) ? "1" : "0");
                Map<String, String> times = alert != null ? alert : user != null ? user : seed.defaults;
                for (String k : TIMES) row.put(k, times.get(k));
                if (alert != null) row.put("notify_id", alert.get("notify_id"));
            }
            rows.add(row);
        }
        return rows;
    }

    Map<String, Object> login(Map<String, String> u, Map<String, String> p, boolean nl) {
        for (String k : new String[] {"token", "register_id", "device_type"}) u.put(k, str(p, k));
        return with(reply(true, "logged_in", nl), "data", m("user_id", u.get("user_id"), "username", u.get("username"),
                "day", u.get("day"), "hours", u.get("hours"), "min", u.get("min"),
                "is_user_subscribe", u.get("is_user_subscribe"), "is_sound", u.get("is_sound"),
                "vibrate", u.get("is_vibrate"), "is_calender", u.get("is_calender")));
    }

    Map<String, String> newUser(Map<String, String> p) {
        Map<String, String> u = new LinkedHashMap<>(seed.defaults);
        u.put("user_id", "" + ++next);
        for (String k : new String[] {"email", "password", "username"}) u.put(k, str(p, k));
        seed.users.add(u);
        return u;
    }

    Map<String, String> byEmail(String email) {
        for (Map<String, String> u : seed.users) if (u.get("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    Map<String, String> user(String id) {
        for (Map<String, String> u : seed.users) if (u.get("user_id").equals(id)) return u;
        return null;
    }

    Map<String, String> alert(String uid, String ticketId) {
        for (Map<String, String> a : alerts) if (a.get("user_id").equals(uid) && a.get("ticket_id").equals(ticketId)) return a;
        return null;
    }

    List<Map<String, String>> alertsOf(String uid) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> a : alerts) if (a.get("user_id").equals(uid)) mine.add(a);
        mine.sort(Comparator.comparing((Map<String, String> a) -> start(tickets.get(a.get("ticket_id")))));
        return mine;
    }

    /** Turns a favourite or subscription on or off; answers whether it is on now. */
    boolean relate(String kind, String uid, String id, boolean on) {
        String key = kind + "|" + uid + "|" + id;
        if (!on) relations.remove(key);
        else if (!relations.containsKey(key)) relations.put(key, new String[] {"" + ++next, LocalDateTime.now().format(STAMP)});
        return on;
    }

    boolean related(String kind, String uid, String id) {
        return relations.containsKey(kind + "|" + uid + "|" + id);
    }

    /** The user's relations of one kind, each as {id, relation id, time}. */
    List<String[]> relationsOf(String kind, String uid) {
        List<String[]> rows = new ArrayList<>();
        String prefix = kind + "|" + uid + "|";
        for (Map.Entry<String, String[]> r : relations.entrySet())
            if (r.getKey().startsWith(prefix)) rows.add(new String[] {r.getKey().substring(prefix.length()), r.getValue()[0], r.getValue()[1]});
        return rows;
    }

    List<Event> eventsOf(Item pr) {
        List<Event> events = new ArrayList<>();
        for (Event e : seed.events) if (e.promoter.equals(pr.id)) events.add(e);
        return events;
    }

    /** Sort codes: 1/2 name, 3/4 event date, 5/6 first ticket sale, ascending/descending; else date. */
    List<Event> sorted(List<Event> events, String sort, boolean nl) {
        Comparator<Event> order;
        if (sort.equals("1") || sort.equals("2")) order = Comparator.comparing((Event e) -> (nl ? e.dname : e.name).toLowerCase());
        else if (sort.equals("5") || sort.equals("6")) order = Comparator.comparing(this::firstSale);
        else order = Comparator.comparing((Event e) -> e.day);
        events.sort(sort.equals("2") || sort.equals("4") || sort.equals("6") ? order.reversed() : order);
        return events;
    }

    LocalDateTime firstSale(Event e) {
        LocalDateTime first = LocalDateTime.MAX;
        for (Ticket t : e.tickets) if (start(t).isBefore(first)) first = start(t);
        return first;
    }

    static LocalDateTime start(Ticket t) {
        return t.saleDay.atTime(t.time.isEmpty() ? LocalTime.MIDNIGHT : LocalTime.parse(t.time));
    }

    static boolean started(Ticket t) {
        return !LocalDateTime.now().isBefore(start(t));
    }

    static boolean soldOut(Ticket t) {
        return t.reports.size() >= t.event.max_report;
    }

    String master(Event e) {
        return find(seed.categories, e.category).master;
    }

    static List<Object> days(Map<String, int[]> days, String key) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> d : days.entrySet())
            rows.add(m(key, d.getKey(), "count_event", "" + d.getValue()[0], "is_past", "" + d.getValue()[1]));
        return rows;
    }

    String photo(String name) {
        return name.isEmpty() ? "" : img + name;
    }

    static String stamp(int days) {
        return LocalDate.now().plusDays(days).atStartOfDay().format(STAMP);
    }

    static <T extends Item> T find(List<T> items, String id) {
        for (T item : items) if (item.id.equals(id)) return item;
        return null;
    }

    /** True when the text is empty or one of the fields contains it, ignoring case. */
    static boolean has(String text, String... fields) {
        if (text.trim().isEmpty()) return true;
        for (String f : fields) if (f.toLowerCase().contains(text.trim().toLowerCase())) return true;
        return false;
    }

    static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) if (!id.trim().isEmpty()) list.add(id.trim());
        return list;
    }

    static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    static Map<String, Object> reply(boolean flag, String key, boolean nl, Object... args) {
        return m("flag", flag, "msg", String.format(MESSAGES.get(key)[nl ? 1 : 0], args));
    }

    static Map<String, Object> with(Map<String, Object> reply, String key, Object value) {
        reply.put(key, value);
        return reply;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, String> m2(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }
}
