// Part of the backend replacement that stands in for the recharge provider (https://joloapi.com),
// which can't be had: operator lookup from the number's prefix, recharges and bill payments.
package stub.backend;

import org.json.JSONObject;

import static stub.backend.BackendServer.route;
import static stub.backend.Store.*;

class RechargeRoutes {

    static void register() {
        route("/api/findoperator.php", (r, s) -> operator(s, "mobile", r.q("mob")));
        route("/api/finddth.php", (r, s) -> operator(s, "dth", r.q("mob")));
        route("/api/recharge.php", (r, s) -> pay(r, s, "recharge"));
        route("/api/cbill.php", (r, s) -> pay(r, s, "bill"));
    }

    /** The operator of the longest seeded prefix the number starts with; "0" codes when none matches. */
    private static JSONObject operator(Store s, String type, String number) {
        JSONObject best = null;
        for (JSONObject o : s.all("operators"))
            if (o.optString("type").equals(type) && number.startsWith(o.optString("prefix"))
                    && (best == null || o.optString("prefix").length() > best.optString("prefix").length())) best = o;
        if (best == null) return row("operator_code", "0", "circle_code", "0", "status", "FAILED", "error", "Operator not found");
        return row("operator_code", best.optString("operator_code"), "circle_code", best.optString("circle_code"),
                "operator", s.data().optJSONObject("operatorNames").optString(best.optString("operator_code")));
    }

    private static JSONObject pay(BackendServer.Req r, Store s, String kind) throws Exception {
        JSONObject provider = s.data().getJSONObject("provider");
        String operator = r.q("operator"), service = r.q("service"), orderid = r.q("orderid");
        double amount = num(r.q("amount"));
        String error = operator.isEmpty() || service.isEmpty() ? "Operator and number are required"
                : !(amount > 0) ? "Invalid amount" : amount > provider.optDouble("balance") ? "Low provider balance" : null;
        if (error != null)
            return row("status", "FAILED", "error", error, "txid", "", "operator", operator, "service", service,
                    "amount", r.q("amount"), "orderid", orderid, "operatorid", "", "balance", money(provider.optDouble("balance")),
                    "margin", "0.00", "time", now());
        String txid = "JOLO" + (2000 + s.next());
        double margin = amount * provider.optDouble("marginPercent") / 100;
        provider.put("balance", provider.optDouble("balance") - amount + margin);
        JSONObject t = row("status", "SUCCESS", "error", "0", "txid", txid, "operator", operator, "service", service,
                "amount", money(amount), "orderid", orderid, "operatorid", "OP" + txid.substring(4), "balance", money(provider.optDouble("balance")),
                "margin", money(margin), "time", now());
        s.arr("providerTrans").put(new JSONObject(t.toString()).put("kind", kind));
        return t;
    }
}
