import java.io.File;

/**
 * Hands the user back to the loader of the suite, EnLoader, in a new JVM, and ends this app.
 */
class AppLauncher
{
    public static void returnToEnLoaderAndExit(Class<?> app, int level, int case1, int page, int choice, int fromwhereLoader, int userId) throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder loader = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
            "-Dlvl=" + level, "-Dcase=" + case1, "-Dpage=" + page, "-Dchoice=" + choice,
            "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + userId, "EnLoader", app.getSimpleName());
        loader.inheritIO().start();
        System.exit(0);
    }
}
