import java.io.File;

/**
 * Where the app keeps its data files: under the working directory.
 */
class DataPaths
{
    public static File getDataFile(String path)
    {
        File dataFile = new File(path).getAbsoluteFile();
        dataFile.getParentFile().mkdirs();    // a Formatter cannot create a missing folder
        return dataFile;
    }
}
