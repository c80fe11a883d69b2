// Part of the backend replacement that stands in for the app's servers (and for the YouTube
// video search at www.googleapis.com), which can't be had: brochures, banners, videos, support tickets,
// and the pictures under /images/.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.*;
import javax.imageio.ImageIO;

import static stub.backend.BackendServer.route;
import static stub.backend.Store.*;

class MediaRoutes {

    static void register() {
        route("/api/Media/GetBrouchers", (r, s) -> result("result", s.all("brochures")));
        route("/api/Media/GetFooterImages", (r, s) -> result("result", s.all("footer")));
        route("/api/Media/GetManagementVideos", (r, s) -> result("result", s.all("videos")));
        route("/api/Media/GetWelcomeadv", (r, s) -> result("result", s.all("welcomeAdv")));

        route("/api/Media/GetShowVideoViewStatus", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            if (m == null) return one("result", row("ResponseCode", "0", "ResponseMsg", "Unknown member"));
            int n = m.optInt("viewed");
            return one("result", row("ResponseCode", n > 0 ? "1" : "0", "ResponseMsg", n > 0 ? "Videos viewed: " + n : "No video viewed yet"));
        });

        route("/api/Media/GetUpdateVideoViewStatus", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            if (m == null) return one("result", row("ResponseCode", "0", "ResponseMsg", "Unknown member"));
            m.put("viewed", m.optInt("viewed") + 1);
            return one("result", row("ResponseCode", "1", "ResponseMsg", "Videos viewed: " + m.optInt("viewed")));
        });

        route("/api/Media/GetAddSupportTicket", (r, s) -> {
            JSONObject m = s.member(r.q("memberid"));
            if (m == null || r.q("message").isEmpty()) return one("result", row("ResponseCode", "0", "ResponseMsg", "Ticket not created"));
            String id = "T" + (100 + s.next());
            s.arr("supportTickets").put(row("ID", id, "memberid", m.optString("id"), "message", r.q("message"), "date", now()));
            return one("result", row("ResponseCode", "1", "ResponseMsg", "Ticket " + id + " created"));
        });

        // a member's saved PAN photo where the app reads it back; a plain placeholder picture for any other image
        BackendServer.prefix("/images/", (r, s) -> {
            JSONObject m = r.path.toLowerCase(Locale.ROOT).startsWith("/images/pancard/") ? s.member(r.path.substring(16).replaceAll("\\.jpg$", "")) : null;
            if (m != null && !m.optString("panphoto").isEmpty()) return Base64.getMimeDecoder().decode(m.optString("panphoto"));
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = picture.getGraphics();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            return png.toByteArray();
        });

        route("/youtube/v3/search", (r, s) -> {
            // The q search terms are never read and channelId is only copied into each snippet, so
            // every seeded video can come back, and any order other than date keeps the seed
            // order; the YouTube Data API limits results to the given channel and sorts by
            // relevance unless order says otherwise.
            List<JSONObject> videos = s.all("youtube");
            if (r.q("order").equals("date")) videos.sort((a, b) -> b.optString("publishedAt").compareTo(a.optString("publishedAt")));
            // Any digit string is taken as maxResults, while the YouTube Data API accepts only
            // values from 0 to 50.
            int max = r.q("maxResults").matches("\\d+") ? Integer.parseInt(r.q("maxResults")) : 5;
            JSONArray items = new JSONArray();
            for (JSONObject v : videos.subList(0, Math.min(max, videos.size())))
                items.put(row("kind", "youtube#searchResult", "id", row("kind", "youtube#video", "videoId", v.optString("videoId")),
                        "snippet", row("publishedAt", v.optString("publishedAt"), "channelId", r.q("channelId"), "title", v.optString("title"),
                                "description", v.optString("description"), "thumbnails", row("medium", row("url", v.optString("thumb"))))));
            return row("kind", "youtube#searchListResponse", "pageInfo", row("totalResults", videos.size(), "resultsPerPage", max), "items", items);
        });
    }
}
