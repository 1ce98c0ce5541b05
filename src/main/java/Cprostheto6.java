import javax.swing.SwingUtilities;

/**
 * The start of the app: the loader of the suite runs this class with the settings in system properties.
 */
public class Cprostheto6
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new NewFrame();
            }
        });
    }
}
