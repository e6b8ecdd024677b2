/*
 * Lists service warnings on a home card, one row per warning. Each row shows the date and hour, a
 * shortened description in the app's configured language and icons for up to two affected lines.
 * Binding goes through the holder's decorate method. It picks the description by matching the
 * item's language list, or by a fixed index per language when there is no list. Every row shares
 * the adapter as its click listener. Any click switches the hosting MainActivity to the
 * notifications tab, whichever warning was tapped.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.adapter.homecards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout

class WarningsCardItemAdapter : RecyclerView.Adapter<WarningsCardItemAdapter.WarningsCardItemViewHolder>(),
    View.OnClickListener {

    /**
     * Assigned directly by callers; this class does not notify the RecyclerView when the list
     * changes.
     */
    var list: List<IncidenciaItem>? = null

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: WarningsCardItemViewHolder, position: Int) {
        holder.decorate(list?.get(position))

        // The last row drops its divider with GONE, so the divider takes no space there.
        if (position == (list?.size ?: 1) - 1)
            holder.divider.visibility = View.GONE
        else
            holder.divider.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningsCardItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_warning, parent, false)
        val holder = WarningsCardItemViewHolder(view)
        // One listener, the adapter itself, is set on every row view, and it does not look at
        // which row was clicked.
        view.setOnClickListener(this)
        return holder
    }

    /**
     * The cast requires the clicked view's context to be MainActivity.
     */
    override fun onClick(v: View?) {
        (v?.context as MainActivity).goToTab(R.id.action_notifications)
    }

    class WarningsCardItemViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        var title: TextView? = view.findViewById<View>(R.id.list_warnings_item_data_tv) as TextView
        var description: TextView? = view.findViewById<View>(R.id.list_warnings_item_description_tv) as TextView
        private var predicateLayout: PredicateLayout? =
            view.findViewById<View>(R.id.list_warnings_item_predicate_layout) as PredicateLayout

        var divider: View = view.findViewById(R.id.warnings_item_divider)

        fun decorate(item: IncidenciaItem?) {

            // String templates write a null field as "null", so a missing date or hour hides the
            // title; a date with no hour, for example, ends in " null".
            val data = "${item?.data} ${item?.hour}"

            if (data.contains("null")) {
                title?.visibility = View.GONE
            } else {
                title?.visibility = View.VISIBLE
            }
            title?.text = data

            val language = FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(view.context)

            item?.languages?.let { languageList ->
                languagesNotNull(languageList, language!!, item)
            } ?: run {
                languagesIsNull(language!!, item)
            }

            // Clearing first matters because holders are recycled; without it, icons from an
            // earlier warning would stay beside the new ones.
            predicateLayout?.removeAllViews()

            if (item?.listLinesId != null && item.listLinesId!!.isNotEmpty()) {
                affectedLines(item)
            }
        }

        // Without a language list, texts are ordered ca, en, es
        private fun languagesIsNull(language: String, item: IncidenciaItem?) {
            // A language other than ca, en or es sets nothing, so description keeps whatever text
            // it already held.
            when {
                language.contentEquals("ca") -> {
                    description?.text = cutTextIfTooLong(item?.texts?.get(0)?.message)
                }
                language.contentEquals("en") -> {
                    description?.text = cutTextIfTooLong(item?.texts?.get(1)?.message)
                }
                language.contentEquals("es") -> {
                    description?.text = cutTextIfTooLong(item?.texts?.get(2)?.message)
                }
            }
        }

        private fun affectedLines(item: IncidenciaItem) {
            // Takes at most the first two line ids: five ids give indices 0 and 1, and a single id
            // gives only index 0.
            val toLengthElement = item.listLinesId!!.subList(0, if (item.listLinesId!!.size > 2) 2 else item.listLinesId!!.size)
            for (i in toLengthElement) {
                val lineIcon = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val iconView =
                    lineIcon.inflate(
                        R.layout.icon_warning,
                        null,
                        false
                    )
                val image: ImageView = iconView.findViewById(R.id.icon_correspondence_image)
                // Each id is mapped through getLineIdWarnings before its image is set on the newly
                // inflated icon.
                IconConvertUtils.getInstance().setImageResourceConverter(
                    view.context,
                    LinesUtils.getInstance().getLineIdWarnings(i),
                    image,
                    null
                )
                predicateLayout?.addView(iconView)
            }
        }

        private fun languagesNotNull(
            languageList: List<String>,
            language: String,
            item: IncidenciaItem
        ) {
            // Compares the first two characters of each entry with the configured language, so
            // "ca_ES" matches "ca", and uses the text at the same index. If several entries match,
            // the last one wins; if none match, description is left unchanged.
            for ((iteration, languageItem) in languageList.withIndex()) {

                val language2Characters = languageItem.substring(0, 2)

                if (language2Characters == language) {
                    description?.text =
                        cutTextIfTooLong(item.texts?.get(iteration)?.message)
                }
            }
        }

        /**
         * A text over 100 characters becomes its first 100 plus "...", so 150 characters give 103.
         * Texts of 100 characters or fewer, and null, come back unchanged.
         */
        private fun cutTextIfTooLong(description: String?): String? {

            var newString = description

            val lenght = description?.length ?: 0

            if (lenght > 100)
                newString = description?.substring(0, 100) + "..."

            return newString
        }
    }
}
