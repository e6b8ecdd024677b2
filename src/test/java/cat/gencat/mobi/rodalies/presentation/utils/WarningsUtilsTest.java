/*
 * Checks getNumberWarningsBySubscription, which counts the notices naming at least one line whose
 * notification is on, using four notices against three line lists.
 */
package cat.gencat.mobi.rodalies.presentation.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import org.junit.Test;

/** The home's warnings count: notices touching a line whose notifications are on. */
public class WarningsUtilsTest extends AppTestBase {

    @Test
    public void countsEachNoticeOnAFollowedLineOnce() {
        // The four notices name R1, then R3 and R4, then R2N, and the last names no line at all.
        List<IncidenciaItem> notices = List.of(notice("R1"), notice("R3", "R4"), notice("R2N"), notice());
        WarningsUtils utils = new WarningsUtils();
        // Worked case: R1 counts; the R3/R4 notice counts once even though R4 is on; R2N is
        // switched off; the empty notice matches nothing. That makes 2. The lower-case "r3" leaves
        // the total unchanged either way, because R4 already matches that notice.
        assertEquals(2, utils.getNumberWarningsBySubscription(List.of(line("R1", true), line("r3", true), line("R4", true), line("R2N", false)), notices));
        assertEquals(0, utils.getNumberWarningsBySubscription(List.of(line("R2N", false)), notices));
        // An empty list of lines gives 0 rather than failing.
        assertEquals(0, utils.getNumberWarningsBySubscription(List.of(), notices));
    }

    private static IncidenciaItem notice(String... lines) {
        IncidenciaItem notice = new IncidenciaItem();
        notice.setListLinesId(List.of(lines));
        return notice;
    }

    private static LineConfiguration line(String id, boolean on) {
        LineConfiguration line = new LineConfiguration();
        line.setId(id);
        line.setNotificationActive(on);
        return line;
    }
}
