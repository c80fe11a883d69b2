// Part of the backend replacement that stands in for the app's servers, which can't be had:
// wallet balance and transactions, transfer, withdrawal, packages, top-ups, coupons, banks,
// recharge transactions charged to the wallet.
package stub.backend;

import org.json.JSONObject;

import java.util.*;

import static stub.backend.BackendServer.route;
import static stub.backend.Store.*;

class WalletRoutes {

    static void register() {
        route("/api/Wallet/GetWalletblz", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            return m == null ? result("Result", new ArrayList<>()) : one("Result", row("BALANCE", s.balance(m.optString("id"))));
        });

        route("/api/Wallet/GetWalletBalance", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            return m == null ? result("Result", new ArrayList<>()) : one("Result", row("WALLETBALANCE", s.balance(m.optString("id"))));
        });

        route("/api/Wallet/GetWalletTrans", (r, s) -> {
            List<JSONObject> l = walletRange(s, r.q("memberid"), r.q("fromdate"), r.q("todate"));
            for (JSONObject o : l) o.remove("memberid");
            return result("Result", l);
        });

        route("/api/Wallet/GetUserdtls", (r, s) -> {
            JSONObject m = s.member(r.q("username"));
            if (m == null) return one("Result", row("MEMBERID", "0", "MEMBERNAME", "", "MOBILENO", ""));
            return one("Result", row("MEMBERID", m.optString("id"), "MEMBERNAME", m.optString("name"), "MOBILENO", m.optString("mobile")));
        });

        route("/api/Wallet/GetUsername", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            return one("Result", row("RESULT", m == null ? "FALSE" : m.optString("username")));
        });

        route("/api/Wallet/WalletTransfer", (r, s) -> {
            JSONObject b = r.json();
            JSONObject from = s.member(b.optString("PMEMBERID")), to = s.member(b.optString("RMEMBERID"));
            double amount = num(b.optString("amount"));
            if (from == null || to == null || from == to || !(amount > 0) || amount > from.optDouble("balance"))
                return one("Result", row("STATUS", "FALSE", "walletbalance", from == null ? "0.00" : s.balance(from.optString("id"))));
            s.book(from, -amount, "Transfer to " + to.optString("id"));
            s.book(to, amount, "Transfer from " + from.optString("id"));
            return one("Result", row("STATUS", "SUCCESS", "walletbalance", s.balance(from.optString("id"))));
        });

        route("/api/Wallet/Withdramount", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("memberid"));
            double amount = num(b.optString("amount"));
            if (m == null || !(amount > 0) || amount > m.optDouble("balance")) return one("Result", row("RESULT", "FALSE"));
            s.book(m, -amount, "Withdrawal request");
            s.arr("withdrawals").put(row("memberid", m.optString("id"), "amount", money(amount), "date", now(), "STATUS", "PENDING"));
            return one("Result", row("RESULT", "SUCCESS"));
        });

        route("/api/Wallet/GetPackageList", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            List<JSONObject> l = new ArrayList<>();
            if (m != null) for (JSONObject p : upgrades(s, m)) l.add(row("ID", p.optString("ID"), "PACKAGE", p.optString("PACKAGE"), "AMOUNT", money(p.optDouble("amount"))));
            return result("Result", l);
        });

        route("/api/Wallet/PurchasePackage", (r, s) -> {
            JSONObject b = r.json();
            JSONObject payer = s.member(b.optString("PMemberid"));
            JSONObject holder = b.optString("RMemberid").trim().isEmpty() ? payer : s.member(b.optString("RMemberid"));
            JSONObject pack = null;
            if (holder != null) for (JSONObject p : upgrades(s, holder))
                if (pack == null && (b.optString("PackageId").equals("0") || p.optString("ID").equals(b.optString("PackageId")))) pack = p;
            if (payer == null || pack == null || pack.optDouble("amount") > payer.optDouble("balance"))
                return one("Result", row("RESULT", "FALSE", "WALLETBALANCE", payer == null ? "0.00" : s.balance(payer.optString("id"))));
            s.book(payer, -pack.optDouble("amount"), "Package " + pack.optString("PACKAGE") + " for " + holder.optString("id"));
            holder.put("package", pack.optString("PACKAGE"));
            s.arr("purchases").put(row("memberid", payer.optString("id"), "holder", holder.optString("id"), "PACKAGE", pack.optString("PACKAGE"),
                    "destinationid", b.optString("destinationid"), "date", now()));
            return one("Result", row("RESULT", "SUCCESS", "WALLETBALANCE", s.balance(payer.optString("id"))));
        });

        route("/api/Wallet/InsertTopup", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("MEMBERID"));
            double amount = num(b.optString("AMOUNT"));
            if (m == null || !(amount > 0)) return one("Result", row("RESULT", "FALSE"));
            String id = String.valueOf(s.next());
            s.arr("topups").put(row("ID", id, "memberid", m.optString("id"), "date", now(), "AMOUNT", money(amount),
                    "PAYMENTTYPE", b.optString("PAYMENTTYPE"), "CITY", b.optString("CITY"), "MOBILENO", b.optString("MOBILENO"),
                    "DEPOSITBANK", b.optString("DEPOSITBANK"), "BAC", b.optString("BAC"), "UTRN", b.optString("UTRN"),
                    "REMARKS", b.optString("REMARKS"), "proof", !b.optString("bankproofimage").isEmpty(), "STATUS", "PENDING"));
            return one("Result", row("RESULT", "SUCCESS", "TOPUPID", id));
        });

        route("/api/Wallet/GetCoupons", (r, s) -> {
            List<JSONObject> l = s.rows("coupons", r.q("memberid"), null, "", "");
            for (JSONObject o : l) o.remove("memberid");
            return result("Result", l);
        });

        route("/api/GetBankList", (r, s) -> result("Result", s.all("banks")));

        route("/api/Wallet/GetRechargeTrans", (r, s) -> {
            String id = r.q("memberid"), msisdn = r.q("msisdn"), from = r.q("fromdate"), to = r.q("todate");
            List<JSONObject> wallet = walletRange(s, id, from, to);
            String opening = wallet.isEmpty() ? s.balance(id) : wallet.get(0).optString("OPENINGBALANCE");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : s.rows("recharges", id, "date", from, to))
                if (msisdn.isEmpty() || o.optString("msisdn").equals(msisdn))
                    l.add(row("date", o.optString("date"), "deducted", o.optString("deducted"), "grossamount", o.optString("grossamount"),
                            "netamount", o.optString("netamount"), "OPENINGBALANCE", opening, "msisdn", o.optString("msisdn"), "txid", o.optString("txid"),
                            "operator", o.optString("operator"), "status", o.optString("status")));
            return result("Result", l);
        });

        route("/api/Wallet/PostRechargeTran", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("memberid"));
            double amount = num(b.optString("trans_amount")), margin = num(b.optString("charged_amount"));
            if (Double.isNaN(margin)) margin = 0;
            if (m == null || !(amount > 0) || amount > m.optDouble("balance") || "FAILED".equalsIgnoreCase(b.optString("status")))
                return row("Success", "false");
            s.book(m, -amount, "Recharge " + b.optString("msisdn") + " " + b.optString("operator_name"));
            s.arr("recharges").put(row("memberid", m.optString("id"), "msisdn", b.optString("msisdn"), "date", now(),
                    "grossamount", money(amount), "deducted", money(margin), "netamount", money(amount - margin),
                    "txid", b.optString("trans_id"), "operator", b.optString("operator_name"), "description", b.optString("tran_description"),
                    "status", b.optString("status")));
            return row("Success", "true");
        });
    }

    /** Packages above the member's current one, cheapest first. */
    static List<JSONObject> upgrades(Store s, JSONObject m) {
        double current = 0;
        for (JSONObject p : s.all("packages")) if (p.optString("PACKAGE").equals(m.optString("package"))) current = p.optDouble("amount");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : s.all("packages")) if (p.optDouble("amount") > current) l.add(p);
        l.sort(Comparator.comparingDouble(p -> p.optDouble("amount")));
        return l;
    }

    /**
     * The member's wallet transactions between the dates, each carrying the range totals:
     * OPENINGBALANCE (balance before the range), RECEIPTDURING, PAYMENTDURING, CURRENTBALANCE (balance after the range).
     */
    /** The wallet host's top-up status list: the member's top-up requests in the range with the status reftype 0, 1 or 2 names. */
    static List<JSONObject> topupStatus(Store s, String memberId, String from, String to, String reftype) {
        String status = reftype.equals("1") ? "APPROVED" : reftype.equals("2") ? "REJECTED" : "PENDING";
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : s.rows("topups", memberId, "date", from, to))
            if (o.optString("STATUS").equals(status))
                l.add(row("date", o.optString("date"), "grossamount", o.optString("AMOUNT"), "deducted", "0.00", "totdeductions", "0.00", "netamount", o.optString("AMOUNT")));
        return l;
    }

    static List<JSONObject> walletRange(Store s, String memberId, String from, String to) throws Exception {
        JSONObject m = s.member(memberId);
        List<JSONObject> l = new ArrayList<>();
        if (m == null) return l;
        String id = m.optString("id");
        double later = 0;
        java.time.LocalDate f = parseDate(from);
        for (JSONObject o : s.rows("walletTrans", id, "date", "", "")) {
            java.time.LocalDate d = parseDate(o.optString("date"));
            if (f == null || d == null || !d.isBefore(f)) later += num(o.optString("Receipt")) - num(o.optString("Payment"));
        }
        double opening = m.optDouble("balance") - later;
        l = s.rows("walletTrans", id, "date", from, to);
        double in = sum(l, "Receipt"), out = sum(l, "Payment");
        for (JSONObject o : l)
            o.put("OPENINGBALANCE", money(opening)).put("RECEIPTDURING", money(in)).put("PAYMENTDURING", money(out))
                    .put("CURRENTBALANCE", money(opening + in - out));
        return l;
    }
}
