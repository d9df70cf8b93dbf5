/*
 * Wires the main toolbar of a SearchToolbarView. The menu button opens the drawer, and the search
 * text launches SearchActivity with a shared-element scene transition. The notifications indicator
 * hides the keyboard, and the options button is shown only on the contact list. bindSearchToolbar
 * sets up the first three controls and hands the options button to bindOptionsMenu, which picks
 * both its visibility and its click action from the fragment's type.
 */
package app.toolbar

import ai.sync.call.R
import ai.sync.calls.activity.search.SearchActivity
import ai.sync.calls.board.view.SearchToolbarView
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import actionmode.SelectableActionMode
import app.account2.animateView
import app.content2.ContentView
import app.contacts.ui.ContactListFragment
import app.inject.viewmodel.DrawerController
import sylano.adapter.Identifiable
import sylano.adapter.BaseSelectableAdapter
import viewutil.MenuPopupWindow
import viewutil.setDebouncedClickListener

fun SearchToolbarView.bindSearchToolbar(fragment: Fragment, mainNavigation: DrawerController, mainViewModel: ContentView) {

    val drawerBtn = binding.mainToolbar.binding.menuButton
    val tvSearch = binding.mainToolbar.binding.searchText

    drawerBtn.setDebouncedClickListener {
        mainNavigation.openDrawer2()
    }
    tvSearch.setDebouncedClickListener {

        // The view and its transitionName form the shared-element pair for the activity
        // transition.
        val transitionName = tvSearch.transitionName
        val pair = Pair(tvSearch as View, transitionName)
        val optionsCompat: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity(), pair)

        fragment.startActivity(Intent(fragment.requireContext(), SearchActivity::class.java), optionsCompat.toBundle())

    }

    binding.mainToolbar.binding.notificationsIndicator.setDebouncedClickListener {
        mainViewModel.hideKeyboard()
    }

    bindOptionsMenu(this, fragment)

}

private fun bindOptionsMenu(view: SearchToolbarView, fragment: Fragment) {

    val isContactsList = fragment is ContactListFragment

    val btnMenuOptions = view.binding.mainToolbar.binding.optionsButton

    // Hidden for every fragment other than ContactListFragment.
    btnMenuOptions.isVisible = isContactsList

    // Screens other than the contact list get an empty click action
    val onOptionsClick: (View) -> Unit = if (isContactsList) {
        {

            // A new popup is built on each click, so no menu state carries over between opens.
            val menu = MenuPopupWindow(fragment.requireContext(), R.layout.create_new_contact_option_menu)
            // The cast cannot fail because this lambda is only chosen when isContactsList is true.
            val contactsFragment = fragment as ContactListFragment
            val viewModel = contactsFragment.viewModel

            menu.setItemClickAction(R.id.menu_multiple_selection) { viewModel.refreshState() }
            menu.setItemClickAction(R.id.menu_action_import_from_csv) { contactsFragment.openSendFile() }

            // Hands the popup and the options button to animateView.
            menu.animateView(view.binding.mainToolbar.binding.optionsButton, 1, -15f)

        }
    } else {
        {}
    }

    // Registered in both cases, so the button always has a listener that matches its current
    // visibility.
    view.binding.mainToolbar.binding.optionsButton.setDebouncedClickListener(onOptionsClick)

}
