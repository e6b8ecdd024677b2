package cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding

import cat.gencat.mobi.rodalies.R

/**
 * Onboarding page 2 of 3: stations map and real-time departures.
 */
class SecondOnBoardingFragment : BaseOnBoardingFragment() {

    override val imageRes = R.drawable.onboarding_second

    override val titleRes = R.string.onboarding_second_title

    override val descriptionRes = R.string.onboarding_second_description
}
