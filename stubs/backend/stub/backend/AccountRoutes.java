// Part of the backend replacement that stands in for the app's servers, which can't be had:
// version check, login, MPIN, registration, OTP, mobile and password, profile, KYC, device.
package stub.backend;

import org.json.JSONObject;

import java.util.*;

import static stub.backend.BackendServer.route;
import static stub.backend.Store.*;

class AccountRoutes {

    static void register() {
        route("/api/Testversion", (r, s) -> {
            double v = num(r.q("version"));
            return row("Result", !Double.isNaN(v) && v >= s.data().optInt("appVersion") ? "true" : "false");
        });

        route("/api/User/POSTLogin", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("UserName"));
            if (m == null || !m.optString("password").equals(b.optString("Password")))
                return row("Token", "", "StatusCode", "401", "Username", "", "MemberId", "0", "MOBILENO", "", "MPIN", "",
                        "PAYLEVEL", "", "Membername", "", "ACCESSLVL", "", "DESIGNATION", "", "Message", "Invalid user name or password");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, m.optString("id"));
            return row("Token", token, "StatusCode", "200", "Username", m.optString("username"), "MemberId", m.optString("id"),
                    "MOBILENO", m.optString("mobile"), "MPIN", m.optString("mpin"), "PAYLEVEL", m.optString("paylevel"),
                    "Membername", m.optString("name"), "ACCESSLVL", m.optString("accesslvl"), "DESIGNATION", m.optString("designation"));
        });

        route("/api/ChangeMPIN", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("MEMID"));
            String old = b.optString("OLDMPIN"), nu = b.optString("NEWMPIN");
            // an authenticated call: the bearer token must be the one handed out at login to this member
            String auth = r.headers.getOrDefault("authorization", "");
            if (m == null || !m.optString("id").equals(s.tokens.get(auth.replaceFirst("(?i)^Bearer\\s*", ""))))
                return one("Result", row("STATUS", "FALSE"));
            boolean oldOk = (m.optString("mpin").isEmpty() ? old.isEmpty() || old.equals("0") : old.equals(m.optString("mpin")));
            if (!oldOk || !nu.matches("\\d{4}")) return one("Result", row("STATUS", "FALSE"));
            m.put("mpin", nu);
            return one("Result", row("STATUS", "SUCCESS"));
        });

        route("/api/CheckMPIN", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("MEMBERID"));
            if (m == null || m.optString("mpin").isEmpty() || !m.optString("mpin").equals(b.optString("MPIN")))
                return row("Result", row("MemberId", "0", "ACCESSLVL", "", "MOBILENO", "", "MPIN", ""));
            return row("Result", row("MemberId", m.optString("id"), "ACCESSLVL", m.optString("accesslvl"),
                    "MOBILENO", m.optString("mobile"), "MPIN", m.optString("mpin")));
        });

        route("/api/ResetMPIN", (r, s) -> {
            JSONObject m = s.member(r.q("Memberid"));
            if (m == null) return row("Result", "FALSE");
            m.put("mpin", "");
            return row("Result", "SUCCESS");
        });

        // an invalid number is refused as a number in use is: the app reads only "Denied" as not verified
        route("/api/CheckMobile", (r, s) -> !validMobile(r.q("Mobile")) ? row("Result", "Denied", "Message", "Invalid mobile number")
                : row("Result", mobileTaken(s, r.q("Mobile"), null) ? "Denied" : "Verified"));

        route("/api/CheckOTP/SendOTP", (r, s) -> {
            JSONObject b = r.json();
            String mobile = b.optString("MOBILENO").trim();
            if (!validMobile(mobile)) return one("Result", row("memberid", "0", "MOBILENO", ""));
            s.arr("otps").put(row("memberid", b.optString("memberid"), "MOBILENO", mobile, "OTP", b.optString("OTP"), "time", now()));
            return one("Result", row("memberid", b.optString("memberid"), "MOBILENO", mobile));
        });

        route("/api/updatemobile", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("memberid"));
            String mobile = b.optString("mobileno").trim();
            if (m == null || !validMobile(mobile) || mobileTaken(s, mobile, m)) return one("result", row("RESULT", "FALSE"));
            m.put("mobile", mobile);
            return one("result", row("RESULT", "SUCCESS"));
        });

        route("/api/GETResetPassword", (r, s) -> {
            String mobile = r.q("mobile"), email = r.q("email").equals("0") ? "" : r.q("email"); // the app sends "0" for no e-mail
            JSONObject found = null;
            for (JSONObject m : s.all("members")) if (!mobile.isEmpty() && m.optString("mobile").equals(mobile)) found = m;
            if (found == null || (!email.isEmpty() && !found.optString("email").isEmpty() && !found.optString("email").equalsIgnoreCase(email)))
                return one("Result", row("RESULT", "FALSE"));
            found.put("password", "Wj" + (1000 + s.next()));
            return one("Result", row("RESULT", "SUCCESS"));
        });

        route("/api/POSTRegistration", (r, s) -> {
            JSONObject b = r.json();
            JSONObject sponsor = s.member(b.optString("spid"));
            // the app sends "0" for no sponsor: the top member of the tree sponsors, and the placement rule places under it
            if (b.optString("spid").trim().equals("0")) for (JSONObject m : s.all("members")) if (sponsor == null && m.optString("parent").isEmpty()) sponsor = m;
            String mobile = b.optString("MOBILENO").trim();
            String err = sponsor == null ? "Invalid sponsor id"
                    : b.optString("MEMNAME").trim().isEmpty() || b.optString("password").isEmpty() ? "Name and password are required"
                    : mobileTaken(s, mobile, null) ? "Mobile number already registered" : null;
            if (err != null) return one("Result", row("ResponseCode", "0", "memberid", "0", "ResponseMsg", err));
            JSONObject place = b.optString("palacementid").trim().isEmpty() ? sponsor : s.member(b.optString("palacementid"));
            if (place == null) return one("Result", row("ResponseCode", "0", "memberid", "0", "ResponseMsg", "Invalid placement id"));
            String side = null;
            if (b.has("prside")) {
                String p = b.optString("prside").trim();
                side = p.equals("1") || p.equalsIgnoreCase("L") || p.equalsIgnoreCase("Left") ? "L" : "R";
                while (s.child(place.optString("id"), side) != null) place = s.child(place.optString("id"), side);
            } else {
                for (JSONObject m : s.downline(place.optString("id"))) {
                    side = s.child(m.optString("id"), "L") == null ? "L" : s.child(m.optString("id"), "R") == null ? "R" : null;
                    if (side != null) { place = m; break; }
                }
            }
            int max = 0;
            for (JSONObject m : s.all("members")) max = Math.max(max, (int) num(m.optString("id")));
            String id = String.valueOf(max + 1);
            s.arr("members").put(row("id", id, "username", id, "password", b.optString("password"), "mpin", "", "mobile", mobile,
                    "name", b.optString("MEMNAME").trim(), "gender", b.optString("sex"), "dob", b.optString("dob"),
                    "occupation", b.optString("Profession"), "city", b.optString("city"), "pincode", b.optString("pincode"),
                    "sponsor", sponsor.optString("id"), "parent", place.optString("id"), "side", side, "package", "",
                    "doj", now(), "balance", 0));
            return one("Result", row("ResponseCode", "1", "memberid", id, "ResponseMsg", "Registered successfully. Your member id is " + id));
        });

        route("/api/Device", (r, s) -> {
            JSONObject b = r.json();
            if (s.member(b.optString("MemberId")) == null) return row("Result", "FALSE");
            for (int i = s.arr("devices").length() - 1; i >= 0; i--)
                if (s.arr("devices").getJSONObject(i).optString("MemberId").equals(b.optString("MemberId"))) s.arr("devices").remove(i);
            s.arr("devices").put(b);
            return row("Result", "SUCCESS");
        });

        route("/api/Profile/GetProfileInfo", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            return m == null ? result("Result", new ArrayList<>()) : one("Result", profile(m, s));
        });

        BackendServer.prefix("/api/welcome/api/Profile/GetPersonalProfileInfo/", (r, s) -> {
            JSONObject m = s.member(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (m == null) return new JSONObject();
            return row("UserName", m.optString("username"), "Gender", m.optString("gender"), "DOB", m.optString("dob"),
                    "EmailId", m.optString("email"), "Gardian", m.optString("father"), "Nomimee", m.optString("nominee"),
                    "Relation", m.optString("relation"));
        });

        route("/api/Profile/UpdateBankInfo", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("memid"));
            String ifsc = b.optString("ifsc").trim(), pan = b.optString("panno").trim();
            if (m == null || !(ifsc.isEmpty() || ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) || !(pan.isEmpty() || pan.matches("[A-Z]{5}\\d{4}[A-Z]")))
                return row("Result", "FALSE");
            copy(b, m, "accountholder", "accholder", "accno", "accno", "acctype", "acctype", "bankname", "bankname",
                    "ifsc", "ifsc", "branchname", "branch", "panno", "pan", "pincode", "pincode");
            if (!b.optString("Panphoto").isEmpty()) m.put("panphoto", b.optString("Panphoto"));
            return row("Result", "SUCCESS");
        });

        route("/api/Profile/UpdatePersonalLocationInfo", (r, s) -> {
            JSONObject b = r.json();
            JSONObject m = s.member(b.optString("memid"));
            if (m == null || mobileTaken(s, b.optString("mobile").trim(), m)) return row("Result", "FALSE");
            copy(b, m, "mobile", "mobile", "address1", "address1", "address2", "address2", "city", "city", "state", "state",
                    "country", "country", "pincode", "pincode");
            return row("Result", "SUCCESS");
        });

        route("/api/GetCheckKYC", (r, s) -> {
            JSONObject m = s.member(r.q("Memberid"));
            if (m == null) return one("Result", row("ResponseCode", "NO", "ResponseMsg", "Unknown member", "Kyc", "0"));
            boolean done = kycComplete(m);
            return one("Result", row("ResponseCode", done ? "YES" : "NO",
                    "ResponseMsg", done ? "KYC completed" : "Please submit your KYC details", "Kyc", done ? "1" : "0"));
        });
    }

    static boolean kycComplete(JSONObject m) {
        for (String k : new String[]{"pan", "accno", "ifsc", "bankname"}) if (m.optString(k).trim().isEmpty()) return false;
        return true;
    }

    /** The one rule for a valid mobile number (as the app's own check has it): ten digits. */
    static boolean validMobile(String mobile) {
        return mobile != null && mobile.trim().matches("\\d{10}");
    }

    static boolean mobileTaken(Store s, String mobile, JSONObject except) {
        if (mobile == null || mobile.trim().isEmpty()) return false;
        for (JSONObject m : s.all("members")) if (m != except && m.optString("mobile").equals(mobile.trim())) return true;
        return false;
    }

    /** Copies the non-empty body values (pairs of body key, member key). */
    private static void copy(JSONObject from, JSONObject to, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2)
            if (!from.optString(pairs[i]).trim().isEmpty()) put(to, pairs[i + 1], from.optString(pairs[i]).trim());
    }

    static JSONObject profile(JSONObject m, Store s) {
        JSONObject sp = s.member(m.optString("sponsor"));
        return row("MEMBERID", m.optString("id"), "MEMNAME", m.optString("name"), "Name", m.optString("name"),
                "Gender", m.optString("gender"), "DOB", m.optString("dob", "null").isEmpty() ? "null" : m.optString("dob", "null"),
                "OCCUPATION", m.optString("occupation"), "MOBILENO", m.optString("mobile"), "EmailId", m.optString("email"),
                "FACEBOOKID", "", "CITY", m.optString("city"), "DISTRICT", m.optString("district"), "STATE", m.optString("state"),
                "PINCODE", m.optString("pincode"), "ACCNO", m.optString("accno"), "BANKTYPE", m.optString("bankname"),
                "BRANCH", m.optString("branch"), "IFSCCODE", m.optString("ifsc"), "PANNO", m.optString("pan"),
                "PAYOUTLVL", m.optString("paylevel"), "DOR", m.optString("doj"), "ADDOPTION", m.optString("side"),
                "ACCTYPE", m.optString("acctype"), "AADHAARNO", m.optString("aadhaar"), "ACCOUNTNAME", m.optString("accholder"),
                "ADDRESS1", m.optString("address1"), "ADDRESS2", m.optString("address2"), "sponsorid", m.optString("sponsor"),
                "parentid", m.optString("parent"), "Position", m.optString("side"), "UpgradeDate", m.optString("doj"),
                "Nominee", m.optString("nominee"), "Relation", m.optString("relation"), "ACCHOLDER", m.optString("accholder"),
                "accounttype1", m.optString("acctype"), "ADHAARFILETYPE", ".jpeg", "PROFILEFILETYPE", ".jpeg",
                "Password", m.optString("password"), "Father", m.optString("father"), "addoption", m.optString("side"),
                "RefferText", "Join Welcome Joy with my sponsor id " + m.optString("id"),
                "AScontactustext", s.data().optString("contactus", "Write to support@members-portal.example"), "RefferSubject", "Join Welcome Joy",
                "SponsorName", sp == null ? "" : sp.optString("name"));
    }
}
