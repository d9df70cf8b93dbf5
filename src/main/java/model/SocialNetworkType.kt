package model

import ai.sync.call.R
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

    /** The label of a profile row of this network. */
    fun labelRes(): Int = when (this) {
        Facebook -> R.string.social_network_facebook
        Instagram -> R.string.social_network_instagram
        LinkedIn -> R.string.social_network_linkedin
        Twitter -> R.string.social_network_twitter
        YouTube -> R.string.social_network_youtube
        TikTok -> R.string.social_network_tiktok
        Other -> R.string.social_profile
    }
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
