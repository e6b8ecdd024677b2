/*
 * Shows line configurations as rows, each with a line icon, a checkbox labelled with the journey
 * description, an optional description and an accessibility text. onBindViewHolder runs four setup
 * steps on the item at that position. A checkbox tap writes the new state into the caller's
 * mutable list, which is kept by reference and changed in place, and then reports the item through
 * LinesListener.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils

class ConfigLinesAdapter(
    private val context: Context,
    private val linesConfiguration: MutableList<LineConfiguration>,
    var listener: LinesListener
) :
    RecyclerView.Adapter<ConfigLinesAdapter.ContentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_line, parent, false)
        return ContentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return linesConfiguration.size
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {

        val lineConfiguration = linesConfiguration[position]
        setUpLineIcon(lineConfiguration, holder)
        setUpCheckBox(holder, lineConfiguration, position)
        setLineTalkbackMessage(holder, lineConfiguration)
        displayDescription(lineConfiguration, holder)
    }

    /**
     * Set up line image icon
     */
    private fun setUpLineIcon(lineConfiguration: LineConfiguration, holder: ContentViewHolder) {
        IconConvertUtils.getInstance().setImageResourceConverterDescString(
            context,
            lineConfiguration.id,
            holder.lineIcon,
            LinesUtils.getInstance().getLineIdName(lineConfiguration.id)
        )
    }

    /**
     * Set up line checkbox
     */
    private fun setUpCheckBox(
        holder: ContentViewHolder,
        lineConfiguration: LineConfiguration,
        position: Int
    ) {
        holder.checkBox.text = lineConfiguration.journeyDescription
        // Setting isChecked here does not fire the click listener, so rebinding a recycled row
        // with the stored flag reports nothing to LinesListener.
        holder.checkBox.isChecked = lineConfiguration.notificationActive
        // The CheckBox has already toggled itself when this runs, so isChecked holds the new
        // state; for example, tapping an unchecked row reads true and sets notificationActive to
        // true.
        holder.checkBox.setOnClickListener {
            lineConfiguration.notificationActive = holder.checkBox.isChecked
            // position is the one captured at bind time, so the list entry at that index is
            // overwritten with this mutated object.
            linesConfiguration[position] = lineConfiguration
            listener.onLineClicked(lineConfiguration)
        }
    }

    /**
     * Control view with description
     * @param lineConfiguration: line Data
     * @param holder: UI items
     * Control visibility based on null or empty value
     */
    private fun displayDescription(lineConfiguration: LineConfiguration, holder: ContentViewHolder) {
        // A null description makes the left side null and an empty one makes it false; neither
        // equals true, so the view is set to GONE and takes no space.
        if (lineConfiguration.description?.isNotEmpty() == true) {
            holder.description.visibility = View.VISIBLE
            holder.description.text = lineConfiguration.description
        } else holder.description.visibility = View.GONE
    }

    /**
     * Set up talkback message for each line
     */
    private fun setLineTalkbackMessage(
        holder: ContentViewHolder,
        line: LineConfiguration
    ) {
        // The format arguments are the line name, origin and destination; the description is
        // appended directly after the formatted text, or nothing is appended when it is null.
        holder.checkBox.contentDescription =
            context.getString(
                R.string.talkback_message_line,
                LinesUtils.getInstance().getLineIdName(line.id),
                line.est_origen,
                line.est_destino
            ) + (line.description ?: "")

    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lineIcon: ImageView = itemView.findViewById(R.id.line_image)
        val checkBox: CheckBox = itemView.findViewById(R.id.check)
        val description: TextView =
            itemView.findViewById(R.id.config_line_item_description_tv)

        init {
            itemView.tag = this //set the view holder as the tag to the item view
        }
    }

    interface LinesListener {
        /**
         * On line clicked interaction
         * @param lineConfiguration Line metadata
         */
        fun onLineClicked(lineConfiguration: LineConfiguration)
    }
}
