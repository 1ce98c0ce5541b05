/**
 * Stand-in for EnLoader, the loader program of the suite, which this project does not have.
 * It prints the app that handed over and the settings it was given, and ends.
 */
public class EnLoader
{
    public static void main(String[] args)
    {
        String app = args.length > 0 ? args[0] : "";
        System.out.println("EnLoader (stand-in): back from " + app
            + " usr=" + System.getProperty("usr") + " lvl=" + System.getProperty("lvl")
            + " case=" + System.getProperty("case") + " page=" + System.getProperty("page")
            + " choice=" + System.getProperty("choice") + " fromwhereLoader=" + System.getProperty("fromwhereLoader"));
    }
}
