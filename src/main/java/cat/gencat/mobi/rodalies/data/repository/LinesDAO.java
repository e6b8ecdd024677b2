package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepositoryImpl;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.mapper.LinesMapper;
import cat.gencat.mobi.rodalies.mapper.StationsMapper;
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils;
import cat.gencat.mobi.rodalies.utils.FlavorUtils;
import cat.gencat.rodalies.data.repository.LinesRepoImpl;
import cat.gencat.rodalies.data.storage.AssetsStorage;
import cat.gencat.rodalies.domain.model.line.LineDto;

import java.util.List;

/**
 * This class has no fields. Every call builds a new repository and reads all lines from storage
 * again.
 */
public class LinesDAO {

    /**
     * Where the lines asked for should come from: the server's last answer or the bundled data.
     * Both are read from storage, which holds the server's lines once a sync has run and the
     * bundled asset before that.
     */
    public static final String SERVER_DATA = "SERVER_DATA";
    public static final String LOCAL_DATA = "LOCAL_DATA";

    /**
     * Get origin station represented by a Station object by Line
     *
     * @param context The current Context
     * @param lineId  The line id
     * @return the origin Station
     */
    public Station getOriginStationByLine(Context context, String lineId) {
        // Each lookup loads and maps every line, so repeated calls repeat the full storage read.
        List<Line> argStations = getAllLinesArrayApplication(context);
        return LinesUtils.getInstance().getOriginStationByLine(argStations, lineId);
    }

    public Station getDestinationStationByLineId(Context context, String lineId) {
        List<Line> argStations = getAllLinesArrayApplication(context);
        return LinesUtils.getInstance().getDestinationStationByLine(argStations, lineId);
    }

    /**
     * Loads all lines from storage for the current flavour and maps them to
     * Line objects.
     *
     * @param context the context
     * @return the list of lines
     */
    public List<Line> getAllLinesArrayApplication(Context context) {
        // The lines loaded depend on the current flavour, so the same context can yield different
        // lines in different builds.
        List<LineDto> lines = new LinesRepoImpl(null,
                FlavorUtils.Companion.getCurrentFlavour(),
                new FileStorageRepositoryImpl(context),
                new AssetsStorage(context))
                .getAllLinesFromStorage();
        return new LinesMapper(new StationsMapper()).convert(lines);
    }

}
