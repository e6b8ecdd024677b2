/*
 * Runs a three-page onboarding walkthrough in a ViewPager, with a fading page transition and a
 * circle page indicator. onCreate binds the custom action bar's buttons and the pager, and builds
 * the adapter from the three fragments. It registers this activity as page-change and click
 * listener, hides the status and action bars, and tints buttons when focused. onPageSelected swaps
 * the button icons, visibility and accessibility labels for each page, then asks the adapter to
 * animate it. The next button advances until the last page, after which it calls onBackPressed, as
 * the previous button does. On first run, onBackPressed opens MainActivity instead of returning.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.utils.permission.ImageUtils
import cat.gencat.mobi.rodalies.presentation.view.adapter.OnBoardingAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding.BaseOnBoardingFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding.FirstOnBoardingFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding.SecondOnBoardingFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding.ThirdOnBoardingFragment

import com.viewpagerindicator.CirclePageIndicator

class OnBoardingActivity : GeneralActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    companion object {
        /**
         * This is a color resource id and needs ContextCompat.getColor, while colorNoFocus is
         * already a color int and is used directly.
         */
        val colorFocus = R.color.app_color_transparent2
        val colorNoFocus = Color.TRANSPARENT
        class FadePageTransfomer : ViewPager.PageTransformer {
            /**
             * Alpha falls off twice as fast as the page moves: 1 at position 0, 0.5 at ±0.25, 0 at
             * ±0.5. Pages fade out before they are halfway across.
             */
            override fun transformPage(view: View, position: Float) {
                when {
                    position == 0f -> view.alpha = 1f
                    position > 0 -> view.alpha = 1 - 2 * position
                    position < 0 -> view.alpha = 1 + 2 * position
                }
            }
        }
    }

    private var actionbar : View? = null

    private var actionbar_onboarding_before_button : ImageView? = null
    private var actionbar_onboarding_next_button : ImageView? = null

    private var activity_onboarding_pager : ViewPager? = null
    private var activity_onboarding_indicator : CirclePageIndicator? = null

    /**
     * These three instances become pages 0, 1 and 2, in this order.
     */
    var fragment1 = FirstOnBoardingFragment()
    var fragment2 = SecondOnBoardingFragment()
    var fragment3 = ThirdOnBoardingFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        actionbar = findViewById(R.id.item_onboarding_actionbar)

        actionbar_onboarding_before_button = actionbar?.findViewById(R.id.actionbar_onboarding_before_button)
        actionbar_onboarding_next_button = actionbar?.findViewById(R.id.actionbar_onboarding_next_button)

        activity_onboarding_pager = findViewById(R.id.activity_onboarding_pager)
        activity_onboarding_indicator = findViewById(R.id.activity_onboarding_indicator)

        val fragments = arrayOf<BaseOnBoardingFragment>(fragment1, fragment2, fragment3)
        // The layout must contain these ids, otherwise the !! casts throw NullPointerException
        // here.
        previousButton = actionbar_onboarding_before_button!!
        nextButton = actionbar_onboarding_next_button!!
        viewPager = activity_onboarding_pager!!
        pageIndicator = activity_onboarding_indicator!!
        // The adapter gets the pager as well as the fragments, so it can drive page animations
        // through animatePage.
        adapter = OnBoardingAdapter(this, viewPager, fragments, supportFragmentManager)

        viewPager.adapter = adapter
        viewPager.setPageTransformer(false, FadePageTransfomer())
        pageIndicator.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(this)
        previousButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        //Hide status bar.
        this.window.decorView.apply {
            // Assigns the flag rather than OR-ing it in, so any other system UI flags on the decor
            // view are cleared.
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        //Hide actionBar
        if (actionBar != null) actionBar?.hide()
        if (supportActionBar != null) supportActionBar?.hide()
        previousButton.setOnFocusChangeListener { view, hasFocus ->
            when(hasFocus){
                true -> view.setBackgroundColor(ContextCompat.getColor(view.context, colorFocus))
                false -> view.setBackgroundColor(colorNoFocus)
            }
        }
        nextButton.setOnFocusChangeListener { view, hasFocus ->
            when(hasFocus){
                true -> view.setBackgroundColor(ContextCompat.getColor(view.context, colorFocus))
                false -> view.setBackgroundColor(colorNoFocus)
            }
        }
    }

    /**
     * These lateinit fields are set only in onCreate, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previousButton: ImageView

    lateinit var nextButton: ImageView

    lateinit var viewPager: ViewPager

    lateinit var pageIndicator: CirclePageIndicator

    lateinit var adapter: OnBoardingAdapter

    override fun getScreenName(): ScreenNames {
        // getBoolean defaults to false, so extras without FIRST_RUN count as HELP. No extras at
        // all, or FIRST_RUN true, report UNKNOWN.
        val bundle = intent.extras
        return if (bundle != null) {
            if (!bundle.getBoolean(SplashActivity.FIRST_RUN, false))
                ScreenNames.HELP
            else
                ScreenNames.UNKNOWN
        } else
            ScreenNames.UNKNOWN
    }

    override fun onClick(v: View?) {
        val id = v?.id
        id?.let {
            if (it == R.id.actionbar_onboarding_next_button) {
                when {
                    // Index 2 is the last of the three pages. From pages 0 and 1 next moves
                    // forward one page, and on page 2 it ends the walkthrough.
                    viewPager.currentItem < 2 -> {
                        viewPager.currentItem = viewPager.currentItem + 1
                    }
                    else -> {
                        onBackPressed()
                    }
                }
            } else if (it == R.id.actionbar_onboarding_before_button) {
                // The previous button does not go back a page. It closes the walkthrough the same
                // way as the back key.
                onBackPressed()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when(position){
            // On the last page only the check button is left, and its label changes to OK.
            2 -> {
                previousButton.visibility = View.GONE
                ImageUtils(this).loadImageDrawable(nextButton, R.drawable.ic_check_white)
                nextButton.contentDescription = getString(R.string.a11y_ok)
            }
            1 -> {
                ImageUtils(this).loadImageDrawable(nextButton, R.drawable.ic_next_white)
                // Page 1 shows a close icon on the previous button. Page 0 only makes the button
                // visible and keeps whatever icon it already has.
                ImageUtils(this).loadImageDrawable(previousButton, R.drawable.ic_close_white)
                previousButton.visibility = View.VISIBLE
                nextButton.contentDescription = getString(R.string.a11y_next)
            }
            0 -> {
                previousButton.visibility = View.VISIBLE
                ImageUtils(this).loadImageDrawable(nextButton, R.drawable.ic_next_white)
                nextButton.contentDescription = getString(R.string.a11y_next)
            }
        }
        // Runs after the buttons are updated, for every selected position.
        adapter.animatePage(position)
    }

    /**
     * Empty, because ViewPager.OnPageChangeListener requires these callbacks and only page
     * selection is used.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    override fun onBackPressed() {
        val bundle = intent.extras
        if (bundle != null) {
            // Casting with as Boolean throws ClassCastException if FIRST_RUN holds a non-Boolean
            // value. When true, the user goes on to MainActivity and this activity is finished, so
            // back does not return here.
            if (bundle.containsKey(SplashActivity.FIRST_RUN) && bundle.get(SplashActivity.FIRST_RUN) as Boolean) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
                return
            }
        }
        // In every other case, back behaves normally and closes the walkthrough.
        super.onBackPressed()
    }
}
