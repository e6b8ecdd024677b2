/*
 * Converts one timetable answer three times with the same stations. The answer has no footprint
 * object, then one whose fields are both null, then one with 41.3 as its first field. Only the
 * last yields an interval, and it parses back to 41.3.
 */
package cat.gencat.mobi.rodalies.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.rodalies.domain.model.timetables.TimetableDto;
import cat.gencat.rodalies.domain.model.timetables.footprint.EcoFootPrintDto;
import org.junit.Test;

/** The footprint interval the results screen multiplies: kept as given, or null when the answer has none. */
public class TimetablesMapperTest extends AppTestBase {

    @Test
    public void footprintIntervalIsKeptOrLeftNull() {
        TimetablesMapper mapper = new TimetablesMapper(new PetjadesMapper());
        TimetableDto answer = new TimetableDto();
        assertNull(mapper.convert(new Station(), new Station(), "05/03/2027", answer).getPetjadaInterval());
        // A footprint object whose fields are both null must still give a null interval, the same
        // as having no footprint at all.
        answer.setEcoFootprintDto(new EcoFootPrintDto(null, null));
        assertNull(mapper.convert(new Station(), new Station(), "05/03/2027", answer).getPetjadaInterval());
        answer.setEcoFootprintDto(new EcoFootPrintDto(41.3, null));
        // The interval comes back as text, so it is parsed and compared with zero tolerance.
        assertEquals(41.3, Double.parseDouble(mapper.convert(new Station(), new Station(), "05/03/2027", answer).getPetjadaInterval()), 0);
    }
}
