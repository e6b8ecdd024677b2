/*
 * Checks how TrainMapper joins the server's train with the departure the user opened. The
 * departure supplies the origin, the destination, their names, the line and accessibility, while
 * the timestamp, start time and stop list come from the server's answer. A second conversion
 * without a departure checks that the ends stay blank and accessibility false, while the stops are
 * still mapped.
 */
package cat.gencat.mobi.rodalies.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime;
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime;
import cat.gencat.rodalies.domain.model.trains.StationsDto;
import cat.gencat.rodalies.domain.model.trains.Train;
import cat.gencat.rodalies.domain.model.trains.TrainDTO;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class TrainMapperTest extends AppTestBase {

    @Test
    public void theDepartureIsMergedIntoTheServersTrain() {
        // Two stops: the first has a departure time and a platform, the last has neither, so the
        // mapping of null fields to blanks is exercised.
        TrainDTO dto = new TrainDTO("2026-03-02T10:00:00", new Train("2026-03-02T09:40:00", new ArrayList<>(Arrays.asList(
                new StationsDto("10110", "Barcelona-Plaça de Catalunya", true, "2026-03-02T10:04:00", "2026-03-02T10:05:00", "1"),
                new StationsDto("10150", "Maçanet-Massanes", false, "2026-03-02T11:15:00", null, null)))));
        TrainDeparturesRealTime departure = new TrainDeparturesRealTime();
        // The departure's origin, 10010, is not the first stop's 10110, so the mapped origin is
        // shown to follow the departure rather than the stop list.
        departure.setOriginStation("10010");
        departure.setOriginStationName("Molins de Rei");
        departure.setDestinationStation("10150");
        departure.setDestinationStationName("Maçanet-Massanes");
        departure.setLine("R1");
        departure.setTrainAccessible(true);

        TrainInfoRealTime info = new TrainMapper().convert(dto, departure);
        assertEquals("2026-03-02T10:00:00", info.getTimestamp());
        assertEquals(Arrays.asList("10010", "Molins de Rei", "10150", "Maçanet-Massanes", "R1"), Arrays.asList(
                info.getTrain().getOriginStation(), info.getTrain().getOriginStationName(), info.getTrain().getDestinationStation(),
                info.getTrain().getDestinationStationName(), info.getTrain().getLine()));
        assertTrue(info.getTrain().getTrainAccessible());
        // The origin time is the train's own 09:40, not the first stop's 10:04.
        assertEquals("2026-03-02T09:40:00", info.getTrain().getOriginDateHour());
        // The destination time, 11:15, is the only time the last stop carries.
        assertEquals("2026-03-02T11:15:00", info.getTrain().getDestinationDateHour());
        assertEquals(2, info.getTrain().getStations().size());
        // Characters 11 to 15 hold the hour and minute, here 10:05, so the check holds whatever
        // follows the minutes in the mapped string.
        assertEquals("10:05", info.getTrain().getStations().get(0).getDepartureDateHour().substring(11, 16));
        // The last stop's null departure and null platform come out as empty strings, not null.
        assertEquals("", info.getTrain().getStations().get(1).getDepartureDateHour());
        assertEquals("", info.getTrain().getStations().get(1).getPlatform());

        // Without the departure (opened from a train number only) the ends stay blank.
        info = new TrainMapper().convert(dto, null);
        assertEquals("", info.getTrain().getOriginStationName());
        assertEquals("", info.getTrain().getDestinationStationName());
        // With no departure, accessibility reads false instead of failing on a missing value.
        assertFalse(info.getTrain().getTrainAccessible());
        assertEquals(2, info.getTrain().getStations().size());
    }
}
