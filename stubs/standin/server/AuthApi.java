// Stand-in for the app's outside servers, used by the tests and the start command; not shipped.
// Sign-in: the SNAP carrier identity call, auth/grants (FCM push grant), auth/token, bearer tokens.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.Http.Req;
import standin.server.Http.Res;

final class AuthApi {
    private final StandInServer server;
    /** snap token -> ctn it was minted for. */
    private final Map<String, String> snapTokens = new ConcurrentHashMap<>();
    /** push grant -> FCM token it was sent to; a grant is spent by auth/token. */
    private final Map<String, String> pushGrants = new ConcurrentHashMap<>();
    /** refresh token -> ctn. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /**
     * access token -> line and expiry; read by bearer and emptied by revokeAccessTokens.
     */
    private final Map<String, Access> accessTokens = new ConcurrentHashMap<>();
    /**
     * Lifetime given to each new access token; it is read once per token call, so a change affects
     * only tokens issued afterwards.
     */
    volatile int tokenLifetimeSeconds = 3600;

    private static final class Access {
        final String ctn;
        final long expiresAt;

        Access(String ctn, long expiresAt) {
            this.ctn = ctn;
            this.expiresAt = expiresAt;
        }
    }

    AuthApi(StandInServer server) {
        this.server = server;
    }

    /**
     * SNAP: [{"request-id":n,"action":"identity","nonce":..}] (gzip body) -> {"response-id":n,
     * "status":200,"nonce":same,"data":snapToken}. The request carries no line, so the token is bound
     * to the server's current line (setLine / standin.ctn).
     */
    Res snap(Req r) {
        if (!r.method.equals("POST")) throw Http.fail(405, "SNAP takes POST");
        JsonElement body = r.json();
        // Takes the first element of an array when it is an object, or a bare object; only that
        // one object is read.
        JsonObject first = body.isJsonArray() && body.getAsJsonArray().size() > 0 && body.getAsJsonArray().get(0).isJsonObject()
                ? body.getAsJsonArray().get(0).getAsJsonObject()
                : body.isJsonObject() ? body.getAsJsonObject() : null;
        if (first == null || Http.intOrNull(first, "request-id") == null) throw Http.fail(400, "missing request-id");
        String action = Http.str(first, "action");
        // An empty action counts as identity.
        if (!action.isEmpty() && !action.equals("identity")) throw Http.fail(400, "unknown action " + action);
        String token = "snap-" + UUID.randomUUID();
        // Binds the token to the line the server holds now; changing the line later does not move
        // tokens already issued.
        snapTokens.put(token, server.line());
        String nonce = Http.str(first, "nonce");
        // The reply echoes request-id and nonce; a missing nonce is replaced by a random one.
        return Http.ok(Http.obj("response-id", Http.intOrNull(first, "request-id"), "status", 200,
                "nonce", nonce.isEmpty() ? UUID.randomUUID().toString() : nonce, "data", token));
    }

    /** auth/grants and auth/token; null when the path is not an auth path. */
    Res handle(Req r) {
        if (r.is("POST", "auth/grants")) {
            JsonObject b = r.obj();
            String fcm = Http.str(b, "fcmPushToken");
            String type = Http.str(b, "type");
            if (fcm.isEmpty()) throw Http.fail(400, "missing fcmPushToken");
            // type may be empty or HiyaFCMPushGrantRequest; anything else is 400.
            if (!type.isEmpty() && !type.equals("HiyaFCMPushGrantRequest")) throw Http.fail(400, "unknown grant request " + type);
            String grant = "pg-" + UUID.randomUUID();
            pushGrants.put(grant, fcm);
            // The reply body is empty: the grant reaches the app only through this queued push.
            server.queuePush(fcm, Map.of("type", "HiyaFCMPushGrantNotification", "hiyaFCMPushGrant", grant));
            return Http.empty();
        }
        if (r.is("POST", "auth/token")) return token(r);
        return null;
    }

    private Res token(Req r) {
        JsonElement grantsEl = r.obj().get("grants");
        if (grantsEl == null || !grantsEl.isJsonArray() || grantsEl.getAsJsonArray().size() == 0) {
            throw Http.fail(400, "missing grants");
        }
        String snapCtn = null, pushGrant = null, refreshCtn = null, refreshType = null, refreshToken = null;
        String sdkInfo = null;
        boolean firebase = false;
        // Grants are checked in order and the first bad one ends the call with its error; a later
        // grant of the same kind overwrites the values of an earlier one.
        for (JsonElement g : grantsEl.getAsJsonArray()) {
            if (!g.isJsonObject()) throw Http.fail(400, "grant must be an object");
            JsonObject o = g.getAsJsonObject();
            String type = Http.str(o, "type");
            switch (type) {
                case "SNAPTokenGrant":
                    snapCtn = snapTokens.get(Http.str(o, "snapToken"));
                    if (snapCtn == null) throw Http.fail(401, "unknown snap token");
                    break;
                case "HiyaFCMPushGrant":
                    pushGrant = Http.str(o, "hiyaFCMPushGrant");
                    if (!pushGrants.containsKey(pushGrant)) throw Http.fail(401, "unknown push grant");
                    break;
                case "SNAPRefreshTokenGrant":
                case "CompanionSDKRefreshTokenGrant":
                    refreshToken = Http.str(o, "refreshToken");
                    refreshCtn = refreshTokens.get(refreshToken);
                    if (refreshCtn == null) throw Http.fail(401, "unknown refresh token");
                    // The info type echoed back depends on which of the two refresh grants was
                    // used.
                    refreshType = type.startsWith("SNAP") ? "AttSnapRefreshTokenGrantInfo" : "CompanionSDKRefreshTokenGrantInfo";
                    break;
                case "HiyaJWSGrant":
                    checkJws(Http.str(o, "jws"));
                    sdkInfo = "HiyaJWSGrant";
                    break;
                case "FirebaseTokenGrant":
                    if (Http.str(o, "firebaseToken").isEmpty()) throw Http.fail(400, "empty firebaseToken");
                    firebase = true;
                    break;
                case "CompanionSDKTokenGrant":
                    if (Http.str(o, "oidcToken").isEmpty()) throw Http.fail(400, "empty oidcToken");
                    sdkInfo = "CompanionSDKTokenGrantInfo";
                    break;
                case "HiyaCoreSDKGrant":
                    // Accepted but sets nothing, so on its own it ends in "no usable grant".
                    break;
                default:
                    throw Http.fail(400, "unknown grant type '" + type + "'");
            }
        }
        List<JsonObject> infos = new ArrayList<>();
        String ctn;
        // Kinds are ranked: a SNAP pair first, then a refresh token, then SDK or Firebase grants.
        // Example: a refresh grant sent with a SNAP pair is checked, but its ctn is not used.
        if (snapCtn != null || pushGrant != null) {
            if (snapCtn == null || pushGrant == null) throw Http.fail(400, "SNAP sign-in needs a snap token and a push grant");
            // The push grant is spent here, so it cannot sign in twice; snap tokens stay in their
            // map and can be used again.
            pushGrants.remove(pushGrant);
            ctn = snapCtn;
            infos.add(Http.obj("type", "AttSnapTokenGrantInfo", "refreshToken", newRefresh(ctn), "ctn", ctn));
        } else if (refreshCtn != null) {
            ctn = refreshCtn;
            // A refresh answers with the same refresh token instead of a new one.
            infos.add(Http.obj("type", refreshType, "refreshToken", refreshToken, "ctn", ctn));
        } else if (sdkInfo != null || firebase) {
            // SDK and Firebase grants carry no line, so the server's current line is used, as snap
            // does.
            ctn = server.line();
            if (sdkInfo != null) infos.add(Http.obj("type", sdkInfo, "refreshToken", newRefresh(ctn), "ctn", ctn));
            if (firebase) infos.add(Http.obj("type", "FirebaseTokenGrantInfo",
                    "hiyaSelectInfo", Http.obj("partnerId", "standin", "partnerDisplayName", "Stand-in")));
        } else {
            throw Http.fail(400, "no usable grant");
        }
        String access = "at-" + UUID.randomUUID();
        int life = tokenLifetimeSeconds;
        // Example: a lifetime of 3600 gives an expiry of now + 3600000 ms; life * 1000L is a long
        // product, so large lifetimes do not overflow.
        accessTokens.put(access, new Access(ctn, System.currentTimeMillis() + life * 1000L));
        return Http.ok(Http.obj("expiresInSeconds", life, "accessToken", access, "grantInfos", infos));
    }

    private String newRefresh(String ctn) {
        String t = "rt-" + UUID.randomUUID();
        refreshTokens.put(t, ctn);
        return t;
    }

    /** A JWS must be three base64url parts whose header and payload are JSON objects. */
    private static void checkJws(String jws) {
        // split drops trailing empty strings, so "a.b." has two parts and is refused; the third
        // part is only counted, never decoded.
        String[] p = jws.split("\\.");
        if (p.length != 3) throw Http.fail(400, "jws must have 3 parts");
        try {
            for (int i = 0; i < 2; i++) {
                // Standard base64 characters are mapped to their url-safe forms and padding is
                // dropped, so parts in either alphabet decode.
                String part = p[i].replace('+', '-').replace('/', '_').replace("=", "");
                String json = new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8);
                if (!com.google.gson.JsonParser.parseString(json).isJsonObject()) throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw Http.fail(400, "jws does not decode");
        }
    }

    /** The line of a valid "Authorization: Bearer" token; 401 when missing, unknown or expired. */
    String bearer(Req r) {
        String h = r.header("Authorization");
        // The scheme is matched ignoring case; the token is the rest after "Bearer ", trimmed.
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) throw Http.fail(401, "missing access token");
        Access a = accessTokens.get(h.substring(7).trim());
        if (a == null) throw Http.fail(401, "unknown access token");
        // An expired token stays in the map and is refused again on each use.
        if (a.expiresAt < System.currentTimeMillis()) throw Http.fail(401, "expired access token");
        return a.ctn;
    }

    /** Test hook: makes every issued access token invalid, so the app has to refresh. */
    void revokeAccessTokens() {
        accessTokens.clear();
    }
}
