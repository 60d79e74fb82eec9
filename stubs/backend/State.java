// Stand-in for the app's backend, which cannot be had here: its in-memory state, built from the
// catalogue's seeded users and then from the requests (users, referral codes and points, purchases,
// orders and their checksums, quiz results, purchase history). Nothing is written to disk.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Catalogue.s;

class State {

    static class User {
        String customerId, email, name = "", mobile = "", gender = "", birthday = "", address = "";
        String type = "", course = "", module = "", token = "", imei = "", androidId = "", status = "1", message = "", code;
        int points;
        String referredBy;
        /** Set when the user skipped the referral screen. */
        boolean inviteSkipped;
        /** The release this user is offered (a staged rollout: app_version, version_name, forceUpdate), or null for the catalogue's. */
        JsonObject app;
        final List<JsonObject> rewards = new ArrayList<>();
        /** "group:<id>", "subject:<id>", "test:<id>", "material:<id>". */
        final Set<String> owned = new HashSet<>();
        final List<JsonObject> history = new ArrayList<>();

        boolean active() {
            return status.equals("1");
        }
    }

    /** One payment order, issued as the "mtid" of a purchase card; Paytm's ORDER_ID. */
    static class Order {
        String id, email, kind, itemId, name, thumb, pack, price, checksum;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Stored TestResult records (with "email"), oldest first. */
    final List<JsonObject> results = new ArrayList<>();
    private int nextCustomer = 1001, nextResult = 1, nextOrder = 1, nextReward = 1;

    State(Catalogue catalogue) {
        for (JsonElement e : catalogue.users) {
            JsonObject seed = e.getAsJsonObject();
            User user = newUser(s(seed, "email"), s(seed, "first_name"));
            user.mobile = s(seed, "mobile");
            user.gender = s(seed, "gender");
            user.birthday = s(seed, "birthday");
            user.address = s(seed, "address");
            user.type = s(seed, "type");
            user.course = s(seed, "course");
            user.module = s(seed, "module");
            if (!s(seed, "status").isEmpty()) {
                user.status = s(seed, "status");
                user.message = s(seed, "message");
            }
            user.app = seed.getAsJsonObject("app");
            if (!s(seed, "points").isEmpty()) {
                reward(user, "credited", Integer.parseInt(s(seed, "points")), s(seed, "remark"), s(seed, "time_date"));
            }
        }
    }

    User user(String email) {
        return users.get(email.trim().toLowerCase(Locale.ROOT));
    }

    User byCode(String code) {
        for (User user : users.values()) {
            if (user.code.equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    /** A new user with the next customer id and a referral code from the name's letters and that id. */
    User newUser(String email, String name) {
        User user = new User();
        user.customerId = String.valueOf(nextCustomer++);
        user.email = email.trim().toLowerCase(Locale.ROOT);
        user.name = name;
        String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        user.code = (letters.length() > 4 ? letters.substring(0, 4) : letters.isEmpty() ? "USER" : letters) + user.customerId;
        users.put(user.email, user);
        return user;
    }

    /** Adds points (debited: takes them, at most the balance) and records the reward row. */
    int reward(User user, String type, int points, String remark, String time) {
        if (type.equals("debited")) {
            points = Math.min(points, user.points);
            user.points -= points;
        } else {
            user.points += points;
        }
        JsonObject row = new JsonObject();
        row.addProperty("reward_id", String.valueOf(nextReward++));
        row.addProperty("reward_type", type);
        row.addProperty("user_id", user.customerId);
        row.addProperty("user_email", user.email);
        row.addProperty("user_current_point", String.valueOf(user.points));
        row.addProperty("user_next_point", String.valueOf(points));
        row.addProperty("remark", remark);
        row.addProperty("time_date", time.isEmpty() ? now() : time);
        user.rewards.add(row);
        return points;
    }

    Order newOrder(User user, String kind, String itemId, String name, String thumb, String pack, String price) {
        Order order = new Order();
        order.id = "ORD" + System.currentTimeMillis() + (nextOrder++);
        order.email = user.email;
        order.kind = kind;
        order.itemId = itemId;
        order.name = name;
        order.thumb = thumb;
        order.pack = pack;
        order.price = price;
        orders.put(order.id, order);
        return order;
    }

    String nextResultId() {
        return String.valueOf(nextResult++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
