// Part of the backend replacement that stands in for the app's servers, which can't be had:
// dashboard, income and incentive reports, ledger, notifications, team and genealogy.
package stub.backend;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static stub.backend.BackendServer.route;
import static stub.backend.Store.*;

class ReportRoutes {

    static void register() {
        route("/api/DashBoard/DashBoard", (r, s) -> {
            JSONObject m = s.member(r.q("memeberid"));
            return m == null ? result("Result", new ArrayList<>()) : one("Result", dashboard(s, m));
        });

        route("/api/DashBoard/GETBonanza", (r, s) -> result("Result", strip(s.rows("bonanza", r.q("Memeberid"), "Date", r.q("fromdate"), r.q("Todate")))));
        route("/api/DashBoard/GetFreeTravelTickets", (r, s) -> result("Result", strip(s.rows("freeTickets", r.q("Memeberid"), "Date", r.q("fromdate"), r.q("Todate")))));
        route("/api/DashBoard/GETSalaries", (r, s) -> result("Result", totals(s, "salaries", r.q("Memeberid"), r.q("fromdate"), r.q("Todate"), "refamount", "totsalariesamount", null)));
        route("/api/DashBoard/GETEarnedincome", (r, s) -> result("Result", totals(s, "earned", r.q("Memeberid"), r.q("fromdate"), r.q("Todate"), "refamount", "totrefamount", null)));
        route("/api/DashBoard/GETFutureincome", (r, s) -> result("Result", totals(s, "future", r.q("Memeberid"), r.q("fromdate"), r.q("Todate"), "refamount", "totrefamount", null)));
        route("/api/DashBoard/GETMatchaingIncentive", (r, s) -> r.headers.getOrDefault("host", "").startsWith("walletapp.example")
                ? result("Result", WalletRoutes.topupStatus(s, r.q("Memeberid"), r.q("fromdate"), r.q("Todate"), r.q("reftype")))
                : result("Result", totals(s, "matching", r.q("Memeberid"), r.q("fromdate"), r.q("Todate"), "grossamount", "totmatchingamount", r.q("reftype"))));

        route("/api/DashBoard/GETLedgerView", (r, s) -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : WalletRoutes.walletRange(s, r.q("Memeberid"), r.q("fromdate"), r.q("todate")))
                l.add(row("DATE", o.optString("date"), "PARTICULARS", o.optString("PARTICULARS"), "RECEIVED", o.optString("Receipt"),
                        "PAID", o.optString("Payment"), "OpeningBalance", o.optString("OPENINGBALANCE"), "ClosingBalance", o.optString("CURRENTBALANCE")));
            return result("Result", l);
        });

        route("/api/DashBoard/GETWalletBalance", (r, s) -> {
            JSONObject m = s.member(r.q("Memeberid"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : WalletRoutes.walletRange(s, r.q("Memeberid"), r.q("fromdate"), r.q("Todate")))
                l.add(row("date", o.optString("date"), "PARTICULARS", o.optString("PARTICULARS"), "Bank", m.optString("bankname"),
                        "ACNo", m.optString("accno"), "IFSC", m.optString("ifsc"), "Credit", o.optString("Receipt"), "Debit", o.optString("Payment"),
                        "OPENINGBALANCE", o.optString("OPENINGBALANCE"), "RECEIPTDURING", o.optString("RECEIPTDURING"),
                        "PAYMENTDURING", o.optString("PAYMENTDURING"), "CURRENTBALANCE", o.optString("CURRENTBALANCE")));
            return result("Result", l);
        });

        route("/api/DashBoard/GETShowpushnotification", (r, s) -> {
            List<JSONObject> l = s.rows("notifications", r.q("Memeberid"), "DELIVERTIME", "", "");
            Collections.reverse(l);
            for (JSONObject o : l) o.put("STATUS", o.optBoolean("read") ? "READ" : "UNREAD").remove("read");
            return result("Result", strip(l));
        });

        route("/api/DashBoard/GETCheckNotifications", (r, s) -> one("Result", row("MSGCOUNT", String.valueOf(s.unread(r.q("Memeberid"))))));

        route("/api/DashBoard/GETUpdateNotificatiosRead", (r, s) -> {
            if (s.member(r.q("Memeberid")) == null) return one("Result", row("ResponseCode", "0", "ResponseMsg", "Unknown member"));
            int n = 0;
            for (JSONObject o : s.all("notifications"))
                if (o.optString("memberid").equals(r.q("Memeberid")) && !o.optBoolean("read")) { o.put("read", true); n++; }
            return one("Result", row("ResponseCode", "1", "ResponseMsg", n + " notification(s) marked read"));
        });

        route("/api/DashBoard/GETDeletepushnotification", (r, s) -> {
            for (int i = 0; i < s.arr("notifications").length(); i++)
                if (s.arr("notifications").getJSONObject(i).optString("ID").equals(r.q("Id"))) {
                    s.arr("notifications").remove(i);
                    return one("Result", row("ResponseCode", "1", "ResponseMsg", "Notification deleted"));
                }
            return one("Result", row("ResponseCode", "0", "ResponseMsg", "Notification not found"));
        });

        route("/api/Genealogy/GetIncentiveList", (r, s) -> result("Result", strip(s.rows("incentives", r.q("memberid"), "DATE", r.q("fromdate"), r.q("todate")))));
        route("/api/Genealogy/GetPaymentList", (r, s) -> result("Result", strip(s.rows("payments", r.q("memberid"), "Date", r.q("fromdate"), r.q("todate")))));

        route("/api/Genealogy/GetTeamList", (r, s) -> {
            List<JSONObject> l = new ArrayList<>();
            JSONObject me = s.member(r.q("memberid"));
            if (me != null) for (JSONObject m : s.all("members"))
                if (m.optString("sponsor").equals(me.optString("id")))
                    l.add(row("Sno", String.valueOf(l.size() + 1), "MEMBERID", m.optString("id"), "Name", m.optString("name"),
                            "MobileNo", m.optString("mobile"), "DOJ", m.optString("doj"), "City", m.optString("city"),
                            "District", m.optString("district"), "State", m.optString("state"), "Sponsor", me.optString("name"),
                            "Package", m.optString("package")));
            return result("Result", l);
        });

        route("/api/Genealogy/GetTreeView", (r, s) -> {
            JSONObject root = s.member(r.q("username"));
            List<JSONObject> l = new ArrayList<>();
            if (root != null) for (JSONObject m : s.downline(root.optString("id")))
                l.add(row("SerialId", m.optString("id"), "MemberName", m.optString("name"), "MemberId", m.optString("id"),
                        "ParentSerialId", m == root ? "0" : m.optString("parent"), "PayoutLevel", String.valueOf(depth(s, m, root)),
                        "MemberImageName", "https://media.example/images/profile/" + m.optString("id") + ".jpg", "Mobile", m.optString("mobile")));
            return result("Result", l);
        });

        route("/api/Genealogy/GetMemberDtls", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            if (m == null) return result("Result", new ArrayList<>());
            List<JSONObject> left = leg(s, m, "L"), right = leg(s, m, "R");
            int pl = paid(left), pr = paid(right);
            return one("Result", row("PACKAGE", m.optString("package"), "REGISTERDATE", m.optString("doj"),
                    "TOTALLEFTSLEEPING", String.valueOf(left.size() - pl), "TOTALRIGHTSLEEPING", String.valueOf(right.size() - pr),
                    "LEFTCARRY", String.valueOf(Math.max(0, pl - pr)), "RIGHTCARRY", String.valueOf(Math.max(0, pr - pl)),
                    "LEFTMEMBERS", String.valueOf(left.size()), "RIGHTMEMBERS", String.valueOf(right.size()),
                    "PLEFTCARRY", m.optString("pleftcarry", "0"), "PRIGHTCARRY", m.optString("prightcarry", "0"), "PLEFTMEMBERS", String.valueOf(pl), "PRIGHTMEMBERS", String.valueOf(pr)));
        });

        route("/api/Genealogy/GetIsteammember", (r, s) -> {
            JSONObject c = s.member(r.q("Cmemberid")), top = s.member(r.q("Smemberid"));
            boolean match = c != null && top != null && s.downline(top.optString("id")).contains(c);
            return one("Result", row("MATCH", match ? "1" : "0"));
        });
    }

    private static List<JSONObject> strip(List<JSONObject> l) {
        for (JSONObject o : l) o.remove("memberid");
        return l;
    }

    /**
     * Rows in the range with the report totals: OPENINGBALANCE (net before the range),
     * the gross total under totName, totdeductions and closingbalance.
     */
    private static List<JSONObject> totals(Store s, String coll, String id, String from, String to, String gross, String totName, String reftype) throws Exception {
        List<JSONObject> before = new ArrayList<>(), l = new ArrayList<>();
        LocalDate f = parseDate(from);
        for (JSONObject o : s.rows(coll, id, "date", "", "")) {
            if (reftype != null && !reftype.isEmpty() && !o.optString("reftype").equals(reftype)) continue;
            LocalDate d = parseDate(o.optString("date"));
            if (f != null && d != null && d.isBefore(f)) before.add(o);
            else if (inRange(o.optString("date"), from, to)) l.add(o);
        }
        double opening = sum(before, "netamount"), net = sum(l, "netamount");
        for (JSONObject o : l)
            o.put("OPENINGBALANCE", money(opening)).put(totName, money(sum(l, gross))).put("totdeductions", money(sum(l, "deducted")))
                    .put("closingbalance", money(opening + net)).remove("reftype");
        return strip(l);
    }

    private static List<JSONObject> leg(Store s, JSONObject m, String side) {
        JSONObject c = s.child(m.optString("id"), side);
        return c == null ? new ArrayList<>() : s.downline(c.optString("id"));
    }

    private static int paid(List<JSONObject> l) {
        int n = 0;
        for (JSONObject m : l) if (!m.optString("package").isEmpty()) n++;
        return n;
    }

    private static int depth(Store s, JSONObject m, JSONObject root) {
        int d = 0;
        for (JSONObject x = m; x != null && x != root; x = s.member(x.optString("parent"))) d++;
        return d;
    }

    private static JSONObject dashboard(Store s, JSONObject m) throws Exception {
        String id = m.optString("id");
        LocalDate today = LocalDate.now(), doj = parseDate(m.optString("doj"));
        LocalDate valid = doj == null ? today : doj.plusYears(1);
        while (valid.isBefore(today)) valid = valid.plusYears(1);
        int referrals = 0;
        for (JSONObject o : s.all("members")) if (o.optString("sponsor").equals(id)) referrals++;
        double thisMonth = 0, fundsIn = 0, packAmount = 0;
        for (JSONObject o : s.rows("salaries", id, "date", "", ""))
            if (parseDate(o.optString("date")) != null && parseDate(o.optString("date")).withDayOfMonth(1).equals(today.withDayOfMonth(1))) thisMonth += num(o.optString("netamount"));
        for (JSONObject o : s.rows("topups", id, "date", "", "")) if (o.optString("STATUS").equals("APPROVED")) fundsIn += num(o.optString("AMOUNT"));
        for (JSONObject p : s.all("packages")) if (p.optString("PACKAGE").equals(m.optString("package"))) packAmount = p.optDouble("amount");
        List<JSONObject> payments = s.rows("payments", id, "Date", "", "");
        List<JSONObject> matching = s.rows("matching", id, "date", "", "");
        double[] byType = new double[3];
        for (JSONObject o : matching) {
            int k = Arrays.asList("2", "4", "6").indexOf(o.optString("reftype"));
            if (k >= 0) byType[k] += num(o.optString("netamount"));
        }
        int sleeping = 0;
        for (JSONObject o : s.downline(id)) if (o != m && o.optString("package").isEmpty()) sleeping++;
        return row("Walletbalance", s.balance(id), "ReferralIncome", money(sum(s.rows("earned", id, null, "", ""), "netamount")),
                "MatchingIncentive", money(byType[0]), "Salaries", money(sum(s.rows("salaries", id, null, "", ""), "netamount")),
                "Bonanza", money(sum(s.rows("bonanza", id, null, "", ""), "Amount")),
                "FreeTravelTickets", String.valueOf(s.rows("freeTickets", id, null, "", "").size()),
                "JoininigDate", m.optString("doj"), "Myreferrals", String.valueOf(referrals),
                "RemainingDays", String.valueOf(ChronoUnit.DAYS.between(today, valid)), "MyPackage", m.optString("package"),
                "TotalIncentive", money(sum(s.rows("incentives", id, null, "", ""), "NetAmount")),
                "ThisMonthSalaries", money(thisMonth), "ShareHolderROI", money(byType[1]), "ShareHolderMatching", money(byType[2]),
                "SleepingShareHolder", String.valueOf(sleeping), "fundsReceived", money(fundsIn),
                "DashboardMessage", "Welcome " + m.optString("name"), "TotalReceived", money(sum(payments, "Amount")),
                "TotalPaid", money(sum(s.rows("walletTrans", id, null, "", ""), "Payment")),
                "FreeBinary", String.valueOf(leg(s, m, "L").size()), "Businessbinary", String.valueOf(leg(s, m, "R").size()),
                "PaymentDate", payments.isEmpty() ? m.optString("doj") : payments.get(payments.size() - 1).optString("Date"),
                "MemberName", m.optString("name"), "ValidTilldate", valid.toString(), "PackageAmount", money(packAmount),
                "FutureIncome", money(sum(s.rows("future", id, null, "", ""), "netamount")),
                "EarnedIncome", money(sum(s.rows("earned", id, null, "", ""), "netamount")),
                "MonthCount", String.valueOf(doj == null ? 0 : ChronoUnit.MONTHS.between(doj, today)));
    }
}
