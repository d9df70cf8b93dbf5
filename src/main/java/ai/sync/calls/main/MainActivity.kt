package ai.sync.calls.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MainScreenBinding
import ai.sync.call.R

/**
 * The main screen: the bottom navigation panel, the container that the tabs' screens fill and the
 * action button.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: MainScreenBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.bind(layoutInflater.inflate(R.layout.activity_main, null))
        setContentView(binding.root)
    }
}
