/*
 * Supplies the third page's image, title and description, which BaseOnBoardingFragment's
 * onCreateView puts into the shared page layout.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding

import cat.gencat.mobi.rodalies.R

/**
 * Onboarding page 3 of 3: warnings and notifications.
 */
class ThirdOnBoardingFragment : BaseOnBoardingFragment() {

    override val imageRes = R.drawable.onboarding_third

    override val titleRes = R.string.onboarding_third_title

    override val descriptionRes = R.string.onboarding_third_description
}
