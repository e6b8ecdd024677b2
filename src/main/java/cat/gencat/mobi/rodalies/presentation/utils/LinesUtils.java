package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Line ids (such as "R1", "R2N", "RG1") and the lines' notification configuration.
 */
public class LinesUtils {

    /**
     * A train line of the network: R, RG or RT, a number and an optional letter ("R2N", "R2S").
     */
    private static final Pattern TRAIN_LINE_ID = Pattern.compile("R[GT]?\\d+[A-Z]?");

    private static LinesUtils linesUtils;

    public static LinesUtils getInstance() {
        if (linesUtils == null) {
            linesUtils = new LinesUtils();
        }
        return linesUtils;
    }

    /**
     * The id in the form the app uses: upper case, without hyphens or spaces ("r-2 n" gives
     * "R2N"). Null stays null.
     */
    public String getCorrectIdLine(String id) {
        if (id == null) {
            return null;
        }
        return id.replace("-", "").replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /**
     * The app's line id for a line id of a notice.
     */
    public String getLineIdWarnings(String lineId) {
        return getCorrectIdLine(lineId);
    }

    /**
     * The name shown for a line or correspondence id.
     */
    public String getLineIdName(String id) {
        return getCorrectIdLine(id);
    }

    /**
     * True when the correspondence id is a train line, false for other services (parking, taxi...).
     */
    public boolean isTrain(String id) {
        return id != null && TRAIN_LINE_ID.matcher(getCorrectIdLine(id)).matches();
    }

    /**
     * Ids compare without regard to case.
     */
    public boolean containsId(String id, List<LineConfiguration> linesConfiguration) {
        if (id == null || linesConfiguration == null) {
            return false;
        }
        for (LineConfiguration lineConfiguration : linesConfiguration) {
            if (id.equalsIgnoreCase(lineConfiguration.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A configuration for each line, notifications off.
     */
    public List<LineConfiguration> convertLinesToLineConfiguration(Context context, List<Line> lines) {
        List<LineConfiguration> linesConfiguration = new ArrayList<>();
        if (lines != null) {
            for (Line line : lines) {
                linesConfiguration.add(convertLineToLineConfiguration(context, line));
            }
        }
        return linesConfiguration;
    }

    /**
     * The line's configuration with notifications off; the description is in the app's language.
     */
    public LineConfiguration convertLineToLineConfiguration(Context context, Line line) {
        LineConfiguration lineConfiguration = new LineConfiguration();
        lineConfiguration.setId(line.getId());
        if (line.getDescription() != null) {
            lineConfiguration.setDescription(
                    LinesLanguageUtils.Companion.getDescriptionByLanguage(line.getDescription(), context));
        }
        lineConfiguration.setJourneyDescription(line.getJourneyDescription());
        if (line.getOriginStation() != null) {
            lineConfiguration.setEst_origen(line.getOriginStation().getName());
        }
        if (line.getDestinationStation() != null) {
            lineConfiguration.setEst_destino(line.getDestinationStation().getName());
        }
        lineConfiguration.setNotificationActive(false);
        return lineConfiguration;
    }

    /**
     * The origin station of the line with that id, or null when no line has it.
     */
    public Station getOriginStationByLine(List<Line> lines, String lineId) {
        Line line = getLineById(lines, lineId);
        return line == null ? null : line.getOriginStation();
    }

    /**
     * The destination station of the line with that id, or null when no line has it.
     */
    public Station getDestinationStationByLine(List<Line> lines, String lineId) {
        Line line = getLineById(lines, lineId);
        return line == null ? null : line.getDestinationStation();
    }

    private Line getLineById(List<Line> lines, String lineId) {
        if (lines != null && lineId != null) {
            for (Line line : lines) {
                if (lineId.equalsIgnoreCase(line.getId())) {
                    return line;
                }
            }
        }
        return null;
    }
}
