package ai.sync.fullreport.organization.organization_details

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * The views that show an organisation's report; a host without a header gives nulls for it.
 */
interface IOrganizationDetails {
    val toolbar: Toolbar?
    val appBarLayout: AppBarLayout?
    val collapsingToolbar: CollapsingToolbarLayout?
    val nameTextView: TextView?
    val descriptionTextView: TextView?
    val logoImageView: ImageView?
    val recyclerView: RecyclerView
}
