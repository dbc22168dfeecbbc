// Stand-in for the app's outside servers, used by the tests and the start command; not shipped.
// The account server of one user line (CTN): subscription, plans, T&Cs, consents, caller_id,
// call log, allow/deny lists, blocking config, push token; trials and contacts of the same line.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.Http.Req;
import standin.server.Http.Res;

/**
 * Keeps the state of each user line in memory and answers the carriers/{carrier}/ctns/{ctn}/...
 * requests against it. handle checks the path shape and that a request's ctn matches the path,
 * fetches or creates the Line, and calls route while holding that Line's lock, so requests for one
 * line run one at a time. route picks a branch from the method and the rest of the path, and then
 * answers, throws an Http.fail error, or returns null for a path it does not know. The tier, trial
 * and T&C answers all derive from the Line fields through effectiveTier and the PLANS and TERMS
 * tables, so a trial or purchase changes what status and plans report.
 */
final class AccountApi {
    /**
     * Allowed wire values: TIERS for trialServiceTier, CATEGORIES for blocking category ids (also
     * the order categories() lists them in), and ACTIONS for category and non-contacts actions.
     */
    static final String[] TIERS = {"Premium", "Basic", "None"};
    static final String[] CATEGORIES = {"Fraud", "Unknown", "Private", "DebtCollector", "Telemarketer", "Survey", "Political", "Nonprofit", "Spam"};
    static final String[] ACTIONS = {"Allow", "Voicemail", "Block"};
    /** Plans offered to every eligible line: tier, billing method, service code, T&C id. */
    static final String[][] PLANS = {{"Basic", "att", "CPBASIC", "101"}, {"Premium", "google", "CPPLUS", "102"}};
    /** T&C table: id -> version; "99" is the voicemail provisioning id the app posts. */
    static final Map<String, String> TERMS = Map.of("101", "1.0", "102", "1.0", "99", "");

    /** State of one user line. Fields are read by the test getters of StandInServer. */
    static final class Line {
        final String ctn;
        /**
         * Set by POST subscription or a successful subscribe, cleared by DELETE subscription; GET
         * subscription answers 404 while it is false.
         */
        boolean registered;
        /**
         * The bought tier; a trial never changes it, and effectiveTier lays the trial on top.
         */
        String tier = "None";
        final List<String> tags = new ArrayList<>();
        final Set<String> acceptedTerms = new LinkedHashSet<>();
        final List<JsonObject> receipts = new ArrayList<>();
        /**
         * When non-null the line is ineligible: plans lists no plan and this single reason, and
         * subscribe refuses with 400. This class only reads it.
         */
        String ineligibleCode;
        String ineligibleText;
        /**
         * Starts as Unavailable; POST consents replaces it and stamps consentTime.
         */
        String consent = "Unavailable";
        String consentTime = "";
        String pushToken;
        final Map<String, JsonObject> allow = new LinkedHashMap<>();
        final Map<String, JsonObject> deny = new LinkedHashMap<>();
        /**
         * One of Off, Default or Custom. blockingActions holds the chosen actions only for Custom,
         * Allow for every category for Off, and nothing for Default, so defaultAction applies.
         */
        String blockingType = "Default";
        final Map<String, String> blockingActions = new LinkedHashMap<>();
        /**
         * Action for callers outside the contacts; only Allow can be set before a contact upload
         * has completed.
         */
        String nonContacts = "Allow";
        final Set<String> contacts = new LinkedHashSet<>();
        /**
         * Becomes BulkUploadCompleted after any PUT or POST contacts that gets through its checks,
         * and goes back to BulkUploadNotCompleted on DELETE contacts.
         */
        String uploadStatus = "BulkUploadNotCompleted";
        /**
         * One trial per line: startTrial sets this and nothing in this class clears it, not even
         * DELETE subscription.
         */
        boolean trialUsed;
        /**
         * Epoch millis when the trial ends, 0 when none has started; ending a trial early sets it
         * to now rather than 0, so the end date is still reported afterwards.
         */
        long trialEnd;
        final List<JsonObject> trialResponses = new ArrayList<>();
        final List<JsonObject> callLog = new ArrayList<>();

        Line(String ctn) {
            this.ctn = ctn;
        }

        /**
         * With trialEnd 0, or an end already reached, this is false.
         */
        boolean trialActive() {
            return trialEnd > System.currentTimeMillis();
        }

        /** The tier the line has now: an active Premium trial lifts a lower tier. */
        String effectiveTier() {
            // Example: tier Basic with trialEnd tomorrow gives Premium; once that moment passes it
            // gives Basic again.
            return trialActive() && !tier.equals("Premium") ? "Premium" : tier;
        }

        boolean trialAvailable() {
            // A Premium buyer is never offered a trial, and a used trial is not offered again even
            // after it has ended.
            return !trialUsed && !tier.equals("Premium");
        }
    }

    private final StandInServer server;
    /**
     * One Line per ctn, created on first use by line(); the map is concurrent, but each Line's
     * fields are guarded by synchronizing on the Line itself.
     */
    final Map<String, Line> lines = new ConcurrentHashMap<>();
    /**
     * Length of a normal trial in days; volatile so a change made from another thread is seen by
     * request threads.
     */
    volatile int trialDays = 30;

    AccountApi(StandInServer server) {
        this.server = server;
    }

    Line line(String ctn) {
        // computeIfAbsent gives every caller for one ctn the same Line object, which the
        // synchronized blocks rely on.
        return lines.computeIfAbsent(ctn, Line::new);
    }

    /** Adds one entry (IdentityEventDTO) to the call log of a line. */
    void logCall(String ctn, JsonObject entry) {
        Line l = line(ctn);
        // Locks the Line as handle does, so an added entry cannot interleave with GET or DELETE
        // call_log.
        synchronized (l) {
            l.callLog.add(entry);
        }
    }

    /** Default blocking actions per category, as a new line starts with them. */
    static String defaultAction(String category) {
        switch (category) {
            case "Fraud": return "Block";
            case "Spam": case "Telemarketer": case "DebtCollector": return "Voicemail";
            // Every other category, including Unknown and Private, starts as Allow.
            default: return "Allow";
        }
    }

    static String display(String category) {
        switch (category) {
            case "Fraud": return "Fraud risk";
            case "Unknown": return "Unknown numbers";
            case "Private": return "Private numbers";
            case "DebtCollector": return "Debt collectors";
            case "Telemarketer": return "Telemarketers";
            case "Survey": return "Surveys";
            case "Political": return "Political";
            case "Nonprofit": return "Nonprofits";
            // Spam, and any id not listed above, falls through to Suspected spam.
            default: return "Suspected spam";
        }
    }

    /** Routes carriers/{carrier}/ctns/{ctn}/...; null when the path is not one of them. */
    Res handle(Req r) {
        List<String> s = r.seg;
        // Example: carriers/att/ctns/5551234567/subscription has five segments, giving ctn
        // 5551234567 and rest subscription; the carrier segment itself is not checked.
        if (s.size() < 5 || !s.get(0).equals("carriers") || !s.get(2).equals("ctns")) return null;
        String ctn = s.get(3);
        // A request whose ctn differs from the path's is refused with 403; a null r.ctn passes for
        // any line.
        if (r.ctn != null && !r.ctn.equals(ctn)) throw Http.fail(403, "token is for another line");
        // Joins the segments after the ctn back with slashes, so subscription/trial/responses
        // matches its case label as one string.
        String rest = String.join("/", s.subList(4, s.size()));
        Line l = line(ctn);
        // All routing for one line runs under its lock, so the multi-step changes below, such as
        // clearing and refilling contacts, are never seen half done.
        synchronized (l) {
            return route(r, rest, l);
        }
    }

    private Res route(Req r, String p, Line l) {
        // The key is the method, a space and the rest path, for example "GET subscription/trial";
        // a pair with no case falls to default and returns null.
        switch (r.method + " " + p) {
            // ---- subscription ----
            case "GET subscription":
                if (!l.registered) throw Http.fail(404, "no subscription for line " + l.ctn);
                return Http.ok(status(l));
            case "POST subscription":
                l.registered = true;
                return Http.ok(status(l));
            case "DELETE subscription":
                l.registered = false;
                // Unsubscribing drops the tier and accepted T&Cs but keeps the trial fields, so a
                // used trial stays used.
                l.tier = "None";
                l.acceptedTerms.clear();
                return Http.empty();
            case "GET subscription/service_plans":
                return Http.ok(plans(l));
            case "POST subscription/subscribe":
                return subscribe(r.obj(), l);
            case "GET subscription/terms_and_conditions": {
                // A missing tcId is looked up as the empty id, which is not a TERMS key, so it
                // answers 404.
                String id = r.q("tcId") == null ? "" : r.q("tcId");
                if (!TERMS.containsKey(id)) throw Http.fail(404, "unknown tcId " + id);
                return Http.ok(terms(id));
            }
            case "POST subscription/terms_and_conditions": {
                String id = Http.str(r.obj(), "id");
                if (!TERMS.containsKey(id)) throw Http.fail(400, "unknown T&C id " + id);
                // Accepted ids are kept in a set, so accepting the same id again changes nothing;
                // the tier is not touched.
                l.acceptedTerms.add(id);
                return Http.empty();
            }
            case "GET subscription/consents":
                return Http.ok(Http.obj("serviceType", "Aegis", "status", l.consent, "subscriberNumber", l.ctn,
                        "timestamp", l.consentTime, "type", "EraConsent"));
            case "POST subscription/consents":
                l.consent = Http.wireOr400(r.obj(), "status", "Accepted", "Denied");
                // The consent time is replaced on every post, not only on a change of status.
                l.consentTime = Http.iso(System.currentTimeMillis());
                return Http.empty();
            // ---- trials ----
            case "GET subscription/trial":
                // Always one entry, for Premium; estimatedTrialEndDate is empty until a trial
                // starts and stays filled afterwards, even once the end has passed.
                return Http.ok(Http.obj("trials", List.of(Http.obj("trialServiceTier", "Premium",
                        "isNewTrialAvailable", l.trialAvailable(),
                        "estimatedTrialEndDate", l.trialEnd > 0 ? Http.iso(l.trialEnd) : "",
                        "newTrialDurationDays", trialDays))));
            case "POST subscription/trial": {
                JsonObject b = r.obj();
                if (!"Premium".equals(Http.wireOr400(b, "trialServiceTier", TIERS))) throw Http.fail(400, "only Premium trials");
                // After the tier check, a used trial or a Premium line gets 409.
                if (!l.trialAvailable()) throw Http.fail(409, "no trial available for line " + l.ctn);
                Integer shortSeconds = Http.intOrNull(b, "forceShortTrialSeconds");
                // forceShortTrialSeconds overrides the length: 30 gives 30000 ms, while the
                // default 30 days gives 30 * 86400000 = 2592000000 ms; the long literals keep both
                // products from overflowing int.
                startTrial(l, shortSeconds != null ? shortSeconds * 1000L : trialDays * 86_400_000L);
                return Http.empty();
            }
            case "DELETE subscription/trial":
                Http.wireOr400(r.obj(), "trialServiceTier", TIERS);
                // An active trial is ended by moving its end to now, which leaves trialUsed set;
                // with no active trial nothing changes.
                if (l.trialActive()) l.trialEnd = System.currentTimeMillis();
                return Http.empty();
            case "POST subscription/trial/responses": {
                JsonObject b = r.obj();
                // Each of the three fields must be a non-empty string before the response is
                // stored.
                for (String f : new String[] {"campaignId", "response", "source"}) {
                    if (Http.str(b, f).isEmpty()) throw Http.fail(400, "missing " + f);
                }
                String resp = Http.wireOr400(b, "response", "Notified", "OfferPage", "Accepted", "Ineligible", "OtherError");
                l.trialResponses.add(b);
                // Only an Accepted response starts a trial, and only while one is available; a
                // later Accepted is still recorded but starts nothing.
                if (resp.equals("Accepted") && l.trialAvailable()) startTrial(l, trialDays * 86_400_000L);
                return Http.empty();
            }
            // ---- caller id and call log ----
            case "GET caller_id": {
                String phone = r.q("phoneInQuestion");
                if (phone == null || phone.isEmpty()) throw Http.fail(400, "missing phoneInQuestion");
                // The lookup is made by the server's callerId part, which is given the asking line
                // as well as the number.
                return Http.ok(server.callerId.identityLookup(phone, l.ctn));
            }
            case "GET call_log": {
                JsonArray a = new JsonArray();
                // Walks backwards so the newest logged call comes first.
                for (int i = l.callLog.size() - 1; i >= 0; i--) a.add(l.callLog.get(i));
                return Http.ok(a);
            }
            case "DELETE call_log":
                l.callLog.clear();
                return Http.empty();
            // ---- allow / deny lists ----
            case "GET preferences/white_list":
                // Answers a copy of the stored rules, in the order they were first added.
                return Http.ok(Http.el(new ArrayList<>(l.allow.values())));
            case "POST preferences/white_list":
                // Adding to the allow list also removes the same key from the deny list, and POST
                // black_list does the reverse, so one key is never on both lists.
                return putRule(r.obj(), l.allow, l.deny);
            case "DELETE preferences/white_list":
                // The rule is found with the same ruleKey used when adding; a key that is not
                // stored is ignored.
                l.allow.remove(ruleKey(r.obj()));
                return Http.empty();
            case "GET preferences/black_list":
                return Http.ok(Http.el(new ArrayList<>(l.deny.values())));
            case "POST preferences/black_list":
                return putRule(r.obj(), l.deny, l.allow);
            case "DELETE preferences/black_list":
                l.deny.remove(ruleKey(r.obj()));
                return Http.empty();
            // ---- blocking config ----
            case "GET preferences/disposition_category_config":
                return Http.ok(Http.obj("type", l.blockingType, "dispositionCategories", categories(l.blockingActions)));
            case "PUT preferences/disposition_category_config":
                return putBlocking(r.obj(), l);
            case "GET preferences/default_disposition_category_settings":
                // An empty map makes categories() show the defaultAction of every category.
                return Http.ok(categories(Collections.emptyMap()));
            case "GET preferences/non_contacts_config":
                return Http.ok(Http.obj("action", l.nonContacts));
            case "PUT preferences/non_contacts_config": {
                String action = Http.wireOr400(r.obj(), "action", ACTIONS);
                // Example: setting Block while uploadStatus is still BulkUploadNotCompleted gives
                // 409; Allow is always taken.
                if (!action.equals("Allow") && !l.uploadStatus.equals("BulkUploadCompleted")) {
                    throw Http.fail(409, "contacts must be uploaded before non-contacts can be " + action);
                }
                l.nonContacts = action;
                return Http.empty();
            }
            case "POST pushToken/register": {
                JsonObject b = r.obj();
                String token = null;
                // The token is the last non-empty primitive value of the body, whatever its key.
                for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                    if (e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) token = e.getValue().getAsString();
                }
                if (token == null) throw Http.fail(400, "no push token in body");
                l.pushToken = token;
                // The raw body text is also passed to the server's store under push_token.
                server.store("push_token", r.text());
                return Http.empty();
            }
            // ---- contacts (non-contact blocking) ----
            case "PUT contacts": {
                JsonArray a = r.arr();
                // A full replace needs at least one entry; the old set is cleared only after that
                // check and then refilled like POST.
                if (a.size() == 0) throw Http.fail(400, "no contacts");
                l.contacts.clear();
                return contactsResult(a, l);
            }
            case "POST contacts":
                // POST adds to or deletes from the existing set without clearing it; an empty
                // array is allowed and still marks the upload completed.
                return contactsResult(r.arr(), l);
            case "DELETE contacts":
                l.contacts.clear();
                l.uploadStatus = "BulkUploadNotCompleted";
                return Http.empty();
            case "GET contacts/status":
                return Http.ok(Http.obj("status", l.uploadStatus));
            default:
                return null;
        }
    }

    /**
     * Callers check trialAvailable first; this only marks the one trial as used and sets its end
     * relative to now.
     */
    private void startTrial(Line l, long lengthMillis) {
        l.trialUsed = true;
        l.trialEnd = System.currentTimeMillis() + lengthMillis;
    }

    private JsonObject status(Line l) {
        // Reports the effective tier, so a trial shows as Premium, and is_trial is true only while
        // the trial is what lifts the tier.
        String tier = l.effectiveTier();
        String tc = null;
        // The T&C of the plan whose tier matches; None has no plan, so terms_and_conditions is
        // null for it.
        for (String[] p : PLANS) if (p[0].equals(tier)) tc = p[3];
        return Http.obj("service_tier_info", Http.obj("service_tier", tier, "is_trial", l.trialActive() && !l.tier.equals("Premium")),
                "tags", new ArrayList<>(l.tags), "terms_and_conditions", tc == null ? null : terms(tc));
    }

    private JsonObject terms(String id) {
        // The url is built on the server's base url, and version comes from TERMS, which is empty
        // for id 99.
        return Http.obj("id", id, "url", server.baseUrl() + "/files/terms/" + id + ".html", "version", TERMS.get(id));
    }

    private JsonObject plans(Line l) {
        // An eligible line gets every plan and an empty reason list, an ineligible one no plans
        // and one reason; is_current_plan compares the bought tier, so a trial never marks Premium
        // as current.
        boolean eligible = l.ineligibleCode == null;
        List<JsonObject> items = new ArrayList<>();
        if (eligible) {
            for (String[] p : PLANS) {
                items.add(Http.obj("billing_method", p[1], "is_current_plan", p[0].equals(l.tier), "service_code", p[2],
                        "service_tier_info", Http.obj("service_tier", p[0], "is_trial", false), "tc_id", p[3]));
            }
        }
        List<JsonObject> reasons = new ArrayList<>();
        if (!eligible) reasons.add(Http.obj("code", l.ineligibleCode, "description", l.ineligibleText));
        return Http.obj("access_id", "access-" + l.ctn, "is_eligible", eligible, "ineligibility_reasons", reasons, "service_plans", items);
    }

    /** ReceiptDTO{receipt,service_code,tc_id}: Basic needs no receipt, Premium refuses without one. */
    private Res subscribe(JsonObject b, Line l) {
        if (l.ineligibleCode != null) throw Http.fail(400, "line is not eligible: " + l.ineligibleCode);
        String code = Http.str(b, "service_code"), tc = Http.str(b, "tc_id");
        String[] plan = null;
        // A plan matches its service_code ignoring case, or its tc_id when no code is sent; the
        // last match wins. Example: service_code cpplus picks Premium, and an empty code with
        // tc_id 101 picks Basic.
        for (String[] p : PLANS) if (p[2].equalsIgnoreCase(code) || (code.isEmpty() && p[3].equals(tc))) plan = p;
        if (plan == null) throw Http.fail(400, "unknown service_code " + code);
        // A given tc_id must belong to the matched plan, so CPBASIC with tc_id 102 is refused.
        if (!tc.isEmpty() && !tc.equals(plan[3])) throw Http.fail(400, "tc_id " + tc + " is not the T&C of " + plan[2]);
        if (plan[0].equals("Premium") && Http.str(b, "receipt").isEmpty()) throw Http.fail(400, "Premium needs a purchase receipt");
        l.registered = true;
        l.tier = plan[0];
        // The whole request body is kept as a receipt for each successful subscribe.
        l.receipts.add(b);
        // Buying Premium ends a running trial at once; trialUsed stays set.
        if (plan[0].equals("Premium") && l.trialActive()) l.trialEnd = System.currentTimeMillis();
        return Http.empty();
    }

    /** Key of an allow/deny rule: the number's digits, or the private-caller hash. */
    private static String ruleKey(JsonObject rule) {
        String d = Http.digits(Http.str(rule, "phone"));
        // Only the last ten digits are kept, so 15551234567 and 5551234567 share the key
        // 5551234567.
        if (d.length() > 10) d = d.substring(d.length() - 10);
        if (!d.isEmpty()) return d;
        String hash = Http.str(rule, "privateNumberHash");
        if (hash.isEmpty()) throw Http.fail(400, "rule needs a phone or a privateNumberHash");
        // The hash: prefix keeps a hash key from ever equalling a key made of digits.
        return "hash:" + hash;
    }

    static Res putRule(JsonObject rule, Map<String, JsonObject> into, Map<String, JsonObject> other) {
        String key = ruleKey(rule);
        JsonObject stored = Http.obj("label", Http.str(rule, "label"),
                "type", Http.str(rule, "type").isEmpty() ? "E164PhoneNumberRule" : Http.str(rule, "type"),
                "privateNumberHash", rule.has("privateNumberHash") ? Http.str(rule, "privateNumberHash") : null,
                // a private caller's rule has no number: its hash stands in the phone field
                "phone", rule.has("phone") ? Http.str(rule, "phone") : Http.str(rule, "privateNumberHash"));
        // put replaces an earlier rule with the same key, so adding a number again updates its
        // label and type.
        into.put(key, stored);
        other.remove(key);
        return Http.empty();
    }

    private static JsonArray categories(Map<String, String> actions) {
        JsonArray a = new JsonArray();
        for (String c : CATEGORIES) {
            // Each category appears once, in CATEGORIES order, with the map's action or else its
            // default.
            a.add(Http.obj("id", c, "display", display(c), "description", display(c) + " calls",
                    "action", actions.getOrDefault(c, defaultAction(c))));
        }
        return a;
    }

    private static Res putBlocking(JsonObject b, Line l) {
        String type = Http.wireOr400(b, "type", "Off", "Default", "Custom");
        Map<String, String> actions = new LinkedHashMap<>();
        JsonElement list = b.get("dispositionCategories");
        // A missing or non-array dispositionCategories counts as no entries; every entry is
        // checked before the line changes, so a bad entry leaves the old config in place.
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) throw Http.fail(400, "category must be an object");
                actions.put(Http.wireOr400(e.getAsJsonObject(), "id", CATEGORIES), Http.wireOr400(e.getAsJsonObject(), "action", ACTIONS));
            }
        }
        l.blockingType = type;
        l.blockingActions.clear();
        // Entries sent with Default or Off are checked but not kept: Default falls back to
        // defaultAction, and Off forces Allow everywhere.
        if (type.equals("Custom")) l.blockingActions.putAll(actions);
        if (type.equals("Off")) for (String c : CATEGORIES) l.blockingActions.put(c, "Allow");
        return Http.empty();
    }

    /** Applies [{anonymizedContact, type?}] (type Add.../Delete..., default add) to the line. */
    private static Res contactsResult(JsonArray a, Line l) {
        List<JsonObject> invalid = new ArrayList<>();
        for (JsonElement e : a) {
            if (!e.isJsonObject()) throw Http.fail(400, "contact must be an object");
            JsonObject c = e.getAsJsonObject();
            String hash = Http.str(c, "anonymizedContact");
            String type = Http.str(c, "type");
            // A blank hash, or one containing a space, is reported back as invalid and skipped
            // without failing the call.
            if (hash.isBlank() || hash.contains(" ")) {
                invalid.add(Http.obj("anonymizedContact", hash));
            } else if (type.equals("DeleteAnonymizedContact")) {
                l.contacts.remove(hash);
            } else if (type.isEmpty() || type.equals("AddAnonymizedContact")) {
                l.contacts.add(hash);
            } else {
                throw Http.fail(400, "unknown contact update type " + type);
            }
        }
        // totalFailure is true only when every entry was invalid; an empty array gives false.
        l.uploadStatus = "BulkUploadCompleted";
        return Http.ok(Http.obj("totalFailure", !a.isEmpty() && invalid.size() == a.size(),
                "transactionId", UUID.randomUUID().toString(), "invalidAnonymizedContacts", invalid));
    }
}
