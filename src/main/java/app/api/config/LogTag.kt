package app.api.config

val TAG: String = JwsTokenProvider::class.simpleName!!
