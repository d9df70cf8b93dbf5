package model

import android.net.Uri

/** The social network that a business card's profile link points at, told by the link's host. */
enum class SocialNetworkType(val host: String?) {
    Facebook("facebook.com"),
    Instagram("instagram.com"),
    LinkedIn("linkedin.com"),
    Twitter("twitter.com"),
    YouTube("youtube.com"),
    TikTok("tiktok.com"),
    Other(null);
}

/** The network of a profile link, or null when the link names none of them. */
fun resolve(url: String?): SocialNetworkType? {
    if (url.isNullOrBlank()) return null
    val withScheme = if (url.contains("://")) url else "https://$url"
    val host = Uri.parse(withScheme).host?.lowercase()?.removePrefix("www.") ?: return null
    return SocialNetworkType.values().firstOrNull { network ->
        network.host != null && (host == network.host || host.endsWith("." + network.host))
    }
}
