// Stand-in for the app's outside servers, used by the tests and the start command; not shipped.
// Spam reports: submit (AEGIS_INGESTION), statistics and report lists computed from what was
// submitted (REPORTS), and the report category list (PHONES).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import standin.server.Http.Req;
import standin.server.Http.Res;

final class ReportsApi {
    /** Category id -> English name; 1 is "not spam", 8 and 9 are the fraud ids the app knows. */
    static final String[][] CATEGORY_TABLE = {
        {"1", "Not spam", "A number you know or a wanted call"},
        {"2", "Telemarketer", "Sales calls"},
        {"3", "Debt collector", "Calls about debts"},
        {"4", "Survey", "Polls and surveys"},
        {"5", "Political", "Campaign calls"},
        {"6", "Nonprofit", "Charity calls"},
        {"7", "Spam", "Unwanted calls"},
        {"8", "Scam", "Someone trying to get money or data"},
        {"9", "Fraud", "Impersonation or fraud"},
    };

    /** A stored report: the Report JSON of the lists, plus who sent it. */
    static final class Report {
        final JsonObject json;
        final String phone;
        final String reporterCtn;
        final int category;

        Report(JsonObject json, String phone, String reporterCtn, int category) {
            this.json = json;
            this.phone = phone;
            this.reporterCtn = reporterCtn;
            this.category = category;
        }
    }

    final List<Report> reports = new ArrayList<>();

    /** Null when the path is not a reports path. */
    Res handle(Req r) {
        if (r.is("POST", "phone_numbers/reports")) return submit(r);
        if (r.is("GET", "phone_numbers/reports/statistics")) return statistics(need(r, "raw_phone"));
        if (r.is("GET", "phone_numbers/reports")) return list(need(r, "raw_phone"), "true".equalsIgnoreCase(r.q("commentsOnly")));
        if (r.is("GET", "phone_numbers/reports/categories")) return categories(r);
        return null;
    }

    private static String need(Req r, String name) {
        String v = r.q(name);
        if (v == null || v.isEmpty()) throw Http.fail(400, "missing " + name);
        return v;
    }

    /** CategoryFeedbackDTO{category,comment:{str,languageTag},phone:{rawPhone,parsingHints,type},timestamp}. */
    private Res submit(Req r) {
        JsonObject b = r.obj();
        Integer category = Http.intOrNull(b, "category");
        String phone = Http.str(Http.child(b, "phone"), "rawPhone");
        if (category == null) throw Http.fail(400, "missing category");
        if (phone.isEmpty()) throw Http.fail(400, "missing phone.rawPhone");
        boolean known = false;
        for (String[] c : CATEGORY_TABLE) known |= c[0].equals(String.valueOf(category));
        if (!known) throw Http.fail(400, "unknown category " + category);
        JsonObject comment = Http.child(b, "comment");
        String ts = Http.str(b, "timestamp");
        JsonObject report = Http.obj("category", category,
                "comment", comment != null && !Http.str(comment, "str").isEmpty() ? comment : null,
                "phone", phone, "timestamp", ts.isEmpty() ? Http.iso(System.currentTimeMillis()) : ts,
                "id", UUID.randomUUID().toString());
        synchronized (reports) {
            reports.add(new Report(report, phone, r.ctn, category));
        }
        return Http.empty();
    }

    List<Report> about(String phone) {
        List<Report> out = new ArrayList<>();
        synchronized (reports) {
            for (Report x : reports) if (Http.samePhone(x.phone, phone)) out.add(x);
        }
        return out;
    }

    private Res statistics(String phone) {
        Map<Integer, Integer> counts = new TreeMap<>();
        int notSpam = 0, total = 0;
        for (Report x : about(phone)) {
            counts.merge(x.category, 1, Integer::sum);
            total++;
            if (x.category == 1) notSpam++;
        }
        JsonArray cc = new JsonArray();
        counts.forEach((id, n) -> cc.add(Http.obj("categoryId", id, "count", n)));
        return Http.ok(Http.obj("categoryCounts", cc,
                "reportCounts", Http.obj("notSpam", notSpam, "spam", total - notSpam, "total", total)));
    }

    /** Reports about the number, or made by the line (the report log passes the user's CTN). */
    private Res list(String phone, boolean commentsOnly) {
        JsonArray a = new JsonArray();
        synchronized (reports) {
            for (int i = reports.size() - 1; i >= 0; i--) {
                Report x = reports.get(i);
                boolean match = Http.samePhone(x.phone, phone) || Http.samePhone(x.reporterCtn, phone);
                if (match && (!commentsOnly || x.json.has("comment"))) a.add(x.json);
            }
        }
        return Http.ok(Http.obj("reports", a));
    }

    /** One category list; the language tag is the locale asked for (query, else Accept-Language). */
    private Res categories(Req r) {
        String tag = r.q("locale");
        if (tag == null || tag.isEmpty()) tag = r.header("Accept-Language");
        if (tag == null || tag.isEmpty()) tag = "en-US";
        tag = tag.split(",")[0].split(";")[0].trim().replace('_', '-');
        JsonArray a = new JsonArray();
        for (String[] c : CATEGORY_TABLE) {
            a.add(Http.obj("categoryId", Integer.parseInt(c[0]), "name", Http.obj("str", c[1], "languageTag", tag),
                    "description", Http.obj("str", c[2], "languageTag", tag)));
        }
        return Http.ok(Http.obj("categories", a));
    }
}
