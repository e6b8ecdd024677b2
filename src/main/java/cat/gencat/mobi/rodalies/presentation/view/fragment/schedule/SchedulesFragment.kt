/*
 * Shows the timetable between two stations for a chosen date and direction, and adds a price
 * button, environmental footprint figures and a real-time button that appears only for today.
 * onCreateView injects the presenter and reads the fragment arguments, and onViewCreated binds the
 * views, fills the header and asks the presenter for data. The result arrives in getData. Error
 * types switch to error views; any other result goes back to the presenter through filterByTime,
 * and the filtered Horari then lands in onSchedulesFilteredByTime, which rebuilds the list, price
 * and footprint sections. Reversing the stations or picking a new date hides the old results,
 * updates the shared station and date fields and calls loadData again.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.RodaliesApplication
import cat.gencat.mobi.rodalies.di.timetables.TimetablesModule
import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData
import cat.gencat.mobi.rodalies.presentation.components.ButtonTwoIconsEnum
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.components.CuButtonTwoIcons
import cat.gencat.mobi.rodalies.presentation.components.EmptyView
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.FootprintUtils
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesDetailPricesActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.schedule.SchedulesAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogScheduleFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetHorarisEvent
import cat.gencat.rodalies.domain.model.timetables.prices.PricesDto
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

import com.google.android.material.button.MaterialButton

import java.math.BigDecimal

import javax.inject.Inject

private const val DEFAULT_SCHEDULES_NUMBER = 5

class SchedulesFragment() : Fragment(), HorariMvp.View, SchedulesAdapter.ScheduleClicked {

    /**
     * Injected by initializeDependencies in onCreateView, which runs again each time the view is
     * recreated. Any call to loadData must come after that injection.
     */
    @Inject
    lateinit var presenter: HorariMvp.Presenter
    /**
     * Stays null until the first result arrives. After that the same adapter is kept, and each new
     * result only replaces its list and future-date flag.
     */
    private var adapter: SchedulesAdapter? = null

    /**
     * The two stations and date come from the arguments in onCreateView. If there are no
     * arguments, these lateinit fields stay unset, and onViewCreated throws on its first read of
     * them.
     */
    private lateinit var stationOrigin: Station
    private lateinit var stationDestination: Station
    /**
     * Assigned only in onSchedulesFilteredByTime. The price and row click handlers read it at
     * click time, so they always use the latest result.
     */
    private lateinit var schedule: Horari
    private lateinit var schedules_origin_field: TextView
    private lateinit var schedules_destination_field: TextView
    private lateinit var schedules_departure_field: TextView
    private lateinit var schedules_calendar_title: TextView
    private lateinit var schedules_reverse_origin_destination: ImageView
    private lateinit var schedules_header_container_date: CardView
    private lateinit var schedules_real_time_button: CuButtonTwoIcons
    private lateinit var schedules_empty_view: EmptyView
    private lateinit var schedules_see_more_button: CuButtonIconRight
    private lateinit var button_with_arrow: MaterialButton
    private lateinit var bottom_space: View
    private lateinit var no_button_placeholder: View
    private lateinit var schedules_times_list: RecyclerView
    private lateinit var footprint_container: FrameLayout
    private lateinit var schedules_price_button: CuButtonTwoIcons
    private lateinit var footprint_section_sepparator: View
    private lateinit var schedules_progress_bar: ProgressBar
    private lateinit var environment_1: View
    private lateinit var environment_2: View
    private lateinit var button_double_icons: MaterialButton
    private lateinit var schedules_price_button_button_double_icons: MaterialButton
    /**
     * Display string holding the date and then the time. setupAdapter expects a slash-separated
     * date whose year is the four characters after the last slash, and the content description
     * replaces each "h" in it.
     */
    private var date: String = ""
    /**
     * The date from date with its time removed. This is what loadData receives; the time part is
     * applied later in getData through filterByTime.
     */
    private var dateToLoadData: String = ""
    /**
     * Full result list of the latest load. The adapter holds either this list or a subList view of
     * its first five items. Only setupAdapter refills it, and it then always gives the adapter a
     * new list or view.
     */
    private val schedules = ArrayList<ItemDto>()
    /**
     * Last picker selection. It is handed back to DialogScheduleFragment so the dialog can open on
     * it, and it is null when the argument was absent.
     */
    private var scheduleDate: ScheduleData? = null
    /**
     * Chooses the header text and is sent to loadData. A picked date sets it to the opposite of
     * ScheduleData.isArrival.
     */
    private var isDeparture = false
    private var isAllSchedules = false

    // Interfaz para comunicar cliques desde el fragment al activity
    interface SchedulesListener {
        fun onReverseSchedulesClicked()
    }

    // Listener para manejar cliques en el activity
    var listener: SchedulesListener? = null

    // Constructor que recibe el listener
    constructor(listener: SchedulesListener) : this() {
        // Fragment re-creation by the framework goes through the no-argument primary constructor,
        // so the listener is null after re-creation. The safe call in the reverse handler then
        // skips the notification.
        this.listener = listener
    }

    /**
     * Keys for this fragment's arguments and for the extras it puts on the intents it starts.
     */
    companion object {
        const val EXTRA_ORIGIN_STATION =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ORIGIN_STATION"
        const val EXTRA_DESTINATION_STATION =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DESTINATION_STATION"
        const val EXTRA_DATE =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DATE"
        const val EXTRA_ALL_SCHEDULES =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ALL_HORARIS"
        const val EXTRA_IS_DEPARTURE =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_IS_DEPARTURE"
        const val EXTRA_SCHEDULE =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI"
        const val EXTRA_SCHEDULES_POSITION =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION"
        const val EXTRA_PRICES =
            "cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_PREUS"
        const val EXTRA_SCHEDULE_DATA = "SCHEDULE_DATA"

        @JvmStatic
        fun newInstance(schedulesListener: SchedulesListener): SchedulesFragment {
            val schedulesFragment = SchedulesFragment(schedulesListener)
            return schedulesFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Must run before anything touches presenter. TimetablesModule receives this fragment as
        // its view.
        initializeDependencies()
        arguments?.let {
            // The casts to non-null Station and String throw if a key is missing. A missing
            // boolean reads as false, and the nullable ScheduleData cast allows a missing value.
            stationOrigin = it.getSerializable(EXTRA_ORIGIN_STATION) as Station
            stationDestination = it.getSerializable(EXTRA_DESTINATION_STATION) as Station
            date = it.getString(EXTRA_DATE) as String
            isAllSchedules = it.getBoolean(EXTRA_ALL_SCHEDULES)
            isDeparture = it.getBoolean(EXTRA_IS_DEPARTURE)
            scheduleDate = it.getSerializable(EXTRA_SCHEDULE_DATA) as ScheduleData?
        }
        dateToLoadData = DateUtilsRodalies.getInstance().getDateWithoutTime(date)
        return inflater.inflate(R.layout.fragment_new_schedules, container, false)
    }

    private fun initializeDependencies() {
        (requireActivity().applicationContext as RodaliesApplication)
            .applicationComponent
            .plus(TimetablesModule(this))
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        schedules_origin_field = view.findViewById(R.id.schedules_origin_field)
        schedules_destination_field = view.findViewById(R.id.schedules_destination_field)
        schedules_departure_field = view.findViewById(R.id.schedules_departure_field)
        schedules_calendar_title = view.findViewById(R.id.schedules_calendar_title)
        schedules_reverse_origin_destination =
            view.findViewById(R.id.schedules_reverse_origin_destination)
        schedules_header_container_date = view.findViewById(R.id.schedules_header_container_date)
        schedules_real_time_button = view.findViewById(R.id.schedules_real_time_button)
        // The real-time and price buttons are compound views that both contain an inner
        // button_double_icons. Each lookup is therefore scoped to its own container, and click
        // listeners are attached to these inner buttons.
        button_double_icons = schedules_real_time_button.findViewById(R.id.button_double_icons)
        schedules_empty_view = view.findViewById(R.id.schedules_empty_view)
        schedules_see_more_button = view.findViewById(R.id.schedules_see_more_button)
        button_with_arrow = schedules_see_more_button.findViewById(R.id.button_with_arrow)
        bottom_space = view.findViewById(R.id.bottom_space)
        no_button_placeholder = view.findViewById(R.id.no_button_placeholder)
        schedules_times_list = view.findViewById(R.id.schedules_times_list)
        footprint_container = view.findViewById(R.id.footprint_container)
        schedules_price_button = view.findViewById(R.id.schedules_price_button)
        footprint_section_sepparator = view.findViewById(R.id.footprint_section_sepparator)
        schedules_progress_bar = view.findViewById(R.id.schedules_progress_bar)
        environment_1 = view.findViewById(R.id.environment_1)
        environment_2 = view.findViewById(R.id.environment_2)
        schedules_price_button_button_double_icons =
            schedules_price_button.findViewById(R.id.button_double_icons)

        schedules_origin_field.text = stationOrigin.name
        schedules_destination_field.text = stationDestination.name

        schedules_departure_field.text = date
        // Spells the hour marker out for screen readers. Every "h" in the string is replaced, not
        // only the one after the hour.
        schedules_departure_field.contentDescription =
            date.replace("h", requireContext().getString(R.string.hours))
        displayRealTimeButton(date)
        if (isDeparture) {
            schedules_calendar_title.text = resources.getString(R.string.schedules_departure)
        } else {
            schedules_calendar_title.text =
                resources.getString(R.string.detail_line_arrivals_header)
        }

        // Makes accessibility traversal reach the swap button after the destination field,
        // whatever the layout order.
        ViewCompat.setAccessibilityDelegate(
            schedules_reverse_origin_destination,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    info.setTraversalAfter(schedules_destination_field)
                    super.onInitializeAccessibilityNodeInfo(host, info)
                }
            })

        schedules_header_container_date.setOnClickListener {
            displayCalendarPicker()
        }
        schedules_real_time_button.setData(
            resources.getString(R.string.schedules_real_time),
            R.drawable.ic_real_time,
            R.drawable.ic_arrow_right,
            ButtonTwoIconsEnum.TRANSPARENT_BUTTON,
        )
        schedules_empty_view.setData(
            resources.getString(R.string.schedules_no_data_available_title),
            resources.getString(R.string.schedules_no_data_available_body)
        )
        schedules_see_more_button.setData(
            resources.getString(R.string.schedules_see_more),
            R.drawable.ic_arrow_down
        )
        setSeeMoreSchedulesClickListener()

        // The steps run in order: hide the old results and show the spinner, notify the listener,
        // swap the stations, then reload with the same date, direction and all-schedules flag.
        schedules_reverse_origin_destination.setOnClickListener {

            // Ocultar contenidos de la lista y reiniciar loading
            hideData()

            // Notificar al activity que se hizo clic en el botón de invertir
            listener?.onReverseSchedulesClicked()
            val stationAux = stationOrigin
            stationOrigin = stationDestination
            stationDestination = stationAux
            schedules_origin_field.text = stationOrigin.name
            schedules_destination_field.text = stationDestination.name
            presenter.loadData(
                stationOrigin,
                stationDestination,
                dateToLoadData,
                isAllSchedules,
                isDeparture
            )
        }

        button_double_icons.setOnClickListener {
            // Always opens the detail of the current origin, which is the former destination after
            // a reverse.
            val intent = Intent(context, DetailStationNewActivity::class.java)
            intent.putExtra(
                "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION",
                stationOrigin.id
            )
            activity?.startActivity(intent)
        }

        // First load. The answer comes back through getData.
        presenter.loadData(
            stationOrigin,
            stationDestination,
            dateToLoadData,
            isAllSchedules,
            isDeparture
        )
    }

    private fun displayCalendarPicker() {
        DialogScheduleFragment(
            scheduleDate,
            object : NewHomeFragment.DateSelectedListener {
                override fun onDateSelected(scheduleData: ScheduleData) {
                    // As on reverse: old rows must not stay under the new date.
                    hideData()
                    scheduleDate = scheduleData
                    // The new display date is built from the selection and then stripped of its
                    // time for loading, as in onCreateView. The real-time button is re-evaluated
                    // because the day may now be, or no longer be, today.
                    date = DateUtilsRodalies.getInstance()
                        .getDayMonthYearFormattedToScheduled(
                            this@SchedulesFragment.requireContext(),
                            scheduleData
                        )
                    dateToLoadData = DateUtilsRodalies.getInstance().getDateWithoutTime(date)
                    displayRealTimeButton(date)
                    schedules_departure_field.text = date
                    schedules_departure_field.contentDescription =
                        date.replace("h", requireContext().getString(R.string.hours))
                    // The picker reports arrival, so departure is its negation. The header and the
                    // next loadData both follow it.
                    isDeparture = !scheduleData.isArrival
                    schedules_calendar_title.text = if (isDeparture) {
                        resources.getString(R.string.schedules_departure)
                    } else {
                        resources.getString(R.string.detail_line_arrivals_header)
                    }
                    presenter.loadData(
                        stationOrigin,
                        stationDestination,
                        dateToLoadData,
                        isAllSchedules,
                        isDeparture
                    )
                }

            },
            true,
            isDeparture,
        ).show(requireActivity().supportFragmentManager, "dialog_date")
    }

    /**
     * Shows the real-time button and bottom_space only when the date is today. Otherwise it shows
     * no_button_placeholder in their place so the layout keeps its spacing.
     */
    private fun displayRealTimeButton(date: String) {
        val isToday = DateUtilsRodalies.getInstance().isToday(date)
        if (isToday) {
            schedules_real_time_button.visibility = View.VISIBLE
            bottom_space.visibility = View.VISIBLE
            no_button_placeholder.visibility = View.GONE
        } else {
            schedules_real_time_button.visibility = View.GONE
            bottom_space.visibility = View.GONE
            no_button_placeholder.visibility = View.VISIBLE
        }
    }

    private fun setSeeMoreSchedulesClickListener() {
        // Toggles between the first five trips and all trips. An item count of exactly 5 is read
        // as the collapsed state. This holds because the button is visible only when there are
        // more than five results. For example, with 8 results the list goes from 5 to 8 rows and
        // the label becomes "see less", and the next tap returns it to 5 rows.
        button_with_arrow.setOnClickListener {
            adapter?.let {
                if (it.itemCount == 5) {
                    it.schedules = schedules
                    // The whole backing list is swapped, so a full data-set refresh is needed.
                    it.notifyDataSetChanged()
                    schedules_see_more_button.setData(
                        resources.getString(R.string.schedules_see_less),
                        R.drawable.ic_arrow_up
                    )
                } else {
                    // subList needs at least five items, which the visibility rule above
                    // guarantees. The result is a view over schedules, not a copy.
                    it.schedules = schedules.subList(0, 5)
                    it.notifyDataSetChanged()
                    schedules_see_more_button.setData(
                        resources.getString(R.string.schedules_see_more),
                        R.drawable.ic_arrow_down
                    )
                }
            }
        }
    }

    /**
     * displayData runs first and makes every section visible, including the see-more button. The
     * branches below then decide its final state. An empty or null result hides the price and
     * footprint and shows the empty view. More than five results shows the button with "see more",
     * because setupAdapter has just collapsed the list to five. Any other count hides the button.
     */
    override fun onSchedulesFilteredByTime(horari: Horari) {
        schedule = horari
        displayData()
        hideProgressBar()
        setupAdapter()
        setPriceButtonContent()
        setPriceButtonHandler()
        setFootprintContent()
        if (schedule.resultList == null || schedule.resultList.isEmpty()) {
            showError()
            schedules_see_more_button.visibility = View.GONE
        } else if (schedule.resultList.size > 5) {
            schedules_see_more_button.visibility = View.VISIBLE
            schedules_see_more_button.setData(
                resources.getString(R.string.schedules_see_more),
                R.drawable.ic_arrow_down
            )
        } else {
            schedules_see_more_button.visibility = View.GONE
        }
    }

    override fun getContextView(): Context {
        // requireActivity throws if the fragment is not attached when the presenter asks for a
        // context.
        return requireActivity()
    }

    override fun getData(horari: GetHorarisEvent) {
        // Network and server errors get their own messages. Any other result is filtered by the
        // time part of date, using the direction carried by the event. The !! throws if no time
        // can be read from date.
        when (horari.horari.errorTypeEnum) {
            ErrorTypeEnum.CODE_NO_INTERNET -> showNoInternetError()
            ErrorTypeEnum.CODE_SERVER_ERROR -> this.showServerError()
            else -> presenter.filterByTime(
                horari.horari,
                (DateUtilsRodalies.getInstance().getTimeWithoutDate(date))!!,
                horari.isDeparture
            )
        }
    }

    private fun displayData() {
        schedules_times_list.visibility = View.VISIBLE
        footprint_container.visibility = View.VISIBLE
        schedules_price_button.visibility = View.VISIBLE
        footprint_section_sepparator.visibility = View.VISIBLE
        schedules_see_more_button.visibility = View.VISIBLE
        schedules_empty_view.visibility = View.GONE
    }

    /**
     * Called before every reload so that old rows, price and footprint do not stay on screen while
     * the spinner runs.
     */
    private fun hideData() {
        schedules_times_list.visibility = View.GONE
        footprint_container.visibility = View.GONE
        schedules_price_button.visibility = View.GONE
        footprint_section_sepparator.visibility = View.GONE
        schedules_empty_view.visibility = View.GONE
        schedules_see_more_button.visibility = View.GONE
        schedules_progress_bar.visibility = View.VISIBLE
    }

    private fun setFootprintContent() {
        // The six names match the FootprintType entries. Each one fills its own slot, so the order
        // of the list does not change the result.
        val footprints = ArrayList<String>()
        footprints.add("PETROL")
        footprints.add("LIGHT")
        footprints.add("CO2")
        footprints.add("NITROGEN")
        footprints.add("PARTICLES")
        footprints.add("TREES")
        for (footprint in footprints) {
            displayFootprintData(footprint)
        }
    }

    private fun displayFootprintData(footprint: String) {
        val quantity = FootprintUtils.getFootprintCalculation(
            BigDecimal.valueOf(
                if (schedule.petjadaInterval.isNullOrEmpty()) {
                    0.0
                } else {
                    schedule.petjadaInterval.toDouble()
                }
            ),
            footprint
        )
        // environment_1 and environment_2 contain the same child ids. Slots 1 to 3 are therefore
        // looked up in the first container and slots 4 to 6 in the second. The mapping is TREES to
        // 1, CO2 to 2, LIGHT to 3, NITROGEN to 4, PARTICLES to 5 and PETROL to 6.
        val environment_title_1 = environment_1.findViewById<TextView>(R.id.environment_title_1)
        val environment_body_1 = environment_1.findViewById<TextView>(R.id.environment_body_1)
        val environment_icon_1 = environment_1.findViewById<ImageView>(R.id.environment_icon_1)
        val environment_title_2 = environment_1.findViewById<TextView>(R.id.environment_title_2)
        val environment_body_2 = environment_1.findViewById<TextView>(R.id.environment_body_2)
        val environment_icon_2 = environment_1.findViewById<ImageView>(R.id.environment_icon_2)
        val environment_title_3 = environment_1.findViewById<TextView>(R.id.environment_title_3)
        val environment_body_3 = environment_1.findViewById<TextView>(R.id.environment_body_3)
        val environment_icon_3 = environment_1.findViewById<ImageView>(R.id.environment_icon_3)
        val environment_title_4 = environment_2.findViewById<TextView>(R.id.environment_title_1)
        val environment_body_4 = environment_2.findViewById<TextView>(R.id.environment_body_1)
        val environment_icon_4 = environment_2.findViewById<ImageView>(R.id.environment_icon_1)
        val environment_title_5 = environment_2.findViewById<TextView>(R.id.environment_title_2)
        val environment_body_5 = environment_2.findViewById<TextView>(R.id.environment_body_2)
        val environment_icon_5 = environment_2.findViewById<ImageView>(R.id.environment_icon_2)
        val environment_title_6 = environment_2.findViewById<TextView>(R.id.environment_title_3)
        val environment_body_6 = environment_2.findViewById<TextView>(R.id.environment_body_3)
        val environment_icon_6 = environment_2.findViewById<ImageView>(R.id.environment_icon_3)
        when (footprint) {
            "PETROL" -> {
                environment_title_6.text = resources.getString(
                    R.string.schedules_environment_litres, quantity
                )
                environment_body_6.text = resources.getString(
                    R.string.schedules_environment_petrol
                )
                environment_icon_6.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_environment_petrol_station
                    )
                )
            }

            "LIGHT" -> {
                environment_title_3.text = resources.getString(
                    R.string.schedules_environment_days, quantity
                )
                environment_body_3.text = resources.getString(
                    R.string.schedules_environment_energy
                )
                environment_icon_3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_environment_light
                    )
                )
            }

            "CO2" -> {
                environment_title_2.text = resources.getString(
                    R.string.schedules_environment_kg, quantity
                )
                environment_body_2.text = resources.getString(
                    R.string.schedules_environment_co2
                )
                environment_icon_2.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_environment_factory
                    )
                )
            }

            "NITROGEN" -> {
                environment_title_4.text = resources.getString(
                    R.string.schedules_environment_grams, quantity
                )
                environment_body_4.text = resources.getString(
                    R.string.schedules_environment_nitrogen
                )
                environment_icon_4.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_environment_lungs
                    )
                )
            }

            "PARTICLES" -> {
                environment_title_5.text = resources.getString(
                    R.string.schedules_environment_grams, quantity
                )
                environment_body_5.text = resources.getString(
                    R.string.schedules_environment_particles
                )
                environment_icon_5.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_environment_heart
                    )
                )
            }

            "TREES" -> {
                // A null tree count becomes 0, and toInt drops any fraction before the value is
                // formatted into the string.
                val numberOfTrees = FootprintUtils.getNumberOfTrees(quantity) ?: 0
                environment_title_1.text = resources.getString(
                    R.string.schedules_environment_trees_trees, numberOfTrees.toInt()
                )
                environment_body_1.text = resources.getString(
                    R.string.schedules_environment_trees
                )
                environment_icon_1.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_environment_tree
                    )
                )
            }
        }
    }

    private fun setupAdapter() {
        // The list is refilled from the new result. A null resultList leaves it empty.
        schedules.clear()
        schedule.resultList?.let { schedules.addAll(it) }

        // For a date written as day, month and year separated by slashes and followed by the time,
        // lastIndexOf("/") + 5 keeps everything up to the end of the four-digit year and drops the
        // time.
        val formattedDate = date.substring(0, date.lastIndexOf("/") + 5)
        val isAfterToday = DateUtilsRodalies.getInstance().dateIsAfterToday(formattedDate)
        // The adapter and a vertical LinearLayoutManager are created only once. Later results
        // reuse the adapter and reset it to the collapsed list of at most five trips.
        if (adapter == null) {
            adapter = if (schedules.size > 5) {
                SchedulesAdapter(
                    schedules.subList(0, 5),
                    this@SchedulesFragment,
                    isAfterToday
                )
            } else {
                SchedulesAdapter(
                    schedules,
                    this@SchedulesFragment,
                    isAfterToday
                )
            }
            schedules_times_list.adapter = adapter
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            schedules_times_list.layoutManager = layoutManager
        } else {
            adapter?.isFuruteDateTime = isAfterToday
            val list = if (schedules.size > 5) {
                schedules.subList(0, 5)
            } else {
                schedules
            }
            adapter?.schedules = list
        }
    }

    private fun setPriceButtonHandler() {
        // Replaces the listener on every result. At click time it sends both stations and the
        // latest schedule's prices.
        schedules_price_button_button_double_icons.setOnClickListener {
            val intent = Intent(
                activity,
                SchedulesDetailPricesActivity::class.java
            )
            intent.putExtra(EXTRA_ORIGIN_STATION, stationOrigin)
            intent.putExtra(EXTRA_DESTINATION_STATION, stationDestination)
            intent.putExtra(EXTRA_PRICES, schedule.prices)
            startActivity(intent)
        }
    }

    private fun setPriceButtonContent() {
        // Feeds the cheapest single fare, or an empty string when there is none, into the ticket
        // title on the price button.
        val priceRegular = getSingleValue(schedule.prices)
        val priceTwoDecimalsAndComma =
            HorarisUtils.getInstance().getPreuWithTwoDecimalsAndComma(priceRegular)
        val data = resources.getString(
            R.string.schedules_ticket_title,
            priceTwoDecimalsAndComma
        )
        schedules_price_button.setData(
            data,
            R.drawable.ic_euro,
            R.drawable.ic_arrow_right,
            ButtonTwoIconsEnum.BLACK_BUTTON
        )
    }

    // Cheapest single ("S") fare of the first fare type
    private fun getSingleValue(prices: PricesDto?): String {
        // Picks the cheapest fare whose ticket type name is "S" from the first fare type, since
        // fares are sorted by price before the match. An empty string results when prices is
        // null, has no fare types, or the first fare type has no single fare price.
        return prices?.fareTypes?.takeIf { it.isNotEmpty() }
            ?.get(0)
            ?.let { fareType ->
                fareType.fares
                    ?.sortedBy { it.price }
                    ?.firstOrNull { it.ticketType?.name.contentEquals("S") }
                    ?.price
                    ?.toString()
            }
            ?: ""
    }

    private fun hideProgressBar() {
        schedules_progress_bar.visibility = View.GONE
    }

    /**
     * Used for an empty result. It shows the empty view and hides the price and footprint
     * sections.
     */
    override fun showError() {
        schedules_price_button.visibility = View.GONE
        schedules_empty_view.visibility = View.VISIBLE
        footprint_container.visibility = View.GONE
        footprint_section_sepparator.visibility = View.GONE
        hideProgressBar()
    }

    override fun showServerError() {
        // Replaces only the empty view's description and hides the price button.
        val errorBody = getString(R.string.error_go_to_alerts)
        schedules_price_button.visibility = View.GONE
        schedules_empty_view.visibility = View.VISIBLE
        schedules_empty_view.setDataOnlyDescription(errorBody)
        hideProgressBar()
    }

    private fun showNoInternetError() {
        val errorBody = getString(R.string.error_internet_connection)
        schedules_price_button.visibility = View.GONE
        schedules_empty_view.visibility = View.VISIBLE
        schedules_empty_view.setDataOnlyDescription(errorBody)
        hideProgressBar()
    }

    override fun onDestroyView() {
        // Detaches the presenter before the views are torn down. The next onCreateView injects and
        // loads again.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onScheduleClicked(position: Int) {
        val intent = Intent(
            activity,
            JourneyDetailActivity::class.java
        )
        // The position is an adapter row index. The adapter always shows a prefix of
        // schedule.resultList, so the same index identifies that trip in the Horari passed here.
        intent.putExtra(EXTRA_SCHEDULE, schedule)
        intent.putExtra(EXTRA_SCHEDULES_POSITION, position)
        startActivity(intent)
    }

}
