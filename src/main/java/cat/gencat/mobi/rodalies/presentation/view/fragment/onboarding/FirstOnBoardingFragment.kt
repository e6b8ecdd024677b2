/*
 * Supplies the first page's image, title and description, which BaseOnBoardingFragment's
 * onCreateView puts into the shared page layout.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding

import cat.gencat.mobi.rodalies.R

/**
 * Onboarding page 1 of 3: timetables and favourite journeys.
 */
class FirstOnBoardingFragment : BaseOnBoardingFragment() {

    override val imageRes = R.drawable.onboarding_first

    override val titleRes = R.string.onboarding_first_title

    override val descriptionRes = R.string.onboarding_first_description
}
