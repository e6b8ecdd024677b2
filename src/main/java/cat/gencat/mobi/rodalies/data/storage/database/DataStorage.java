/*
 * Stores lists of Line objects as JSON in the app's private files directory and reads them back.
 * Before saving, the list is wrapped in a LinesWithDate stamped with the current day. Every method
 * builds its path by appending the given name to getFilesDir, so saveAllLines, getLinesFromFile
 * and existsFile all refer to the same file for the same name.
 */
package cat.gencat.mobi.rodalies.data.storage.database;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.LinesWithDate;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class DataStorage {

    /**
     * These names start with a slash because paths are built by plain string concatenation with
     * the files directory.
     */
    public static String FILE_ALL_LINES_RODALIES = "/allLinesRodalies.xml";
    public static String FILE_ALL_LINES_REGIONALS = "/allLinesRegionals.xml";

    private final Context context;

    public DataStorage( Context context ) {
        this.context = context;
    }

    public void saveAllLines(List<Line> lines, String file) {
        LinesWithDate linesWithDate = new LinesWithDate();
        // Reading later returns only the lines, so this date is never passed back through this
        // class.
        linesWithDate.setDate(new DateUtilsRodalies().getDayMonthYear());
        linesWithDate.setLines( lines );

        String pathXml = context.getFilesDir().getPath() + file;

        Gson gson = new Gson();
        String jsonInString = gson.toJson(linesWithDate);

        FileWriter file2 = null;
        try {
            // FileWriter truncates any existing file, so each save replaces the previous content.
            file2 = new FileWriter(pathXml);
            file2.write(jsonInString);
            file2.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (file2 != null) {
                try {
                    file2.close();
                } catch (IOException ignored) {
                }
                // If a write fails, the partly written file is deleted so a later read does not
                // parse truncated JSON.
                new File(pathXml).delete();
            }
        }
    }

    public List<Line> getLinesFromFile(String file) {

        String pathXml = context.getFilesDir().getPath() + file;

        List<Line> lines = null;

        BufferedReader br = null;
        Gson gson = new Gson();
        try {

            br = new BufferedReader(new FileReader(pathXml));

            LinesWithDate linesWithDate;
            // Gson returns null for an empty file, which is why the null check follows.
            linesWithDate = gson.fromJson(br, LinesWithDate.class);
            br.close();

            if (linesWithDate != null) {
                lines = linesWithDate.getLines();
            }

        } catch (IOException | JsonParseException e) {
            // A missing file, a read error or malformed JSON all end up as a null return, so
            // callers must handle null.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }

        return lines;
    }

    public boolean existsFile(String file) {

        String pathXml = context.getFilesDir().getPath() + file;
        File linesFromLocal;
        linesFromLocal = new File(pathXml);

        // This checks only that the file exists, not that its content parses.
        return linesFromLocal.exists();
    }
}
