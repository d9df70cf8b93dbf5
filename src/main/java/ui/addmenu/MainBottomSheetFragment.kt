/*
 * Shows a bottom sheet with add-contact and add-task actions. onCreateView injects dependencies,
 * inflates the layout, tints the navigation bar and gives the two item header views a shared
 * rounded outline. onViewCreated then wires debounced clicks that dismiss the sheet and hand off
 * to activityNavigation. Injection has to run in onCreateView, before onViewCreated reads
 * activityNavigation.
 */
package ui.addmenu

import ai.sync.call.R
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import bottomsheet.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding.AddItemsBinding as FragmentMainBottomSheetBinding
import app.dialer.ContactActionRouter
import dagger.android.support.AndroidSupportInjection
import viewbinding.getNoOpCallback as defaultBindingCallback
import viewutil.setDebouncedClickListener

class MainBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Nothing shown changes this flag, so isFullHeight reports true.
     */
    private var fullHeight = true

    override fun isFullHeight() = fullHeight

    /**
     * Set by AndroidSupportInjection.inject in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityNavigation: ContactActionRouter

    /**
     * Binds lazily to requireView, so it only works after onCreateView has returned a view.
     */
    val binding: FragmentMainBottomSheetBinding by viewBinding(
        { fragment: Fragment -> FragmentMainBottomSheetBinding.bind(fragment.requireView()) },
        defaultBindingCallback()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        AndroidSupportInjection.inject(this)
        // attachToRoot is false because the fragment returns the view itself and the dialog
        // attaches it.
        val view = inflater.inflate(R.layout.fragment_main_bottom_sheet, container, false)

        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.bottom_navigation)

        // Rounded, semi-transparent outline shifted up by margin_xsmall
        val provider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is rebuilt on each getOutline call and moved up by bottomPadding.
                // For a 100 px tall view with 4 px padding, top becomes -4 and bottom becomes 96.
                val cornerRadius = requireContext().resources.getDimension(R.dimen.margin_p_normal)
                val bottomPadding =
                    requireContext().resources.getDimensionPixelSize(R.dimen.margin_xsmall)
                outline.setRoundRect(
                    0,
                    0 - bottomPadding,
                    view.width,
                    view.height - bottomPadding,
                    cornerRadius
                )
                outline.alpha = 0.7f
            }
        }

        // Each item view clips to its outline, and each matching _top view uses the shared
        // provider.
        view.findViewById<View>(R.id.add_contact_item).clipToOutline = true
        view.findViewById<View>(R.id.add_contact_item_top).outlineProvider = provider
        view.findViewById<View>(R.id.add_task_item).clipToOutline = true
        view.findViewById<View>(R.id.add_task_item_top).outlineProvider = provider

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addTaskItem.setDebouncedClickListener {
            // The sheet is dismissed first, then routing runs; createTask gets null.
            dismiss()
            activityNavigation.createTask(null)
        }
        binding.addContactItem.setDebouncedClickListener {
            dismiss()
            activityNavigation.createContact()
        }
    }

}
