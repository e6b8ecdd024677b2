/*
 * Binds a list of real-time departures to RecyclerView rows and opens the train detail screen on
 * tap. The adapter hands one shared timestamp to every view holder it creates. Each holder uses it
 * with DateUtilsRodalies to format the departure time and to compute the time remaining. Rows
 * whose remaining time is at most 3 show a pulsing imminent icon, driven by an ObjectAnimator that
 * the holder keeps. Both rebinding and recycling cancel that animator before the view is reused.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity

class HorariRealTimeAdapter(
        timestamp: String
) : RecyclerView.Adapter<HorariRealTimeAdapter.HorariRealTimeViewHolder>() {


    /**
     * Null means nothing to show: getItemCount then reports 0, so onBindViewHolder is never asked
     * to bind a row.
     */
    var list: List<TrainDeparturesRealTime>? = null
    /**
     * Copied into each holder only when the holder is created, so a later change reaches new
     * holders but not ones already built.
     */
    var timestamp: String

    init {
        this.timestamp = timestamp
    }

    override fun onBindViewHolder(holder: HorariRealTimeViewHolder, position: Int) {

        holder.decorate(list?.get(position))
    }

    /**
     * Stops the infinite pulse so a recycled row does not keep animating an icon that another item
     * will use.
     */
    override fun onViewRecycled(holder: HorariRealTimeViewHolder) {
        holder.immAnimator?.cancel()
        holder.immAnimator = null
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorariRealTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_station_horari_real_time, parent, false)
        return HorariRealTimeViewHolder(
                view,
                timestamp
        )
    }

    override fun getItemCount(): Int = if (list != null) list!!.size else 0


    class HorariRealTimeViewHolder(
            var view: View,
            timestamp: String
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val destination: TextView = view.findViewById(R.id.item_realtime_station_from)
        val origin: TextView = view.findViewById(R.id.item_realtime_station_to)
        val via: TextView = view.findViewById(R.id.item_realtime_station_platform)
        val time: TextView = view.findViewById(R.id.item_realtime_station_hora)


        val line: ImageView = view.findViewById(R.id.item_realtime_station_line)
        val acc: ImageView = view.findViewById(R.id.item_realtime_station_acc)
        val imm: ImageView = view.findViewById(R.id.item_realtime_station_imminent)
        val trainType: ImageView = view.findViewById(R.id.item_realtime_station_train_type)

        var item: TrainDeparturesRealTime? = null
        var timestamp: String = timestamp
        var immAnimator: ObjectAnimator? = null


        /**
         * A holder is reused for different rows, so every view it touches is set again here,
         * including on the path where item is null.
         */
        fun decorate(item: TrainDeparturesRealTime?) {

            this.item = item

            destination.text = item?.destinationStationName
            origin.text = view.context.getText(R.string.search_info_header_origen).toString() +": "+ item?.originStationName

            // A null or empty platform is shown as " -".
            var selectedPlatform = item?.platformSelectedStation
            if(selectedPlatform == null || selectedPlatform.isEmpty()){
                selectedPlatform = " -"
            }

            via.text = selectedPlatform

            // Formats the departure using the holder's timestamp; getRemainingTime below reads the
            // same field against the same timestamp.
            time.text = DateUtilsRodalies.getInstance().getHourMinuteFromDateRealTime(item?.departureDateHourSelectedStation,timestamp)
            if (item != null && item.trainAccessible) {
                acc.visibility = View.VISIBLE
            } else {
                acc.visibility = View.INVISIBLE
            }

            IconConvertUtils.getInstance().setImageResourceProducteConverter(view.context,item?.trainType,trainType)
            IconConvertUtils.getInstance().setImageResourceConverter(view.context,item?.line,line)

            view.setOnClickListener(this)
            val timeToDeparture = DateUtilsRodalies.getInstance().getRemainingTime(item?.departureDateHourSelectedStation,timestamp)

            // Cancels the previous row's pulse and restores full scale, since a cancelled
            // animation can leave the icon shrunk mid-cycle.
            immAnimator?.cancel()
            immAnimator = null
            imm.scaleX = 1f
            imm.scaleY = 1f


            // For example, a remaining time of 2 shows the icon and makes it pulse, while 4 sets
            // it to GONE so it takes no space.
            if(timeToDeparture <= 3){

                imm.visibility = View.VISIBLE

                val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
                val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(imm, scaleX, scaleY)
                // With only an end value given, the icon scales from its current 1 down to 0 and
                // back, 500 ms each way, until it is cancelled.
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.repeatMode = ObjectAnimator.REVERSE
                animator.duration = 500
                animator.start()
                immAnimator = animator
            }else{
                imm.visibility = View.GONE
            }
        }

        override fun onClick(v: View) {

            val intent = Intent(view.context, TrainInfoActivity::class.java)
            // The train number is passed only when both station codes are non-empty; otherwise
            // TrainInfoActivity is still started, just without the extra.
            if(item?.originStation != null && item?.originStation != "" &&
                    item?.destinationStation != null && item?.destinationStation != ""){

                intent.putExtra("cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity.getTRAIN_EXTRA", item?.technicalNumber)
            }

            view.context.startActivity(intent)
        }
    }
}
