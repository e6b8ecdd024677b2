package cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import cat.gencat.mobi.rodalies.R

/**
 * One onboarding page: an image, a title and a description. Subclasses name the three resources;
 * animateFragment fades the page content in when the pager selects it.
 */
abstract class BaseOnBoardingFragment : Fragment() {

    @get:DrawableRes
    protected abstract val imageRes: Int

    @get:StringRes
    protected abstract val titleRes: Int

    @get:StringRes
    protected abstract val descriptionRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        view.findViewById<ImageView>(R.id.fragment_onboarding_image).setImageResource(imageRes)
        view.findViewById<TextView>(R.id.fragment_onboarding_title).setText(titleRes)
        view.findViewById<TextView>(R.id.fragment_onboarding_description).setText(descriptionRes)
        return view
    }

    /**
     * Called by the adapter when this page is selected. Before the view exists it does nothing.
     */
    fun animateFragment() {
        view?.findViewById<View>(R.id.fragment_onboarding_content)
            ?.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fadein))
    }
}
