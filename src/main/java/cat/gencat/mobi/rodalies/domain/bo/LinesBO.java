package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepositoryImpl;
import cat.gencat.mobi.rodalies.data.repository.LinesDAO;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.mapper.LinesMapper;
import cat.gencat.mobi.rodalies.mapper.StationsMapper;
import cat.gencat.mobi.rodalies.utils.FlavorUtils;
import cat.gencat.rodalies.data.repository.LinesRepoImpl;
import cat.gencat.rodalies.data.storage.AssetsStorage;
import cat.gencat.rodalies.domain.model.line.LineDto;

import java.util.List;

public class LinesBO {

    private LinesDAO linesDAO;

    /**
     * Deprecated. The language argument is ignored, and the result is the same as
     * getAllLinesStatic.
     */
    @Deprecated
    public List<Line> getAllLinesBO(Context context, String language) {

        return getAllLinesStatic(context);
    }

    /**
     * Deprecated. This is the same call as getAllLinesStatic.
     */
    @Deprecated
    public List<Line> getAllLinesArrayApplication(Context context) {


        return getAllLinesStatic(context);
    }

    /**
     * Builds a new repository and mapper chain on every call, so nothing is cached here. Each call
     * reads storage again for the current flavour.
     */
    public List<Line> getAllLinesStatic(Context context) {

        // Source methods
        LinesRepoImpl repo = new LinesRepoImpl(
                null,
                FlavorUtils.Companion.getCurrentFlavour(),
                new FileStorageRepositoryImpl(context),
                new AssetsStorage(context)
                );

        // Source data
        List<LineDto> lineDtoList = repo.getAllLinesFromStorage();

        // Mapper
        StationsMapper stationsMapper = new StationsMapper();
        // LinesMapper is given the StationsMapper it uses for the stations inside each line.
        LinesMapper linesMapper = new LinesMapper(stationsMapper);

        // Destination data
        return linesMapper.convert(lineDtoList);
    }

    /**
     * The origin station of the line with that id, or null when no stored line has it.
     */
    public Station getOriginStationByLine(Context context, String lineId) {
        linesDAO = new LinesDAO();
        return linesDAO.getOriginStationByLine(context, lineId);
    }

    /**
     * The destination station of the line with that id, or null when no stored line has it.
     */
    public Station getDestinationStationByLineId(Context context, String lineId) {
        linesDAO = new LinesDAO();
        return linesDAO.getDestinationStationByLineId(context, lineId);
    }
}
