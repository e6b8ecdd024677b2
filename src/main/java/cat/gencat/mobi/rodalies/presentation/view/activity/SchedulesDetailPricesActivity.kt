/*
 * Shows the fares between two stations. It reads an origin, a destination and a PricesDto from the
 * launching Intent's extras, writes a heading naming both stations, then inflates one block per
 * fare type with one row per fare. onCreate binds the views and the more-info card first, and
 * paints the data only after initializeValues has filled the fields that paintData reads. Each
 * fare-type block gets a zone title built from zonesSingle and zones. Each fare row shows a
 * train-type label only when the train type differs from the previous row's and is in a fixed set
 * of names.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils
import cat.gencat.mobi.rodalies.utils.ApplicationUtils
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils
import cat.gencat.mobi.rodalies.utils.TabEnum
import cat.gencat.rodalies.domain.model.timetables.prices.FareDto
import cat.gencat.rodalies.domain.model.timetables.prices.FareTypeDto
import cat.gencat.rodalies.domain.model.timetables.prices.PricesDto

class SchedulesDetailPricesActivity : GeneralActivity() {
    // Variables
    private var applicationUtils: ApplicationUtils? = null
    /**
     * Filled from the Intent extras in initializeValues; when null, paintPrices adds no fare
     * blocks because it reads fareTypes through a safe call.
     */
    private var prices: PricesDto? = null
    private var stationOrigin: Station? = null
    private var stationDestination: Station? = null

    // Views
    private var services_rodalies_general_layout: LinearLayout? = null
    private var card_info: CardView? = null
    private var prices_origin_destination_stations: TextView? = null
    private var prices_screen_more_info_button: CuCardInfo? = null

    override fun getScreenName(): ScreenNames {
        return ScreenNames.ITINERARY_FARE
    }

    /**
     * The toolbar's up arrow acts as back; true is returned for every item, so every menu
     * selection is reported as handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Property that manages the main layout of the screen.
        setContentView(R.layout.activity_schedules_detail_preus)

        prices_screen_more_info_button = findViewById(R.id.prices_screen_more_info_button)
        // card_info is looked up inside the CuCardInfo component, so the !! below throws if either
        // view is not found.
        card_info = prices_screen_more_info_button?.findViewById(R.id.card_info)
        prices_origin_destination_stations = findViewById(R.id.prices_origin_destination_stations)
        services_rodalies_general_layout = findViewById(R.id.services_rodalies_general_layout)
        // Set a11y to icon information.
        TalkbackUtils.changeTalkbackMessageOnClickAction(
            card_info!!, resources.getString(R.string.a11y_openBrowser)
        )
        prices_screen_more_info_button?.setDataOnlyTitle(
            resources.getString(
                R.string.prices_more_info
            ), InfoIconEnum.PRICES
        )
        // Tapping the card fires an ACTION_VIEW Intent on the link that HorarisUtils returns for
        // this context, so it opens in whatever app handles that link.
        card_info?.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        HorarisUtils.getInstance().getMoreInfoOnPricesLink(this)
                    )
                )
            )
        }

        // setToolbar, which initializeValues calls afterwards, passes a different string resource
        // for the toolbar title to ApplicationUtils.
        if (supportActionBar != null) {
            supportActionBar!!.title = this.getString(R.string.preus_title)
        }

        // Initialize necessary values.
        initializeValues()
        // Must run after initializeValues, since it reads stationOrigin, stationDestination and
        // prices.
        paintData()
    }

    private fun initializeValues() {
        // intent.extras!! throws when the activity is started without extras, while a missing key
        // only yields null; the keys must match the ones the caller writes.
        stationOrigin = intent.extras!!.getSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ORIGIN_STATION") as Station?
        stationDestination = intent.extras!!.getSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DESTINATION_STATION") as Station?
        prices = intent.extras!!.getSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_PREUS") as PricesDto?
        setToolbar()
    }

    /**
     * Method that sets the back button and the title of the toolbar.
     */
    private fun setToolbar() {
        // The field is assigned just before use, so the elvis fallback below is never taken.
        applicationUtils = ApplicationUtils()
        (applicationUtils
            ?: ApplicationUtils()).setToolbar(this, resources.getString(R.string.prices_title), TabEnum.NONE, true)
    }

    private fun paintData() {
        val originStationName = stationOrigin?.name
        val destinationStationName = stationDestination?.name

        prices_origin_destination_stations?.text = resources.getString(
            R.string.prices_origin_destination_title, originStationName, destinationStationName
        )
        paintPrices()
    }

    private fun paintPrices() {
        // Each fare type is inflated with no parent and appended to the general layout in list
        // order, so blocks appear in the order of fareTypes.
        prices?.fareTypes?.forEach { item ->
            val inflater =
                baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflate the item of the layout.
            val view = inflater.inflate(R.layout.component_price_item, null)
            val titleTextView: TextView = view.findViewById(R.id.rodalies_service_title)
            val layout: LinearLayout = view.findViewById(R.id.services_rodalies_layout)
            paintZonesPart(item, titleTextView)
            // The first fare always asks for the train-type label; later ones ask only when the
            // type name changes, e.g. REG, REG, MD gives true, false, true.
            item.fares?.forEachIndexed { index, fareDto ->
                if (index == 0) {
                    addItemToLayout(fareDto, layout, true)
                } else {
                    val showTitle = showTitle(fareDto, item.fares!![index - 1])
                    addItemToLayout(fareDto, layout, showTitle)
                }
            }
            services_rodalies_general_layout?.addView(view)
        }
    }

    private fun paintZonesPart(fareType: FareTypeDto, titleTextView: TextView) {
        // A positive single-zone count that differs from zones takes the split title, e.g.
        // zonesSingle=2 with zones=4; null, 0 or a count equal to zones falls to the plain title.
        if (fareType.zonesSingle != null && fareType.zonesSingle!! > 0 && fareType.zonesSingle != fareType.zones) {
            textZoneSingleAndNotInZones(fareType, titleTextView)
        } else {
            textZoneSingleAndIsInZones(fareType, titleTextView)
        }
    }

    private fun textZoneSingleAndNotInZones(fareType: FareTypeDto, titleTextView: TextView) {
        // Reached only when zonesSingle differs from zones, so the empty branch never applies from
        // paintZonesPart; a count of exactly 1 picks the singular zone string.
        val textZoneSingle =
            if (fareType.zonesSingle != fareType.zones && fareType.zonesSingle == 1) {
                LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
                    fareType.description, this
                ) + this.getString(
                    R.string.space
                ) + fareType.zonesSingle + this.getString(
                    R.string.search_detail_servei_zone
                ) + " " + this.getString(R.string.rates_title_single_zone) + ", "

            } else if (fareType.zonesSingle != fareType.zones) {
                LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
                    fareType.description, this
                ) + this.getString(
                    R.string.space
                ) + fareType.zonesSingle + this.getString(
                    R.string.search_detail_servei_zones
                ) + " " + this.getString(R.string.rates_title_single_zone) + ", "
            } else {
                ""
            }
        // With zonesSingle=1 and zones=3 the title reads description, space, "1", the zone string,
        // the single-zone title and ", ", then "3" with the plural other-zones string.
        val textOtherZones = if (fareType.zonesSingle == fareType.zones) {
            ""
        } else if (fareType.zones != null && fareType.zones == 1) {
            fareType.zones.toString() + this.getString(
                R.string.rates_title_other_zone
            )
        } else {
            fareType.zones.toString() + this.getString(
                R.string.rates_title_other_zones
            )
        }
        titleTextView.text = textZoneSingle + textOtherZones
    }

    private fun textZoneSingleAndIsInZones(fareType: FareTypeDto, titleTextView: TextView) {
        // A null zones count gives the bare description; more than 1 adds the plural zone string;
        // any other value, such as 1 or 0, adds the singular one.
        val text = if (fareType.zones == null) {
            LinesLanguageUtils.getDescriptionByLanguageEmptyDto(fareType.description, this)
        } else if (fareType.zones != null && fareType.zones!! > 1) {
            LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
                fareType.description, this
            ) + ' ' + fareType.zones + this.getString(R.string.search_detail_servei_zones)
        } else {
            LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
                fareType.description, this
            ) + ' ' + fareType.zones + this.getString(R.string.search_detail_servei_zone)
        }
        titleTextView.text = text
    }

    /**
     * With no previous fare the label is wanted; otherwise it is wanted only when the train-type
     * names differ.
     */
    private fun showTitle(fareDto: FareDto, fareDtoLast: FareDto?): Boolean {
        return if (fareDtoLast == null) {
            true
        } else {
            // contentEquals treats two null names as equal, so consecutive fares without a train
            // type never ask for the label again.
            !fareDto.trainType?.name.contentEquals(fareDtoLast.trainType?.name)
        }
    }

    /**
     * Builds one fare row with the formatted price and euro suffix, the ticket title and the
     * optional train-type label, then appends it to the fare type's layout.
     */
    private fun addItemToLayout(fare: FareDto, layout: LinearLayout, showTitle: Boolean) {
        // Inflate in order to add into the layout.
        val mInflater = layoutInflater
        val view = mInflater.inflate(R.layout.info_detail_schedules_item, null)
        val title = view.rootView.findViewById<TextView>(R.id.schedules_prices_ticket_type)
        val subtitle = view.rootView.findViewById<TextView>(R.id.schedules_prices_price_value)
        val subsubtitle = view.rootView.findViewById<TextView>(R.id.prices_train_type_title)
        // The price is passed as its string form to HorarisUtils, which formats it before the euro
        // suffix is added.
        subtitle.text = HorarisUtils.getInstance()
            .getPreuWithTwoDecimalsAndComma(fare.price.toString()) + this.getString(
            R.string.search_detail_euros
        )

        title.text = this.getTitleDescription(fare)
        subsubtitle.text = LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
            fare.trainType?.description, this
        ).capitalize()
        // The label is hidden first and only shown when both conditions below hold, so a stale
        // visible state cannot remain.
        subsubtitle.visibility = View.GONE
        // Both conditions are needed: a change of train type from the previous row and a name in
        // the fixed set.
        if (showTitle && shouldDisplayTitle(fare.trainType?.name)) {
            subsubtitle.visibility = View.VISIBLE
        }
        layout.addView(view)
    }

    /**
     * Exact, case-sensitive match on the train-type name; null or any other name returns false.
     */
    private fun shouldDisplayTitle(name: String?): Boolean {
        return when (name) {
            "REGEXP", "MD", "REG" -> true
            else -> false
        }
    }

    private fun getTitleDescription(fare: FareDto): String {
        val descriptionTicket = LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
            fare.ticketType?.description, this
        )
        // With an exception the title becomes "exception description: ticket description";
        // otherwise it is only the ticket description.
        return if (fare.exception == null) {
            descriptionTicket
        } else {
            val exceptionCombinedWithDescription = LinesLanguageUtils.getDescriptionByLanguageEmptyDto(
                fare.exception!!.description, this
            ) + ": " + descriptionTicket
            exceptionCombinedWithDescription
        }
    }
}
