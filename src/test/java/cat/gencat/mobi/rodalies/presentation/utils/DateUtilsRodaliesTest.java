package cat.gencat.mobi.rodalies.presentation.utils;

import static org.junit.Assert.assertEquals;

import cat.gencat.mobi.rodalies.AppTestBase;
import org.junit.Test;

/** Minutes left to a departure, as the home's station cards show them. */
public class DateUtilsRodaliesTest extends AppTestBase {

    private static int left(String departure, String answeredAt) {
        // departures' time, then the answer's clock (DeparturesMapper's "yyyy-MM-dd HH:mm:ss")
        return DateUtilsRodalies.getInstance().getRemainingTimeHome("2026-03-02T" + departure, "2026-03-02 " + answeredAt);
    }

    @Test
    public void remainingMinutesWithinTheHourAndAcrossIt() {
        assertEquals(6, left("10:30:00", "10:24:00"));
        assertEquals(5, left("10:30:00", "10:24:30")); // a part-minute left is not counted
        assertEquals(0, left("10:30:00", "10:30:00"));
        assertEquals(15, left("11:05:00", "10:50:00"));
        assertEquals(14, left("11:05:00", "10:50:30"));
        assertEquals(1, left("11:00:00", "10:59:00"));
    }
}
