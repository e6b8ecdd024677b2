/*
 * Converts a notices response into an Incidencia holding one item per included notice. For each
 * notice it copies core, date and time, splits its lines into parallel id and name lists, and
 * turns title and description into per-language text entries through convertTexts.
 */
package cat.gencat.mobi.rodalies.mapper

import cat.gencat.mobi.rodalies.domain.model.Incidencia
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemText
import cat.gencat.rodalies.domain.model.general.DescriptionDto
import cat.gencat.rodalies.domain.model.notice.NoticesDto
import java.util.ArrayList
import javax.inject.Inject

class NoticesMapper @Inject constructor() : BaseMapper<NoticesDto, Incidencia>() {
    override fun convert(t: NoticesDto): Incidencia = Incidencia().apply {
        val listIncidenciaItem = arrayListOf<IncidenciaItem>()
        for (includedJsonItem in t.included) {
            val incidenciaItem = IncidenciaItem()
            incidenciaItem.nucli = includedJsonItem.core
            incidenciaItem.data = includedJsonItem.date
            incidenciaItem.hour = includedJsonItem.time

            val listId: MutableList<String?> = ArrayList()
            val listNames: MutableList<String?> = ArrayList()

            // Both lists are filled at the same index, so listLinesId[i] and listLinesNames[i]
            // describe the same line.
            for (i in includedJsonItem.lines.indices) {
                listId.add(i, includedJsonItem.lines[i].id)
                listNames.add(i, includedJsonItem.lines[i].name)
            }
            incidenciaItem.listLinesId = listId
            incidenciaItem.listLinesNames = listNames
            incidenciaItem.titols = convertTexts(includedJsonItem.title)
            incidenciaItem.texts = convertTexts(includedJsonItem.description)

            listIncidenciaItem.add(incidenciaItem)
        }
        setIncidencies(listIncidenciaItem)

    }

    /**
     * Always returns three entries even when the text is null; each then carries its locale code
     * with a null string.
     */
    private fun convertTexts(text: DescriptionDto?): List<IncidenciaItemText> {
        val incidenciaItemTexts = arrayListOf<IncidenciaItemText>()
        // Each text is inserted at the front, so the resulting order is ca, es, en
        incidenciaItemTexts.add(0, IncidenciaItemText("en_GB", text?.english))
        incidenciaItemTexts.add(0, IncidenciaItemText("es_ES", text?.spanish))
        incidenciaItemTexts.add(0, IncidenciaItemText("ca_ES", text?.catalan))
        return incidenciaItemTexts
    }

}
