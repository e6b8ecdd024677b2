/*
 * Shows the real-time stop list of one train, given through newInstance, in a list that switches
 * between a compact and a full form, plus a card whose tap passes a URL resource to MouteUtils.
 * onCreateView reads the train from the arguments, saves its full station list, then builds the
 * adapter from the compact form. The adapter's more and less callbacks call back here to swap the
 * list. Both forms change the same train object in place, so allStations is what brings the full
 * list back.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.view.adapter.TrainInfoRealTimeAdapter
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickMoreItems
import cat.gencat.mobi.rodalies.utils.MouteUtils

/**
 * Only lists longer than this are shortened, so two or fewer stations stay whole even in compact
 * mode.
 */
private const val NUMBER_ITEMS_MODE_SHORT = 2

class TrainInfoDetailFragment : Fragment(), OnClickMoreItems {

    var fragment : View? = null
        var rv : RecyclerView? = null
        var mouteCard : CuCardInfo? = null
        var adapter : TrainInfoRealTimeAdapter? = null
        private var screenTracker: ScreenTracker? = null
        /**
         * Full station list, saved before any shortening; getTrainInfoSmall overwrites
         * train.stations, so this is the only source for restoring it.
         */
        private var allStations : ArrayList<StationRealTime>? = null

        /**
         * One model instance is handed to the adapter in both modes.
         */
        private var trainInfo : TrainInfoRealTime? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            super.onCreateView(inflater, container, savedInstanceState)

            fragment = inflater.inflate(R.layout.fragment_train_info_detail, null)

            rv = fragment?.findViewById<RecyclerView>(R.id.fragment_traininfo_detail_rv) as RecyclerView
            mouteCard = fragment?.findViewById<CuCardInfo>(R.id.fragmentTrainInfoDetailMoute) as CuCardInfo

            // Needs the argument set by newInstance, because the non-null cast throws when it is
            // missing.
            trainInfo = arguments?.getSerializable(EXTRA_DATA) as TrainInfoRealTime


            trainInfo?.let { trainInfo ->
                allStations = allStations ?: trainInfo.train.stations
                // The last argument is the full station count, not the size of the compact list
                // being shown.
                adapter =  TrainInfoRealTimeAdapter(getTrainInfoSmall(), rv, this, allStations?.size?:0)
                rv?.layoutManager = LinearLayoutManager(context)
                rv?.adapter = adapter

            }

            inject()

            mouteLogical()

            return fragment
        }

        /**
         * Needs an attached activity; onResume later uses the tracker built here.
         */
        private fun inject(){
            val context =
                requireActivity() as Context
            screenTracker =
                TrackerProvider(context).provideScreenTracker()
        }

        override fun onResume() {
            super.onResume()
            activity?.let { screenTracker?.setCurrentScreen(it, ScreenNames.TRAIN_REAL_TIME) }
        }

        /**
         * Fills the card from string resources and makes a tap open the URL resource through
         * MouteUtils.
         */
        private fun mouteLogical(){
            mouteCard?.let {
                it.setData(
                    getString(R.string.moute_title_detail),
                    getString(R.string.moute_desc_detail),
                    InfoIconEnum.MOUTE
                )

            }



            mouteCard?.setOnClickListener {
                //call moute
                MouteUtils.goToMoute(requireActivity(), getString(R.string.moute_url))
            }
        }

        private fun goToMoute(){
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.moute_url)))
            startActivity(intent)
        }

        /**
         * Chooses compact only when the origin hour is earlier than now; otherwise it returns the
         * full form, so onClickLess can leave that train expanded. Example: stations A, B, C, D, E
         * become A and E, while a two-station list stays as it is even though isSmallMode is still
         * set to true.
         */
        private fun getTrainInfoSmall(): TrainInfoRealTime {
            // Compact mode keeps only the first and last station
            val hour = DateUtilsRodalies.getInstance().parseDateHourRealTime(trainInfo!!.train.originDateHour)

            if(DateUtilsRodalies.getInstance().isHourLessThanNow(hour)){
                trainInfo!!.isSmallMode = true
                val listSmall = ArrayList<StationRealTime>()
                allStations?.let{
                    if(it.size > NUMBER_ITEMS_MODE_SHORT){
                        listSmall.add(it.first())
                        listSmall.add(it.last())
                        trainInfo!!.train.stations = listSmall
                    }
                }

            }else{
                return getTrainInfoBig()
            }
            return  trainInfo!!
        }

        /**
         * When allStations is null, the current stations are left as they are.
         */
        private fun getTrainInfoBig():TrainInfoRealTime{
            trainInfo!!.isSmallMode = false
            allStations?.let{ trainInfo!!.train.stations = allStations!!}
            return trainInfo!!

        }

        override fun onClickMore() {
            adapter?.setItems(getTrainInfoBig())
        }

        override fun onClickLess() {
            adapter?.setItems(getTrainInfoSmall())

        }

        companion object {

            val EXTRA_DATA  = "cat.gencat.mobi.rodalies.presentation.view.fragment.TrainInfoDetailFragment.EXTRA_DATA"

            fun newInstance(trainInfo: TrainInfoRealTime): TrainInfoDetailFragment {
                val args = Bundle()
                args.putSerializable(EXTRA_DATA, trainInfo)

                val trainStationInfoFragment = TrainInfoDetailFragment()
                trainStationInfoFragment.arguments = args
                return trainStationInfoFragment
            }
        }
    }
