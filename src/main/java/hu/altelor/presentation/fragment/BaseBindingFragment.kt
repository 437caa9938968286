/*
 * Inflates the subclass's view binding when the view is created, then collects the view model's
 * fragment event stream and turns each navigation event into a call on the navigation controller.
 * Subclasses supply createBinding and viewModel, and collection is bound to the view lifecycle so
 * it only runs while that view is started.
 */
package hu.altelor.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import hu.altelor.presentation.model.NavigationEvent
import hu.altelor.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * [Fragment] with view binding that navigates on the navigation events of its view model.
 */
abstract class BaseBindingFragment<V : ViewBinding>(
    @LayoutRes layoutId: Int = 0,
) : Fragment(layoutId) {

    /**
     * Assigned in onCreateView, so reading it earlier throws, and it is not cleared when the view
     * is destroyed.
     */
    lateinit var binding: V
        protected set

    val navController: NavController by lazy { findNavController() }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): V

    abstract val viewModel: BaseViewModel<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uiFragmentEventsOutput = viewModel.uiFragmentEventsOutput
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and is relaunched when it
            // starts again.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Event types other than navigation events are ignored.
                uiFragmentEventsOutput.collect { fragmentEvent ->
                    when (fragmentEvent) {
                        is NavigationEvent -> navController.navigate(fragmentEvent)
                    }
                }
            }
        }
    }
}
