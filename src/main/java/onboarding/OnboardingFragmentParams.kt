/*
 * Holds the three resource ids that describe one onboarding page: image, title and description. It
 * is parceled as three ints, and the creator reads them back in the order writeToParcel writes
 * them.
 */
package onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingFragmentParams(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
) : Parcelable {

    class OnboardingFragmentParamsCreator : Parcelable.Creator<OnboardingFragmentParams> {
        /**
         * Arguments are read in the order image, title, description, which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = OnboardingFragmentParams(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<OnboardingFragmentParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(imageRes)
        out.writeInt(titleRes)
        out.writeInt(descriptionRes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingFragmentParams> = OnboardingFragmentParamsCreator()
    }
}
