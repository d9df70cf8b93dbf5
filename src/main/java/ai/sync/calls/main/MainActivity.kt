package ai.sync.calls.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.feed.di.SylaNoFragment
import app.ui.binding.MainDrawerBinding
import app.ui.binding.MainScreenBinding
import ai.sync.call.R
import ai.sync.calls.App
import menu.MenuFragment

/**
 * The app's one main activity: the drawer with its navigation view, main_container that holds the
 * main screen (the bottom navigation panel, the container that the tabs' screens fill and the
 * action button) and root_container for the screens laid over it.
 */
class MainActivity : AppCompatActivity(), SylaNoFragment.FragmentHost {

    lateinit var drawerBinding: MainDrawerBinding
        private set

    lateinit var binding: MainScreenBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        drawerBinding = MainDrawerBinding.bind(layoutInflater.inflate(R.layout.activity_main, null))
        setContentView(drawerBinding.root)
        // The main screen's fragment (MainFragment) is out of the build yet: its layout is shown here.
        binding = MainScreenBinding.bind(layoutInflater.inflate(R.layout.fragment_main, drawerBinding.mainContainer, false))
        drawerBinding.mainContainer.addView(binding.root)
        // The drawer's side menu.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.nav_view, MenuFragment()).commit()
    }

    /** A restore of the account's data ended (RestoreFragment): the restored workspace syncs from now on. */
    fun onRestoreFinished() {
        App.appComponent.sync()
    }

    /** The fragment in main_container (the main screen's MainFragment, once it is shown): the feed reports its scrolls to it. */
    override fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

    /** Whether this screen was opened for the first-run intro rather than the main screen. */
    fun isIntro(): Boolean = intent.getBooleanExtra(EXTRA_INTRO, false)

    companion object {
        const val EXTRA_INTRO = "intro"
    }
}
