// Part of the backend replacement that stands in for the app's servers, which can't be had:
// room bookings (history, book, cancel, check-in, check-out, gift, review), destinations, distance.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.*;

import static stub.backend.BackendServer.route;
import static stub.backend.Store.*;

class BookingRoutes {

    static void register() {
        route("/api/GetRoomBookingHistory", (r, s) -> {
            List<JSONObject> l = s.rows("bookings", r.q("Memberid"), "BookingDate", r.q("fromdate"), r.q("todate"));
            for (JSONObject o : l) { o.remove("memberid"); o.remove("gift"); o.remove("review"); }
            return result("Result", l);
        });

        route("/api/GetCancelRoomBooking", (r, s) -> one("Result", row("STATUS", move(s, r, "BOOKED", "CANCELLED"))));
        route("/api/GetRoomCheckin", (r, s) -> one("Result", row("STATUS", move(s, r, "BOOKED", "CHECKED-IN"))));
        route("/api/GetRoomCheckOut", (r, s) -> {
            String status = move(s, r, "CHECKED-IN", "CHECKED-OUT");
            JSONObject b = booking(s, r.q("memberid"), r.q("bookingid"));
            return one("Result", row("STATUS", status, "isfirstbooking", b == null ? "" : b.optString("isfirstbooking")));
        });

        route("/api/GetUpdateGiftacknowledge", (r, s) -> {
            for (JSONObject b : s.all("bookings"))
                if (b.optString("memberid").equals(r.q("memberid")) && b.optString("Status").equals("CHECKED-OUT")
                        && b.optString("isfirstbooking").equals("0") && !b.optBoolean("gift")) {
                    b.put("gift", true);
                    return one("Result", row("RESULT", "SUCCESS"));
                }
            return one("Result", row("RESULT", "FALSE"));
        });

        route("/api/PostReview", (r, s) -> {
            JSONObject in = r.json();
            JSONObject b = booking(s, in.optString("memberid"), in.optString("bookingid"));
            String err = b == null ? "Booking not found" : !b.optString("Status").equals("CHECKED-OUT") ? "Review allowed after check-out"
                    : !b.isNull("review") ? "Review already given" : null;
            if (err != null) return row("Success", "false", "Result", "", "ErrorMessage", err, "FunctionName", "PostReview");
            b.put("review", row("manager", in.optDouble("manager", 0), "food", in.optDouble("food", 0), "driver", in.optDouble("driver", 0),
                    "room", in.optDouble("room", 0), "review", in.optString("review")));
            return row("Success", "true", "Result", "Review saved", "ErrorMessage", "", "FunctionName", "PostReview");
        });

        route("/api/Wallet/GetDestinations", (r, s) -> result("Result", s.all("destinations")));

        route("/api/GETCheckdistance", (r, s) -> {
            JSONArray a = s.data().getJSONObject("pincodes").optJSONArray(r.q("Frompincode")), b = s.data().getJSONObject("pincodes").optJSONArray(r.q("Topincode"));
            if (a == null || b == null) return row("Result", "Invalid pincode");
            double la1 = Math.toRadians(a.getDouble(0)), la2 = Math.toRadians(b.getDouble(0)), dl = Math.toRadians(b.getDouble(1) - a.getDouble(1));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
            return row("Result", String.valueOf(Math.round(km)));
        });

        route("/api/PostUpdateRoomBooking", (r, s) -> {
            JSONObject in = r.json();
            JSONObject m = s.member(first(in, "memberid"));
            String want = first(in, "destinationid", "destination");
            JSONObject dest = null;
            for (JSONObject d : s.all("destinations"))
                if (d.optString("ID").equals(want) || d.optString("DESTINATION").equalsIgnoreCase(want)) dest = d;
            String checkin = first(in, "checkindate", "checkin"), checkout = first(in, "checkoutdate", "checkout");
            if (m == null || dest == null || parseDate(checkin) == null) return one("Result", row("RESULT", "FALSE"));
            boolean first = true;
            for (JSONObject b : s.all("bookings"))
                if (b.optString("memberid").equals(m.optString("id")) && !b.optString("Status").equals("CANCELLED")) first = false;
            String id = String.valueOf(600 + s.next());
            s.arr("bookings").put(row("BookingId", id, "memberid", m.optString("id"), "BookingDate", now(), "Destination", dest.optString("DESTINATION"),
                    "CheckIndate", checkin, "AjourneyType", first(in, "ajourneytype"), "CheckOutdate", checkout,
                    "DJourneyType", first(in, "djourneytype"), "Food", first(in, "food"), "Remark", first(in, "remark"),
                    "Status", "BOOKED", "isfirstbooking", first ? "0" : "1", "gift", false, "review", JSONObject.NULL));
            return one("Result", row("RESULT", "SUCCESS", "BookingId", id));
        });
    }

    static JSONObject booking(Store s, String memberId, String bookingId) {
        for (JSONObject b : s.all("bookings"))
            if (b.optString("BookingId").equals(bookingId) && b.optString("memberid").equals(memberId)) return b;
        return null;
    }

    /** Moves the booking from one state to the next; "FALSE" when it is unknown or in another state. */
    private static String move(Store s, BackendServer.Req r, String from, String to) {
        JSONObject b = booking(s, r.q("memberid"), r.q("bookingid"));
        if (b == null || !b.optString("Status").equals(from)) return "FALSE";
        put(b, "Status", to);
        return "SUCCESS";
    }

    /** The value of the first of the keys present, keys matched ignoring case; "" when none is. */
    private static String first(JSONObject o, String... keys) {
        for (String k : keys)
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String have = it.next();
                if (have.equalsIgnoreCase(k) && !o.isNull(have)) return o.optString(have);
            }
        return "";
    }
}
