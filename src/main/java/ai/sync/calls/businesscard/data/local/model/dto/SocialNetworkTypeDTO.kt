package ai.sync.calls.businesscard.data.local.model.dto

/** A social network as the business card table and the server store it: by name. */
enum class SocialNetworkTypeDTO {
    Facebook, Instagram, LinkedIn, Twitter, YouTube, TikTok, Other;

    companion object {
        /** The network of that name; an unknown or missing name is Other. */
        fun fromName(name: String?): SocialNetworkTypeDTO = values().firstOrNull { it.name == name } ?: Other
    }
}
