// Part of the backend stand-in (see BackendServer.kt): sign-in by password or one-time code,
// password recovery and change, registration by phone, the profile type, the launch info built
// from the app's config, and app ratings (api.requests.AuthApi, LaunchApi).
package stubs.backend

import com.google.gson.JsonObject

object AuthRoutes {
    /** Wrong codes allowed for one code before the login is refused until a new code is sent. */
    const val CODE_ATTEMPTS = 3

    fun register(r: Router, s: BackendStore) {
        fun session(login: String) = s.openSession(login, "").let {
            mapOf("token" to it.token, "sessionId" to it.sessionId, "userId" to it.userId, "companyId" to it.companyId)
        }
        fun body(call: Call) = call.body(JsonObject::class.java)
        fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()

        r.route("POST", "auth/login", public = true) { call ->
            val b = body(call)
            val login = b.str("login")
            if (s.passwords[login] == null || s.passwords[login] != b.str("password")) badRequest("wrong login or password")
            session(login)
        }
        r.route("POST", "auth/recover", public = true) { call ->
            val login = body(call).str("login")
            if (login !in s.passwords) notFound("account")
            // A new password goes to the account's phone or e-mail.
            val password = (1..8).map { "abcdefghjkmnpqrstuvwxyz23456789".random() }.joinToString("")
            s.passwords[login] = password
            s.outbox += login to password
            mapOf("sentTo" to login)
        }
        r.route("PUT", "auth/password") { call ->
            val b = body(call)
            val login = call.session.login
            if (s.passwords[login] != b.str("current")) badRequest("wrong current password")
            if (b.str("new").length < 6) badRequest("password too short")
            s.passwords[login] = b.str("new")
            true
        }
        // One-time codes, by call, SMS or e-mail; also confirm a registration by phone.
        r.route("POST", "auth/code", public = true) { call ->
            val b = body(call)
            val login = b.str("login").ifEmpty { badRequest("login missing") }
            if (b.str("purpose") != "register" && login !in s.passwords) notFound("account")
            if (b.str("purpose") == "register" && login in s.passwords) badRequest("already registered")
            val code = (1..4).map { "0123456789".random() }.joinToString("")
            s.codes[login] = BackendStore.OneTimeCode(code, b.str("type"), CODE_ATTEMPTS)
            s.outbox += login to code
            mapOf("sentTo" to login, "type" to b.str("type"))
        }
        r.route("POST", "auth/code/confirm", public = true) { call ->
            val b = body(call)
            val login = b.str("login")
            val code = s.codes[login] ?: notFound("code")
            if (code.attemptsLeft <= 0) throw ApiError(429, "too many attempts")
            if (code.code != b.str("code")) {
                code.attemptsLeft--
                throw ApiError(if (code.attemptsLeft <= 0) 429 else 400, if (code.attemptsLeft <= 0) "too many attempts" else "wrong code")
            }
            s.codes -= login
            if (login !in s.passwords) s.passwords[login] = ""
            session(login)
        }
        r.route("GET", "profile/type") { call ->
            mapOf("type" to if (s.user(call.userId).companyId.isEmpty()) "resident" else "employee")
        }

        // Launch info: the app's config values under these keys.
        r.route("GET", "launch/info", public = true) { call ->
            val values = s.config.filter { it.app == call.q("app") }.associate { it.key to it.value }
            mapOf(
                "termsUrl" to values["terms_url"],
                "privacyUrl" to values["privacy_url"],
                "disabled" to (values["disabled"] == "true"),
                "disabledTitle" to values["disabled_title"],
                "disabledText" to values["disabled_text"],
                "supportPhone" to values["support_phone"],
                "onboarding" to values["onboarding"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
            )
        }
        r.route("POST", "launch/rate") { call ->
            val positive = call.q("status") == "positive"
            s.ratings += call.userId to positive
            positive
        }
        r.route("POST", "metrics/open-cycle") { call ->
            s.openCycles[call.userId] = (s.openCycles[call.userId] ?: 0) + 1
            s.openCycles[call.userId]
        }
    }
}
